/*
 * Binds the partial_rate_feedback layout by inflating it into a required parent and binding that
 * parent. The only child kept is the EditText under prf_edit_text, and getRoot returns the parent.
 * bind fails with a named NullPointerException if that EditText cannot be found beneath the root.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class PartialRateFeedbackBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText prfEditText;

  private PartialRateFeedbackBinding(@NonNull View rootView, @NonNull EditText prfEditText) {
    this.rootView = rootView;
    this.prfEditText = prfEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialRateFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, so a null parent fails with the message parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views into parent; the binding is then built from parent, not from the
    // returned view.
    inflater.inflate(R.layout.partial_rate_feedback, parent);
    return bind(parent);
  }

  @NonNull
  public static PartialRateFeedbackBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // With a single lookup the labeled block still keeps the same exit path: a break always means
    // prf_edit_text was missing.
    missingId: {
      id = R.id.prf_edit_text;
      EditText prfEditText = ViewBindings.findChildViewById(rootView, id);
      if (prfEditText == null) {
        break missingId;
      }

      return new PartialRateFeedbackBinding(rootView, prfEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
