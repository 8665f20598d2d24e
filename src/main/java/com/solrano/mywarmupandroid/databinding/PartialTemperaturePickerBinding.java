/*
 * Binds a temperature picker layout whose LinearLayout root contains a title, a
 * TemperatureTextView, a NumberPicker and a unit label. inflate turns the resource into a view
 * tree, optionally appends it to a parent, and passes it to bind. bind resolves the four children
 * in a fixed order and only then builds the binding. Callers reach the widgets through the public
 * final fields and the root through getRoot.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.TemperatureTextView;

public final class PartialTemperaturePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView dialogTitle;

  @NonNull
  public final TemperatureTextView selectedTemp;

  @NonNull
  public final NumberPicker temperature;

  @NonNull
  public final TextView temperatureUnit;

  private PartialTemperaturePickerBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView dialogTitle, @NonNull TemperatureTextView selectedTemp,
      @NonNull NumberPicker temperature, @NonNull TextView temperatureUnit) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.selectedTemp = selectedTemp;
    this.temperature = temperature;
    this.temperatureUnit = temperatureUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialTemperaturePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialTemperaturePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params suited to that
    // parent. Attachment happens through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.partial_temperature_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialTemperaturePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each found view is held in a local until all four exist. A miss such as temperature jumps
    // past the constructor with id set to R.id.temperature, and the views already found are
    // dropped.
    missingId: {
      id = R.id.dialog_title;
      FontTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.selected_temp;
      TemperatureTextView selectedTemp = ViewBindings.findChildViewById(rootView, id);
      if (selectedTemp == null) {
        break missingId;
      }

      id = R.id.temperature;
      NumberPicker temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.temperature_unit;
      TextView temperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUnit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PartialTemperaturePickerBinding((LinearLayout) rootView, dialogTitle, selectedTemp,
          temperature, temperatureUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
