/*
 * Binds the fragment_room_details layout: temperature heading and values, mode text, two
 * FontButtons, a Material TabLayout, a nested timeline binding and an inner RelativeLayout.
 * inflate builds the views from the layout resource and passes the root to bind. bind looks up
 * nine children in a fixed order and constructs the binding through the private constructor. The
 * first child that cannot be found ends the lookup with a NullPointerException naming its resource
 * id. The nested timeline binding is created only after its view has been found.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.TemperatureTextView;

/**
 * View binding for the {@code fragment_room_details} layout.
 */
public final class FragmentRoomDetailsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView airOrFloorTempHeading;

    @NonNull
    public final FontTextView airOrFloorTempValue;

    @NonNull
    public final FontButton changeModeButton;

    @NonNull
    public final TextView currentModeInformation;

    @NonNull
    public final TabLayout daysTabLayout;

    @NonNull
    public final FontButton editProgramButton;

    /**
     * A nested binding, not a View; it wraps the view found under heating_timeline_layout.
     */
    @NonNull
    public final PartialRoomDetailsTimelineBinding heatingTimelineLayout;

    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final TemperatureTextView targetTempValue;

    /**
     * Private; bind is the only caller and passes each reference after its null check.
     */
    private FragmentRoomDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView airOrFloorTempHeading, @NonNull FontTextView airOrFloorTempValue,
            @NonNull FontButton changeModeButton, @NonNull TextView currentModeInformation,
            @NonNull TabLayout daysTabLayout, @NonNull FontButton editProgramButton,
            @NonNull PartialRoomDetailsTimelineBinding heatingTimelineLayout,
            @NonNull RelativeLayout relativeLayout2, @NonNull TemperatureTextView targetTempValue) {
        this.rootView = rootView;
        this.airOrFloorTempHeading = airOrFloorTempHeading;
        this.airOrFloorTempValue = airOrFloorTempValue;
        this.changeModeButton = changeModeButton;
        this.currentModeInformation = currentModeInformation;
        this.daysTabLayout = daysTabLayout;
        this.editProgramButton = editProgramButton;
        this.heatingTimelineLayout = heatingTimelineLayout;
        this.relativeLayout2 = relativeLayout2;
        this.targetTempValue = targetTempValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoomDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so parent only supplies layout parameters, then attaches
     * by hand if asked. A true flag therefore needs a non-null parent.
     */
    @NonNull
    public static FragmentRoomDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_room_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoomDetailsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups follow the constructor's field order, so when several views are missing the
        // exception names the earliest, for example changeModeButton before targetTempValue.
        missingId: {
            id = R.id.airOrFloorTempHeading;
            TextView airOrFloorTempHeading = ViewBindings.findChildViewById(rootView, id);
            if (airOrFloorTempHeading == null) {
                break missingId;
            }

            id = R.id.airOrFloorTempValue;
            FontTextView airOrFloorTempValue = ViewBindings.findChildViewById(rootView, id);
            if (airOrFloorTempValue == null) {
                break missingId;
            }

            id = R.id.changeModeButton;
            FontButton changeModeButton = ViewBindings.findChildViewById(rootView, id);
            if (changeModeButton == null) {
                break missingId;
            }

            id = R.id.currentModeInformation;
            TextView currentModeInformation = ViewBindings.findChildViewById(rootView, id);
            if (currentModeInformation == null) {
                break missingId;
            }

            id = R.id.days_tab_layout;
            TabLayout daysTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (daysTabLayout == null) {
                break missingId;
            }

            id = R.id.edit_program_button;
            FontButton editProgramButton = ViewBindings.findChildViewById(rootView, id);
            if (editProgramButton == null) {
                break missingId;
            }

            // The timeline is first found as a plain View, so its presence is checked with the
            // same break as the others before it is wrapped.
            id = R.id.heating_timeline_layout;
            View heatingTimelineLayout = ViewBindings.findChildViewById(rootView, id);
            if (heatingTimelineLayout == null) {
                break missingId;
            }
            // If PartialRoomDetailsTimelineBinding.bind throws, the exception leaves this method
            // directly instead of going through the id-based message below.
            PartialRoomDetailsTimelineBinding binding_heatingTimelineLayout = PartialRoomDetailsTimelineBinding.bind(heatingTimelineLayout);

            id = R.id.relativeLayout2;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = R.id.targetTempValue;
            TemperatureTextView targetTempValue = ViewBindings.findChildViewById(rootView, id);
            if (targetTempValue == null) {
                break missingId;
            }

            // The root cast happens only after all nine lookups succeed; a root other than
            // RelativeLayout throws ClassCastException here.
            return new FragmentRoomDetailsBinding((RelativeLayout) rootView, airOrFloorTempHeading,
                    airOrFloorTempValue, changeModeButton, currentModeInformation, daysTabLayout,
                    editProgramButton, binding_heatingTimelineLayout, relativeLayout2,
                    targetTempValue);
        }
        // Only reached through a break, so id is the first missing view. Example name in the
        // message: com.solrano.mywarmupandroid:id/targetTempValue.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
