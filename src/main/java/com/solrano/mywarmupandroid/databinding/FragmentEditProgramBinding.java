/*
 * Binds the fragment_edit_program layout: two buttons, a LinearLayout container and a header
 * TextView under a RelativeLayout root. inflate parses the layout and passes its root to bind.
 * bind resolves the four ids in order and throws at the first one not found. Otherwise bind
 * creates the binding through the private constructor, so every field is non-null.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;

public final class FragmentEditProgramBinding implements ViewBinding {
  /**
   * The root returned by getRoot, cast from the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontButton epfCancelBtn;

  /**
   * This field is typed as LinearLayout, so the layout's view with this id must be one or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout epfDaysContainer;

  @NonNull
  public final FontButton epfEditSelectedDaysBtn;

  @NonNull
  public final TextView epfTextHeader;

  /**
   * Reached only from bind, after each of the four lookups succeeded.
   */
  private FragmentEditProgramBinding(@NonNull RelativeLayout rootView,
      @NonNull FontButton epfCancelBtn, @NonNull LinearLayout epfDaysContainer,
      @NonNull FontButton epfEditSelectedDaysBtn, @NonNull TextView epfTextHeader) {
    this.rootView = rootView;
    this.epfCancelBtn = epfCancelBtn;
    this.epfDaysContainer = epfDaysContainer;
    this.epfEditSelectedDaysBtn = epfEditSelectedDaysBtn;
    this.epfTextHeader = epfTextHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while optionally adding to parent below means the result is always the
    // layout root, with LayoutParams taken from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_edit_program, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProgramBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still names the view that was not
    // found. For example, a missing epf_days_container is reported while
    // epf_edit_selected_days_btn and epf_text_header are never searched.
    missingId: {
      id = R.id.epf_cancel_btn;
      FontButton epfCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (epfCancelBtn == null) {
        break missingId;
      }

      id = R.id.epf_days_container;
      LinearLayout epfDaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (epfDaysContainer == null) {
        break missingId;
      }

      id = R.id.epf_edit_selected_days_btn;
      FontButton epfEditSelectedDaysBtn = ViewBindings.findChildViewById(rootView, id);
      if (epfEditSelectedDaysBtn == null) {
        break missingId;
      }

      id = R.id.epf_text_header;
      // Any TextView subclass with this id satisfies the assignment; an unrelated view class
      // throws ClassCastException.
      TextView epfTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (epfTextHeader == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root class would
      // be.
      return new FragmentEditProgramBinding((RelativeLayout) rootView, epfCancelBtn, epfDaysContainer,
          epfEditSelectedDaysBtn, epfTextHeader);
    }
    // The resource name, such as one ending in id/epf_text_header, makes the message name the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
