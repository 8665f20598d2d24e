/*
 * Binds a tab strip layout with a LinearLayout root and four text views for the day, week, month
 * and year tabs. inflate creates the tree, adds it to a parent only when asked, and passes it to
 * bind. bind looks up the four tabs and builds the binding only if all are found. Lookup order
 * follows field order: day, month, week, year.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class PartielEnergyTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nrgTabDay;

  @NonNull
  public final TextView nrgTabMonth;

  @NonNull
  public final TextView nrgTabWeek;

  @NonNull
  public final TextView nrgTabYear;

  private PartielEnergyTabsBinding(@NonNull LinearLayout rootView, @NonNull TextView nrgTabDay,
      @NonNull TextView nrgTabMonth, @NonNull TextView nrgTabWeek, @NonNull TextView nrgTabYear) {
    this.rootView = rootView;
    this.nrgTabDay = nrgTabDay;
    this.nrgTabMonth = nrgTabMonth;
    this.nrgTabWeek = nrgTabWeek;
    this.nrgTabYear = nrgTabYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartielEnergyTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartielEnergyTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. addView
    // below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.partiel_energy_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartielEnergyTabsBinding bind(@NonNull View rootView) {
    int id;
    // If both week and year are absent, id holds R.id.nrg_tab_week when the block is left, so only
    // the week tab is named in the exception.
    missingId: {
      id = R.id.nrg_tab_day;
      TextView nrgTabDay = ViewBindings.findChildViewById(rootView, id);
      if (nrgTabDay == null) {
        break missingId;
      }

      id = R.id.nrg_tab_month;
      TextView nrgTabMonth = ViewBindings.findChildViewById(rootView, id);
      if (nrgTabMonth == null) {
        break missingId;
      }

      id = R.id.nrg_tab_week;
      TextView nrgTabWeek = ViewBindings.findChildViewById(rootView, id);
      if (nrgTabWeek == null) {
        break missingId;
      }

      id = R.id.nrg_tab_year;
      TextView nrgTabYear = ViewBindings.findChildViewById(rootView, id);
      if (nrgTabYear == null) {
        break missingId;
      }

      return new PartielEnergyTabsBinding((LinearLayout) rootView, nrgTabDay, nrgTabMonth,
          nrgTabWeek, nrgTabYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
