/*
 * Gives typed access to the views of the fragment_add_room_wifi layout. It expects the same eleven
 * child ids, with the same view classes, that the add-room binding expects. inflate parses the
 * layout and delegates to bind. bind resolves each id in turn and aborts with an exception naming
 * the first one not found. When all are found, bind builds the instance through the private
 * constructor. Each field is therefore set exactly once, and only after its view was confirmed
 * present.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.validation.DeviceNumberInputView;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

public final class FragmentAddRoomWifiBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind also stores this same root in arRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontButton arAddBtn;

  @NonNull
  public final DeviceNumberInputView arRoomDeviceNumber;

  @NonNull
  public final ValidationPickerField arRoomFloorType;

  @NonNull
  public final FontTextView arRoomFloorTypeLabel;

  @NonNull
  public final ValidationInputField arRoomName;

  @NonNull
  public final ValidationPickerField arRoomPowerSource;

  @NonNull
  public final ValidationPickerField arRoomSystemType;

  @NonNull
  public final ValidationPickerField arRoomType;

  /**
   * This field holds the root view passed to bind, not a looked-up child, so it and rootView are
   * the same object.
   */
  @NonNull
  public final RelativeLayout arRoot;

  @NonNull
  public final ScrollView arScrollView;

  @NonNull
  public final ValidationInputField arSystemPower;

  @NonNull
  public final ValidationInputContainer arValidationInputContainer;

  /**
   * Only bind reaches this constructor, after it has null-checked all eleven lookups.
   */
  private FragmentAddRoomWifiBinding(@NonNull RelativeLayout rootView,
      @NonNull FontButton arAddBtn, @NonNull DeviceNumberInputView arRoomDeviceNumber,
      @NonNull ValidationPickerField arRoomFloorType,
      @NonNull FontTextView arRoomFloorTypeLabel, @NonNull ValidationInputField arRoomName,
      @NonNull ValidationPickerField arRoomPowerSource,
      @NonNull ValidationPickerField arRoomSystemType,
      @NonNull ValidationPickerField arRoomType, @NonNull RelativeLayout arRoot,
      @NonNull ScrollView arScrollView, @NonNull ValidationInputField arSystemPower,
      @NonNull ValidationInputContainer arValidationInputContainer) {
    this.rootView = rootView;
    this.arAddBtn = arAddBtn;
    this.arRoomDeviceNumber = arRoomDeviceNumber;
    this.arRoomFloorType = arRoomFloorType;
    this.arRoomFloorTypeLabel = arRoomFloorTypeLabel;
    this.arRoomName = arRoomName;
    this.arRoomPowerSource = arRoomPowerSource;
    this.arRoomSystemType = arRoomSystemType;
    this.arRoomType = arRoomType;
    this.arRoot = arRoot;
    this.arScrollView = arScrollView;
    this.arSystemPower = arSystemPower;
    this.arValidationInputContainer = arValidationInputContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root is neither given container LayoutParams nor
   * attached.
   */
  @NonNull
  public static FragmentAddRoomWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRoomWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The third argument stays false even when attaching is requested. That way parent only
    // supplies LayoutParams, and the value returned is the layout's own root, which bind needs to
    // cast to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_add_room_wifi, parent, false);
    if (attachToRoot) {
      // attachToRoot true with a null parent throws NullPointerException here, so callers that
      // attach must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRoomWifiBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for every failed lookup. Since id is reassigned just
    // before each search, the code after the block reports exactly the view that was missing, and
    // only the first such view.
    missingId: {
      id = R.id.ar_add_btn;
      // The type of each variable fixes the class the found view must have. A mismatch raises
      // ClassCastException at this assignment instead of reaching the null check.
      FontButton arAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (arAddBtn == null) {
        break missingId;
      }

      id = R.id.ar_room_device_number;
      DeviceNumberInputView arRoomDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (arRoomDeviceNumber == null) {
        break missingId;
      }

      id = R.id.ar_room_floor_type;
      ValidationPickerField arRoomFloorType = ViewBindings.findChildViewById(rootView, id);
      if (arRoomFloorType == null) {
        break missingId;
      }

      id = R.id.ar_room_floor_type_label;
      FontTextView arRoomFloorTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (arRoomFloorTypeLabel == null) {
        break missingId;
      }

      id = R.id.ar_room_name;
      ValidationInputField arRoomName = ViewBindings.findChildViewById(rootView, id);
      if (arRoomName == null) {
        break missingId;
      }

      id = R.id.ar_room_power_source;
      ValidationPickerField arRoomPowerSource = ViewBindings.findChildViewById(rootView, id);
      if (arRoomPowerSource == null) {
        break missingId;
      }

      id = R.id.ar_room_system_type;
      ValidationPickerField arRoomSystemType = ViewBindings.findChildViewById(rootView, id);
      if (arRoomSystemType == null) {
        break missingId;
      }

      id = R.id.ar_room_type;
      ValidationPickerField arRoomType = ViewBindings.findChildViewById(rootView, id);
      if (arRoomType == null) {
        break missingId;
      }

      // The root is taken by a direct cast with no id search. A different root class in the layout
      // would throw ClassCastException here.
      RelativeLayout arRoot = (RelativeLayout) rootView;

      // The lookups after this point run only if every earlier view was found.
      id = R.id.ar_scrollView;
      ScrollView arScrollView = ViewBindings.findChildViewById(rootView, id);
      if (arScrollView == null) {
        break missingId;
      }

      id = R.id.ar_system_power;
      ValidationInputField arSystemPower = ViewBindings.findChildViewById(rootView, id);
      if (arSystemPower == null) {
        break missingId;
      }

      id = R.id.ar_validation_input_container;
      ValidationInputContainer arValidationInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (arValidationInputContainer == null) {
        break missingId;
      }

      return new FragmentAddRoomWifiBinding((RelativeLayout) rootView, arAddBtn, arRoomDeviceNumber,
          arRoomFloorType, arRoomFloorTypeLabel, arRoomName, arRoomPowerSource, arRoomSystemType,
          arRoomType, arRoot, arScrollView, arSystemPower, arValidationInputContainer);
    }
    // The numeric id is converted to its resource name, such as one ending in id/ar_system_power,
    // so the error points at the view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
