/*
 * Binds the energy card: a CardView root holding an icon, a title and two auto-resizing text views
 * for cost and usage. inflate builds the tree and passes the new root to bind. bind looks up the
 * four children in a fixed order and throws naming the first one that is missing. Otherwise the
 * private constructor stores all four together with the root.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.AutoResizeTextView;
import com.solrano.mywarmupandroid.widgets.FontTextView;

public final class ItemHomeCardEnergyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * ihcEnergyCost and ihcEnergyUsage share the AutoResizeTextView type but come from separate ids,
   * so each refers to its own view.
   */
  @NonNull
  public final AutoResizeTextView ihcEnergyCost;

  @NonNull
  public final ImageView ihcEnergyIcon;

  @NonNull
  public final FontTextView ihcEnergyTitle;

  @NonNull
  public final AutoResizeTextView ihcEnergyUsage;

  private ItemHomeCardEnergyBinding(@NonNull CardView rootView,
      @NonNull AutoResizeTextView ihcEnergyCost, @NonNull ImageView ihcEnergyIcon,
      @NonNull FontTextView ihcEnergyTitle, @NonNull AutoResizeTextView ihcEnergyUsage) {
    this.rootView = rootView;
    this.ihcEnergyCost = ihcEnergyCost;
    this.ihcEnergyIcon = ihcEnergyIcon;
    this.ihcEnergyTitle = ihcEnergyTitle;
    this.ihcEnergyUsage = ihcEnergyUsage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCardEnergyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCardEnergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the card root, which bind casts, and not the parent.
    View root = inflater.inflate(R.layout.item_home_card_energy, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCardEnergyBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // A break leaves this block with id holding the failed lookup. For example, if
    // ihc_energy_title is absent, cost and icon have already been found and the exception names
    // ihc_energy_title.
    missingId: {
      id = R.id.ihc_energy_cost;
      AutoResizeTextView ihcEnergyCost = ViewBindings.findChildViewById(rootView, id);
      if (ihcEnergyCost == null) {
        break missingId;
      }

      id = R.id.ihc_energy_icon;
      ImageView ihcEnergyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ihcEnergyIcon == null) {
        break missingId;
      }

      id = R.id.ihc_energy_title;
      FontTextView ihcEnergyTitle = ViewBindings.findChildViewById(rootView, id);
      if (ihcEnergyTitle == null) {
        break missingId;
      }

      id = R.id.ihc_energy_usage;
      AutoResizeTextView ihcEnergyUsage = ViewBindings.findChildViewById(rootView, id);
      if (ihcEnergyUsage == null) {
        break missingId;
      }

      // The CardView cast runs only after all four lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new ItemHomeCardEnergyBinding((CardView) rootView, ihcEnergyCost, ihcEnergyIcon,
          ihcEnergyTitle, ihcEnergyUsage);
    }
    // Resolves the failing id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
