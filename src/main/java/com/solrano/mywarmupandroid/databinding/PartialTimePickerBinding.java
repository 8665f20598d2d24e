/*
 * Binds a time picker layout with a LinearLayout root, a title, a TimePicker and a text view for
 * the time to be set. inflate creates the tree and either leaves it detached or adds it to a
 * parent, then bind resolves the three children by id. bind can also wrap a tree inflated
 * elsewhere, as long as it contains every id.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontTextView;

public final class PartialTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView dialogTitle;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final FontTextView timeToBeSet;

  private PartialTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView dialogTitle, @NonNull TimePicker timePicker,
      @NonNull FontTextView timeToBeSet) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.timePicker = timePicker;
    this.timeToBeSet = timeToBeSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a single exit. Because id is updated before
    // each search, the thrown message names exactly the missing view, for example timeToBeSet when
    // the first two were found.
    missingId: {
      id = R.id.dialog_title;
      FontTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.timeToBeSet;
      FontTextView timeToBeSet = ViewBindings.findChildViewById(rootView, id);
      if (timeToBeSet == null) {
        break missingId;
      }

      // This line is reached only when all three children are non-null, and the root is cast to
      // LinearLayout here.
      return new PartialTimePickerBinding((LinearLayout) rootView, dialogTitle, timePicker,
          timeToBeSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
