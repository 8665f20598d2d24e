/*
 * Holds typed references to the views of the fragment_room_settings layout so callers reach them
 * without their own lookups. Callers get an instance from inflate, which inflates the layout and
 * hands its root to bind, or from bind on a root they already have. bind checks every required
 * view by id and either builds the binding or throws naming the first absent view. Every field is
 * final, so the references stay fixed for the life of the binding.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

/**
 * Instances come only from bind, because the constructor is private, so an instance exists only
 * after every required view was found.
 */
public final class FragmentRoomSettingsBinding implements ViewBinding {
  /**
   * This is the same object as erScrollView, because bind casts the one root view into both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontButton buttonSaveRoomSettings;

  @NonNull
  public final ValidationPickerField erLocation;

  @NonNull
  public final FontTextView erLocationHeader;

  @NonNull
  public final LinearLayout erMainRoomContainer;

  @NonNull
  public final SwitchCompat erMainRoomToggle;

  @NonNull
  public final ValidationInputField erRoomName;

  @NonNull
  public final ValidationPickerField erRoomType;

  /**
   * This field is not looked up by id; it is the layout root itself.
   */
  @NonNull
  public final ScrollView erScrollView;

  @NonNull
  public final FontTextView erThermostatDeviceNumber;

  @NonNull
  public final ValidationPickerField erThermostatLanguage;

  @NonNull
  public final FontTextView erThermostatLanguageTitle;

  @NonNull
  public final ValidationInputContainer erValidationInputContainer;

  @NonNull
  public final FontTextView textMainRoomDescription;

  private FragmentRoomSettingsBinding(@NonNull ScrollView rootView,
      @NonNull FontButton buttonSaveRoomSettings, @NonNull ValidationPickerField erLocation,
      @NonNull FontTextView erLocationHeader, @NonNull LinearLayout erMainRoomContainer,
      @NonNull SwitchCompat erMainRoomToggle, @NonNull ValidationInputField erRoomName,
      @NonNull ValidationPickerField erRoomType, @NonNull ScrollView erScrollView,
      @NonNull FontTextView erThermostatDeviceNumber,
      @NonNull ValidationPickerField erThermostatLanguage,
      @NonNull FontTextView erThermostatLanguageTitle,
      @NonNull ValidationInputContainer erValidationInputContainer,
      @NonNull FontTextView textMainRoomDescription) {
    this.rootView = rootView;
    this.buttonSaveRoomSettings = buttonSaveRoomSettings;
    this.erLocation = erLocation;
    this.erLocationHeader = erLocationHeader;
    this.erMainRoomContainer = erMainRoomContainer;
    this.erMainRoomToggle = erMainRoomToggle;
    this.erRoomName = erRoomName;
    this.erRoomType = erRoomType;
    this.erScrollView = erScrollView;
    this.erThermostatDeviceNumber = erThermostatDeviceNumber;
    this.erThermostatLanguage = erThermostatLanguage;
    this.erThermostatLanguageTitle = erThermostatLanguageTitle;
    this.erValidationInputContainer = erValidationInputContainer;
    this.textMainRoomDescription = textMainRoomDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is created detached and gets no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater, but with attach set to false, so the parent can supply
    // layout params while attaching stays a separate step below.
    View root = inflater.inflate(R.layout.fragment_room_settings, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so the lookups are the same in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static FragmentRoomSettingsBinding bind(@NonNull View rootView) {
    // This holds the id currently being looked up, so the code after the block can name the view
    // that failed.
    int id;
    // Any null lookup breaks out to the throw below; the return inside the block runs only when
    // every view is found. The checks run in field order, so only the first absent view is
    // reported: if both er_room_name and er_room_type are absent, the message names er_room_name.
    missingId: {
      id = R.id.button_save_room_settings;
      FontButton buttonSaveRoomSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveRoomSettings == null) {
        break missingId;
      }

      id = R.id.er_location;
      ValidationPickerField erLocation = ViewBindings.findChildViewById(rootView, id);
      if (erLocation == null) {
        break missingId;
      }

      id = R.id.er_location_header;
      FontTextView erLocationHeader = ViewBindings.findChildViewById(rootView, id);
      if (erLocationHeader == null) {
        break missingId;
      }

      id = R.id.er_main_room_container;
      LinearLayout erMainRoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (erMainRoomContainer == null) {
        break missingId;
      }

      id = R.id.er_main_room_toggle;
      SwitchCompat erMainRoomToggle = ViewBindings.findChildViewById(rootView, id);
      if (erMainRoomToggle == null) {
        break missingId;
      }

      id = R.id.er_room_name;
      ValidationInputField erRoomName = ViewBindings.findChildViewById(rootView, id);
      if (erRoomName == null) {
        break missingId;
      }

      id = R.id.er_room_type;
      ValidationPickerField erRoomType = ViewBindings.findChildViewById(rootView, id);
      if (erRoomType == null) {
        break missingId;
      }

      // The root is cast with no lookup, so a root that is not a ScrollView throws
      // ClassCastException here, before the remaining ids are checked.
      ScrollView erScrollView = (ScrollView) rootView;

      id = R.id.er_thermostat_device_number;
      FontTextView erThermostatDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (erThermostatDeviceNumber == null) {
        break missingId;
      }

      id = R.id.er_thermostat_language;
      ValidationPickerField erThermostatLanguage = ViewBindings.findChildViewById(rootView, id);
      if (erThermostatLanguage == null) {
        break missingId;
      }

      id = R.id.er_thermostat_language_title;
      FontTextView erThermostatLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (erThermostatLanguageTitle == null) {
        break missingId;
      }

      id = R.id.er_validation_input_container;
      ValidationInputContainer erValidationInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (erValidationInputContainer == null) {
        break missingId;
      }

      id = R.id.text_main_room_description;
      FontTextView textMainRoomDescription = ViewBindings.findChildViewById(rootView, id);
      if (textMainRoomDescription == null) {
        break missingId;
      }

      // The root is cast again here to fill rootView, the same object as erScrollView.
      return new FragmentRoomSettingsBinding((ScrollView) rootView, buttonSaveRoomSettings,
          erLocation, erLocationHeader, erMainRoomContainer, erMainRoomToggle, erRoomName,
          erRoomType, erScrollView, erThermostatDeviceNumber, erThermostatLanguage,
          erThermostatLanguageTitle, erValidationInputContainer, textMainRoomDescription);
    }
    // Turns the numeric id into its full resource name, for example
    // com.solrano.mywarmupandroid:id/er_room_name, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as a NullPointerException whose message carries the resource name
    // built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
