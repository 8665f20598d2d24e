/*
 * Binds partial_energy_chart_legend_elt, a layout whose root is itself a TextView with no kept
 * children, so bind only null-checks and casts that root.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrano.mywarmupandroid.R;

public final class PartialEnergyChartLegendEltBinding implements ViewBinding {
  /**
   * The only view held; getRoot returns it typed as TextView, so users of the binding need no
   * cast.
   */
  @NonNull
  private final TextView rootView;

  private PartialEnergyChartLegendEltBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialEnergyChartLegendEltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialEnergyChartLegendEltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_energy_chart_legend_elt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialEnergyChartLegendEltBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a TextView throws ClassCastException here.
    return new PartialEnergyChartLegendEltBinding((TextView) rootView);
  }
}
