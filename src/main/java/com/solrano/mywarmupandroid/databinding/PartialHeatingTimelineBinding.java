/*
 * Binds the partial_heating_timeline layout. The layout is inflated directly into a required
 * parent, and that parent, not a view of the layout, becomes the root returned by getRoot. bind
 * resolves axis_lines, schedule_container and times_container in that order and builds the binding
 * only when all three exist. The ids and field types match PartialHeatingTimeline2Binding; only
 * the inflated layout resource differs.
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

public final class PartialHeatingTimelineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout axisLines;

  @NonNull
  public final FrameLayout scheduleContainer;

  @NonNull
  public final LinearLayout timesContainer;

  private PartialHeatingTimelineBinding(@NonNull View rootView, @NonNull LinearLayout axisLines,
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
  public static PartialHeatingTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the inflater adds the layout's views to it; bind then runs
    // against parent.
    inflater.inflate(R.layout.partial_heating_timeline, parent);
    return bind(parent);
  }

  @NonNull
  public static PartialHeatingTimelineBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // If only times_container is absent, id still holds times_container when the break happens, so
    // the message names it.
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

      // The root is passed without a cast, since it is stored as View.
      return new PartialHeatingTimelineBinding(rootView, axisLines, scheduleContainer,
          timesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
