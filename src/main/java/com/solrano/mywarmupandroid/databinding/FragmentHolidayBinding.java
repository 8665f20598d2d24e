/*
 * Gives direct, typed access to the eight required child views of the holiday layout, such as the
 * start and end date and time fields, the temperature view and the save and cancel buttons. The
 * inflate overloads build the tree from R.layout.fragment_holiday and always finish in bind, which
 * can also be called on a tree inflated elsewhere. bind looks the views up in a fixed order and
 * constructs the object only when none is missing, so no field of an instance is null; otherwise
 * it throws a NullPointerException naming the first missing ID. getRoot hands back the
 * RelativeLayout at the top.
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

import me.grantland.widget.AutofitTextView;

public final class FragmentHolidayBinding implements ViewBinding {
  /**
   * Not public; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontButton holidaysCancelButton;

  @NonNull
  public final AutofitTextView holidaysEndDate;

  @NonNull
  public final AutofitTextView holidaysEndTime;

  @NonNull
  public final FontButton holidaysSaveBtn;

  @NonNull
  public final AutofitTextView holidaysStartDate;

  @NonNull
  public final AutofitTextView holidaysStartTime;

  @NonNull
  public final TemperatureTextView holidaysTemperature;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Reached only from bind after every lookup succeeded, so it assigns without checks.
   */
  private FragmentHolidayBinding(@NonNull RelativeLayout rootView,
      @NonNull FontButton holidaysCancelButton, @NonNull AutofitTextView holidaysEndDate,
      @NonNull AutofitTextView holidaysEndTime, @NonNull FontButton holidaysSaveBtn,
      @NonNull AutofitTextView holidaysStartDate, @NonNull AutofitTextView holidaysStartTime,
      @NonNull TemperatureTextView holidaysTemperature, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.holidaysCancelButton = holidaysCancelButton;
    this.holidaysEndDate = holidaysEndDate;
    this.holidaysEndTime = holidaysEndTime;
    this.holidaysSaveBtn = holidaysSaveBtn;
    this.holidaysStartDate = holidaysStartDate;
    this.holidaysStartTime = holidaysStartTime;
    this.holidaysTemperature = holidaysTemperature;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHolidayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place getRoot() in a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHolidayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent;
    // attaching, if asked, is done on the next line, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_holiday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the same tree either way, so attaching does not change which views are found.
    return bind(root);
  }

  @NonNull
  public static FragmentHolidayBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookup order decides the error: with both holidays_cancelButton and holidays_save_btn
      // absent, only holidays_cancelButton is named.
      id = R.id.holidays_cancelButton;
      FontButton holidaysCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (holidaysCancelButton == null) {
        break missingId;
      }

      id = R.id.holidays_endDate;
      AutofitTextView holidaysEndDate = ViewBindings.findChildViewById(rootView, id);
      if (holidaysEndDate == null) {
        break missingId;
      }

      id = R.id.holidays_endTime;
      AutofitTextView holidaysEndTime = ViewBindings.findChildViewById(rootView, id);
      if (holidaysEndTime == null) {
        break missingId;
      }

      id = R.id.holidays_save_btn;
      FontButton holidaysSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (holidaysSaveBtn == null) {
        break missingId;
      }

      id = R.id.holidays_startDate;
      AutofitTextView holidaysStartDate = ViewBindings.findChildViewById(rootView, id);
      if (holidaysStartDate == null) {
        break missingId;
      }

      id = R.id.holidays_startTime;
      AutofitTextView holidaysStartTime = ViewBindings.findChildViewById(rootView, id);
      if (holidaysStartTime == null) {
        break missingId;
      }

      id = R.id.holidays_temperature;
      TemperatureTextView holidaysTemperature = ViewBindings.findChildViewById(rootView, id);
      if (holidaysTemperature == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentHolidayBinding((RelativeLayout) rootView, holidaysCancelButton,
          holidaysEndDate, holidaysEndTime, holidaysSaveBtn, holidaysStartDate, holidaysStartTime,
          holidaysTemperature, linearLayout);
    }
    // Resolves the stored ID to its resource name, for example
    // com.solrano.mywarmupandroid:id/holidays_endDate, for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
