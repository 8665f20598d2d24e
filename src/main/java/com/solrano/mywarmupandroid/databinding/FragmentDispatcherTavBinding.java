/*
 * Wraps the fragment_dispatcher_tav layout, whose LinearLayout root must contain a child ImageView
 * with id logo. inflate parses the layout and calls bind. bind either finds logo and builds the
 * binding or throws, naming the missing id.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class FragmentDispatcherTavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logo;

  /**
   * Private, so the only route to an instance is bind, which has already checked logo.
   */
  private FragmentDispatcherTavBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDispatcherTavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDispatcherTavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is always the inflated LinearLayout; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_dispatcher_tav, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDispatcherTavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo;
      // Only children of the root are searched. A view of a class other than ImageView with this
      // id throws ClassCastException at this assignment.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentDispatcherTavBinding((LinearLayout) rootView, logo);
    }
    // With only one lookup, id here is always R.id.logo, and the message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
