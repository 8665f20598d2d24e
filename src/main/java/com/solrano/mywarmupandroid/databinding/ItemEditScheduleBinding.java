/*
 * Binds a layout with a LinearLayout root and one TextView child found by the id getupTextView.
 * inflate creates the tree and passes its root to bind. bind throws NullPointerException naming
 * that id when the child is absent; otherwise it casts the root and builds the binding.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class ItemEditScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getupTextView;

  private ItemEditScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getupTextView) {
    this.rootView = rootView;
    this.getupTextView = getupTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root and not the parent, which keeps the
    // cast in bind valid when attaching.
    View root = inflater.inflate(R.layout.item_edit_schedule, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditScheduleBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // The single lookup either reaches the return or breaks to the exception that reports
    // getupTextView by resource name.
    missingId: {
      id = R.id.getupTextView;
      TextView getupTextView = ViewBindings.findChildViewById(rootView, id);
      if (getupTextView == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new ItemEditScheduleBinding((LinearLayout) rootView, getupTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
