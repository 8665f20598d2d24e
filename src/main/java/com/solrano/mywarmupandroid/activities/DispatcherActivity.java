/*
 * Decides at start-up where the user goes. It sends the user to the login screen after a short
 * splash delay or, when a stored email and token are usable, requests user data and then opens
 * setup or the main screen. onResume makes the decision, getUserData sends a GraphQL request, and
 * onGetUserDataResult navigates based on the Initializer; both the success path and one error code
 * reach it. A Handler holds the delayed login navigation, and onPause cancels it.
 */
package com.solrano.mywarmupandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseNetworkActivity;
import com.solrano.mywarmupandroid.fragments.DispatcherTAVFragment;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.interfaces.ManageErrorCallback;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.network.GraphQLRequests;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.responsemodel.gql.GetGlobalResponseData;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.setupmanager.Initializer;

import okhttp3.RequestBody;

import retrofit2.Call;

public class DispatcherActivity extends BaseNetworkActivity {

    private Initializer mInitializer;
    private TAVContainerFragment mTAVFragment;
    /**
     * Delay in milliseconds before the login screen is started.
     */
    private static final int SPLASH_SCREEN_DISPLAY_TIME = 500;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatcher);
        // Kept in a field because getUserData passes it to the request callback builder.
        mTAVFragment = new DispatcherTAVFragment();
        performAddFragmentTransaction(mTAVFragment, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean shouldGoLoginScreen = true;

        // Stored credentials are used only if the user just logged in or chose remember me;
        // otherwise all shared preferences are cleared. For example, a cold start with remember me
        // off and no extra clears the stored email and token and goes to login.
        if (getIntent().getBooleanExtra("com.solrano.mywarmupandroid.COME_FROM_LOGIN_SCREEN",
                false) || SharedPrefsHelper.getRememberMe(this)) {

            String email = SharedPrefsHelper.getEmail(this, null);
            String token = SharedPrefsHelper.getToken(this, null);

            // Both values are required. If either is missing the login screen is shown, and in
            // this branch the preferences are not cleared.
            if (email != null && token != null) {
                shouldGoLoginScreen = false;
            }
        } else {
            SharedPrefsHelper.clearSharedPreferences(this);
        }

        if (shouldGoLoginScreen) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(DispatcherActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            }, SPLASH_SCREEN_DISPLAY_TIME);
        } else {
            mInitializer = new Initializer();
            mInitializer.setBackAllowed(false);

            // An empty stored mobile name sets the mobile-name flag on the initializer before user
            // data is requested.
            if (TextUtils.isEmpty(SharedPrefsHelper.getMobileName(this))) {
                mInitializer.setMobileName(true);
            }
            getUserData();
        }
    }

    @Override
    public void onPause() {
        // Removing all pending callbacks stops a delayed login navigation from firing while
        // paused; onResume posts it again if it is still needed.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void getUserData() {

        RequestBody requestBody = NetworkUtilities.generateJsonRequestBody(GraphQLRequests.getUser(SharedPrefsHelper.getLocationId(this)));
        Call apiActivity = RetrofitClient.getInstance().getApi().getGlobalDataGQL(requestBody);

        ManageErrorCallback manageErrorCallback = new ManageErrorCallback() {
            @Override
            public boolean manageError(int _weSmartError) {
                // no location found: continue to setup without user data
                if (_weSmartError == 122) {
                    // Only error 122 continues to navigation: it sets the location flag and passes
                    // a null response on, while any other code returns true without navigating.
                    mInitializer.setLocation(true);
                    onGetUserDataResult(null);
                    return false;
                }
                return true;
            }
        };

        RequestSuccessCallback<GetGlobalResponseData> rsc = new RequestSuccessCallback<GetGlobalResponseData>() {
            @Override
            public void onSuccess(GetGlobalResponseData response) {
                onGetUserDataResult(response);
            }
        };

        ServerRequestCallback requestCallback = new ServerRequestCallbackBuilder<GetGlobalResponseData>(this, mTAG, "getUser")
                .setShowProgressDial(false)
                .setTAVContainerAndText(mTAVFragment, 0)
                .setManageErrorCallback(manageErrorCallback)
                .setRequestSuccessCallback(rsc)
                .build();

        performRequest(new RequestHelper<GetGlobalResponseData>(apiActivity, requestCallback, true));
    }

    private void onGetUserDataResult(GetGlobalResponseData response) {

        Intent intent;

        // Opens SetupActivity with the initializer and a from-start flag when setup is required,
        // otherwise MainActivity; the response is not read here, so the null passed on error 122
        // takes the same path.
        if (mInitializer.isSetupRequired()) {
            intent = new Intent(this, SetupActivity.class);
            intent.putExtra("com.solrano.mywarmupandroid.SETUP_ACTIVITY_INITIALIZER", mInitializer);
            intent.putExtra("com.solrano.mywarmupandroid.SETUP_ACTIVITY_FROM_START", true);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        // Finishing after the start removes the dispatcher, so back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
