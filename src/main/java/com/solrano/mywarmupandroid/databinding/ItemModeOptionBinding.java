/*
 * Binds a mode option row layout: a LinearLayout root with a SwitchCompat and its label TextView.
 * inflate creates the row and passes it to bind, which looks up both children and stores them with
 * the root in a holder of final fields.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class ItemModeOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat modeExtraOptionSwitch;

    @NonNull
    public final TextView modeExtraOptionText;

    private ItemModeOptionBinding(@NonNull LinearLayout rootView,
            @NonNull SwitchCompat modeExtraOptionSwitch, @NonNull TextView modeExtraOptionText) {
        this.rootView = rootView;
        this.modeExtraOptionSwitch = modeExtraOptionSwitch;
        this.modeExtraOptionText = modeExtraOptionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModeOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // The row is left detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModeOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the inflated row as the return value; parent, when non-null,
        // still supplies its layout params.
        View root = inflater.inflate(R.layout.item_mode_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModeOptionBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // The switch is checked before its text, so when both are absent the message names
        // modeExtraOptionSwitch.
        missingId: {
            id = R.id.modeExtraOptionSwitch;
            SwitchCompat modeExtraOptionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (modeExtraOptionSwitch == null) {
                break missingId;
            }

            id = R.id.modeExtraOptionText;
            TextView modeExtraOptionText = ViewBindings.findChildViewById(rootView, id);
            if (modeExtraOptionText == null) {
                break missingId;
            }

            // Reached only with both children found; the root must be a LinearLayout or the cast
            // throws ClassCastException.
            return new ItemModeOptionBinding((LinearLayout) rootView, modeExtraOptionSwitch,
                    modeExtraOptionText);
        }
        // getResourceName turns the id left by the failed lookup into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
