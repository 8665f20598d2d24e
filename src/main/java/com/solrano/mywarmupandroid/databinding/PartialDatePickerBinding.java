/*
 * Exposes the partial_date_picker layout: a LinearLayout root with a DatePicker and two
 * FontTextView fields, one under dialog_title and one under dateToBeSet. Either inflate overload
 * ends in bind, which resolves the three views in order and passes them to the private
 * constructor. So every public field is non-null once an instance exists.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontTextView;

public final class PartialDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final FontTextView dateToBeSet;

  @NonNull
  public final FontTextView dialogTitle;

  /**
   * Private so every instance comes from bind, which has already checked each argument.
   */
  private PartialDatePickerBinding(@NonNull LinearLayout rootView, @NonNull DatePicker datePicker,
      @NonNull FontTextView dateToBeSet, @NonNull FontTextView dialogTitle) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.dateToBeSet = dateToBeSet;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialDatePickerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // id is updated before each lookup so that, after a break, it names the absent view. With
    // datePicker present but dateToBeSet and dialog_title absent, the message names dateToBeSet.
    missingId: {
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.dateToBeSet;
      FontTextView dateToBeSet = ViewBindings.findChildViewById(rootView, id);
      if (dateToBeSet == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      FontTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all three lookups, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new PartialDatePickerBinding((LinearLayout) rootView, datePicker, dateToBeSet,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
