/*
 * Holds the CardView root of the holidays home card layout together with its three FontTextView
 * children for end, start and temperature. Both inflate overloads funnel into bind, which looks up
 * each child once and builds an immutable holder, so callers read fields instead of repeating id
 * lookups.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontTextView;

public final class ItemHomeCardHolidaysBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final FontTextView ihcHolEnd;

    @NonNull
    public final FontTextView ihcHolStart;

    @NonNull
    public final FontTextView ihcHolTemp;

    private ItemHomeCardHolidaysBinding(@NonNull CardView rootView, @NonNull FontTextView ihcHolEnd,
            @NonNull FontTextView ihcHolStart, @NonNull FontTextView ihcHolTemp) {
        this.rootView = rootView;
        this.ihcHolEnd = ihcHolEnd;
        this.ihcHolStart = ihcHolStart;
        this.ihcHolTemp = ihcHolTemp;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardHolidaysBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardHolidaysBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root instead of parent, while parent still
        // supplies layout params; with attachToParent true, parent must be non-null because
        // addView is then called on it.
        View root = inflater.inflate(R.layout.item_home_card_holidays, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardHolidaysBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // Each id is stored before its lookup, so a break leaves id naming the first child found
        // missing, in the order end, start, temp; if ihc_hol_start is absent, ihc_hol_temp is
        // never searched.
        missingId: {
            id = R.id.ihc_hol_end;
            FontTextView ihcHolEnd = ViewBindings.findChildViewById(rootView, id);
            if (ihcHolEnd == null) {
                break missingId;
            }

            id = R.id.ihc_hol_start;
            FontTextView ihcHolStart = ViewBindings.findChildViewById(rootView, id);
            if (ihcHolStart == null) {
                break missingId;
            }

            id = R.id.ihc_hol_temp;
            FontTextView ihcHolTemp = ViewBindings.findChildViewById(rootView, id);
            if (ihcHolTemp == null) {
                break missingId;
            }

            // The root itself must be a CardView, or this cast throws ClassCastException.
            return new ItemHomeCardHolidaysBinding((CardView) rootView, ihcHolEnd, ihcHolStart,
                    ihcHolTemp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
