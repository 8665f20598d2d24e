/*
 * Holds typed references to the seven child views of the thermostat style layout. inflate builds
 * the view tree and hands its root to bind. bind looks each id up in the declared order and throws
 * an exception naming the first one that is absent. Only after all seven are found does the
 * private constructor store them together with the root.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.Interactive4iEWithProgress;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

public final class FragmentThermostatStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontButton thermostatButtonChooseBgImg;

  @NonNull
  public final FontButton thermostatButtonSave;

  /**
   * A FrameLayout like the root, but found by its own id, so it is a descendant and a different
   * view from the root.
   */
  @NonNull
  public final FrameLayout thermostatCameraPreview;

  @NonNull
  public final LinearLayout thermostatInputContainer;

  @NonNull
  public final Interactive4iEWithProgress thermostatPreview;

  @NonNull
  public final ValidationPickerField thermostatSetBackground;

  @NonNull
  public final ValidationPickerField thermostatSetStyle;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private FragmentThermostatStyleBinding(@NonNull FrameLayout rootView,
      @NonNull FontButton thermostatButtonChooseBgImg, @NonNull FontButton thermostatButtonSave,
      @NonNull FrameLayout thermostatCameraPreview, @NonNull LinearLayout thermostatInputContainer,
      @NonNull Interactive4iEWithProgress thermostatPreview,
      @NonNull ValidationPickerField thermostatSetBackground,
      @NonNull ValidationPickerField thermostatSetStyle) {
    this.rootView = rootView;
    this.thermostatButtonChooseBgImg = thermostatButtonChooseBgImg;
    this.thermostatButtonSave = thermostatButtonSave;
    this.thermostatCameraPreview = thermostatCameraPreview;
    this.thermostatInputContainer = thermostatInputContainer;
    this.thermostatPreview = thermostatPreview;
    this.thermostatSetBackground = thermostatSetBackground;
    this.thermostatSetStyle = thermostatSetStyle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThermostatStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThermostatStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout root itself and not the
    // parent, which bind requires.
    View root = inflater.inflate(R.layout.fragment_thermostat_style, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThermostatStyleBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // A break leaves the block with id naming the failed lookup and continues to the exception
    // below. For example, a missing thermostat_preview is reported after the four views before it
    // have been found.
    missingId: {
      id = R.id.thermostat_button_choose_bg_img;
      FontButton thermostatButtonChooseBgImg = ViewBindings.findChildViewById(rootView, id);
      if (thermostatButtonChooseBgImg == null) {
        break missingId;
      }

      id = R.id.thermostat_button_save;
      FontButton thermostatButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (thermostatButtonSave == null) {
        break missingId;
      }

      id = R.id.thermostat_camera_preview;
      FrameLayout thermostatCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCameraPreview == null) {
        break missingId;
      }

      id = R.id.thermostat_input_container;
      LinearLayout thermostatInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (thermostatInputContainer == null) {
        break missingId;
      }

      id = R.id.thermostat_preview;
      Interactive4iEWithProgress thermostatPreview = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPreview == null) {
        break missingId;
      }

      id = R.id.thermostat_set_background;
      ValidationPickerField thermostatSetBackground = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSetBackground == null) {
        break missingId;
      }

      id = R.id.thermostat_set_style;
      ValidationPickerField thermostatSetStyle = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSetStyle == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all lookups, so a root of another type that
      // contains all seven ids fails with ClassCastException rather than the missing-view error.
      return new FragmentThermostatStyleBinding((FrameLayout) rootView,
          thermostatButtonChooseBgImg, thermostatButtonSave, thermostatCameraPreview,
          thermostatInputContainer, thermostatPreview, thermostatSetBackground, thermostatSetStyle);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
