/*
 * Binds a picker field layout whose views are inflated straight into a caller's parent, exposing a
 * PickerTextView input and a FontTextView for guidance or error text. inflate requires a non-null
 * parent, attaches the layout to it, and binds the parent itself. bind also works on a parent that
 * already holds these views.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.PickerTextView;

public final class PartialValidationPickerFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView guidanceOrError;

  @NonNull
  public final PickerTextView inputField;

  private PartialValidationPickerFieldBinding(@NonNull View rootView,
      @NonNull FontTextView guidanceOrError, @NonNull PickerTextView inputField) {
    this.rootView = rootView;
    this.guidanceOrError = guidanceOrError;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialValidationPickerFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this inflate overload attaches the views and returns parent.
    inflater.inflate(R.layout.partial_validation_picker_field, parent);
    return bind(parent);
  }

  @NonNull
  public static PartialValidationPickerFieldBinding bind(@NonNull View rootView) {
    int id;
    // guidanceOrError is looked up before inputField, so when both are absent the exception names
    // guidanceOrError. The root is never cast, so any View type works as a root.
    missingId: {
      id = R.id.guidanceOrError;
      FontTextView guidanceOrError = ViewBindings.findChildViewById(rootView, id);
      if (guidanceOrError == null) {
        break missingId;
      }

      id = R.id.inputField;
      PickerTextView inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      return new PartialValidationPickerFieldBinding(rootView, guidanceOrError, inputField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
