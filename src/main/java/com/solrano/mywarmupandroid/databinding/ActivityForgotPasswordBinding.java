/*
 * Binds the activity_forgot_password layout, whose root is a SlidingUpPanelLayout. bind finds the
 * drag view, the email field and the submit button by id, and exposes the root a second time as
 * slidingLayout. If any required child is missing, bind throws a NullPointerException that names
 * the resource of the first id it failed to find.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.AutoHideKeyboardEditText;
import com.solrano.mywarmupandroid.widgets.FontButton;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final AutoHideKeyboardEditText emailText;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final FontButton submitButton;

  private ActivityForgotPasswordBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull LinearLayout dragView, @NonNull AutoHideKeyboardEditText emailText,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull FontButton submitButton) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.emailText = emailText;
    this.slidingLayout = slidingLayout;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to the parent only when attachToParent is true, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its id and breaks out of this labeled block. Control reaches the
    // throw below only through a break, because success returns from inside the block.
    missingId: {
      LinearLayout dragView = ViewBindings.findChildViewById(rootView, R.id.dragView);
      if (dragView == null) {
        id = R.id.dragView;
        break missingId;
      }
      AutoHideKeyboardEditText emailText = ViewBindings.findChildViewById(rootView, R.id.email_text);
      if (emailText == null) {
        id = R.id.email_text;
        break missingId;
      }

      // slidingLayout is the root itself rather than a looked-up child, so it cannot be missing.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      FontButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submitButton);
      if (submitButton == null) {
        id = R.id.submitButton;
        break missingId;
      }

      return new ActivityForgotPasswordBinding((SlidingUpPanelLayout) rootView, dragView,
          emailText, slidingLayout, submitButton);
    }
    // Turns the numeric id into its resource name so the error message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
