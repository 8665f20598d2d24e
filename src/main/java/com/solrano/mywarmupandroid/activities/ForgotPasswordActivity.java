/*
 * Shows a form where the user enters an email to request a password reset. A click validates the
 * trimmed email, and sendForgottenPasswordRequest sends it with the device id through the API
 * client. On success an OK dialog closes the screen.
 */
package com.solrano.mywarmupandroid.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseNavDrawerActivity;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.ForgotPasswordRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Validation;

import retrofit2.Call;

public class ForgotPasswordActivity extends BaseNavDrawerActivity {

    /**
     * Email field, read both for validation and when building the request.
     */
    private TextView mEmailTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initUI();
    }

    private void initUI() {
        mEmailTV = findViewById(R.id.email_text);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Passes the sliding panel layout and toolbar to the base class before setting up its
        // drawer with the forgot-password title.
        init((SlidingUpPanelLayout) findViewById(R.id.sliding_layout), toolbar, null);
        setupDrawer(false, getString(R.string.forgot_password_forgot), true);

        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when the trimmed email passes validation.
                if (Validation.forgotPasswordValidation(ForgotPasswordActivity.this, mEmailTV.getText().toString().trim())) {
                    sendForgottenPasswordRequest();
                }
            }
        });

    }

    private void sendForgottenPasswordRequest() {

        // The email is read and trimmed again here, so it matches the validated value unless the
        // field changed in between.
        String email = mEmailTV.getText().toString().trim();
        String deviceUid = CommonMethods.getDeviceId(this);

        ForgotPasswordRequestData forgotPasswordTaskData = new ForgotPasswordRequestData(email, deviceUid);
        // The request data is wrapped in RequestBase before the call, and its method name also
        // labels the callback.
        RequestBase<ForgotPasswordRequestData> request = new RequestBase<>(forgotPasswordTaskData);
        Call apiActivity = RetrofitClient.getInstance().getApi().forgottenPassword(request);

        ServerRequestCallback requestCallback = new ServerRequestCallbackBuilder<ErrorCodeOnly>(this, mTAG, forgotPasswordTaskData.getMethodName())
                .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess(ErrorCodeOnly response) {

                        // The screen finishes only when the user presses OK in the success dialog,
                        // not as soon as the response arrives.
                        InfoDialogFragment.showOkDialog(ForgotPasswordActivity.this, getString(R.string.change_password_successful), true, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        });
                    }
                })
                .build();

        performRequest(new RequestHelper<ErrorCodeOnly>(apiActivity, requestCallback, true));

    }
}
