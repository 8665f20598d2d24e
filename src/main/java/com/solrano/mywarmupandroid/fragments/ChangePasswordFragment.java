/*
 * Lets the user change the password. The current, new and repeated passwords are read from three
 * text fields and checked by Validation, and only then sent to the server through the Retrofit
 * API. The request is wrapped in a RequestBase with the context and given a callback built from
 * the shared mNAICallback and mTAG. It is then run through mNAICallback.performRequest. On success
 * a dialog with the error_110 text is shown, and confirming it logs the user out.
 */
package com.solrano.mywarmupandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.ChangePasswordRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Validation;

import retrofit2.Call;

public class ChangePasswordFragment extends BaseFragment {

    private View mRootView;
    private TextView mCurrPassword;
    private TextView mNewPassword;
    private TextView mRePassword;


    @Override
    protected boolean isFragmentOnNavDrawer() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        initUI();
        return mRootView;
    }

    private void initUI(){
        mCurrPassword = mRootView.findViewById(R.id.currentPassword);
        mNewPassword  = mRootView.findViewById(R.id.newPassword);
        mRePassword   = mRootView.findViewById(R.id.rePassword);

        mRootView.findViewById(R.id.applyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is trimmed before validation, so leading or trailing spaces never
                // count as part of a password; the request starts only when validation returns
                // true.
                if(Validation.changePasswordValidation(getActivity(),
                        mCurrPassword.getText().toString().trim(),
                        mNewPassword.getText().toString().trim(),
                        mRePassword.getText().toString().trim())){
                    changePasswordRequest();
                }
            }
        });
    }

    private void changePasswordRequest(){
        // The fields are read again here rather than reusing the validated values; the repeated
        // password is only passed to validation and is not part of the request.
        String cPass = mCurrPassword.getText().toString().trim();
        String nPass = mNewPassword.getText().toString().trim();

        ChangePasswordRequestData data = new ChangePasswordRequestData(cPass, nPass);

        RequestBase base = new RequestBase<>(getContext(), data);

        Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi().changeUserPassword(base);

        // The builder takes the shared request callback, the tag and the request's method name;
        // only a success handler is set on it here.
        ServerRequestCallback<ErrorCodeOnly> callback = new ServerRequestCallbackBuilder<ErrorCodeOnly>
                (mNAICallback, mTAG, data.getMethodName())
                .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess(ErrorCodeOnly data) {
                        // Logout runs only after the user presses the dialog's button, so the
                        // message stays on screen until then.
                        InfoDialogFragment.showOkDialog(getActivity(), 
                                getString(R.string.error_110), false, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        CommonMethods.logout(getActivity());
                                    }
                                });
                    }
                }).build();
        // The request is not enqueued directly; execution is left to mNAICallback, which receives
        // the call and the callback built above together in a RequestHelper.
        mNAICallback.performRequest(new RequestHelper<ErrorCodeOnly>(call, callback, true));
    }
}
