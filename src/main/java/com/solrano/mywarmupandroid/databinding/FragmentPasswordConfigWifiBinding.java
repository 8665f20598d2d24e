/*
 * Connects the fragment_password_config_wifi layout to typed references. inflate builds the view
 * tree from the layout resource and hands its root to bind, which looks up seven required child
 * views in a fixed order and passes them to the private constructor. The first view that cannot be
 * found stops the lookup with a NullPointerException naming that view's resource id, so a returned
 * binding holds no null field. Callers only read the public final fields, which never change after
 * construction.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.AutoHideKeyboardEditText;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;

/**
 * View binding for the {@code fragment_password_config_wifi} layout.
 */
public final class FragmentPasswordConfigWifiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ScrollView arScrollView;

    @NonNull
    public final ValidationInputContainer arValidationInputContainer;

    /**
     * Holds a nested binding rather than a View; it wraps the view found under the id include.
     */
    @NonNull
    public final SetupProgressIndicatorBinding include;

    @NonNull
    public final FontButton nextBtn;

    @NonNull
    public final FontTextView tvNetName;

    @NonNull
    public final AutoHideKeyboardEditText tvPassword;

    @NonNull
    public final FontTextView tvTitle;

    /**
     * Private, so bind is the only caller, and each argument has already passed its null check
     * there.
     */
    private FragmentPasswordConfigWifiBinding(@NonNull RelativeLayout rootView,
            @NonNull ScrollView arScrollView, @NonNull ValidationInputContainer arValidationInputContainer,
            @NonNull SetupProgressIndicatorBinding include, @NonNull FontButton nextBtn,
            @NonNull FontTextView tvNetName, @NonNull AutoHideKeyboardEditText tvPassword,
            @NonNull FontTextView tvTitle) {
        this.rootView = rootView;
        this.arScrollView = arScrollView;
        this.arValidationInputContainer = arValidationInputContainer;
        this.include = include;
        this.nextBtn = nextBtn;
        this.tvNetName = tvNetName;
        this.tvPassword = tvPassword;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPasswordConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with attachToParent false, so parent only supplies layout parameters
     * for the root; attaching is done separately afterwards. With attachToParent true, parent must
     * be non-null because addView is called on it.
     */
    @NonNull
    public static FragmentPasswordConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_password_config_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPasswordConfigWifiBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this block with id still set to that view, which skips
        // the return. Lookups run top to bottom, so if tvNetName and tvTitle are both absent, the
        // message names tvNetName.
        missingId: {
            id = R.id.ar_scrollView;
            ScrollView arScrollView = ViewBindings.findChildViewById(rootView, id);
            if (arScrollView == null) {
                break missingId;
            }

            id = R.id.ar_validation_input_container;
            ValidationInputContainer arValidationInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (arValidationInputContainer == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Only the included view's presence is checked here. If
            // SetupProgressIndicatorBinding.bind throws, the exception leaves this method directly
            // and bypasses the id-based message below.
            SetupProgressIndicatorBinding binding_include = SetupProgressIndicatorBinding.bind(include);

            id = R.id.next_btn;
            FontButton nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            id = R.id.tvNetName;
            FontTextView tvNetName = ViewBindings.findChildViewById(rootView, id);
            if (tvNetName == null) {
                break missingId;
            }

            id = R.id.tvPassword;
            AutoHideKeyboardEditText tvPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvPassword == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The layout's root must be a RelativeLayout. Any other root type fails this cast with
            // ClassCastException, even after every lookup has succeeded.
            return new FragmentPasswordConfigWifiBinding((RelativeLayout) rootView, arScrollView,
                    arValidationInputContainer, binding_include, nextBtn, tvNetName, tvPassword, tvTitle);
        }
        // Turns the id into its full resource name for the message, e.g.
        // com.solrano.mywarmupandroid:id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
