/*
 * Wraps a rating layout whose root is a LinearLayout holding a CustomRatingBarView and a text
 * view, giving typed access to both. inflate builds the view tree, optionally adds it to a parent,
 * and hands it to bind. bind looks up each child by id and fails fast if one is absent.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.customratingbar.CustomRatingBarView;
import com.solrano.mywarmupandroid.R;

public final class PartialRateStarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRatingBarView prsRatingBar;

  @NonNull
  public final TextView prsRatingStarsTxt;

  private PartialRateStarsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRatingBarView prsRatingBar, @NonNull TextView prsRatingStarsTxt) {
    this.rootView = rootView;
    this.prsRatingBar = prsRatingBar;
    this.prsRatingStarsTxt = prsRatingStarsTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialRateStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialRateStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use parent to build layout params
    // without attaching. Attachment is done by addView below, so a true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.partial_rate_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialRateStarsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break leaves it naming the first missing view;
    // if prs_rating_bar is absent, the text view is never searched.
    missingId: {
      id = R.id.prs_rating_bar;
      CustomRatingBarView prsRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (prsRatingBar == null) {
        break missingId;
      }

      id = R.id.prs_rating_stars_txt;
      TextView prsRatingStarsTxt = ViewBindings.findChildViewById(rootView, id);
      if (prsRatingStarsTxt == null) {
        break missingId;
      }

      return new PartialRateStarsBinding((LinearLayout) rootView, prsRatingBar, prsRatingStarsTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
