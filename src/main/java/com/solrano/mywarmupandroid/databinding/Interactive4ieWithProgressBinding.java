/*
 * Binds the two views of a layout that is inflated straight into a caller's container, so that
 * container becomes the binding's root. inflate adds the layout's content under parent, then bind
 * finds both views among parent's descendants and throws naming whichever is missing first.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.Interactive4iE;

public final class Interactive4ieWithProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Interactive4iE p4iE4iE;

  @NonNull
  public final RelativeLayout p4iEProgress;

  private Interactive4ieWithProgressBinding(@NonNull View rootView, @NonNull Interactive4iE p4iE4iE,
      @NonNull RelativeLayout p4iEProgress) {
    this.rootView = rootView;
    this.p4iE4iE = p4iE4iE;
    this.p4iEProgress = p4iEProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Interactive4ieWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Its return value is ignored because
    // the lookups run on parent.
    inflater.inflate(R.layout.interactive4ie_with_progress, parent);
    return bind(parent);
  }

  /**
   * Accepts any View as root and does no cast, so it also works on the container passed to
   * inflate.
   */
  @NonNull
  public static Interactive4ieWithProgressBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.p4iE_4iE;
      Interactive4iE p4iE4iE = ViewBindings.findChildViewById(rootView, id);
      if (p4iE4iE == null) {
        break missingId;
      }

      id = R.id.p4iE_progress;
      RelativeLayout p4iEProgress = ViewBindings.findChildViewById(rootView, id);
      if (p4iEProgress == null) {
        break missingId;
      }

      return new Interactive4ieWithProgressBinding(rootView, p4iE4iE, p4iEProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
