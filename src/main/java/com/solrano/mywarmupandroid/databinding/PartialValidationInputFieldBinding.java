/*
 * Wraps a layout that is inflated directly into a caller's parent and exposes no child views, so
 * the binding only holds that parent as its root.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solrano.mywarmupandroid.R;

public final class PartialValidationInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PartialValidationInputFieldBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialValidationInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, and parent, not a new view, becomes the binding root.
    inflater.inflate(R.layout.partial_validation_input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static PartialValidationInputFieldBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this explicit check is the only null guard on rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PartialValidationInputFieldBinding(rootView);
  }
}
