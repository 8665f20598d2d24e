/*
 * Holds typed references to the views of the fragment_add_room layout, so callers read fields
 * instead of searching the view tree. Both inflate overloads parse the layout and pass the
 * resulting root to bind. bind looks up eleven child views by id, stops at the first one that is
 * absent and throws. Otherwise it hands every lookup, plus the root itself, to the private
 * constructor. Because bind is the only caller of that constructor and checks each lookup first,
 * every public field of a returned instance refers to a view found under the same root.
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

public final class FragmentAddRoomBinding implements ViewBinding {
  /**
   * This is what getRoot returns. It is the same object as arRoot, because bind passes the root
   * view in for both.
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
   * This field is never looked up by id: bind assigns it the root view itself, so it is always
   * identical to rootView.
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
   * The constructor is private so that instances come only from bind, which has already rejected
   * any null lookup.
   */
  private FragmentAddRoomBinding(@NonNull RelativeLayout rootView, @NonNull FontButton arAddBtn,
      @NonNull DeviceNumberInputView arRoomDeviceNumber,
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
   * Inflates with no parent, so the layout's root gets no LayoutParams from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentAddRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent generate the root's LayoutParams.
    // Attaching separately below keeps the returned view the layout root rather than parent, which
    // the inflater would return if asked to attach.
    View root = inflater.inflate(R.layout.fragment_add_room, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRoomBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this block leaves id
    // naming the first missing view. The lookups run in the order written, and any after the first
    // failure are skipped.
    missingId: {
      id = R.id.ar_add_btn;
      // findChildViewById searches the root's children and returns whatever type the variable
      // declares. A view with this id but another class fails here with ClassCastException rather
      // than producing null.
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

      // No search is made for the root. It is cast directly, so a layout whose root is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout arRoot = (RelativeLayout) rootView;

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

      return new FragmentAddRoomBinding((RelativeLayout) rootView, arAddBtn, arRoomDeviceNumber,
          arRoomFloorType, arRoomFloorTypeLabel, arRoomName, arRoomPowerSource, arRoomSystemType,
          arRoomType, arRoot, arScrollView, arSystemPower, arValidationInputContainer);
    }
    // getResourceName turns the numeric id into a readable name, for example one ending in
    // id/ar_room_name, so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
