/*
 * Binds the locations layout, holding a swipe-menu list and a floating add button under a
 * RelativeLayout root. The inflate overloads build the tree from R.layout.fragment_locations and
 * finish in bind, which also works on a tree inflated elsewhere. bind returns an instance only
 * when both children are found, so neither public field is null; otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrano.mywarmupandroid.R;

public final class FragmentLocationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton locsAddLocBtn;

  @NonNull
  public final SwipeMenuListView locsList;

  private FragmentLocationsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton locsAddLocBtn, @NonNull SwipeMenuListView locsList) {
    this.rootView = rootView;
    this.locsAddLocBtn = locsAddLocBtn;
    this.locsList = locsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root is returned; a true attachToParent
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationsBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      // Checked before locs_list, so it is the one named when both are absent.
      id = R.id.locs_add_loc_btn;
      FloatingActionButton locsAddLocBtn = ViewBindings.findChildViewById(rootView, id);
      if (locsAddLocBtn == null) {
        break missingId;
      }

      id = R.id.locs_list;
      SwipeMenuListView locsList = ViewBindings.findChildViewById(rootView, id);
      if (locsList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentLocationsBinding((RelativeLayout) rootView, locsAddLocBtn, locsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
