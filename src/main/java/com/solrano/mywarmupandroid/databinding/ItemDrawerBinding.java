/*
 * Binds a drawer row: a RelativeLayout root holding an icon ImageView and a title TextView.
 * inflate builds the tree and passes its root to bind. bind looks up the icon and then the title
 * by id, and throws naming the first one it cannot find. Otherwise the private constructor stores
 * the root and both children.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class ItemDrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView drawerRowIcon;

  @NonNull
  public final TextView drawerRowTitle;

  private ItemDrawerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView drawerRowIcon,
      @NonNull TextView drawerRowTitle) {
    this.rootView = rootView;
    this.drawerRowIcon = drawerRowIcon;
    this.drawerRowTitle = drawerRowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the row's own root, which bind casts, even when the row
    // is then attached.
    View root = inflater.inflate(R.layout.item_drawer, parent, false);
    // Requires a non-null parent when attaching, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // A break skips the return and reaches the exception below, with id holding the icon or title
    // id that was not found.
    missingId: {
      id = R.id.drawer_row_icon;
      ImageView drawerRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerRowIcon == null) {
        break missingId;
      }

      id = R.id.drawer_row_title;
      TextView drawerRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerRowTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-RelativeLayout root throws
      // ClassCastException here.
      return new ItemDrawerBinding((RelativeLayout) rootView, drawerRowIcon, drawerRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
