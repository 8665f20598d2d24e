/*
 * Binds the expanded room card layout: a CardView root with twelve children, namely a temperature
 * container, four FontTextViews, two plain TextViews, four AppCompatImageViews and a
 * HeatingTimelineView2. Callers reach it through an inflate overload or through bind on an
 * existing tree; every path ends in bind, which resolves all twelve children in a fixed order and
 * fails on the first absent one, so a returned holder has every field set. The ids
 * home_room_temp_container, ihc_room_name, ihc_room_target_info, ihc_room_targeting_surface,
 * ihc_room_temp_current and ihc_room_temp_unit are also looked up by the collapsed room card
 * binding.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.HeatingTimelineView2;

public final class ItemHomeCardRoomBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Typed as RelativeLayout, so the layout must declare home_room_temp_container as that class
     * or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout homeRoomTempContainer;

    /**
     * One of four AppCompatImageView children; bind checks customise, override, programme and
     * settings in that order.
     */
    @NonNull
    public final AppCompatImageView ihcRoomCustomiseBtn;

    @NonNull
    public final FontTextView ihcRoomExtraInfo;

    @NonNull
    public final FontTextView ihcRoomName;

    @NonNull
    public final AppCompatImageView ihcRoomOverrideBtn;

    @NonNull
    public final AppCompatImageView ihcRoomProgrammeBtn;

    @NonNull
    public final AppCompatImageView ihcRoomSettingsBtn;

    @NonNull
    public final FontTextView ihcRoomTargetInfo;

    @NonNull
    public final TextView ihcRoomTargetingSurface;

    @NonNull
    public final FontTextView ihcRoomTempCurrent;

    @NonNull
    public final TextView ihcRoomTempUnit;

    @NonNull
    public final HeatingTimelineView2 ihcRoomTimeline;

    /**
     * Private: instances come only from bind, which has found every argument; parameters follow
     * the alphabetical order of the ids, the same order bind checks them in.
     */
    private ItemHomeCardRoomBinding(@NonNull CardView rootView,
            @NonNull RelativeLayout homeRoomTempContainer,
            @NonNull AppCompatImageView ihcRoomCustomiseBtn,
            @NonNull FontTextView ihcRoomExtraInfo, @NonNull FontTextView ihcRoomName,
            @NonNull AppCompatImageView ihcRoomOverrideBtn,
            @NonNull AppCompatImageView ihcRoomProgrammeBtn,
            @NonNull AppCompatImageView ihcRoomSettingsBtn,
            @NonNull FontTextView ihcRoomTargetInfo, @NonNull TextView ihcRoomTargetingSurface,
            @NonNull FontTextView ihcRoomTempCurrent, @NonNull TextView ihcRoomTempUnit,
            @NonNull HeatingTimelineView2 ihcRoomTimeline) {
        this.rootView = rootView;
        this.homeRoomTempContainer = homeRoomTempContainer;
        this.ihcRoomCustomiseBtn = ihcRoomCustomiseBtn;
        this.ihcRoomExtraInfo = ihcRoomExtraInfo;
        this.ihcRoomName = ihcRoomName;
        this.ihcRoomOverrideBtn = ihcRoomOverrideBtn;
        this.ihcRoomProgrammeBtn = ihcRoomProgrammeBtn;
        this.ihcRoomSettingsBtn = ihcRoomSettingsBtn;
        this.ihcRoomTargetInfo = ihcRoomTargetInfo;
        this.ihcRoomTargetingSurface = ihcRoomTargetingSurface;
        this.ihcRoomTempCurrent = ihcRoomTempCurrent;
        this.ihcRoomTempUnit = ihcRoomTempUnit;
        this.ihcRoomTimeline = ihcRoomTimeline;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached card with no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned view is the card itself; parent, if given,
        // only provides layout params, and attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_home_card_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardRoomBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // Twelve lookups run in alphabetical id order; the first that returns null breaks out with
        // id still set to it. For example, if ihc_room_programme_btn is missing, the five earlier
        // children have been found, the six later ones are never searched, and the message names
        // ihc_room_programme_btn.
        missingId: {
            id = R.id.home_room_temp_container;
            RelativeLayout homeRoomTempContainer = ViewBindings.findChildViewById(rootView, id);
            if (homeRoomTempContainer == null) {
                break missingId;
            }

            id = R.id.ihc_room_customise_btn;
            AppCompatImageView ihcRoomCustomiseBtn = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomCustomiseBtn == null) {
                break missingId;
            }

            id = R.id.ihc_room_extra_info;
            FontTextView ihcRoomExtraInfo = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomExtraInfo == null) {
                break missingId;
            }

            id = R.id.ihc_room_name;
            FontTextView ihcRoomName = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomName == null) {
                break missingId;
            }

            id = R.id.ihc_room_override_btn;
            AppCompatImageView ihcRoomOverrideBtn = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomOverrideBtn == null) {
                break missingId;
            }

            id = R.id.ihc_room_programme_btn;
            AppCompatImageView ihcRoomProgrammeBtn = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomProgrammeBtn == null) {
                break missingId;
            }

            id = R.id.ihc_room_settings_btn;
            AppCompatImageView ihcRoomSettingsBtn = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomSettingsBtn == null) {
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

            id = R.id.ihc_room_timeline;
            // The layout must use HeatingTimelineView2 or a subclass for ihc_room_timeline, or the
            // typed assignment throws ClassCastException.
            HeatingTimelineView2 ihcRoomTimeline = ViewBindings.findChildViewById(rootView, id);
            if (ihcRoomTimeline == null) {
                break missingId;
            }

            // Reached only once all twelve lookups succeeded; the root itself must be a CardView
            // for the cast to pass.
            return new ItemHomeCardRoomBinding((CardView) rootView, homeRoomTempContainer,
                    ihcRoomCustomiseBtn, ihcRoomExtraInfo, ihcRoomName, ihcRoomOverrideBtn,
                    ihcRoomProgrammeBtn, ihcRoomSettingsBtn, ihcRoomTargetInfo,
                    ihcRoomTargetingSurface, ihcRoomTempCurrent, ihcRoomTempUnit, ihcRoomTimeline);
        }
        // getResourceName returns the full package:type/entry name of the recorded id, which the
        // message appends.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
