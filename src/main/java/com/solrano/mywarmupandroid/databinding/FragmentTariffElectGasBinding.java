/*
 * Gives typed access to the views of the tariff layout through one object. inflate turns the
 * layout into a view tree and passes its root to bind. bind looks up fourteen children by id in a
 * fixed order and stops at the first one that is absent, throwing an exception that names it. Only
 * when every lookup succeeds does the private constructor store the views in final fields, so an
 * instance never holds a null reference. The root RelativeLayout is kept twice: as the private
 * rootView returned by getRoot and as the public alRoot.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.solrano.mywarmupandroid.widgets.validation.ValidationTimeField;

public final class FragmentTariffElectGasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alRoot;

  @NonNull
  public final FontButton tariffBtn;

  @NonNull
  public final ValidationInputField tariffCostLow;

  @NonNull
  public final FontTextView tariffCostLowLabel;

  @NonNull
  public final ValidationInputField tariffCostStd;

  @NonNull
  public final FontTextView tariffCostStdLabel;

  @NonNull
  public final LinearLayout tariffDualContainer;

  @NonNull
  public final FontTextView tariffDualTitle;

  @NonNull
  public final SwitchCompat tariffDualToggle;

  @NonNull
  public final LinearLayout tariffDualToggleContainer;

  @NonNull
  public final FontTextView tariffHeading;

  @NonNull
  public final ScrollView tariffScrollView;

  @NonNull
  public final ValidationTimeField tariffTimeEnd;

  @NonNull
  public final ValidationTimeField tariffTimeStart;

  @NonNull
  public final ValidationInputContainer tariffValidationInputContainer;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private FragmentTariffElectGasBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alRoot, @NonNull FontButton tariffBtn,
      @NonNull ValidationInputField tariffCostLow, @NonNull FontTextView tariffCostLowLabel,
      @NonNull ValidationInputField tariffCostStd, @NonNull FontTextView tariffCostStdLabel,
      @NonNull LinearLayout tariffDualContainer, @NonNull FontTextView tariffDualTitle,
      @NonNull SwitchCompat tariffDualToggle, @NonNull LinearLayout tariffDualToggleContainer,
      @NonNull FontTextView tariffHeading, @NonNull ScrollView tariffScrollView,
      @NonNull ValidationTimeField tariffTimeEnd, @NonNull ValidationTimeField tariffTimeStart,
      @NonNull ValidationInputContainer tariffValidationInputContainer) {
    this.rootView = rootView;
    this.alRoot = alRoot;
    this.tariffBtn = tariffBtn;
    this.tariffCostLow = tariffCostLow;
    this.tariffCostLowLabel = tariffCostLowLabel;
    this.tariffCostStd = tariffCostStd;
    this.tariffCostStdLabel = tariffCostStdLabel;
    this.tariffDualContainer = tariffDualContainer;
    this.tariffDualTitle = tariffDualTitle;
    this.tariffDualToggle = tariffDualToggle;
    this.tariffDualToggleContainer = tariffDualToggleContainer;
    this.tariffHeading = tariffHeading;
    this.tariffScrollView = tariffScrollView;
    this.tariffTimeEnd = tariffTimeEnd;
    this.tariffTimeStart = tariffTimeStart;
    this.tariffValidationInputContainer = tariffValidationInputContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTariffElectGasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTariffElectGasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true, so the call returns the
    // layout's own root rather than the parent, which bind needs to cast to RelativeLayout; the
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_tariff_elect_gas, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTariffElectGasBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Any break leaves this block, skips the return and falls through to the error path below,
    // with id still set to the lookup that failed; for example, if tariff_cost_std is absent, the
    // four views before it are found and the message names tariff_cost_std.
    missingId: {
      // Casts without a lookup: a root that is not a RelativeLayout throws ClassCastException
      // here, before any child is searched.
      RelativeLayout alRoot = (RelativeLayout) rootView;

      id = R.id.tariff_btn;
      // findChildViewById searches rootView's descendants for a matching id and returns null when
      // none matches; the result is assigned to the declared widget type.
      FontButton tariffBtn = ViewBindings.findChildViewById(rootView, id);
      if (tariffBtn == null) {
        break missingId;
      }

      id = R.id.tariff_cost_low;
      ValidationInputField tariffCostLow = ViewBindings.findChildViewById(rootView, id);
      if (tariffCostLow == null) {
        break missingId;
      }

      id = R.id.tariff_cost_low_label;
      FontTextView tariffCostLowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tariffCostLowLabel == null) {
        break missingId;
      }

      id = R.id.tariff_cost_std;
      ValidationInputField tariffCostStd = ViewBindings.findChildViewById(rootView, id);
      if (tariffCostStd == null) {
        break missingId;
      }

      id = R.id.tariff_cost_std_label;
      FontTextView tariffCostStdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tariffCostStdLabel == null) {
        break missingId;
      }

      id = R.id.tariff_dual_container;
      LinearLayout tariffDualContainer = ViewBindings.findChildViewById(rootView, id);
      if (tariffDualContainer == null) {
        break missingId;
      }

      id = R.id.tariff_dual_title;
      FontTextView tariffDualTitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffDualTitle == null) {
        break missingId;
      }

      id = R.id.tariff_dual_toggle;
      SwitchCompat tariffDualToggle = ViewBindings.findChildViewById(rootView, id);
      if (tariffDualToggle == null) {
        break missingId;
      }

      id = R.id.tariff_dual_toggle_container;
      LinearLayout tariffDualToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (tariffDualToggleContainer == null) {
        break missingId;
      }

      id = R.id.tariff_heading;
      FontTextView tariffHeading = ViewBindings.findChildViewById(rootView, id);
      if (tariffHeading == null) {
        break missingId;
      }

      id = R.id.tariff_scrollView;
      ScrollView tariffScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tariffScrollView == null) {
        break missingId;
      }

      id = R.id.tariff_time_end;
      ValidationTimeField tariffTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tariffTimeEnd == null) {
        break missingId;
      }

      id = R.id.tariff_time_start;
      ValidationTimeField tariffTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tariffTimeStart == null) {
        break missingId;
      }

      id = R.id.tariff_validation_input_container;
      ValidationInputContainer tariffValidationInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (tariffValidationInputContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view, so every constructor argument is
      // non-null.
      return new FragmentTariffElectGasBinding((RelativeLayout) rootView, alRoot, tariffBtn,
          tariffCostLow, tariffCostLowLabel, tariffCostStd, tariffCostStdLabel,
          tariffDualContainer, tariffDualTitle, tariffDualToggle, tariffDualToggleContainer,
          tariffHeading, tariffScrollView, tariffTimeEnd, tariffTimeStart,
          tariffValidationInputContainer);
    }
    // Turns the failing numeric id into its full resource name, in the form package:id/entry, so
    // the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
