/*
 * Gives typed access to the views of the fragment_register layout: five ValidationInputField
 * entries, three CheckBoxes, two LinearLayout containers with their TextViews, the register
 * FontButton, a ScrollView and a ValidationInputContainer. inflate creates the tree from the
 * layout resource and passes its root to bind. bind casts the root first, then looks up fifteen
 * children in a fixed order and hands them to the private constructor. A missing child stops the
 * lookup and raises a NullPointerException carrying that child's resource name, so any binding
 * returned has every field set.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;

/**
 * View binding for the {@code fragment_register} layout.
 */
public final class FragmentRegisterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView: bind passes the cast root for both, so the layout root is exposed
     * under this public name as well.
     */
    @NonNull
    public final RelativeLayout parent;

    /**
     * No container or text view is bound for the marketing checkbox, unlike the privacy policy and
     * terms of use checkboxes.
     */
    @NonNull
    public final CheckBox regAcceptMarketingCheckbox;

    @NonNull
    public final CheckBox regAcceptPrivacyPolicyCheckbox;

    /**
     * Bound separately from the checkbox and text inside it; bind looks each of them up by its own
     * id under the root rather than through this container.
     */
    @NonNull
    public final LinearLayout regAcceptPrivacyPolicyContainer;

    @NonNull
    public final TextView regAcceptPrivacyPolicyText;

    @NonNull
    public final CheckBox regAcceptTermsOfUseCheckbox;

    @NonNull
    public final LinearLayout regAcceptTermsOfUseContainer;

    @NonNull
    public final TextView regAcceptTermsOfUseText;

    @NonNull
    public final ValidationInputField regConfirmPassword;

    @NonNull
    public final ValidationInputField regEmail;

    @NonNull
    public final ValidationInputField regFirstName;

    @NonNull
    public final ValidationInputField regLastName;

    @NonNull
    public final ValidationInputField regPassword;

    @NonNull
    public final FontButton regRegisterBtn;

    @NonNull
    public final ScrollView regScrollView;

    @NonNull
    public final ValidationInputContainer regValidationInputContainer;

    /**
     * Takes seventeen references in field order. bind is the only caller, so every argument has
     * already passed its null check.
     */
    private FragmentRegisterBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout parent,
            @NonNull CheckBox regAcceptMarketingCheckbox, @NonNull CheckBox regAcceptPrivacyPolicyCheckbox,
            @NonNull LinearLayout regAcceptPrivacyPolicyContainer, @NonNull TextView regAcceptPrivacyPolicyText,
            @NonNull CheckBox regAcceptTermsOfUseCheckbox, @NonNull LinearLayout regAcceptTermsOfUseContainer,
            @NonNull TextView regAcceptTermsOfUseText, @NonNull ValidationInputField regConfirmPassword,
            @NonNull ValidationInputField regEmail, @NonNull ValidationInputField regFirstName,
            @NonNull ValidationInputField regLastName, @NonNull ValidationInputField regPassword,
            @NonNull FontButton regRegisterBtn, @NonNull ScrollView regScrollView,
            @NonNull ValidationInputContainer regValidationInputContainer) {
        this.rootView = rootView;
        this.parent = parent;
        this.regAcceptMarketingCheckbox = regAcceptMarketingCheckbox;
        this.regAcceptPrivacyPolicyCheckbox = regAcceptPrivacyPolicyCheckbox;
        this.regAcceptPrivacyPolicyContainer = regAcceptPrivacyPolicyContainer;
        this.regAcceptPrivacyPolicyText = regAcceptPrivacyPolicyText;
        this.regAcceptTermsOfUseCheckbox = regAcceptTermsOfUseCheckbox;
        this.regAcceptTermsOfUseContainer = regAcceptTermsOfUseContainer;
        this.regAcceptTermsOfUseText = regAcceptTermsOfUseText;
        this.regConfirmPassword = regConfirmPassword;
        this.regEmail = regEmail;
        this.regFirstName = regFirstName;
        this.regLastName = regLastName;
        this.regPassword = regPassword;
        this.regRegisterBtn = regRegisterBtn;
        this.regScrollView = regScrollView;
        this.regValidationInputContainer = regValidationInputContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only shapes the root's layout
     * parameters. Attaching happens afterwards through addView, which needs a non-null parent when
     * attachToParent is true.
     */
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegisterBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        RelativeLayout parent = (RelativeLayout) rootView;

        int id;
        // The root cast runs before this block, so a root that is not a RelativeLayout throws
        // ClassCastException before any child is looked up.
        missingId: {
            // Consent checkboxes and texts are checked first, the input fields next, and the
            // button, scroll view and container last. When several views are absent, only the
            // earliest in this order is reported.
            id = R.id.reg_acceptMarketingCheckbox;
            CheckBox regAcceptMarketingCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (regAcceptMarketingCheckbox == null) {
                break missingId;
            }

            id = R.id.reg_acceptPrivacyPolicyCheckbox;
            CheckBox regAcceptPrivacyPolicyCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (regAcceptPrivacyPolicyCheckbox == null) {
                break missingId;
            }

            id = R.id.reg_acceptPrivacyPolicyContainer;
            LinearLayout regAcceptPrivacyPolicyContainer = ViewBindings.findChildViewById(rootView, id);
            if (regAcceptPrivacyPolicyContainer == null) {
                break missingId;
            }

            id = R.id.reg_acceptPrivacyPolicyText;
            TextView regAcceptPrivacyPolicyText = ViewBindings.findChildViewById(rootView, id);
            if (regAcceptPrivacyPolicyText == null) {
                break missingId;
            }

            id = R.id.reg_acceptTermsOfUseCheckbox;
            CheckBox regAcceptTermsOfUseCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (regAcceptTermsOfUseCheckbox == null) {
                break missingId;
            }

            id = R.id.reg_acceptTermsOfUseContainer;
            LinearLayout regAcceptTermsOfUseContainer = ViewBindings.findChildViewById(rootView, id);
            if (regAcceptTermsOfUseContainer == null) {
                break missingId;
            }

            id = R.id.reg_acceptTermsOfUseText;
            TextView regAcceptTermsOfUseText = ViewBindings.findChildViewById(rootView, id);
            if (regAcceptTermsOfUseText == null) {
                break missingId;
            }

            id = R.id.reg_confirmPassword;
            ValidationInputField regConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (regConfirmPassword == null) {
                break missingId;
            }

            id = R.id.reg_email;
            ValidationInputField regEmail = ViewBindings.findChildViewById(rootView, id);
            if (regEmail == null) {
                break missingId;
            }

            id = R.id.reg_firstName;
            ValidationInputField regFirstName = ViewBindings.findChildViewById(rootView, id);
            if (regFirstName == null) {
                break missingId;
            }

            id = R.id.reg_lastName;
            ValidationInputField regLastName = ViewBindings.findChildViewById(rootView, id);
            if (regLastName == null) {
                break missingId;
            }

            id = R.id.reg_password;
            ValidationInputField regPassword = ViewBindings.findChildViewById(rootView, id);
            if (regPassword == null) {
                break missingId;
            }

            id = R.id.reg_register_btn;
            FontButton regRegisterBtn = ViewBindings.findChildViewById(rootView, id);
            if (regRegisterBtn == null) {
                break missingId;
            }

            id = R.id.reg_scrollView;
            ScrollView regScrollView = ViewBindings.findChildViewById(rootView, id);
            if (regScrollView == null) {
                break missingId;
            }

            id = R.id.reg_validation_input_container;
            ValidationInputContainer regValidationInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (regValidationInputContainer == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order. Several parameters
            // share a type: five ValidationInputField, three CheckBox, two LinearLayout and two
            // TextView. A swapped pair would still compile but bind the wrong view.
            return new FragmentRegisterBinding(parent, parent, regAcceptMarketingCheckbox, regAcceptPrivacyPolicyCheckbox, regAcceptPrivacyPolicyContainer, regAcceptPrivacyPolicyText, regAcceptTermsOfUseCheckbox, regAcceptTermsOfUseContainer, regAcceptTermsOfUseText, regConfirmPassword, regEmail, regFirstName, regLastName, regPassword, regRegisterBtn, regScrollView, regValidationInputContainer);
        }
        // Only reached through a break, so id is the first view that could not be found. Example
        // message name: com.solrano.mywarmupandroid:id/reg_email.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
