/*
 * Lets the user name this mobile device during setup and shows the typed name live on a geo
 * diagram. The trimmed name is sent to the server before moving on to the next setup view. The
 * single validation rule enables or disables the save button on every keystroke and is checked in
 * full again on click. Only a successful server response stores the name locally and advances the
 * flow.
 */
package com.solrano.mywarmupandroid.fragments.setup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.InputTemplate;
import com.solrano.mywarmupandroid.fragments.base.SetupFragment;
import com.solrano.mywarmupandroid.geo.GeoDiagramView;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.Mobile;
import com.solrano.mywarmupandroid.model.ValidationRule;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.MobileValues;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.requestmodel.SetMobileRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;

import java.util.ArrayList;

import retrofit2.Call;

public class MobileNameFragment extends SetupFragment implements View.OnClickListener, TextWatcher {

    /**
     * Position passed with the default name when the single Mobile entry is created.
     */
    private static final String DEFAULT_USER_ICON_ZONE_POS = "3";

    private ValidationInputField mDeviceName;
    private Button mBtn;
    private GeoDiagramView mGeoDiagram;
    private ValidationInputContainer mValidationContainer;

    /**
     * Localized placeholder name, shown on the diagram whenever the field is empty.
     */
    private String mDefaultName;

    /**
     * Holds exactly one entry, created in initView and renamed in place on each text change.
     */
    private ArrayList<Mobile> mMobiles;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        final View rootView = inflater.inflate(R.layout.fragment_mobile_name, container, false);
        initView(rootView);
        initProgressIndicator(rootView);
        return rootView;
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.mobile_device_name);
    }

    private void initView(View v) {
        mDefaultName = getString(R.string.mobile_device_myname);
        mMobiles = new ArrayList<>();
        // Index 0 read by onTextChanged always exists, because this entry is added before the text
        // watcher is attached.
        mMobiles.add(new Mobile(mDefaultName, DEFAULT_USER_ICON_ZONE_POS));

        mDeviceName = v.findViewById(R.id.mn_device_name);
        mGeoDiagram = v.findViewById(R.id.mn_geoDiagramView);
        mBtn = v.findViewById(R.id.mn_login_btn);
        mValidationContainer = v.findViewById(R.id.mn_validation_container);

        final ScrollView scrollView = v.findViewById(R.id.mn_scrollview);
        final TextView text = v.findViewById(R.id.mn_device_title);

        text.setText(getString(R.string.mobile_device_title, getString(R.string.smartgeo_name)));

        // 3 to 32 characters of any kind except line breaks. The field validates its trimmed text,
        // the text that is sent, so "  ab " counts as 2 characters and is refused.
        String mobileName = "^.{3,32}$";

        // create a general rule
        final ValidationRule rule = new ValidationRule(null, new String[] {mobileName}, new String[] {getString(R.string.validation_mobile_device_name)}, true);

        mDeviceName.getInputField().setHint(R.string.mobile_device_myname);
        mDeviceName.getInputField().setInputTemplate(InputTemplate.DEVICE_NAME);
        mDeviceName.setGuidanceText(R.string.validation_mobile_device_name);
        mDeviceName.setValidationRule(rule);
        mDeviceName.getInputField().addTextChangedListener(this);

        mValidationContainer.setScrollView(scrollView);
        mValidationContainer.setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        mGeoDiagram.setMobileLocations(mMobiles);

        mBtn.setOnClickListener(this);
        mBtn.setText(getNextBtnText(R.string.common_save));
        // Starts disabled because the empty field cannot match the three-character minimum;
        // onTextChanged re-enables it.
        mBtn.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mn_login_btn:
                // Validation is repeated with true on click, so the request is sent only when the
                // container reports no failing field.
                final int firstFieldPositionThatHasAnError = mValidationContainer.validateAll(true);
                if (firstFieldPositionThatHasAnError == -1) {
                    setMobile();
                }
                break;
        }

    }

    private void setMobile() {
        // The same trimmed text the rule validated is what gets sent and later stored.
        final String deviceName = mDeviceName.getText().trim();
        final SetMobileRequestData requestData = new SetMobileRequestData(new MobileValues(deviceName));
        final RequestBase fullRequestData = new RequestBase<>(getContext(), requestData);
        final Call request = RetrofitClient.getInstance().getApi().setMobile(fullRequestData);
        final ServerRequestCallback requestCallback = new ServerRequestCallbackBuilder<ErrorCodeOnly>(mNAICallback, mTAG, requestData.getMethodName())
                .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess(ErrorCodeOnly response) {
                        // The name is saved locally only after the server accepts it; a failed
                        // request leaves the stored name unchanged and the user on this screen.
                        SharedPrefsHelper.storeMobileName(getContext(), deviceName);
                        mSetupCallback.goToNextView(null, null);
                    }
                })
                .build();

        // call the request
        mNAICallback.performRequest(new RequestHelper<ErrorCodeOnly>(request, requestCallback, true));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field shows the default name on the diagram instead of a blank label.
        mMobiles.get(0).setName(TextUtils.isEmpty(s) ? mDefaultName : s.toString());
        mGeoDiagram.setMobileLocations(mMobiles);
        // Re-runs validation with false on every keystroke, enabling the button only when no field
        // fails.
        mBtn.setEnabled(mValidationContainer.validateAll(false) == -1);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean shouldGoBack() {
        return true;
    }
}
