/*
 * Binds the partial_heating_timeline_2 layout by inflating it into a required parent and then
 * binding that parent, which becomes the root. bind looks up two LinearLayout views and a
 * FrameLayout, under axis_lines, schedule_container and times_container, and throws naming the
 * first absent id. PartialHeatingTimelineBinding uses the same three ids and field types and
 * differs only in the layout resource it inflates.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class PartialHeatingTimeline2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout axisLines;

  @NonNull
  public final FrameLayout scheduleContainer;

  @NonNull
  public final LinearLayout timesContainer;

  private PartialHeatingTimeline2Binding(@NonNull View rootView, @NonNull LinearLayout axisLines,
      @NonNull FrameLayout scheduleContainer, @NonNull LinearLayout timesContainer) {
    this.rootView = rootView;
    this.axisLines = axisLines;
    this.scheduleContainer = scheduleContainer;
    this.timesContainer = timesContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialHeatingTimeline2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails with a named exception before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the returned view is not used because bind works on
    // parent.
    inflater.inflate(R.layout.partial_heating_timeline_2, parent);
    return bind(parent);
  }

  @NonNull
  public static PartialHeatingTimeline2Binding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // With axis_lines found but schedule_container missing, the break leaves id at
    // schedule_container, and that name goes into the message.
    missingId: {
      id = R.id.axis_lines;
      LinearLayout axisLines = ViewBindings.findChildViewById(rootView, id);
      if (axisLines == null) {
        break missingId;
      }

      id = R.id.schedule_container;
      FrameLayout scheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.times_container;
      LinearLayout timesContainer = ViewBindings.findChildViewById(rootView, id);
      if (timesContainer == null) {
        break missingId;
      }

      return new PartialHeatingTimeline2Binding(rootView, axisLines, scheduleContainer,
          timesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
