package com.solrano.mywarmupandroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseNetworkActivity;
import com.solrano.mywarmupandroid.fragments.RegisterConfirmationFragment;
import com.solrano.mywarmupandroid.fragments.RegisterFragment;
import com.solrano.mywarmupandroid.interfaces.RegisterActivityCallback;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;

/**
 * Hosts the account registration form and, once the account is created, the confirmation screen
 * for it. The close button leaves registration at any time.
 */
public class RegisterActivity extends BaseNetworkActivity implements View.OnClickListener, RegisterActivityCallback {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        findViewById(R.id.close).setOnClickListener(this);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            performReplaceFragmentTransaction(RegisterFragment.newInstance(), false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
        }
    }

    /**
     * Called by RegisterFragment while its form is still shown, so the registered email and
     * password are read from it.
     */
    @Override
    public void onRegistrationCompleted() {
        String email = ((ValidationInputField) findViewById(R.id.reg_email)).getText();
        String password = ((ValidationInputField) findViewById(R.id.reg_password)).getText();
        showRegistrationConfirmation(email, password);
    }

    /**
     * The user comes back after confirming the account elsewhere, e.g. in the mail app, so
     * registration is over and the login screen below is shown again.
     */
    @Override
    public void onRegistrationConfirmationResumedFromBackground() {
        finish();
    }

    @Override
    public void onRegistrationCompletedForDebug(String username, String password, String userAuthToken) {
        showRegistrationConfirmation(username, password);
    }

    /**
     * Replaces the form without keeping it on the back stack, so back leaves registration.
     */
    private void showRegistrationConfirmation(String email, String password) {
        performReplaceFragmentTransaction(RegisterConfirmationFragment.newInstance(CommonMethods.getDeviceId(this), email, password), false);
    }
}
