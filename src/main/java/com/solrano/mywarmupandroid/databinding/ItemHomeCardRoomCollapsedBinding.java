/*
 * Binds the collapsed room card layout: a CardView root with six children, namely the temperature
 * container, room name, target information, targeting surface, current temperature and temperature
 * unit. It uses the same ids and field names as the expanded room card binding but has none of its
 * four AppCompatImageView children, extra information text or timeline, so code handling both
 * cards can share only these six fields. inflate inflates the layout detached and hands it to
 * bind, which resolves the children and builds the holder.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontTextView;

public final class ItemHomeCardRoomCollapsedBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Holds the view found under home_room_temp_container; declared as RelativeLayout, so the
     * layout must use that class or a subclass for this id.
     */
    @NonNull
    public final RelativeLayout homeRoomTempContainer;

    @NonNull
    public final FontTextView ihcRoomName;

    @NonNull
    public final FontTextView ihcRoomTargetInfo;

    @NonNull
    public final TextView ihcRoomTargetingSurface;

    @NonNull
    public final FontTextView ihcRoomTempCurrent;

    @NonNull
    public final TextView ihcRoomTempUnit;

    /**
     * Private; only bind calls it, after each of the six lookups has returned a non-null view.
     */
    private ItemHomeCardRoomCollapsedBinding(@NonNull CardView rootView,
            @NonNull RelativeLayout homeRoomTempContainer, @NonNull FontTextView ihcRoomName,
            @NonNull FontTextView ihcRoomTargetInfo,
            @NonNull TextView ihcRoomTargetingSurface,
            @NonNull FontTextView ihcRoomTempCurrent, @NonNull TextView ihcRoomTempUnit) {
        this.rootView = rootView;
        this.homeRoomTempContainer = homeRoomTempContainer;
        this.ihcRoomName = ihcRoomName;
        this.ihcRoomTargetInfo = ihcRoomTargetInfo;
        this.ihcRoomTargetingSurface = ihcRoomTargetingSurface;
        this.ihcRoomTempCurrent = ihcRoomTempCurrent;
        this.ihcRoomTempUnit = ihcRoomTempUnit;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardRoomCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardRoomCollapsedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The detached inflate keeps the returned view the card itself; adding it to parent
        // happens only afterward when attachToParent is true, and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_card_room_collapsed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardRoomCollapsedBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // Lookups run in alphabetical id order and stop at the first null; if only
        // ihc_room_temp_unit is missing, the other five are found first and the message names
        // ihc_room_temp_unit.
        missingId: {
            id = R.id.home_room_temp_container;
            RelativeLayout homeRoomTempContainer = ViewBindings.findChildViewById(rootView, id);
            if (homeRoomTempContainer == null) {
                break missingId;
            }

            id = R.id.ihc_room_name;
            FontTextView ihcRoomName = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomName == null) {
                break missingId;
            }

            id = R.id.ihc_room_target_info;
            FontTextView ihcRoomTargetInfo = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomTargetInfo == null) {
                break missingId;
            }

            id = R.id.ihc_room_targeting_surface;
            TextView ihcRoomTargetingSurface = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomTargetingSurface == null) {
                break missingId;
            }

            id = R.id.ihc_room_temp_current;
            FontTextView ihcRoomTempCurrent = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomTempCurrent == null) {
                break missingId;
            }

            id = R.id.ihc_room_temp_unit;
            TextView ihcRoomTempUnit = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomTempUnit == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a CardView; any other root throws
            // ClassCastException.
            return new ItemHomeCardRoomCollapsedBinding((CardView) rootView, homeRoomTempContainer,
                    ihcRoomName, ihcRoomTargetInfo, ihcRoomTargetingSurface, ihcRoomTempCurrent,
                    ihcRoomTempUnit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
