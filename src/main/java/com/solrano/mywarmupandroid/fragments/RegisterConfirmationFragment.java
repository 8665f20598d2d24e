/*
 * Shows the registration confirmation screen and reports back to the hosting activity through
 * RegisterActivityCallback. newInstance stores the device id, email and password in the fragment
 * arguments, and the delete-account click handler reads them back with the same key strings, so
 * those keys must stay identical in both places. onAttach binds the callback and onDetach clears
 * it, so the callback can only be used between those two calls. The delete button wraps a
 * UserRemovalRequestData in RequestBase, hands the Retrofit call to mNAICallback.performRequest
 * and shows a toast when the server reports success.
 */
package com.solrano.mywarmupandroid.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.interfaces.RegisterActivityCallback;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.requestmodel.UserRemovalRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

import retrofit2.Call;

public class RegisterConfirmationFragment extends BaseFragment {
    /**
     * Set to the host activity in onAttach and nulled in onDetach, so it is non-null only while
     * the fragment is attached.
     */
    private RegisterActivityCallback mRegisterActivityCallback;

    /**
     * Use this factory rather than the constructor: the click handler in addDeleteAccountBtn reads
     * these three arguments and expects getArguments to be non-null.
     */
    public static RegisterConfirmationFragment newInstance(String deviceId, String email, String password) {
        Bundle args = new Bundle();
        args.putString("com.solrano.mywarmupandroid.DEVICE_ID", deviceId);
        args.putString("com.solrano.mywarmupandroid.EMAIL", email);
        args.putString("com.solrano.mywarmupandroid.PASSWORD", password);
        RegisterConfirmationFragment fragment = new RegisterConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // Fails fast at attach time with a ClassCastException when the host activity does not
        // implement RegisterActivityCallback.
        if (activity instanceof RegisterActivityCallback)
            mRegisterActivityCallback = (RegisterActivityCallback) activity;
        else
            throw (new ClassCastException(activity.getClass().getSimpleName() + " must implement RegisterActivityCallback"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_confirmation, container, false);
    }

    @Override
    protected void onResumeBaseFragment() {
        super.onResumeBaseFragment();

        // Prevent this method to run on backstack resume, like for ex. when the fragment is on top back
        // after on top is destroyed like when dismiss dialogs
        if (!isFirstTime()){
            // Runs only on later resumes; the first resume after creation does not notify the
            // activity.
            mRegisterActivityCallback.onRegistrationConfirmationResumedFromBackground();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity so the fragment does not keep it after detaching.
        mRegisterActivityCallback = null;
    }

    /**
     * Requires a view that contains a LinearLayout with id content; the button is appended as that
     * layout's last child.
     */
    private void addDeleteAccountBtn(View view) {
        Button deleteAccountBtn = new Button(getContext());
        deleteAccountBtn.setText("Delete This Account");
        deleteAccountBtn.setGravity(Gravity.CENTER_HORIZONTAL);
        deleteAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = getArguments();
                // Values come from the arguments stored by newInstance; a missing key yields null
                // here and is passed on as is.
                String deviceId = extras.getString("com.solrano.mywarmupandroid.DEVICE_ID");
                String email = extras.getString("com.solrano.mywarmupandroid.EMAIL");
                String password = extras.getString("com.solrano.mywarmupandroid.PASSWORD");

                UserRemovalRequestData userRemovalRequestData = new UserRemovalRequestData(deviceId, email, password);
                RequestBase<UserRemovalRequestData> requestBase = new RequestBase<>(userRemovalRequestData);
                // The API method receives the request wrapped in RequestBase rather than the bare
                // removal data.
                Call call = RetrofitClient.getInstance().getApi().userRemoval(requestBase);

                ServerRequestCallback serverRequestCallback = new ServerRequestCallbackBuilder<ErrorCodeOnly>
                        (mNAICallback, mTAG, userRemovalRequestData.getMethodName())
                        .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                            @Override
                            public void onSuccess(ErrorCodeOnly response) {
                                Toast.makeText(getActivity(), "User Deleted", Toast.LENGTH_LONG).show();
                            }
                        })
                        .build();

                // The request is only queued through mNAICallback, which supplies both the
                // execution and the error handling built into serverRequestCallback.
                mNAICallback.performRequest(new RequestHelper<>(call, serverRequestCallback, true));
            }
        });
        LinearLayout ll = view.findViewById(R.id.content);
        ll.addView(deleteAccountBtn);
    }
}
