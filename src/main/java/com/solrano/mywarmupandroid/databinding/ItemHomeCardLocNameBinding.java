/*
 * Binds the location name home card layout, whose root is a RelativeLayout, to its single
 * AutoResizeTextView child. The layout is inflated detached, optionally added to a parent, and
 * then bind resolves the child and wraps it with the root.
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
import com.solrano.mywarmupandroid.widgets.AutoResizeTextView;

public final class ItemHomeCardLocNameBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoResizeTextView ihcLocName;

    private ItemHomeCardLocNameBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoResizeTextView ihcLocName) {
        this.rootView = rootView;
        this.ihcLocName = ihcLocName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardLocNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardLocNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached even when attachToParent is true, so bind receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.item_home_card_loc_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardLocNameBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.ihc_loc_name;
            AutoResizeTextView ihcLocName = ViewBindings.findChildViewById(rootView, id);
            if (ihcLocName == null) {
                break missingId;
            }

            // Reached only when the one lookup succeeded; a root that is not a RelativeLayout
            // throws ClassCastException on this cast.
            return new ItemHomeCardLocNameBinding((RelativeLayout) rootView, ihcLocName);
        }
        // With a single lookup, the id reported here is always ihc_loc_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
