/*
 * Binds the fragment_register_confirmation layout, whose LinearLayout root is the only view
 * referenced. bind performs no child lookups: it checks the root for null and exposes it through
 * both getRoot and the public content field. As a result, a missing child in the layout can never
 * produce an error here.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrano.mywarmupandroid.R;

/**
 * View binding for the {@code fragment_register_confirmation} layout.
 */
public final class FragmentRegisterConfirmationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind passes the root for both.
     */
    @NonNull
    public final LinearLayout content;

    private FragmentRegisterConfirmationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegisterConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegisterConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegisterConfirmationBinding bind(@NonNull View rootView) {
        // Without this check, casting a null root would succeed and the binding would hold null
        // fields. With it, null fails with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        LinearLayout content = (LinearLayout) rootView;

        return new FragmentRegisterConfirmationBinding((LinearLayout) rootView, content);
    }
}
