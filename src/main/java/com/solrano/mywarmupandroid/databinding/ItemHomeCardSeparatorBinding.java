/*
 * Wraps the home card separator layout, which has no child with an id, so the holder keeps only
 * the root, typed as plain View. inflate creates the layout and bind wraps the view it is given
 * without looking anything up.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrano.mywarmupandroid.R;

public final class ItemHomeCardSeparatorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemHomeCardSeparatorBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardSeparatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; with attachToParent true it must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.item_home_card_separator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardSeparatorBinding bind(@NonNull View rootView) {
        // With no ids to look up, this null check is the only failure bind reports.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemHomeCardSeparatorBinding(rootView);
    }
}
