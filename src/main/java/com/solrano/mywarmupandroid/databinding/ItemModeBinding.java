/*
 * Binds a mode row layout: a LinearLayout root holding a CheckBox, an ImageView and two TextViews
 * for title and description. inflate inflates the layout detached, optionally adds it to a parent,
 * then calls bind, which finds the four children and returns them with the root in one holder.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class ItemModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox modeCheckbox;

    @NonNull
    public final TextView modeDescription;

    @NonNull
    public final ImageView modeImage;

    @NonNull
    public final TextView modeTitle;

    /**
     * Private; the only caller is bind, which reaches it after all four children were found.
     */
    private ItemModeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox modeCheckbox,
            @NonNull TextView modeDescription, @NonNull ImageView modeImage,
            @NonNull TextView modeTitle) {
        this.rootView = rootView;
        this.modeCheckbox = modeCheckbox;
        this.modeDescription = modeDescription;
        this.modeImage = modeImage;
        this.modeTitle = modeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the result is the row root and not parent; parent may be null unless
        // attachToParent is true, because addView is then called on it.
        View root = inflater.inflate(R.layout.item_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModeBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // Ids here are camelCase, and the checks run in the order modeCheckbox, modeDescription,
        // modeImage, modeTitle; if modeImage is missing, modeTitle is never searched and the
        // message names modeImage.
        missingId: {
            id = R.id.modeCheckbox;
            CheckBox modeCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (modeCheckbox == null) {
                break missingId;
            }

            id = R.id.modeDescription;
            TextView modeDescription = ViewBindings.findChildViewById(rootView, id);
            if (modeDescription == null) {
                break missingId;
            }

            id = R.id.modeImage;
            // A view with this id that is not an ImageView fails the typed assignment with
            // ClassCastException.
            ImageView modeImage = ViewBindings.findChildViewById(rootView, id);
            if (modeImage == null) {
                break missingId;
            }

            id = R.id.modeTitle;
            TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
            if (modeTitle == null) {
                break missingId;
            }

            return new ItemModeBinding((LinearLayout) rootView, modeCheckbox, modeDescription,
                    modeImage, modeTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
