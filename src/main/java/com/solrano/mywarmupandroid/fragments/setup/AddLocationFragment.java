/*
 * Collects a location name and a postal address, validates them, asks the server to resolve the
 * address, and then passes the request data with coordinates and currency to the next setup view.
 * onCreateView binds the fields, sets validation rules, applies input templates and defaults, and
 * wires the Next button. A click runs validateAll, and only a fully valid form triggers
 * performResolveLocation. Its success handler fills in the LocationRequestData built before the
 * call and hands it to the setup callback.
 */
package com.solrano.mywarmupandroid.fragments.setup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.InputTemplate;
import com.solrano.mywarmupandroid.fragments.base.SetupFragment;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.ValidationRule;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.v2.LocationRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.v2.LocationResolverResponseData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

import retrofit2.Call;

public class AddLocationFragment extends SetupFragment implements View.OnClickListener {

    private ValidationInputField mLocName;
    private ValidationInputField mAddress1;
    private ValidationInputField mAddress2;
    private ValidationInputField mTown;
    private ValidationInputField mPostcode;
    private ValidationPickerField mCountryCode;
    /**
     * Checks every contained field at once; validateAll returns -1 when all of them pass.
     */
    private ValidationInputContainer mValidationInputContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_location, container, false);

        mValidationInputContainer = rootView.findViewById(R.id.al_validation_input_container);
        mLocName = rootView.findViewById(R.id.al_loc_name);
        mAddress1 = rootView.findViewById(R.id.al_address_1);
        mAddress2 = rootView.findViewById(R.id.al_address_2);
        mTown = rootView.findViewById(R.id.al_town);
        mPostcode = rootView.findViewById(R.id.al_postcode);
        mCountryCode = rootView.findViewById(R.id.al_country);

        setupValidationRulesForInputFields();
        setupInputFields();

        Button nextButton = rootView.findViewById(R.id.al_next_btn);
        nextButton.setText(getNextBtnText(0));
        nextButton.setOnClickListener(this);

        initProgressIndicator(rootView);
        return rootView;
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.location_address_title);
    }

    private void setupInputFields() {
        mLocName.getInputField().setInputTemplate(InputTemplate.LOCATION_NAME);
        mAddress1.getInputField().setInputTemplate(InputTemplate.POSTAL_ADDRESS);
        mAddress2.getInputField().setInputTemplate(InputTemplate.POSTAL_ADDRESS);
        mTown.getInputField().setInputTemplate(InputTemplate.TOWN);
        mPostcode.getInputField().setInputTemplate(InputTemplate.POSTCODE);
        // The default name is filled in only when the field is empty, so text already typed is
        // kept.
        if (TextUtils.isEmpty(mLocName.getText())) {
            mLocName.getInputField().setText(R.string.location_address_myhome);
        }

        // The picker offers the list from CommonMethods and preselects the device's country code.
        mCountryCode.setDialogContent(getActivity(), CommonMethods.getCountriesList(), R.string.location_address_country, false);
        mCountryCode.setSelectedChoice(CommonMethods.getDeviceCountryCode());
    }

    private void setupValidationRulesForInputFields() {
        // One rule instance, marked mandatory with the required-field message, is shared by the
        // name and the country. The address lines, town and postcode have no rule, so they may
        // stay empty.
        ValidationRule validationRule = new ValidationRule(null, null, null, true);
        validationRule.setIsMandatory(getString(R.string.validation_required_field));
        mLocName.setValidationRule(validationRule);
        mCountryCode.setValidationRule(validationRule);
    }

    @Override
    public boolean shouldGoBack() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.al_next_btn:
                // Any value other than -1 is an error resource id, and in that case no request is
                // sent.
                int errorResId = mValidationInputContainer.validateAll(true);
                if (errorResId == -1) {
                    performResolveLocation();
                }
                break;
        }
    }

    private void performResolveLocation() {
        // Built before the call and captured by the success callback. The name is not sent to the
        // resolver, which gets only the address parts and the country id; the name travels to the
        // next view inside this object.
        final LocationRequestData locData = new LocationRequestData(mLocName.getText(), mAddress1.getText(), mAddress2.getText(),
                mCountryCode.getSelectedChoice().getId(), mPostcode.getText(), mTown.getText());
        Call<ResponseBaseApi<LocationResolverResponseData>> call = RetrofitClient.getInstance().getApi().resolveLocation(locData.getAddress1(), locData.getAddress2(),
                locData.getTown(), locData.getPostcode(), locData.getCountryCode());
        // Tagged "locationResolver"; a successful result is passed to onRequestSuccess together
        // with the captured locData.
        ServerRequestCallback<LocationResolverResponseData> reqCallback = new ServerRequestCallbackBuilder<LocationResolverResponseData>(mNAICallback, mTAG, "locationResolver")
                .setRequestSuccessCallback(new RequestSuccessCallback<LocationResolverResponseData>() {
                    @Override
                    public void onSuccess(LocationResolverResponseData locationResolverResponse) {
                        onRequestSuccess(locData, locationResolverResponse);
                    }
                })
                .build();
        RequestHelper<LocationResolverResponseData> requestHelper = new RequestHelper<>(call, reqCallback, true);
        // The request is handed to mNAICallback, which executes it.
        mNAICallback.performRequest(requestHelper);
    }

    private void onRequestSuccess(LocationRequestData locData, LocationResolverResponseData resolverRespone) {
        // A null response leaves the coordinates and currency unset, but the flow still moves on
        // with the typed data.
        if (resolverRespone != null) {
            // Copies the latitude, longitude and currency4IE from the resolver response into the
            // request data.
            locData.setLatLng(resolverRespone.getGeoLocation().getLatitude(), resolverRespone.getGeoLocation().getLongitude());
            locData.setCurrency4IE(resolverRespone.getCurrency4IE());
        }

        // The next setup view receives locData, identified by the LocationRequestData class.
        mSetupCallback.goToNextView(locData, LocationRequestData.class);
    }

}
