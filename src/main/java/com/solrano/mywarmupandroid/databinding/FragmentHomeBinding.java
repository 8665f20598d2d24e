/*
 * Wraps the home layout, whose one required child is a RecyclerView and whose root, returned by
 * getRoot, is a FrameLayout. The inflate overloads build the tree from R.layout.fragment_home and
 * hand it to bind, which returns a binding only when the list is found and otherwise throws a
 * NullPointerException naming its ID.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView homeRecyclerView;

  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView homeRecyclerView) {
    this.rootView = rootView;
    this.homeRecyclerView = homeRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attaching happens next, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.home_recycler_view;
      RecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, homeRecyclerView);
    }
    // Turns the ID into a name like com.solrano.mywarmupandroid:id/home_recycler_view for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
