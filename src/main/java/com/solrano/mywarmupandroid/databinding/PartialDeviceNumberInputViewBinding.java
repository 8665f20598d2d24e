/*
 * Binds the partial_device_number_input_view layout, whose views are inflated straight into a
 * caller-supplied parent. It keeps seven AutoHideKeyboardEditText fields (six numbered, one under
 * device_number_check_sum), a LinearLayout container and a FontTextView for guidance or errors.
 * inflate requires a parent, adds the layout's views to it, then binds the parent itself, so
 * getRoot returns the caller's ViewGroup. bind checks nine ids in a fixed order and throws naming
 * the first one missing.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.AutoHideKeyboardEditText;
import com.solrano.mywarmupandroid.widgets.FontTextView;

public final class PartialDeviceNumberInputViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view bind receives; through inflate that is
   * the parent group, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoHideKeyboardEditText deviceNumber1;

  @NonNull
  public final AutoHideKeyboardEditText deviceNumber2;

  @NonNull
  public final AutoHideKeyboardEditText deviceNumber3;

  @NonNull
  public final AutoHideKeyboardEditText deviceNumber4;

  @NonNull
  public final AutoHideKeyboardEditText deviceNumber5;

  @NonNull
  public final AutoHideKeyboardEditText deviceNumber6;

  @NonNull
  public final AutoHideKeyboardEditText deviceNumberCheckSum;

  @NonNull
  public final LinearLayout deviceNumberContainer;

  @NonNull
  public final FontTextView guidanceOrError;

  private PartialDeviceNumberInputViewBinding(@NonNull View rootView,
      @NonNull AutoHideKeyboardEditText deviceNumber1,
      @NonNull AutoHideKeyboardEditText deviceNumber2,
      @NonNull AutoHideKeyboardEditText deviceNumber3,
      @NonNull AutoHideKeyboardEditText deviceNumber4,
      @NonNull AutoHideKeyboardEditText deviceNumber5,
      @NonNull AutoHideKeyboardEditText deviceNumber6,
      @NonNull AutoHideKeyboardEditText deviceNumberCheckSum,
      @NonNull LinearLayout deviceNumberContainer, @NonNull FontTextView guidanceOrError) {
    this.rootView = rootView;
    this.deviceNumber1 = deviceNumber1;
    this.deviceNumber2 = deviceNumber2;
    this.deviceNumber3 = deviceNumber3;
    this.deviceNumber4 = deviceNumber4;
    this.deviceNumber5 = deviceNumber5;
    this.deviceNumber6 = deviceNumber6;
    this.deviceNumberCheckSum = deviceNumberCheckSum;
    this.deviceNumberContainer = deviceNumberContainer;
    this.guidanceOrError = guidanceOrError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, since the layout's views need a group to be added into.
   */
  @NonNull
  public static PartialDeviceNumberInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming parent before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null.
    // Its return value is dropped, since the binding is built from parent.
    inflater.inflate(R.layout.partial_device_number_input_view, parent);
    // bind searches below parent, so the ids are resolved among everything parent holds, including
    // the views just added.
    return bind(parent);
  }

  @NonNull
  public static PartialDeviceNumberInputViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // The order of checks sets the reported id: the six numbered fields go first, then the
    // checksum, container and guidanceOrError. So if device_number_3 and guidanceOrError are both
    // absent, the message names device_number_3.
    missingId: {
      id = R.id.device_number_1;
      AutoHideKeyboardEditText deviceNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumber1 == null) {
        break missingId;
      }

      id = R.id.device_number_2;
      AutoHideKeyboardEditText deviceNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumber2 == null) {
        break missingId;
      }

      id = R.id.device_number_3;
      AutoHideKeyboardEditText deviceNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumber3 == null) {
        break missingId;
      }

      id = R.id.device_number_4;
      AutoHideKeyboardEditText deviceNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumber4 == null) {
        break missingId;
      }

      id = R.id.device_number_5;
      AutoHideKeyboardEditText deviceNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumber5 == null) {
        break missingId;
      }

      id = R.id.device_number_6;
      AutoHideKeyboardEditText deviceNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumber6 == null) {
        break missingId;
      }

      id = R.id.device_number_check_sum;
      AutoHideKeyboardEditText deviceNumberCheckSum = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumberCheckSum == null) {
        break missingId;
      }

      id = R.id.device_number_container;
      LinearLayout deviceNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumberContainer == null) {
        break missingId;
      }

      id = R.id.guidanceOrError;
      FontTextView guidanceOrError = ViewBindings.findChildViewById(rootView, id);
      if (guidanceOrError == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as View, so any view can be bound as long as
      // all nine children are found beneath it.
      return new PartialDeviceNumberInputViewBinding(rootView, deviceNumber1, deviceNumber2,
          deviceNumber3, deviceNumber4, deviceNumber5, deviceNumber6, deviceNumberCheckSum,
          deviceNumberContainer, guidanceOrError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
