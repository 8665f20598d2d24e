/*
 * Binds a layout whose root is itself a ProgressIndicator. The binding has no children to look up
 * and exposes the root both through getRoot and through the setupIndicator field.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.ProgressIndicator;

public final class SetupProgressIndicatorBinding implements ViewBinding {
  @NonNull
  private final ProgressIndicator rootView;

  @NonNull
  public final ProgressIndicator setupIndicator;

  private SetupProgressIndicatorBinding(@NonNull ProgressIndicator rootView,
      @NonNull ProgressIndicator setupIndicator) {
    this.rootView = rootView;
    this.setupIndicator = setupIndicator;
  }

  @Override
  @NonNull
  public ProgressIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setup_progress_indicator, parent, false);
    // Passing attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupProgressIndicatorBinding bind(@NonNull View rootView) {
    // bind has no lookups that could fail, so this explicit check is its only guard against a null
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ProgressIndicator throws ClassCastException here; both fields end up
    // referring to the same object.
    ProgressIndicator setupIndicator = (ProgressIndicator) rootView;

    return new SetupProgressIndicatorBinding((ProgressIndicator) rootView, setupIndicator);
  }
}
