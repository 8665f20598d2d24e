/*
 * Gives typed access to the six required child views of the mobile name layout, among them a
 * validated input field and its container, a geo diagram view, a scroll view and a login button,
 * all under a RelativeLayout root. The inflate overloads build the tree from
 * R.layout.fragment_mobile_name and always end in bind, which may also be given a tree inflated
 * elsewhere. bind builds an instance only when every lookup succeeds, so no public field is null,
 * and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.geo.GeoDiagramView;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;

public final class FragmentMobileNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValidationInputField mnDeviceName;

  @NonNull
  public final TextView mnDeviceTitle;

  @NonNull
  public final GeoDiagramView mnGeoDiagramView;

  @NonNull
  public final FontButton mnLoginBtn;

  /**
   * A child inside the tree, separate from the root, which getRoot returns as a RelativeLayout.
   */
  @NonNull
  public final ScrollView mnScrollview;

  @NonNull
  public final ValidationInputContainer mnValidationContainer;

  /**
   * Private, called only from bind once every view is found; it stores the references unchecked.
   */
  private FragmentMobileNameBinding(@NonNull RelativeLayout rootView,
      @NonNull ValidationInputField mnDeviceName, @NonNull TextView mnDeviceTitle,
      @NonNull GeoDiagramView mnGeoDiagramView, @NonNull FontButton mnLoginBtn,
      @NonNull ScrollView mnScrollview,
      @NonNull ValidationInputContainer mnValidationContainer) {
    this.rootView = rootView;
    this.mnDeviceName = mnDeviceName;
    this.mnDeviceTitle = mnDeviceTitle;
    this.mnGeoDiagramView = mnGeoDiagramView;
    this.mnLoginBtn = mnLoginBtn;
    this.mnScrollview = mnScrollview;
    this.mnValidationContainer = mnValidationContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places getRoot() in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout's root is returned; attaching is done on the next
    // line, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mobile_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileNameBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      // Checked first, so mn_device_name is reported when it and any later view are both missing.
      id = R.id.mn_device_name;
      ValidationInputField mnDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (mnDeviceName == null) {
        break missingId;
      }

      id = R.id.mn_device_title;
      TextView mnDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (mnDeviceTitle == null) {
        break missingId;
      }

      id = R.id.mn_geoDiagramView;
      GeoDiagramView mnGeoDiagramView = ViewBindings.findChildViewById(rootView, id);
      if (mnGeoDiagramView == null) {
        break missingId;
      }

      id = R.id.mn_login_btn;
      FontButton mnLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (mnLoginBtn == null) {
        break missingId;
      }

      id = R.id.mn_scrollview;
      ScrollView mnScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mnScrollview == null) {
        break missingId;
      }

      id = R.id.mn_validation_container;
      ValidationInputContainer mnValidationContainer = ViewBindings.findChildViewById(rootView, id);
      if (mnValidationContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentMobileNameBinding((RelativeLayout) rootView, mnDeviceName, mnDeviceTitle,
          mnGeoDiagramView, mnLoginBtn, mnScrollview, mnValidationContainer);
    }
    // Gives a readable name like com.solrano.mywarmupandroid:id/mn_device_name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
