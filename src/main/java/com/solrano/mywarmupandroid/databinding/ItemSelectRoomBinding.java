/*
 * Wraps the item_select_room layout as final typed fields: a LinearLayout root holding a check
 * box, an image and a text label. The no-parent inflate calls the three-argument one, which
 * inflates detached, optionally adds the root to the parent, and then calls bind. bind resolves
 * the three children in order and either builds the binding or throws naming the first absent id.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class ItemSelectRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox roomCheckBox;

  @NonNull
  public final ImageView roomImageView;

  @NonNull
  public final TextView roomTextView;

  private ItemSelectRoomBinding(@NonNull LinearLayout rootView, @NonNull CheckBox roomCheckBox,
      @NonNull ImageView roomImageView, @NonNull TextView roomTextView) {
    this.rootView = rootView;
    this.roomCheckBox = roomCheckBox;
    this.roomImageView = roomImageView;
    this.roomTextView = roomTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater apply the parent's layout params to the
    // root; attaching is left to addView below.
    View root = inflater.inflate(R.layout.item_select_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectRoomBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // The lookup order decides which id is reported: roomCheckBox is checked first, so if it and
    // roomTextView are both missing the message names roomCheckBox.
    missingId: {
      id = R.id.roomCheckBox;
      CheckBox roomCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (roomCheckBox == null) {
        break missingId;
      }

      id = R.id.roomImageView;
      ImageView roomImageView = ViewBindings.findChildViewById(rootView, id);
      if (roomImageView == null) {
        break missingId;
      }

      id = R.id.roomTextView;
      TextView roomTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomTextView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException here instead.
      return new ItemSelectRoomBinding((LinearLayout) rootView, roomCheckBox, roomImageView,
          roomTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
