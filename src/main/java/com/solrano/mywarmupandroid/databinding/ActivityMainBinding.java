/*
 * Binds the activity_main layout, whose root is a SlidingUpPanelLayout. bind looks up a drag view,
 * a drawer ListView and a frame container by id, and exposes the root again as slidingLayout. A
 * missing child makes bind throw a NullPointerException that names the first absent id.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrano.mywarmupandroid.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final ListView drawerListView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private ActivityMainBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull LinearLayout dragView, @NonNull ListView drawerListView,
      @NonNull FrameLayout frameContainer, @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.drawerListView = drawerListView;
    this.frameContainer = frameContainer;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to the parent only when attachToParent is true, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup sets id and breaks out of this block. Success returns from inside it, so
    // the code after the block runs only on failure.
    missingId: {
      LinearLayout dragView = ViewBindings.findChildViewById(rootView, R.id.dragView);
      if (dragView == null) {
        id = R.id.dragView;
        break missingId;
      }
      ListView drawerListView = ViewBindings.findChildViewById(rootView, R.id.drawer_list_view);
      if (drawerListView == null) {
        id = R.id.drawer_list_view;
        break missingId;
      }
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, R.id.frame_container);
      if (frameContainer == null) {
        id = R.id.frame_container;
        break missingId;
      }

      // slidingLayout and rootView are the same object. It is cast rather than looked up, so a
      // root of another type throws ClassCastException.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      return new ActivityMainBinding((SlidingUpPanelLayout) rootView, dragView, drawerListView,
          frameContainer, slidingLayout);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
