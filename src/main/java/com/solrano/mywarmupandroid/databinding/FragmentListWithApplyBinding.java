/*
 * Binds the list-with-apply layout: a RecyclerView and a FontButton under a RelativeLayout root.
 * The inflate overloads build the tree from R.layout.fragment_list_with_apply and end in bind,
 * which finds both children by ID and builds the object only when neither is missing, so both
 * public fields are always set; a missing view ends in a NullPointerException naming it.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;

public final class FragmentListWithApplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FontButton listFragmentApplyButton;

  private FragmentListWithApplyBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView list, @NonNull FontButton listFragmentApplyButton) {
    this.rootView = rootView;
    this.list = list;
    this.listFragmentApplyButton = listFragmentApplyButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListWithApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, so the caller adds getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListWithApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; parent, when given, only
    // shapes its layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_with_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListWithApplyBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      // If both views are missing, list is the one reported, since it is checked first.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_fragment_applyButton;
      FontButton listFragmentApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentApplyButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentListWithApplyBinding((RelativeLayout) rootView, list,
          listFragmentApplyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
