/*
 * Holds typed references to the views of the energy screen's layout so callers reach them without
 * their own ID lookups. Both inflate overloads build the tree from R.layout.fragment_energy and
 * pass it to bind, which can also be used alone on a tree that other code inflated. bind finds
 * each of the nine required children by ID and calls the private constructor only when all are
 * present, so no public field of an instance is null. A missing child ends in a
 * NullPointerException naming it, and getRoot returns the ScrollView at the top.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.AutoResizeTextView;
import com.solrano.mywarmupandroid.widgets.FontButton;

public final class FragmentEnergyBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which narrows the ViewBinding return type to ScrollView so
   * callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoResizeTextView cost;

  @NonNull
  public final AutoResizeTextView energyValue;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout nrgChartLegend;

  @NonNull
  public final FontButton nrgEasySwitchBtn;

  @NonNull
  public final LinearLayout nrgEasySwitchContainer;

  @NonNull
  public final ImageView nrgEasySwitchImg;

  @NonNull
  public final ImageView nrgEnergyIcon;

  @NonNull
  public final FontButton selectRoomButton;

  /**
   * Private so an instance exists only after bind has found every view; it stores the references
   * as given and checks nothing itself.
   */
  private FragmentEnergyBinding(@NonNull ScrollView rootView, @NonNull AutoResizeTextView cost,
      @NonNull AutoResizeTextView energyValue, @NonNull LineChart lineChart,
      @NonNull LinearLayout nrgChartLegend, @NonNull FontButton nrgEasySwitchBtn,
      @NonNull LinearLayout nrgEasySwitchContainer, @NonNull ImageView nrgEasySwitchImg,
      @NonNull ImageView nrgEnergyIcon, @NonNull FontButton selectRoomButton) {
    this.rootView = rootView;
    this.cost = cost;
    this.energyValue = energyValue;
    this.lineChart = lineChart;
    this.nrgChartLegend = nrgChartLegend;
    this.nrgEasySwitchBtn = nrgEasySwitchBtn;
    this.nrgEasySwitchContainer = nrgEasySwitchContainer;
    this.nrgEasySwitchImg = nrgEasySwitchImg;
    this.nrgEnergyIcon = nrgEnergyIcon;
    this.selectRoomButton = selectRoomButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnergyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere, so
    // the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below; a non-null parent still
    // supplies the root's layout params. When attachToParent is true, parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_energy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnergyBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      // The checks run in a fixed order, so when several views are missing only the first in this
      // order is reported, for example cost ahead of line_chart.
      id = R.id.cost;
      AutoResizeTextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.energy_value;
      AutoResizeTextView energyValue = ViewBindings.findChildViewById(rootView, id);
      if (energyValue == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.nrg_chart_legend;
      LinearLayout nrgChartLegend = ViewBindings.findChildViewById(rootView, id);
      if (nrgChartLegend == null) {
        break missingId;
      }

      id = R.id.nrg_easy_switch_btn;
      FontButton nrgEasySwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (nrgEasySwitchBtn == null) {
        break missingId;
      }

      id = R.id.nrg_easy_switch_container;
      LinearLayout nrgEasySwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (nrgEasySwitchContainer == null) {
        break missingId;
      }

      id = R.id.nrg_easy_switch_img;
      ImageView nrgEasySwitchImg = ViewBindings.findChildViewById(rootView, id);
      if (nrgEasySwitchImg == null) {
        break missingId;
      }

      id = R.id.nrg_energy_icon;
      ImageView nrgEnergyIcon = ViewBindings.findChildViewById(rootView, id);
      if (nrgEnergyIcon == null) {
        break missingId;
      }

      id = R.id.selectRoomButton;
      FontButton selectRoomButton = ViewBindings.findChildViewById(rootView, id);
      if (selectRoomButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ScrollView; any other root throws
      // ClassCastException here even after every child was found.
      return new FragmentEnergyBinding((ScrollView) rootView, cost, energyValue, lineChart,
          nrgChartLegend, nrgEasySwitchBtn, nrgEasySwitchContainer, nrgEasySwitchImg, nrgEnergyIcon,
          selectRoomButton);
    }
    // Gives the full name, such as com.solrano.mywarmupandroid:id/cost, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
