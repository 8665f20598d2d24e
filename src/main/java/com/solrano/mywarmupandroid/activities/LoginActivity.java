/*
 * Shows the login form and sends the credentials to the login API. Pressing the login button saves
 * the remember-me choice and validates the trimmed email and password. On success it stores the
 * mobile name, email and token before handing off to DispatcherActivity. Other clickable views
 * open the forgot-password screen, the registration screen or a web page.
 */
package com.solrano.mywarmupandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseNetworkActivity;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.v2.LoginRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.v2.LoginResponseData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Validation;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.AutoHideKeyboardEditText;

import retrofit2.Call;

public class LoginActivity extends BaseNetworkActivity implements View.OnClickListener {

    private AutoHideKeyboardEditText mEmailText;
    private AutoHideKeyboardEditText mPasswordText;
    private CheckBox mRememberMeCheckbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initUI();
    }

    private void initUI() {

        mEmailText = findViewById(R.id.email_text);
        mPasswordText = findViewById(R.id.password_text);
        mRememberMeCheckbox = findViewById(R.id.remember_me_checkbox);

        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.forgot_password_imageview).setOnClickListener(this);
        findViewById(R.id.create_account_textview).setOnClickListener(this);

        // The text reads link_a, a space, then link_b, and only link_b is underlined; the listener
        // is on the whole TextView, so tapping either part opens the web page.
        SpannableString warmupLink = new SpannableString(getString(R.string.login_link_b));
        warmupLink.setSpan(new UnderlineSpan(), 0, warmupLink.length(), 0);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder()
                .append(getString(R.string.login_link_a)).append(" ").append(warmupLink);
        TextView more4iEInfoTV = findViewById(R.id.login_more_4iE_info);
        more4iEInfoTV.setText(spannableStringBuilder);
        more4iEInfoTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each case matches one of the views given this listener in initUI; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.login_btn:
                onClickLoginButton();
                break;
            case R.id.forgot_password_imageview:
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                break;
            case R.id.create_account_textview:
                startActivity(RegisterActivity.getStartIntent(LoginActivity.this));
                break;
            case R.id.login_more_4iE_info:
                CommonMethods.openWebPage(this, getString(R.string.login_warmup_link));
                break;
        }
    }

    private void onClickLoginButton() {

        // The remember-me choice is saved before validation, so it is stored even when validation
        // fails and no login is sent; DispatcherActivity reads it to decide whether to keep stored
        // credentials.
        SharedPrefsHelper.storeRememberMe(this, mRememberMeCheckbox.isChecked());

        String email = mEmailText.getText().toString().trim();
        String password = mPasswordText.getText().toString().trim();

        if (Validation.loginActivityValidation(this, email, password)) {
            performLogin(email, password);
        }
    }

    /**
     * The email is final because the success callback stores it; this class only sends the
     * password and never stores it.
     */
    private void performLogin(final String email, String password) {

        String deviceUid = CommonMethods.getDeviceId(this);

        LoginRequestData loginTaskData = new LoginRequestData(email, password, deviceUid);
        Call apiActivity = RetrofitClient.getInstance().getApi().userLoginV2(loginTaskData);

        ServerRequestCallback requestCallback = new ServerRequestCallbackBuilder<LoginResponseData>(this, mTAG, loginTaskData.mMethodName)
                .setRequestSuccessCallback(new RequestSuccessCallback<LoginResponseData>() {
                    @Override
                    public void onSuccess(LoginResponseData response) {

                        String loginToken = response.getToken();
                        // Storing the email and token first lets DispatcherActivity find both and
                        // skip the login screen.
                        SharedPrefsHelper.storeEmailTokenAndMobileName(LoginActivity.this, response.getMobileName(), email, loginToken);
                        Intent intent = new Intent(LoginActivity.this, DispatcherActivity.class);
                        // This extra makes DispatcherActivity keep the stored credentials even
                        // when remember me is off, so a fresh login proceeds; a later start
                        // without the extra clears them.
                        intent.putExtra("com.solrano.mywarmupandroid.COME_FROM_LOGIN_SCREEN", true);
                        // NEW_TASK with CLEAR_TASK clears the existing task, including this
                        // activity, so back does not return to the login form.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })
                .build();

        performRequest(new RequestHelper<LoginResponseData>(apiActivity, requestCallback, true));
    }
}
