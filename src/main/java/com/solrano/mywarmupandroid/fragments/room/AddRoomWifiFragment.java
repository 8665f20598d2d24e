/*
 * Collects a new room's name, type, floor type, system type, system power and power source in
 * validated fields. On the add button it either hands a request to the setup flow or sends one to
 * the server. onCreateView binds the views, wires a system-type watcher that hides the floor type
 * for central heating, and attaches the pickers and validation rules. startAddRoomRequest
 * validates every field, then either scrolls to the first error or calls
 * performAddRoomServerRequest. During setup the request object goes to the setup callback;
 * otherwise a GraphQL add-room body is posted, and success clears the back stack and opens
 * HomeFragment.
 */
package com.solrano.mywarmupandroid.fragments.room;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.InputTemplate;
import com.solrano.mywarmupandroid.enums.RoomType;
import com.solrano.mywarmupandroid.fragments.HomeFragment;
import com.solrano.mywarmupandroid.fragments.base.SetupFragment;
import com.solrano.mywarmupandroid.interfaces.OnChoiceSelectedListener;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.model.ValidationRule;
import com.solrano.mywarmupandroid.network.GraphQLRequests;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomWifiRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.RoomHelper;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.ProgressIndicator;
import com.solrano.mywarmupandroid.widgets.validation.DeviceNumberInputView;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

import okhttp3.RequestBody;

import retrofit2.Call;

public class AddRoomWifiFragment extends SetupFragment implements View.OnClickListener {

    private ValidationInputContainer mValidationInputContainer;
    private ScrollView mContentScrollView;

    private ValidationInputField mRoomName;
    private ValidationPickerField mRoomType;
    private ValidationPickerField mFloorType;
    private View mFloorTypeLabel;
    private DeviceNumberInputView mDeviceNumber;
    private ValidationPickerField mSystemType;
    private ValidationInputField mSystemPower;
    private ValidationPickerField mPowerSource;

    /**
     * Read from the arguments in onCreate. It stays false when there are no arguments or the key
     * is missing.
     */
    private boolean mIsOnNavDrawer;
    protected ProgressIndicator mIndicator;

    /**
     * The confirmed window background. It changes only when a room type is confirmed, and previews
     * revert to it on dismissal.
     */
    private int mRoomTypeBgRes = R.drawable.bg_default;

// View Injections:

    private void getViews(View v) {

        mValidationInputContainer = v.findViewById(R.id.ar_validation_input_container);
        mRoomName = v.findViewById(R.id.ar_room_name);
        mRoomType = v.findViewById(R.id.ar_room_type);
        mFloorTypeLabel = v.findViewById(R.id.ar_room_floor_type_label);
        mFloorType = v.findViewById(R.id.ar_room_floor_type);
        mDeviceNumber = v.findViewById(R.id.ar_room_device_number);
        mSystemType = v.findViewById(R.id.ar_room_system_type);
        mSystemPower = v.findViewById(R.id.ar_system_power);
        mPowerSource = v.findViewById(R.id.ar_room_power_source);
        mContentScrollView = v.findViewById(R.id.ar_scrollView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Back navigation is allowed from this screen.
        mIsBackAllowed = true;

        if (args != null) {
            mIsOnNavDrawer = args.getBoolean("com.solrano.mywarmupandroid.IS_ON_NAV_DRAWER", false);
        }
    }

    @Override
    protected boolean isFragmentOnNavDrawer() {
        return mIsOnNavDrawer;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.fragment_add_room_wifi, container, false);

        // Must run first, because the watcher and both setup methods below use the bound fields.
        getViews(v);
        // The watcher fires on every text change, including the text the picker writes after a
        // choice. The check compares against the localized central heating label, ignoring case.
        mSystemType.getInputField().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equalsIgnoreCase(getString(RoomHelper.SystemType.CENTRAL_HEATING.getTextResId()))) {
                    // For central heating, the floor type is filled with the USER_DEFINED text,
                    // its choice is cleared, and it is hidden along with its label. Any other
                    // system type shows it again, emptied if it was hidden.
                    mFloorType.getInputField().setText(RoomHelper.FloorType.USER_DEFINED.getTextResId());
                    mFloorType.isValid(false);
                    mFloorType.setVisibility(View.GONE);
                    mFloorType.clearSelectedChoice();
                    mFloorTypeLabel.setVisibility(View.GONE);
                } else {
                    if (mFloorType.getVisibility() == View.GONE) {
                        // Clears the field only when it was hidden. This removes the USER_DEFINED
                        // text placed for central heating, but keeps a floor type the user picked
                        // when switching between other system types.
                        mFloorType.getInputField().setText("");
                    }
                    mFloorType.setVisibility(View.VISIBLE);
                    mFloorTypeLabel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Animates the floor type field and its label as they are hidden and shown.
        v.setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        setupInputFields();
        setupValidationRulesForInputFields();

        Button addButton = v.findViewById(R.id.ar_add_btn);
        addButton.setText(R.string.add_room_add_room_title);
        addButton.setOnClickListener(this);

        mIndicator = v.findViewById(R.id.setup_indicator);
        // The setup flow and the standalone add-room flow give the progress indicator different
        // arguments.
        if (SharedPrefsHelper.isFromSetup(requireContext())) {
            mIndicator.setup(9, 8);
        } else {
            mIndicator.setup(5, 4);
        }

        return v;
    }

    @NonNull
    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.add_room_add_a_room_title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ar_add_btn:
                startAddRoomRequest();
                break;

        }
    }

    @Override
    protected int getBackgroundForWindow() {
        return mRoomTypeBgRes;
    }

    private void setupInputFields() {
        mSystemPower.getInputField().setHint(R.string.placeholder_system_power);

        mValidationInputContainer.setScrollView(mContentScrollView);

        mRoomType.setDialogContent(getActivity(), RoomHelper.getRoomTypeChoices(), R.string.room_settings_room_type_heading, false);

        mFloorType.setDialogContent(getActivity(), RoomHelper.getFloorTypeChoices(), R.string.room_settings_floor_type_heading, false);

        mSystemType.setDialogContent(getActivity(), RoomHelper.getSystemTypeChoices(), R.string.room_settings_system_type_heading, false);

        mPowerSource.setDialogContent(getActivity(), RoomHelper.getPowerSourceChoices(), R.string.room_settings_power_source_heading, false);


        // onChoiceSelected previews a type's background, and onPositive stores it in
        // mRoomTypeBgRes. onDialogDismissed restores mRoomTypeBgRes, which holds the last
        // confirmed background.
        mRoomType.setOnChoiceSelectedListener(new OnChoiceSelectedListener<RoomType>() {
            @Override
            public void onChoiceSelected(SingleChoiceAdapterItem<RoomType> newItem) {
                setBackgroundForWindow(newItem.getItem().getBgResId());
            }

            @Override
            public void onDialogDismissed() {
                setBackgroundForWindow(mRoomTypeBgRes);
            }

            @Override
            public void onPositive(SingleChoiceAdapterItem<RoomType> newItem) {
                mRoomTypeBgRes = newItem.getItem().getBgResId();
            }
        });

        String appName = getString(R.string.common_app_name);
        // The guidance text is formatted with the app's name.
        mSystemPower.setGuidanceText(getString(R.string.guidance_room_settings_system_power, appName));

        mRoomName.getInputField().setInputTemplate(InputTemplate.ROOM_NAME);
        mSystemPower.getInputField().setInputTemplate(InputTemplate.SYSTEM_POWER);
    }

    private void setupValidationRulesForInputFields() {

        // Accepts one to five digits, where a five-digit value starts with 0–3, or exactly 40000.
        // So 39999 and 40000 pass, 40001 and 45000 fail, and leading zeros such as "00500" pass.
        ValidationRule systemPowerValidationRule = new ValidationRule(
                null, new String[]{"^([0-3]?[0-9]?[0-9]?[0-9]?[0-9]|40000)$"},
                new String[]{getString(R.string.validation_room_settings_system_power_invalid)}, true);
        systemPowerValidationRule.setIsMandatory(getString(R.string.validation_required_field));
        systemPowerValidationRule.setAppendGuidanceToErrorMessage(true);

        // One rule instance is shared by five fields and only checks that each one is filled in.
        ValidationRule defaultValidationRulesForDropdownsAndEditText = new ValidationRule(null, null, null, true);
        defaultValidationRulesForDropdownsAndEditText.setIsMandatory(getString(R.string.validation_required_field));

        mRoomName.setValidationRule(defaultValidationRulesForDropdownsAndEditText);

        mRoomType.setValidationRule(defaultValidationRulesForDropdownsAndEditText);

        mFloorType.setValidationRule(defaultValidationRulesForDropdownsAndEditText);

        mSystemType.setValidationRule(defaultValidationRulesForDropdownsAndEditText);

        mSystemPower.setValidationRule(systemPowerValidationRule);

        mPowerSource.setValidationRule(defaultValidationRulesForDropdownsAndEditText);
    }

    protected void startAddRoomRequest() {

        // Returns -1 when every field is valid; otherwise it returns the container index of the
        // first failing field.
        int firstFieldPositionThatHasAnError = mValidationInputContainer.validateAll(true);

        // Runs whether or not validation passed.
        mDeviceNumber.transformToInput();


        if (firstFieldPositionThatHasAnError == -1) {
            performAddRoomServerRequest();
        } else {

            // scroll focus to first field with error
            mContentScrollView.post(new Runnable() {
                @Override
                public void run() {

                    mContentScrollView.smoothScrollTo(0,
                            mValidationInputContainer.getValidationInputItem(firstFieldPositionThatHasAnError).getTop() - CommonMethods.convertDpToPixels(5));
                }
            });
        }
    }

    protected void performAddRoomServerRequest() {
        // The setup flow sends nothing over the network here. The built object is handed to
        // skipNext along with its class.
        if (SharedPrefsHelper.isFromSetup(requireContext())) {
            AddRoomRequestData requestAddRoom = generateAddRoomSetupRequestData();

            mSetupCallback.skipNext(requestAddRoom, AddRoomRequestData.class);
        } else {
            AddRoomWifiRequestData requestAddRoomWIFI = generateRequestData();
            performAddRoomWifiRequest(requestAddRoomWIFI);
        }
    }


    /**
     * ADD ROOM
     **/
    public void performAddRoomWifiRequest(AddRoomWifiRequestData requestAddRoomWIFI) {

        RoomWifiData roomData = requestAddRoomWIFI.getNewRoom();

        // The stored location id is a string parsed to an int, and the parse throws if it is not
        // numeric. "tile_stone" and "electric" are fixed literals that are sent whatever floor
        // type and system type the form holds.
        RequestBody requestBody = NetworkUtilities.generateJsonRequestBody(
                GraphQLRequests.addRoom(
                        Integer.parseInt(SharedPrefsHelper.getLocationId(getContext())),
                        roomData.getDeviceNo(),
                        roomData.getRoomName(),
                        "tile_stone",
                        roomData.getRoomType(),
                        roomData.getDeviceType(),
                        "electric",
                        roomData.getSystemPower(),
                        roomData.getPowerSource()
                )
        );
        Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi().addRoomWIFI(requestBody);
        // A progress dialog is shown while the request runs.
        final ServerRequestCallback<ErrorCodeOnly> callback = new ServerRequestCallbackBuilder<>(mNAICallback, mTAG, "createRoomWifi")
                .setShowProgressDial(true)
                .setRequestSuccessCallback(errorCodeOnly -> {
                    // Popping with null and POP_BACK_STACK_INCLUSIVE clears the whole back stack
                    // before HomeFragment replaces this screen, so back cannot return to the
                    // add-room flow.
                    getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    mActivityCallback.performReplaceFragmentTransaction(new HomeFragment(), true);
                })
                .build();

        mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
    }

    private AddRoomWifiRequestData generateRequestData() {

        QRcodeData qrCodeData = SharedPrefsHelper.getQRCodeData(getActivity());

        // Called only after validation passes, so the room type and power source choices are
        // present. Their ids are mapped to names and lowercased, e.g. room type 4 gives
        // "living_room" and power source 0 gives "gas".
        RoomWifiData roomRequestData = new RoomWifiData(mRoomName.getText(), selectRoomType(
                Integer.parseInt(mRoomType.getSelectedChoice().getId())).toLowerCase(),
                3, qrCodeData.getDeviceNumber(),
                2, Integer.parseInt(mSystemPower.getText()), selectPowerType(Integer.parseInt(mPowerSource.getSelectedChoice().getId())).toLowerCase(),
                qrCodeData.getSSIDInclDeviceType().toLowerCase());

        // The home name and the two numeric strings are fixed literals, not form input.
        return new AddRoomWifiRequestData("My Home", "13.1", "-3.4", roomRequestData);

    }

    private AddRoomRequestData generateAddRoomSetupRequestData() {

        QRcodeData qrCodeData = SharedPrefsHelper.getQRCodeData(getActivity());

        // The floor type choice is null after the central heating branch cleared it, and
        // USER_DEFINED's id is sent instead. Unlike generateRequestData, the raw choice ids are
        // sent here, and the device number is taken with its dash.
        return new AddRoomRequestData(
                mRoomName.getText(), mRoomType.getSelectedChoice().getId(),
                mFloorType.getSelectedChoice() != null ? mFloorType.getSelectedChoice().getId() : RoomHelper.FloorType.USER_DEFINED.getId(),
                qrCodeData.getDeviceNumberWithDash(),
                mSystemType.getSelectedChoice().getId(), Integer.parseInt(mSystemPower.getText()),
                mPowerSource.getSelectedChoice().getId(), qrCodeData.getSSIDInclDeviceType().toLowerCase());
    }

    /**
     * Id 0 maps to "Gas"; id 1 and any unknown id map to "Electricity".
     */
    private String selectPowerType(int id) {
        switch (id) {
            case 0:
                return "Gas";
            case 1:
                return "Electricity";
            default:
                return "Electricity";
        }

    }

    /**
     * Ids 2 and 5, and any id outside 0–5, give "General". The caller lowercases every name.
     */
    private String selectRoomType(int id) {
        switch (id) {
            case 0:
                return "Bathroom";
            case 1:
                return "Bedroom";
            case 2:
            case 5:
                return "General";
            case 3:
                return "Kitchen";
            case 4:
                return "Living_room";
            default:
                return "General";
        }
    }

    @Override
    public boolean shouldGoBack() {
        return true;
    }
}
