/*
 * Provides typed access to the dialog_override layout: a LinearLayout root holding six required
 * children, among them two NumberPickers and two FontTextViews. inflate builds the tree and hands
 * it to bind, which resolves each child by id in a fixed order and stops at the first one missing.
 * The fields are final and are set only in the private constructor, so a binding either has every
 * view or is never created.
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

public final class DialogOverrideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView odAllRoomsBtn;

  @NonNull
  public final LinearLayout odBtnBar;

  @NonNull
  public final FontTextView odCurrRoomBtn;

  /**
   * One of two NumberPickers; bind only fetches it and does not configure its range or values.
   */
  @NonNull
  public final NumberPicker odTempPicker;

  @NonNull
  public final TextView odTempUnit;

  @NonNull
  public final NumberPicker odTimePicker;

  /**
   * Reached only from bind, after all six lookups have returned non-null views.
   */
  private DialogOverrideBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView odAllRoomsBtn, @NonNull LinearLayout odBtnBar,
      @NonNull FontTextView odCurrRoomBtn, @NonNull NumberPicker odTempPicker,
      @NonNull TextView odTempUnit, @NonNull NumberPicker odTimePicker) {
    this.rootView = rootView;
    this.odAllRoomsBtn = odAllRoomsBtn;
    this.odBtnBar = odBtnBar;
    this.odCurrRoomBtn = odCurrRoomBtn;
    this.odTempPicker = odTempPicker;
    this.odTempUnit = odTempUnit;
    this.odTimePicker = odTimePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverrideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverrideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_override, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverrideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Checks run from od_all_rooms_btn to od_time_picker; each assigns id before its lookup so
      // that the error path can report it.
      id = R.id.od_all_rooms_btn;
      FontTextView odAllRoomsBtn = ViewBindings.findChildViewById(rootView, id);
      if (odAllRoomsBtn == null) {
        break missingId;
      }

      id = R.id.od_btn_bar;
      LinearLayout odBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (odBtnBar == null) {
        break missingId;
      }

      id = R.id.od_curr_room_btn;
      FontTextView odCurrRoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (odCurrRoomBtn == null) {
        break missingId;
      }

      id = R.id.od_temp_picker;
      NumberPicker odTempPicker = ViewBindings.findChildViewById(rootView, id);
      if (odTempPicker == null) {
        break missingId;
      }

      id = R.id.od_temp_unit;
      TextView odTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (odTempUnit == null) {
        break missingId;
      }

      id = R.id.od_time_picker;
      NumberPicker odTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (odTimePicker == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogOverrideBinding((LinearLayout) rootView, odAllRoomsBtn, odBtnBar,
          odCurrRoomBtn, odTempPicker, odTempUnit, odTimePicker);
    }
    // Example: if the first four lookups succeed and od_temp_unit is missing, id holds
    // R.id.od_temp_unit, and the message ends with its full name in the form
    // package:id/od_temp_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
