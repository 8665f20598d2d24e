/*
 * Binds a layout whose ScrollView root holds an action button, a bottom LinearLayout, an image,
 * info and error text views, and a ViewSwitcher. inflate builds the tree, adds it to a parent only
 * on request, and passes it to bind, which resolves all six children in a fixed order. The binding
 * exists only once every child is found, and its fields are then final references to those views.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;

public final class TavLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontButton tavActionBtn;

  @NonNull
  public final LinearLayout tavBottomPart;

  @NonNull
  public final ImageView tavImg;

  @NonNull
  public final TextView tavTextError;

  @NonNull
  public final TextView tavTextInfo;

  @NonNull
  public final ViewSwitcher tavViewSwitcher;

  private TavLayoutBinding(@NonNull ScrollView rootView, @NonNull FontButton tavActionBtn,
      @NonNull LinearLayout tavBottomPart, @NonNull ImageView tavImg,
      @NonNull TextView tavTextError, @NonNull TextView tavTextInfo,
      @NonNull ViewSwitcher tavViewSwitcher) {
    this.rootView = rootView;
    this.tavActionBtn = tavActionBtn;
    this.tavBottomPart = tavBottomPart;
    this.tavImg = tavImg;
    this.tavTextError = tavTextError;
    this.tavTextInfo = tavTextInfo;
    this.tavViewSwitcher = tavViewSwitcher;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToParent false so the root receives layout params from parent.
    // Attaching is left to addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.tav_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TavLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order: action button, bottom part, image, error text, info text, view
    // switcher. If the image is absent, the block exits with id equal to R.id.tav_img. The button
    // and bottom part already found are dropped, and the text views and switcher are never
    // searched.
    missingId: {
      id = R.id.tav_action_btn;
      FontButton tavActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (tavActionBtn == null) {
        break missingId;
      }

      id = R.id.tav_bottom_part;
      LinearLayout tavBottomPart = ViewBindings.findChildViewById(rootView, id);
      if (tavBottomPart == null) {
        break missingId;
      }

      id = R.id.tav_img;
      ImageView tavImg = ViewBindings.findChildViewById(rootView, id);
      if (tavImg == null) {
        break missingId;
      }

      id = R.id.tav_text_error;
      TextView tavTextError = ViewBindings.findChildViewById(rootView, id);
      if (tavTextError == null) {
        break missingId;
      }

      id = R.id.tav_text_info;
      TextView tavTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (tavTextInfo == null) {
        break missingId;
      }

      id = R.id.tav_view_switcher;
      ViewSwitcher tavViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (tavViewSwitcher == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root; another root type throws ClassCastException instead of
      // the missing-view exception.
      return new TavLayoutBinding((ScrollView) rootView, tavActionBtn, tavBottomPart, tavImg,
          tavTextError, tavTextInfo, tavViewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
