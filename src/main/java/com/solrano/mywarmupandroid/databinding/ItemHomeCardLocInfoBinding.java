/*
 * Binds the location info home card layout: a CardView root holding a plain TextView for extra
 * info and a FontTextView for the mode. inflate creates the view tree and hands it to bind, which
 * resolves both children and packs them with the root into a holder whose fields stay fixed for
 * its lifetime.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontTextView;

public final class ItemHomeCardLocInfoBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView ihcLocExtraInfo;

    @NonNull
    public final FontTextView ihcLocMode;

    private ItemHomeCardLocInfoBinding(@NonNull CardView rootView, @NonNull TextView ihcLocExtraInfo,
            @NonNull FontTextView ihcLocMode) {
        this.rootView = rootView;
        this.ihcLocExtraInfo = ihcLocExtraInfo;
        this.ihcLocMode = ihcLocMode;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardLocInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left for
        // the caller to attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardLocInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_card_loc_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardLocInfoBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.ihc_loc_extra_info;
            // The lookup is typed by the assignment, so a view with this id that is not a TextView
            // fails here with ClassCastException rather than being returned.
            TextView ihcLocExtraInfo = ViewBindings.findChildViewById(rootView, id);
            if (ihcLocExtraInfo == null) {
                break missingId;
            }

            id = R.id.ihc_loc_mode;
            FontTextView ihcLocMode = ViewBindings.findChildViewById(rootView, id);
            if (ihcLocMode == null) {
                break missingId;
            }

            return new ItemHomeCardLocInfoBinding((CardView) rootView, ihcLocExtraInfo, ihcLocMode);
        }
        // id still holds the value set just before the failed lookup, so the message names
        // ihc_loc_mode when only that child is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
