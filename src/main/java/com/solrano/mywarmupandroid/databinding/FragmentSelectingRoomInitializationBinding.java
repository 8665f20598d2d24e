/*
 * Binds the fragment_selecting_room_initialization layout, exposing its RelativeLayout root, a
 * scroll view, a validation container and two FrameLayouts named bt4iE and btQRcode. inflate
 * inflates the layout and passes its root to bind. bind casts the root, finds each child by id in
 * order, and either builds the binding or throws for the first one it cannot find.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;

public final class FragmentSelectingRoomInitializationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout arRoot;

  @NonNull
  public final ScrollView arScrollView;

  @NonNull
  public final ValidationInputContainer arValidationInputContainer;

  @NonNull
  public final FrameLayout bt4iE;

  @NonNull
  public final FrameLayout btQRcode;

  private FragmentSelectingRoomInitializationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout arRoot, @NonNull ScrollView arScrollView,
      @NonNull ValidationInputContainer arValidationInputContainer, @NonNull FrameLayout bt4iE,
      @NonNull FrameLayout btQRcode) {
    this.rootView = rootView;
    this.arRoot = arRoot;
    this.arScrollView = arScrollView;
    this.arValidationInputContainer = arValidationInputContainer;
    this.bt4iE = bt4iE;
    this.btQRcode = btQRcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectingRoomInitializationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectingRoomInitializationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_selecting_room_initialization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectingRoomInitializationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is done for arRoot, so a root that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout arRoot = (RelativeLayout) rootView;

      // Lookups run in field order, and each null result breaks to the throw with id left at the
      // view that was not found.
      id = R.id.ar_scrollView;
      ScrollView arScrollView = ViewBindings.findChildViewById(rootView, id);
      if (arScrollView == null) {
        break missingId;
      }

      id = R.id.ar_validation_input_container;
      ValidationInputContainer arValidationInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (arValidationInputContainer == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is cast on assignment; a view with this id
      // that is not a FrameLayout throws ClassCastException rather than being reported as missing.
      id = R.id.bt4iE;
      FrameLayout bt4iE = ViewBindings.findChildViewById(rootView, id);
      if (bt4iE == null) {
        break missingId;
      }

      id = R.id.btQRcode;
      FrameLayout btQRcode = ViewBindings.findChildViewById(rootView, id);
      if (btQRcode == null) {
        break missingId;
      }

      return new FragmentSelectingRoomInitializationBinding((RelativeLayout) rootView, arRoot,
          arScrollView, arValidationInputContainer, bt4iE, btQRcode);
    }
    // Builds the resource name of the last id tried, which is the absent one, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
