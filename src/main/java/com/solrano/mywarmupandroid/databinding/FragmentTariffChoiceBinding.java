/*
 * Binds the fragment_tariff_choice layout, which has two buttons, tariffBtnNo and tariffBtnYes,
 * under a RelativeLayout root. inflate inflates the layout and passes its root to bind, which
 * finds both buttons by id or throws for the first one it cannot find.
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
import com.solrano.mywarmupandroid.widgets.FontButton;

public final class FragmentTariffChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontButton tariffBtnNo;

  @NonNull
  public final FontButton tariffBtnYes;

  private FragmentTariffChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull FontButton tariffBtnNo, @NonNull FontButton tariffBtnYes) {
    this.rootView = rootView;
    this.tariffBtnNo = tariffBtnNo;
    this.tariffBtnYes = tariffBtnYes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTariffChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTariffChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached separately when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tariff_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTariffChoiceBinding bind(@NonNull View rootView) {
    int id;
    // The no button is checked first, so if both buttons are absent the exception names
    // tariff_btn_no.
    missingId: {
      id = R.id.tariff_btn_no;
      FontButton tariffBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (tariffBtnNo == null) {
        break missingId;
      }

      id = R.id.tariff_btn_yes;
      FontButton tariffBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (tariffBtnYes == null) {
        break missingId;
      }

      // The root cast happens after both lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new FragmentTariffChoiceBinding((RelativeLayout) rootView, tariffBtnNo, tariffBtnYes);
    }
    // Resolves the id left in id, the one that failed, to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
