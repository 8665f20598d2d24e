/*
 * Collects typed references to the views of the fragment_edit_selected_days layout: a
 * SwipeMenuListView, a save button, a TemperatureTextView, a RelativeLayout and a
 * HeatingTimelineView. These sit under a RelativeLayout root. inflate parses the layout and calls
 * bind. bind searches for the five ids in sequence, throws naming the first one absent, and
 * otherwise builds the binding. Because each lookup's declared type is enforced on assignment, the
 * layout must keep both the ids and the view classes that bind expects.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.HeatingTimelineView;
import com.solrano.mywarmupandroid.widgets.TemperatureTextView;

public final class FragmentEditSelectedDaysBinding implements ViewBinding {
  /**
   * The root returned by getRoot. It is distinct from frameLayout, which bind finds by id among
   * the root's children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeMenuListView editScheduleListView;

  @NonNull
  public final FontButton editScheduleSaveButton;

  @NonNull
  public final TemperatureTextView editScheduleSleepAwayAndComfortTemperature;

  /**
   * Despite its name, this field is a RelativeLayout found by id, so the layout's view with that
   * id must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final HeatingTimelineView heatingTimeline;

  /**
   * Private constructor. bind has checked all five child views for null before calling it.
   */
  private FragmentEditSelectedDaysBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeMenuListView editScheduleListView,
      @NonNull FontButton editScheduleSaveButton,
      @NonNull TemperatureTextView editScheduleSleepAwayAndComfortTemperature,
      @NonNull RelativeLayout frameLayout, @NonNull HeatingTimelineView heatingTimeline) {
    this.rootView = rootView;
    this.editScheduleListView = editScheduleListView;
    this.editScheduleSaveButton = editScheduleSaveButton;
    this.editScheduleSleepAwayAndComfortTemperature = editScheduleSleepAwayAndComfortTemperature;
    this.frameLayout = frameLayout;
    this.heatingTimeline = heatingTimeline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSelectedDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSelectedDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root; parent, if given, only
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_edit_selected_days, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSelectedDaysBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup failed. id still holds that lookup's value
    // because it was assigned just before the search, and only the first missing id is ever
    // reported.
    missingId: {
      id = R.id.edit_schedule_listView;
      // The class of the found view must match SwipeMenuListView. A mismatch throws
      // ClassCastException here rather than being caught by the null check below.
      SwipeMenuListView editScheduleListView = ViewBindings.findChildViewById(rootView, id);
      if (editScheduleListView == null) {
        break missingId;
      }

      id = R.id.edit_schedule_saveButton;
      FontButton editScheduleSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (editScheduleSaveButton == null) {
        break missingId;
      }

      id = R.id.edit_schedule_sleepAwayAndComfortTemperature;
      TemperatureTextView editScheduleSleepAwayAndComfortTemperature = ViewBindings.findChildViewById(rootView, id);
      if (editScheduleSleepAwayAndComfortTemperature == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      // Searches the root's children for R.id.frameLayout; this is not the root, which is cast
      // separately when the binding is built.
      RelativeLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.heating_timeline;
      // The last lookup. If it succeeds, all five children are present and construction can
      // proceed.
      HeatingTimelineView heatingTimeline = ViewBindings.findChildViewById(rootView, id);
      if (heatingTimeline == null) {
        break missingId;
      }

      // A non-RelativeLayout root throws ClassCastException at this cast, after all children were
      // found.
      return new FragmentEditSelectedDaysBinding((RelativeLayout) rootView, editScheduleListView,
          editScheduleSaveButton, editScheduleSleepAwayAndComfortTemperature, frameLayout,
          heatingTimeline);
    }
    // getResourceName gives a name such as one ending in id/heating_timeline, so the exception
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
