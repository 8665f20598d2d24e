/*
 * Collects a new user's first and last name, email, password and password confirmation, validates
 * them field by field, and submits a registration request. onCreateView inflates the binding,
 * routes clicks to this fragment, sets hints and input templates, then attaches validation rules.
 * Privacy policy and terms open in PdfViewerActivity with request codes 3 and 2, and a RESULT_OK
 * returned to onActivityResult ticks the matching checkbox. performRegister either scrolls to the
 * first invalid field or, once both agreements are checked, sends UserRegistrationRequestData
 * through mNAICallback and calls onRegistrationCompleted on success.
 */
package com.solrano.mywarmupandroid.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.PdfViewerActivity;
import com.solrano.mywarmupandroid.databinding.FragmentRegisterBinding;
import com.solrano.mywarmupandroid.enums.InputTemplate;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.interfaces.RegisterActivityCallback;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.ValidationRule;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.errormanager.ErrorManager;
import com.solrano.mywarmupandroid.network.requestmodel.v2.UserRegistrationRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.widgets.validation.BaseValidationField;

import retrofit2.Call;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView; the watcher, click handlers and validation code all read views
     * through it.
     */
    private FragmentRegisterBinding binding;
    private RegisterActivityCallback mRegisterActivityCallback;
    /**
     * Keeps the confirmation from matching an outdated password: after the user has edited the
     * password, an earlier confirmation is wiped and must be typed again.
     */
    private final TextWatcher mPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The wipe happens only once the confirm field reports a second focus change or more,
            // so typing the password before ever visiting the confirm field leaves it untouched.
            if (binding.regConfirmPassword.isSecondFocusChangedOrMore()) {
                // Clear old confirm password data (invalidating it)
                binding.regConfirmPassword.getInputField().setText("");
                binding.regConfirmPassword.isValid(false);

                // Moves the keyboard action button back to the password field, so the next IME
                // action continues from there after the confirmation was cleared.
                binding.regValidationInputContainer.setIMEActionButtonToField(binding.regPassword);
            }
        }
    };

    /**
     * Sets an empty arguments bundle so getArguments is non-null, even though nothing is stored in
     * it.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same host check as the confirmation fragment: the activity must implement
        // RegisterActivityCallback or attach throws.
        Activity activity = getActivity();
        if (activity instanceof RegisterActivityCallback)
            mRegisterActivityCallback = (RegisterActivityCallback) activity;
        else
            throw (new ClassCastException(activity.getClass().getSimpleName() + " must implement RegisterActivityCallback"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentRegisterBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // A layout transition on the root container animates its children as they are added,
        // removed or shown.
        RelativeLayout parent = view.findViewById(R.id.parent);
        parent.setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        // ORs in the underline flag so any paint flags already set on the text are kept.
        binding.regAcceptPrivacyPolicyText.setPaintFlags(binding.regAcceptPrivacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.regAcceptPrivacyPolicyContainer.setOnClickListener(this);

        binding.regAcceptTermsOfUseText.setPaintFlags(binding.regAcceptTermsOfUseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.regAcceptTermsOfUseContainer.setOnClickListener(this);

        binding.regRegisterBtn.setOnClickListener(this);

        // Hints and templates are set first, then the rules; the password rule also registers
        // mPasswordTextWatcher, which needs binding already assigned.
        setupInputFields();
        setupValidationRulesForInputFields();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRegisterActivityCallback = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_acceptPrivacyPolicyContainer:
                // Request code 3: privacy policy acceptance
                if (NetworkUtilities.isDataConnectionAvailable(getContext()))
                    startActivityForResult(PdfViewerActivity.getStartIntent(getContext(),
                            getString(R.string.registration_privacy_link), 3), 3);
                else
                    ErrorManager.onError(getActivity(), mNAICallback, 1002);
                break;

            case R.id.reg_acceptTermsOfUseContainer:
                // Request code 2: terms of use acceptance
                if (NetworkUtilities.isDataConnectionAvailable(getContext()))
                    startActivityForResult(PdfViewerActivity.getStartIntent(getContext(),
                            getString(R.string.registration_terms_link), 2), 2);
                else
                    ErrorManager.onError(getActivity(), mNAICallback, 1002);
                break;

            case R.id.reg_register_btn:
                performRegister();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes state, and only by checking a box; a cancelled viewer never
        // unchecks one the user already ticked.
        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK)
                    binding.regAcceptPrivacyPolicyCheckbox.setChecked(true);
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK)
                    binding.regAcceptTermsOfUseCheckbox.setChecked(true);
                break;

            default:
                break;
        }
    }

    private void setupInputFields() {
        // SetHints of input fields
        binding.regFirstName.getInputField().setHint(R.string.registration_first_name);
        binding.regLastName.getInputField().setHint(R.string.registration_last_name);
        binding.regEmail.getInputField().setHint(R.string.common_email);
        binding.regPassword.getInputField().setHint(R.string.common_password);
        binding.regConfirmPassword.getInputField().setHint(R.string.common_confirm_password);

        // setInputTemplates
        binding.regFirstName.getInputField().setInputTemplate(InputTemplate.PERSON_NAME);
        binding.regLastName.getInputField().setInputTemplate(InputTemplate.PERSON_NAME);
        binding.regEmail.getInputField().setInputTemplate(InputTemplate.EMAIL);
        binding.regPassword.getInputField().setInputTemplate(InputTemplate.PASSWORD);
        binding.regConfirmPassword.getInputField().setInputTemplate(InputTemplate.PASSWORD);
    }

    /**
     * Each pattern array is paired by index with its message array, so the two must keep the same
     * length and order.
     */
    private void setupValidationRulesForInputFields() {
        // First Name
        ValidationRule firstNameRule = new ValidationRule(null, null, null, true);
        firstNameRule.setIsMandatory(getString(R.string.validation_required_field));
        binding.regFirstName.setValidationRule(firstNameRule);

        // Last Name
        binding.regLastName.setValidationRule(firstNameRule);

        // Email
        ValidationRule emailValidationRule = new ValidationRule(
                null,
                new String[]{"^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,24}$"},
                new String[]{getString(R.string.validation_email_incorrect)},
                true);
        emailValidationRule.setIsMandatory(getString(R.string.validation_email_incorrect));
        binding.regEmail.setValidationRule(emailValidationRule);

        // Password
        ValidationRule passwordValidationRule = new ValidationRule(
                getString(R.string.validation_password_initial),
                new String[]{"^.{8,15}$", "^.*[a-zA-Z].*", ".*\\d.*"},
                new String[]{getString(R.string.validation_password_needs_length),
                        getString(R.string.validation_password_needs_letter),
                        getString(R.string.validation_password_needs_number)},
                false);

        // Builds one combined sentence: initial text, space, length text, comma and space, letter
        // text, then the "and" word and the number text, each separated by a space. It serves both
        // as the mandatory-field error and as guidance under the field.
        String outLineErrorMessage = getString(R.string.validation_password_initial) + " "
                + getString(R.string.validation_password_needs_length) + ", "
                + getString(R.string.validation_password_needs_letter) + " "
                + getString(R.string.common_and) + " "
                + getString(R.string.validation_password_needs_number);

        passwordValidationRule.setIsMandatory(outLineErrorMessage);

        binding.regPassword.setGuidanceText(outLineErrorMessage);
        binding.regPassword.setValidationRule(passwordValidationRule);
        binding.regPassword.getInputField().addTextChangedListener(mPasswordTextWatcher);

        // Repeat Password
        ValidationRule confirmPasswordValidationRule = new ValidationRule(null, null, null, true);
        // The confirm field is validated against the password field's editable text and reports
        // the unmatched-password message when they differ.
        confirmPasswordValidationRule.setInputFieldToCompare(binding.regPassword.getInputField().getEditableText(), getString(R.string.validation_password_unmatched));
        confirmPasswordValidationRule.setIsMandatory(getString(R.string.validation_password_unmatched));
        binding.regConfirmPassword.setValidationRule(confirmPasswordValidationRule);
    }

    private void performRegister() {
        // Validate all fields before registering
        int firstItemInError = binding.regValidationInputContainer.validateAll(true);

        if (firstItemInError == -1) {
            // If either agreement is missing, a dialog is shown and nothing is sent; the user has
            // to press register again after accepting.
            if (hasUserAgreedToTermsAndPrivacy()) {
                String email = binding.regEmail.getText();
                String password = binding.regPassword.getText();
                String confirmPassword = binding.regConfirmPassword.getText();
                String firstName = binding.regFirstName.getText();
                String lastName = binding.regLastName.getText();
                boolean acceptedMarketing = binding.regAcceptMarketingCheckbox.isChecked();
                // The confirmation is sent along with the password.
                UserRegistrationRequestData userRegistrationRequestData = new UserRegistrationRequestData(email, password, confirmPassword, firstName, lastName, acceptedMarketing);
                Call call = RetrofitClient.getInstance().getApi().userRegistration(userRegistrationRequestData);

                ServerRequestCallback serverRequestCallback = new ServerRequestCallbackBuilder<ErrorCodeOnly>
                        (mNAICallback, mTAG, userRegistrationRequestData.mMethodName)
                        .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                            @Override
                            public void onSuccess(ErrorCodeOnly response) {
                                mRegisterActivityCallback.onRegistrationCompleted();
                            }
                        })
                        .build();

                mNAICallback.performRequest(new RequestHelper<>(call, serverRequestCallback, true));
            }
        } else {
            // Scroll to the first item in error
            final BaseValidationField validationInputItem = binding.regValidationInputContainer.getValidationInputItem(firstItemInError);
            // Posting defers the scroll to the view's message queue, so it runs after the current
            // UI work rather than inside it.
            binding.regScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls so the invalid field sits 5dp below the top edge of the scroll
                    // view's viewport.
                    binding.regScrollView.smoothScrollTo(0, validationInputItem.getTop() - CommonMethods.convertDpToPixels(5));
                }
            });
        }
    }

    private boolean hasUserAgreedToTermsAndPrivacy() {
        boolean hasAgreedToPrivacy = binding.regAcceptPrivacyPolicyCheckbox.isChecked();
        boolean hasAgreedToTermsOfUse = binding.regAcceptTermsOfUseCheckbox.isChecked();

        if (hasAgreedToPrivacy && hasAgreedToTermsOfUse) {
            return true;
        } else {
            // The message is built from three cases. Terms only missing: accept-terms, terms
            // title, continue. Privacy only missing: accept-privacy, privacy title, continue. Both
            // missing: accept-terms, terms title, "and", privacy title, continue.
            StringBuilder warningMessage = new StringBuilder();
            if (!hasAgreedToTermsOfUse) {
                warningMessage.append(getString(R.string.registration_please_accept_terms))
                        .append(" ")
                        .append(getString(R.string.registration_terms_title));
            } else {
                warningMessage.append(getString(R.string.registration_please_accept_privacy));
            }

            warningMessage.append((!hasAgreedToTermsOfUse && !hasAgreedToPrivacy) ? " " + getString(R.string.common_and) : "")
                    .append((!hasAgreedToPrivacy) ? " " + getString(R.string.registration_privacy_title) : "")
                    .append(" ")
                    .append(getString(R.string.registration_alert_continue));

            // The dialog's accept action ticks both boxes but does not resubmit; the method
            // returns false right away without waiting for the dialog.
            InfoDialogFragment.showDialog(getActivity(), warningMessage.toString(), R.string.common_accept,
                    R.string.common_cancel,true, false,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            binding.regAcceptPrivacyPolicyCheckbox.setChecked(true);
                            binding.regAcceptTermsOfUseCheckbox.setChecked(true);
                        }
                    }, null, null);

            return false;
        }
    }
}
