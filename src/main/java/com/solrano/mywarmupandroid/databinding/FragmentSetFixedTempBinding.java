/*
 * Binds the fragment_set_fixed_temp layout: a bottom LinearLayout, cancel and save buttons, and a
 * TemperatureTextView, all under a RelativeLayout root. inflate inflates the layout and passes its
 * root to bind, which finds each view by id. An instance exists only once all four views are
 * found; otherwise bind throws, naming the first absent one.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.TemperatureTextView;

public final class FragmentSetFixedTempBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FontButton roomDetailsCancelButton;

  @NonNull
  public final TemperatureTextView roomDetailsFixedTempTextView;

  @NonNull
  public final FontButton roomDetailsSaveButton;

  private FragmentSetFixedTempBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull FontButton roomDetailsCancelButton,
      @NonNull TemperatureTextView roomDetailsFixedTempTextView,
      @NonNull FontButton roomDetailsSaveButton) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.roomDetailsCancelButton = roomDetailsCancelButton;
    this.roomDetailsFixedTempTextView = roomDetailsFixedTempTextView;
    this.roomDetailsSaveButton = roomDetailsSaveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetFixedTempBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetFixedTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation, so the parent only supplies layout params here;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_fixed_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetFixedTempBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The views are checked in field order; if both bottom_layout and room_details_saveButton
      // are absent, only bottom_layout is named in the exception.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.room_details_cancelButton;
      FontButton roomDetailsCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (roomDetailsCancelButton == null) {
        break missingId;
      }

      id = R.id.room_details_fixed_temp_textView;
      TemperatureTextView roomDetailsFixedTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomDetailsFixedTempTextView == null) {
        break missingId;
      }

      id = R.id.room_details_saveButton;
      FontButton roomDetailsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (roomDetailsSaveButton == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new FragmentSetFixedTempBinding((RelativeLayout) rootView, bottomLayout,
          roomDetailsCancelButton, roomDetailsFixedTempTextView, roomDetailsSaveButton);
    }
    // Turns the failing id into its full resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
