/*
 * Binds the fragment_add_location_map layout: a RelativeLayout root holding a FontButton, a
 * FontTextView, an ImageView and a Google Maps MapView. bind resolves the four children by id in
 * order and throws at the first one missing. alRoot is the root itself rather than a looked-up
 * child. Instances come only from bind, so every field is non-null.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.FontTextView;

public final class FragmentAddLocationMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontButton alNextBtn;

  /**
   * The same object as the private root, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout alRoot;

  @NonNull
  public final FontTextView almIntro;

  @NonNull
  public final ImageView locMapSatView;

  @NonNull
  public final MapView map;

  private FragmentAddLocationMapBinding(@NonNull RelativeLayout rootView,
      @NonNull FontButton alNextBtn, @NonNull RelativeLayout alRoot,
      @NonNull FontTextView almIntro, @NonNull ImageView locMapSatView, @NonNull MapView map) {
    this.rootView = rootView;
    this.alNextBtn = alNextBtn;
    this.alRoot = alRoot;
    this.almIntro = almIntro;
    this.locMapSatView = locMapSatView;
    this.map = map;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddLocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_add_location_map, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLocationMapBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // al_next_btn is checked first, so it is the one reported when several views are missing.
      id = R.id.al_next_btn;
      FontButton alNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (alNextBtn == null) {
        break missingId;
      }

      // Taken by a cast, not a lookup, because it is the root; a root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining lookups.
      RelativeLayout alRoot = (RelativeLayout) rootView;

      id = R.id.alm_intro;
      FontTextView almIntro = ViewBindings.findChildViewById(rootView, id);
      if (almIntro == null) {
        break missingId;
      }

      id = R.id.loc_map_sat_view;
      ImageView locMapSatView = ViewBindings.findChildViewById(rootView, id);
      if (locMapSatView == null) {
        break missingId;
      }

      id = R.id.map;
      // bind only stores the MapView reference and calls none of its methods.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new FragmentAddLocationMapBinding((RelativeLayout) rootView, alNextBtn, alRoot,
          almIntro, locMapSatView, map);
    }
    // Example: if only map is missing, id still holds R.id.map, and the message names its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
