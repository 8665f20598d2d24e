/*
 * Binds the fragment_add_location layout, whose RelativeLayout root holds validation fields, a
 * scroll view, a validation container and a FontButton. inflate creates the tree and passes it to
 * bind, which resolves nine children by id in a fixed order and throws as soon as one is missing.
 * The tenth view field, alRoot, is not looked up; it is the root itself. A binding exists only
 * when every lookup has succeeded, so all public fields are non-null.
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
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

public final class FragmentAddLocationBinding implements ViewBinding {
  /**
   * Private copy of the root, returned by getRoot; it is the same object as alRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValidationInputField alAddress1;

  @NonNull
  public final ValidationInputField alAddress2;

  @NonNull
  public final ValidationPickerField alCountry;

  @NonNull
  public final ValidationInputField alLocName;

  @NonNull
  public final FontButton alNextBtn;

  @NonNull
  public final ValidationInputField alPostcode;

  /**
   * The same object as the private root, exposed as a public field alongside the other views.
   */
  @NonNull
  public final RelativeLayout alRoot;

  @NonNull
  public final ScrollView alScrollView;

  @NonNull
  public final ValidationInputField alTown;

  /**
   * Fetched like any other child; bind does not connect it to the input fields.
   */
  @NonNull
  public final ValidationInputContainer alValidationInputContainer;

  /**
   * Private, and the only place the fields are set, so instances exist only after a fully
   * successful bind.
   */
  private FragmentAddLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ValidationInputField alAddress1, @NonNull ValidationInputField alAddress2,
      @NonNull ValidationPickerField alCountry, @NonNull ValidationInputField alLocName,
      @NonNull FontButton alNextBtn, @NonNull ValidationInputField alPostcode,
      @NonNull RelativeLayout alRoot, @NonNull ScrollView alScrollView,
      @NonNull ValidationInputField alTown,
      @NonNull ValidationInputContainer alValidationInputContainer) {
    this.rootView = rootView;
    this.alAddress1 = alAddress1;
    this.alAddress2 = alAddress2;
    this.alCountry = alCountry;
    this.alLocName = alLocName;
    this.alNextBtn = alNextBtn;
    this.alPostcode = alPostcode;
    this.alRoot = alRoot;
    this.alScrollView = alScrollView;
    this.alTown = alTown;
    this.alValidationInputContainer = alValidationInputContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout's own RelativeLayout root
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_add_location, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLocationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups follow the field order (address 1, address 2, country, name, button, postcode,
      // scroll view, town, container), and the error reports the first one missing.
      id = R.id.al_address_1;
      ValidationInputField alAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (alAddress1 == null) {
        break missingId;
      }

      id = R.id.al_address_2;
      ValidationInputField alAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (alAddress2 == null) {
        break missingId;
      }

      id = R.id.al_country;
      ValidationPickerField alCountry = ViewBindings.findChildViewById(rootView, id);
      if (alCountry == null) {
        break missingId;
      }

      id = R.id.al_loc_name;
      ValidationInputField alLocName = ViewBindings.findChildViewById(rootView, id);
      if (alLocName == null) {
        break missingId;
      }

      id = R.id.al_next_btn;
      FontButton alNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (alNextBtn == null) {
        break missingId;
      }

      id = R.id.al_postcode;
      ValidationInputField alPostcode = ViewBindings.findChildViewById(rootView, id);
      if (alPostcode == null) {
        break missingId;
      }

      // alRoot is rootView itself, so it is taken by a cast and can never be missing; if the root
      // is not a RelativeLayout, this cast throws ClassCastException before the scroll view and
      // later lookups run.
      RelativeLayout alRoot = (RelativeLayout) rootView;

      id = R.id.al_scrollView;
      ScrollView alScrollView = ViewBindings.findChildViewById(rootView, id);
      if (alScrollView == null) {
        break missingId;
      }

      id = R.id.al_town;
      ValidationInputField alTown = ViewBindings.findChildViewById(rootView, id);
      if (alTown == null) {
        break missingId;
      }

      id = R.id.al_validation_input_container;
      ValidationInputContainer alValidationInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (alValidationInputContainer == null) {
        break missingId;
      }

      // rootView is cast again here, so the private root and alRoot end up as the same object.
      return new FragmentAddLocationBinding((RelativeLayout) rootView, alAddress1, alAddress2,
          alCountry, alLocName, alNextBtn, alPostcode, alRoot, alScrollView, alTown,
          alValidationInputContainer);
    }
    // Example: if al_postcode is the first view missing, id still holds R.id.al_postcode, and the
    // message names its full resource name, such as package:id/al_postcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
