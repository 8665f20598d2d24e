/*
 * Binds a layout with a RelativeLayout root and one GeoDiagramView child. inflate builds the tree
 * and passes its root to bind. bind finds the diagram by id and throws NullPointerException with
 * the id's resource name when it is absent. Otherwise the private constructor stores the root and
 * the diagram.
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

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.geo.GeoDiagramView;

public final class ItemHomeCardGeoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GeoDiagramView ihcLocGeoDiagram;

  private ItemHomeCardGeoBinding(@NonNull RelativeLayout rootView,
      @NonNull GeoDiagramView ihcLocGeoDiagram) {
    this.rootView = rootView;
    this.ihcLocGeoDiagram = ihcLocGeoDiagram;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCardGeoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCardGeoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is this layout's root, which bind casts to RelativeLayout,
    // and not the parent.
    View root = inflater.inflate(R.layout.item_home_card_geo, parent, false);
    // Requires a non-null parent when attaching, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCardGeoBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ihc_loc_geo_diagram;
      // Searches the root's descendants for the diagram id and gets null when no view has it,
      // which triggers the break below.
      GeoDiagramView ihcLocGeoDiagram = ViewBindings.findChildViewById(rootView, id);
      if (ihcLocGeoDiagram == null) {
        break missingId;
      }

      // The cast follows the lookup, so a root that is not a RelativeLayout throws
      // ClassCastException only after the diagram has been found.
      return new ItemHomeCardGeoBinding((RelativeLayout) rootView, ihcLocGeoDiagram);
    }
    // Turns the id into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
