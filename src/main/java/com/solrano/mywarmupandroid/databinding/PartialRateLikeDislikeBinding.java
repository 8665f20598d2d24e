/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent. That parent
 * becomes the root, and the one text view is found beneath it. The usual path is inflate and then
 * bind, and bind alone also works on a parent that already holds the views.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class PartialRateLikeDislikeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView prldText;

  private PartialRateLikeDislikeBinding(@NonNull View rootView, @NonNull TextView prldText) {
    this.rootView = rootView;
    this.prldText = prldText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialRateLikeDislikeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent and
    // returns parent, which is why bind receives parent rather than a new view.
    inflater.inflate(R.layout.partial_rate_like_dislike, parent);
    return bind(parent);
  }

  @NonNull
  public static PartialRateLikeDislikeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.prld_text;
      TextView prldText = ViewBindings.findChildViewById(rootView, id);
      if (prldText == null) {
        break missingId;
      }

      return new PartialRateLikeDislikeBinding(rootView, prldText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
