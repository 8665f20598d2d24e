/*
 * Binds the modes layout: an apply button and a RecyclerView list under a RelativeLayout root. The
 * inflate overloads build the tree from R.layout.fragment_modes and end in bind, which creates an
 * instance only when both children are found, so neither public field is null; otherwise it throws
 * a NullPointerException naming the first missing ID.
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

public final class FragmentModesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontButton modesApplyBtn;

  @NonNull
  public final RecyclerView modesList;

  private FragmentModesBinding(@NonNull RelativeLayout rootView,
      @NonNull FontButton modesApplyBtn, @NonNull RecyclerView modesList) {
    this.rootView = rootView;
    this.modesApplyBtn = modesApplyBtn;
    this.modesList = modesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root comes back; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_modes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModesBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      // Checked before modes_list, so it is named when both are absent.
      id = R.id.modes_apply_btn;
      FontButton modesApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (modesApplyBtn == null) {
        break missingId;
      }

      id = R.id.modes_list;
      RecyclerView modesList = ViewBindings.findChildViewById(rootView, id);
      if (modesList == null) {
        break missingId;
      }

      return new FragmentModesBinding((RelativeLayout) rootView, modesApplyBtn, modesList);
    }
    // Turns the ID into a name like com.solrano.mywarmupandroid:id/modes_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
