/*
 * Collects the settings for a new room (name, room, floor, system and power-source types, system
 * power and a device number). Once every field passes validation, it hands an AddRoomRequestData
 * to the setup callback's next view rather than sending it itself. onCreateView binds the views,
 * wires the system-type watcher, configures the pickers and then attaches the validation rules.
 * The add button runs startAddRoomRequest, which either builds the request or scrolls to the first
 * invalid field. Choosing central heating hides the floor picker and puts the user-defined floor
 * type into the request instead.
 */
package com.solrano.mywarmupandroid.fragments.setup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.InputTemplate;
import com.solrano.mywarmupandroid.enums.RoomType;
import com.solrano.mywarmupandroid.fragments.base.SetupFragment;
import com.solrano.mywarmupandroid.interfaces.OnChoiceSelectedListener;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.model.ValidationRule;
import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomRequestData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.RoomHelper;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.ProgressIndicator;
import com.solrano.mywarmupandroid.widgets.validation.DeviceNumberInputView;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

public class AddRoomFragment extends SetupFragment implements View.OnClickListener {

    private ScrollView mContentScrollView;
    private ValidationInputField mRoomName;
    private ValidationPickerField mRoomType;
    private View mFloorTypeLabel;
    private ValidationPickerField mFloorType;
    private DeviceNumberInputView mDeviceNumber;
    private ValidationPickerField mSystemType;
    private ValidationInputField mSystemPower;
    private ValidationPickerField mPowerSource;
    private ValidationInputContainer mValidationInputContainer;

    /**
     * Read once in onCreate from the arguments and returned by isFragmentOnNavDrawer; stays false
     * when there are no arguments or the key is absent.
     */
    private boolean mIsOnNavDrawer;

    /**
     * Background of the last confirmed room type. It starts at the default drawable, is what
     * getBackgroundForWindow returns, and is what the window falls back to when the room-type
     * dialog is dismissed.
     */
    private int mRoomTypeBgRes = R.drawable.bg_default;

    /**
     * Must run before the watcher and the setup methods in onCreateView, because they dereference
     * these fields without null checks.
     */
    private void getViews(View view) {
        mValidationInputContainer = view.findViewById(R.id.ar_validation_input_container);
        mRoomName = view.findViewById(R.id.ar_room_name);
        mRoomType = view.findViewById(R.id.ar_room_type);

        mFloorTypeLabel = view.findViewById(R.id.ar_room_floor_type_label);
        mFloorType = view.findViewById(R.id.ar_room_floor_type);

        mDeviceNumber = view.findViewById(R.id.ar_room_device_number);
        mSystemType = view.findViewById(R.id.ar_room_system_type);
        mSystemPower = view.findViewById(R.id.ar_system_power);
        mPowerSource = view.findViewById(R.id.ar_room_power_source);
        mContentScrollView = view.findViewById(R.id.ar_scrollView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsOnNavDrawer = bundle.getBoolean("com.solrano.mywarmupandroid.IS_ON_NAV_DRAWER", false);
        }
    }

    @Override
    protected boolean isFragmentOnNavDrawer() {
        return mIsOnNavDrawer;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.fragment_add_room, container, false);
        getViews(ll);

        mSystemType.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Compares the displayed text with the localized central-heating label, ignoring
                // case, so any change to the system-type field re-evaluates whether the floor
                // picker is shown.
                if (charSequence.toString().equalsIgnoreCase(getString(RoomHelper.SystemType.CENTRAL_HEATING.getTextResId()))) {
                    // Filling the hidden field with the user-defined label keeps it non-empty, so
                    // the mandatory rule shared by all pickers does not block submission while the
                    // floor choice is hidden and cleared.
                    mFloorType.getInputField().setText(RoomHelper.FloorType.USER_DEFINED.getTextResId());
                    mFloorType.isValid(false);
                    mFloorType.setVisibility(View.GONE);
                    mFloorType.clearSelectedChoice();
                    mFloorTypeLabel.setVisibility(View.GONE);
                } else {
                    // Text is cleared only when the picker was hidden, that is, when it still
                    // holds the central-heating placeholder; switching between other system types
                    // keeps the user's floor choice.
                    if (mFloorType.getVisibility() == View.GONE) {
                        mFloorType.getInputField().setText("");
                    }
                    mFloorType.setVisibility(View.VISIBLE);
                    mFloorTypeLabel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        ll.setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        // Pickers get their dialog content and templates before the rules are attached; the rules
        // themselves are independent of that content.
        setupInputFields();
        setupValidationRulesForInputFields();

        Button addBtn = ll.findViewById(R.id.ar_add_btn);
        addBtn.setText(getNextBtnText(R.string.add_room_add_room_title));
        addBtn.setOnClickListener(this);

        mIndicator = ll.findViewById(R.id.setup_indicator);

        // The arguments are (6, 5) in the full setup flow and (2, 1) otherwise, one step after the
        // room-selection screen, which uses (6, 4) and (2, 0).
        if (SharedPrefsHelper.isFromSetup(requireContext())) {
            mIndicator.setup(6, 5);
        } else {
            mIndicator.setup(2, 1);
        }

        Log.d("LocationId", "LocationId: " + SharedPrefsHelper.getLocationId(getContext()));

        return ll;
    }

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
        // Each picker gets its choice list and dialog heading; the room-type picker also needs the
        // listener below to preview backgrounds.
        mRoomType.setDialogContent(getActivity(), RoomHelper.getRoomTypeChoices(), R.string.room_settings_room_type_heading, false);
        mFloorType.setDialogContent(getActivity(), RoomHelper.getFloorTypeChoices(), R.string.room_settings_floor_type_heading, false);
        mSystemType.setDialogContent(getActivity(), RoomHelper.getSystemTypeChoices(), R.string.room_settings_system_type_heading, false);
        mPowerSource.setDialogContent(getActivity(), RoomHelper.getPowerSourceChoices(), R.string.room_settings_power_source_heading, false);

        // Selecting an item only previews its background. onPositive commits it to mRoomTypeBgRes,
        // and dismissing the dialog restores whatever was last committed, so an unconfirmed
        // preview does not stick.
        mRoomType.setOnChoiceSelectedListener(new OnChoiceSelectedListener<RoomType>() {
            @Override
            public void onChoiceSelected(SingleChoiceAdapterItem<RoomType> selectedItem) {
                setBackgroundForWindow(selectedItem.getItem().getBgResId());
            }

            @Override
            public void onDialogDismissed() {
                setBackgroundForWindow(mRoomTypeBgRes);
            }

            @Override
            public void onPositive(SingleChoiceAdapterItem<RoomType> selectedItem) {
                mRoomTypeBgRes = selectedItem.getItem().getBgResId();
            }
        });

        final String appName = getString(R.string.common_app_name);
        mSystemPower.setGuidanceText(getString(R.string.guidance_room_settings_system_power, appName));

        mRoomName.getInputField().setInputTemplate(InputTemplate.ROOM_NAME);
        mSystemPower.getInputField().setInputTemplate(InputTemplate.SYSTEM_POWER);
    }

    private void setupValidationRulesForInputFields() {
        // system power
        String systemPowerRegex = "^([0-3]?[0-9]?[0-9]?[0-9]?[0-9]|40000)$"; // (0-40000)
        // The pattern accepts one to five digits, with a leading 0 to 3 when there are five, or
        // exactly 40000. For example, "39999", "007" and "40000" pass, while "40001" and "45000"
        // fail.
        ValidationRule systemPowerVR = new ValidationRule(
                null,
                new String[] {systemPowerRegex},
                new String[] {getString(R.string.validation_room_settings_system_power_invalid)},
                true
        );
        systemPowerVR.setIsMandatory(getString(R.string.validation_required_field));
        systemPowerVR.setAppendGuidanceToErrorMessage(true);

        // all must be selected and have values
        ValidationRule selectionRequired = new ValidationRule(null, null, null, true);
        selectionRequired.setIsMandatory(getString(R.string.validation_required_field));

        // One rule instance is shared by five fields; system power alone uses the numeric rule.
        mRoomName.setValidationRule(selectionRequired);
        mRoomType.setValidationRule(selectionRequired);
        mFloorType.setValidationRule(selectionRequired);
        mSystemType.setValidationRule(selectionRequired);
        mSystemPower.setValidationRule(systemPowerVR);
        mPowerSource.setValidationRule(selectionRequired);
    }

    protected void startAddRoomRequest() {
        // Check if all input fields contain valid values on click
        final int firstFieldPositionThatHasAnError = mValidationInputContainer.validateAll(true);

        // This runs on every click, whether validation passed or not.
        mDeviceNumber.transformToInput();

        // validateAll returns the position of the first failing field, or -1 when there is none.
        if (firstFieldPositionThatHasAnError == -1) { // all inputs are valid
            performAddRoomServerRequest();
        } else {
            // Scroll to first the field that has an validation error
            mContentScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls so the failing field's top sits 5 dp below the visible edge.
                    mContentScrollView.smoothScrollTo(0,
                            mValidationInputContainer.getValidationInputItem(firstFieldPositionThatHasAnError).getTop() - CommonMethods.convertDpToPixels(5));
                }
            });
        }
    }

    protected void performAddRoomServerRequest() {
        AddRoomRequestData requestData = generateRequestData();
        mSetupCallback.goToNextView(requestData, AddRoomRequestData.class);
    }

    private AddRoomRequestData generateRequestData() {
        String roomName = mRoomName.getText();
        String roomTypeId = mRoomType.getSelectedChoice().getId();
        // For central heating the floor choice was cleared when the picker was hidden, so the
        // user-defined floor id is sent instead of reading the picker.
        String floorTypeId = mSystemType.getSelectedChoice().getId().equals(RoomHelper.SystemType.CENTRAL_HEATING.getId())
                ? RoomHelper.FloorType.USER_DEFINED.getId() : mFloorType.getSelectedChoice().getId();
        String deviceNumber = mDeviceNumber.getText();
        String systemTypeId = mSystemType.getSelectedChoice().getId();
        // The system-power rule has already limited this text to at most five digits, so the
        // parsed value lies between 0 and 40000.
        int systemPower = Integer.valueOf(mSystemPower.getText());
        String powerSourceId = mPowerSource.getSelectedChoice().getId();
        return new AddRoomRequestData(roomName, roomTypeId, floorTypeId,
                deviceNumber, systemTypeId, systemPower, powerSourceId);
    }

    @Override
    public boolean shouldGoBack() {
        // Leaving is allowed immediately only when nothing was entered; otherwise the focused
        // field loses focus and false is returned.
        if (mValidationInputContainer.areAllFieldsEmpty()) {
            return true;
        } else {
            mValidationInputContainer.clearFocusOnFocusedValidationField();
            return false;
        }
    }

    @Override
    public int getTextForBackDialog() {
        return R.string.add_room_cancel_add_room;
    }
}
