/*
 * Binds the fragment_scan layout, exposing its root twice, as arRoot and through getRoot, along
 * with a CodeScannerView and a message text view. bind looks up the two children by id, and
 * inflate feeds it a newly inflated root.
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

import com.budiyev.android.codescanner.CodeScannerView;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontTextView;

public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root into both.
   */
  @NonNull
  public final RelativeLayout arRoot;

  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final FontTextView tvMessage;

  private FragmentScanBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout arRoot,
      @NonNull CodeScannerView scannerView, @NonNull FontTextView tvMessage) {
    this.rootView = rootView;
    this.arRoot = arRoot;
    this.scannerView = scannerView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException instead of the missing-view error.
      RelativeLayout arRoot = (RelativeLayout) rootView;

      // Only the scanner and message views are looked up; a null result jumps to the throw with id
      // naming that view.
      id = R.id.scanner_view;
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      FontTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new FragmentScanBinding((RelativeLayout) rootView, arRoot, scannerView, tvMessage);
    }
    // Resolves the failing id to its resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
