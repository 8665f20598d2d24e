/*
 * Exposes the apply button and the three password fields of the fragment_change_password layout as
 * typed fields. inflate parses the layout and passes the root to bind. bind finds four children by
 * id, throws on the first one not found, and otherwise constructs the binding. The root must be a
 * RelativeLayout for the final cast to succeed.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.AutoHideKeyboardEditText;
import com.solrano.mywarmupandroid.widgets.FontButton;

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. Unlike the four child fields, it is not found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontButton applyButton;

  @NonNull
  public final AutoHideKeyboardEditText currentPassword;

  @NonNull
  public final AutoHideKeyboardEditText newPassword;

  @NonNull
  public final AutoHideKeyboardEditText rePassword;

  /**
   * The constructor is private; bind calls it only after all four lookups returned non-null.
   */
  private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull FontButton applyButton, @NonNull AutoHideKeyboardEditText currentPassword,
      @NonNull AutoHideKeyboardEditText newPassword,
      @NonNull AutoHideKeyboardEditText rePassword) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
    this.rePassword = rePassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that the returned view is the layout root, not
    // parent.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, a break leaves id holding the first missing view's id.
    // For example, if newPassword is absent, the message names newPassword and rePassword is never
    // searched.
    missingId: {
      id = R.id.applyButton;
      FontButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.currentPassword;
      // A view with this id that is not an AutoHideKeyboardEditText fails here with
      // ClassCastException rather than being reported as missing.
      AutoHideKeyboardEditText currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.newPassword;
      AutoHideKeyboardEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.rePassword;
      AutoHideKeyboardEditText rePassword = ViewBindings.findChildViewById(rootView, id);
      if (rePassword == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. A non-RelativeLayout root throws
      // ClassCastException here.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, applyButton,
          currentPassword, newPassword, rePassword);
    }
    // Converts the id into a resource name, for example one ending in id/currentPassword, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
