/*
 * Binds a toolbar layout whose root is a Toolbar containing a logo image, a Space and a title
 * text. inflate builds the tree and optionally attaches it, then bind resolves the children. The
 * toolbar field and getRoot both expose the same root Toolbar.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontTextView;

public final class PartialToolbarWithLogoBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Space space;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final Toolbar toolbar;

  private PartialToolbarWithLogoBinding(@NonNull Toolbar rootView, @NonNull ImageView logo,
      @NonNull Space space, @NonNull FontTextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.logo = logo;
    this.space = space;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialToolbarWithLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialToolbarWithLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_toolbar_with_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialToolbarWithLogoBinding bind(@NonNull View rootView) {
    int id;
    // Only logo, space and title are searched. The toolbar is not looked up because it is the root
    // itself, and findChildViewById searches below the root rather than the root.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root gives the toolbar field; a root that is not a Toolbar throws
      // ClassCastException rather than the missing-view exception below.
      Toolbar toolbar = (Toolbar) rootView;

      return new PartialToolbarWithLogoBinding((Toolbar) rootView, logo, space, title, toolbar);
    }
    // This is reached only after a failed lookup. getResourceName turns the integer id into its
    // resource name for the message, for example the title id when logo and space were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
