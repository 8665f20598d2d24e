/*
 * Gives typed access to a timeline layout's mode description text and its ViewPager. inflate
 * creates the tree from the layout resource, adds it to a parent only on request, and passes it to
 * bind. bind alone can wrap a tree that already exists. The root is kept as a plain View, so no
 * cast is applied to it.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solrano.mywarmupandroid.R;

public final class PartialRoomDetailsTimelineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView currentModeDescription;

  @NonNull
  public final ViewPager viewPager;

  private PartialRoomDetailsTimelineBinding(@NonNull View rootView,
      @NonNull TextView currentModeDescription, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.currentModeDescription = currentModeDescription;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialRoomDetailsTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialRoomDetailsTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_room_details_timeline, parent, false);
    // Passing attachToParent true with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialRoomDetailsTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. If currentModeDescription is
    // found but viewPager is not, id still holds R.id.viewPager and the exception names that
    // resource.
    missingId: {
      id = R.id.currentModeDescription;
      TextView currentModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (currentModeDescription == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PartialRoomDetailsTimelineBinding(rootView, currentModeDescription, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
