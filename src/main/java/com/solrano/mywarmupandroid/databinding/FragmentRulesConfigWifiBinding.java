/*
 * Binds the views of the fragment_rules_config_wifi layout, including a nested binding for an
 * included layout, behind final typed fields. inflate inflates the layout and hands its root to
 * bind. bind finds each view by id and wraps the included one through
 * SetupProgressIndicatorBinding.bind. The binding is built only when every lookup succeeds;
 * otherwise bind throws, naming the first absent id.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;

public final class FragmentRulesConfigWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView arScrollView;

  @NonNull
  public final ValidationInputContainer arValidationInputContainer;

  @NonNull
  public final FontButton connectBtn;

  /**
   * This field holds a binding object for the included layout, not a view, so its inner views are
   * reached through it.
   */
  @NonNull
  public final SetupProgressIndicatorBinding include;

  @NonNull
  public final FontTextView tvMessage;

  private FragmentRulesConfigWifiBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView arScrollView,
      @NonNull ValidationInputContainer arValidationInputContainer,
      @NonNull FontButton connectBtn, @NonNull SetupProgressIndicatorBinding include,
      @NonNull FontTextView tvMessage) {
    this.rootView = rootView;
    this.arScrollView = arScrollView;
    this.arValidationInputContainer = arValidationInputContainer;
    this.connectBtn = connectBtn;
    this.include = include;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rules_config_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesConfigWifiBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw below, with id still set to the id that failed.
    missingId: {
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

      id = R.id.connect_btn;
      FontButton connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      id = R.id.include;
      // The included root is found as a plain View, because its typed wrapper is built on the next
      // line.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs before tvMessage is checked, so whatever that method does with its
      // own views happens first.
      SetupProgressIndicatorBinding binding_include = SetupProgressIndicatorBinding.bind(include);

      id = R.id.tvMessage;
      FontTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all lookups have
      // passed.
      return new FragmentRulesConfigWifiBinding((RelativeLayout) rootView, arScrollView,
          arValidationInputContainer, connectBtn, binding_include, tvMessage);
    }
    // Resolves the numeric id of the absent view to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
