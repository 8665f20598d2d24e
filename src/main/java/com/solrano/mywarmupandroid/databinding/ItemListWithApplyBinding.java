/*
 * Binds a list row layout with a LinearLayout root, a CheckBox and a name TextView. Both inflate
 * overloads pass through bind, which looks up the two children by their ids and returns a holder
 * whose fields are final and non-null.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class ItemListWithApplyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView name;

    private ItemListWithApplyBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListWithApplyBinding inflate(@NonNull LayoutInflater inflater) {
        // The row is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListWithApplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_list_with_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListWithApplyBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // checkbox is looked up before name, so when both are missing the error names checkbox.
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The row root must itself be a LinearLayout, or this cast throws ClassCastException.
            return new ItemListWithApplyBinding((LinearLayout) rootView, checkbox, name);
        }
        // Resolves the recorded id to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
