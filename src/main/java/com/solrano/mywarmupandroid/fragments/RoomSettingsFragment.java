/*
 * Edits one room's settings (name, room type, thermostat language, main-room flag and owning
 * location) and can delete the room. The room comes in as a parcelable argument. Each field
 * listener compares the new value with that original and writes either the changed value or null
 * into a SetRoomDetailsRequestData, and the Save button is enabled only while some field is
 * non-null and validation passes. Save and delete each send a Retrofit call through mNAICallback;
 * on success the host activity, which must implement OnRoomStateChangedListener, is notified and
 * the top back-stack entry is popped. Field values are stored in a SparseArray in onDestroyView
 * and read back when the view is rebuilt, depending on isFirstTime().
 */
package com.solrano.mywarmupandroid.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.binaryfork.spanny.Spanny;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.InputTemplate;
import com.solrano.mywarmupandroid.enums.LanguageType;
import com.solrano.mywarmupandroid.enums.RoomType;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnBackPressedListener;
import com.solrano.mywarmupandroid.interfaces.OnChoiceSelectedListener;
import com.solrano.mywarmupandroid.interfaces.OnRoomStateChangedListener;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.model.ValidationRule;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.v2.SetRoomDetailsRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.RoomHelper;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;

/**
 * Click handling covers only the Save button and the main-room container. Back navigation is
 * routed through shouldGoBack so that unsaved edits can be confirmed first.
 */
public class RoomSettingsFragment extends BaseFragment implements View.OnClickListener, OnBackPressedListener {
    /**
     * Original room state read from the arguments; every change handler compares against it to
     * decide whether a request field stays null.
     */
    private RoomGQL mRoom;
    /**
     * Holds only the fields that differ from mRoom, with null meaning unchanged. It is created in
     * onCreate, so pending edits outlive view recreation. isAllFieldsNull() decides both the Save
     * button state and whether back needs confirmation.
     */
    private SetRoomDetailsRequestData mSetRoomRequestData;
    /**
     * Set in onAttach and cleared in onDetach; it receives the room id and the request data after
     * a successful save or delete.
     */
    private OnRoomStateChangedListener mOnRoomStateChangedListener;

    // UI
    private TextView mDeviceNumber;
    private ValidationPickerField mRoomLocation, mRoomType, mThermostatLanguage;
    private View mRoomLocationHeader, mSaveRoomSettingsButton;
    private SwitchCompat mMainRoomToggle;
    private ValidationInputField mRoomName;
    private ValidationInputContainer mValidationInputContainer;
    /**
     * Location id from shared prefs, used as the path value for both the save and the delete
     * calls.
     */
    private String mLocationId;
    /**
     * Background of the confirmed room type, returned by getBackgroundForWindow. onCreate replaces
     * this default with the room's own type background.
     */
    private int mRoomTypeBgRes = R.drawable.bg_default;

    /** SparseArray that contains the current views values, keyed by view id.
     *  Values are stored in onDestroyView() and restored when the view is recreated.
     */
    @Deprecated
    private final SparseArray<Object> mCurrentValues = new SparseArray<>();

    /**
     * Only a confirmed (positive) language choice changes anything; moving the selection inside
     * the dialog does nothing.
     */
    private final OnChoiceSelectedListener mOnThermostatLanguageSelected = new OnChoiceSelectedListener<LanguageType>() {
        @Override
        public void onChoiceSelected(SingleChoiceAdapterItem<LanguageType> item) {

        }

        @Override
        public void onPositive(SingleChoiceAdapterItem<LanguageType> item) {
            onThermostatLanguageChanged(item.getItem());
        }

        @Override
        public void onDialogDismissed() {
        }
    };

    /**
     * Selecting a type inside the dialog previews its background, and dismissing restores
     * mRoomTypeBgRes. Because onPositive updates mRoomTypeBgRes before diffing, a later dismissal
     * restores the newly confirmed background instead of the old one.
     */
    private final OnChoiceSelectedListener<RoomType> mOnRoomTypeSelected = new OnChoiceSelectedListener<RoomType>() {
        @Override
        public void onChoiceSelected(SingleChoiceAdapterItem<RoomType> item) {
            setBackgroundForWindow(item.getItem().getBgResId());
        }

        @Override
        public void onDialogDismissed() {
            setBackgroundForWindow(mRoomTypeBgRes);
        }

        @Override
        public void onPositive(SingleChoiceAdapterItem<RoomType> item) {
            mRoomTypeBgRes = item.getItem().getBgResId();
            onRoomTypeChanged(item);
        }
    };

    /**
     * Only a confirmed location choice is recorded; it is registered in
     * handleInitialDataForLocationField and only when the location picker is shown.
     */
    private final OnChoiceSelectedListener mOnLocationSelected = new OnChoiceSelectedListener() {
        @Override
        public void onChoiceSelected(SingleChoiceAdapterItem item) {

        }

        @Override
        public void onPositive(SingleChoiceAdapterItem item) {
            onLocationChanged(item);
        }

        @Override
        public void onDialogDismissed() {
        }
    };

    private final TextWatcher mOnRoomNameChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-diffs the whole name after every edit, so typing back the original name clears
            // the pending name change.
            onRoomNameChanged();
        }
    };

    public RoomSettingsFragment(){

    }
    //region Initialization
    public static RoomSettingsFragment newInstance(RoomGQL room){
        // The room is parcelled under this key and read back in onCreate, so the fragment needs to
        // be created here for getArguments() to hold it.
        Bundle args = new Bundle();
        args.putParcelable("com.solrano.mywarmupandroid.ROOMS_DATA", room);
        RoomSettingsFragment fragment = new RoomSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        // Fails fast with ClassCastException when the host activity cannot receive room-state
        // callbacks.
        if(activity instanceof OnRoomStateChangedListener){
            mOnRoomStateChangedListener = (OnRoomStateChangedListener) activity;
        } else {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement OnRoomStateChangedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments put in newInstance.
        mRoom = getArguments().getParcelable("com.solrano.mywarmupandroid.ROOMS_DATA");
        mSetRoomRequestData = new SetRoomDetailsRequestData();

        mLocationId = SharedPrefsHelper.getLocationId(getContext());

        // Seeds the window background with the saved room type so that it matches before the user
        // picks anything.
        mRoomTypeBgRes = mRoom.getRoomType().getBgResId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_room_settings, container, false);

        mDeviceNumber = root.findViewById(R.id.er_thermostat_device_number);
        mRoomLocation = root.findViewById(R.id.er_location);
        mRoomType = root.findViewById(R.id.er_room_type);
        mThermostatLanguage = root.findViewById(R.id.er_thermostat_language);
        mMainRoomToggle = root.findViewById(R.id.er_main_room_toggle);
        mRoomName = root.findViewById(R.id.er_room_name);
        mSaveRoomSettingsButton = root.findViewById(R.id.button_save_room_settings);
        mRoomLocationHeader = root.findViewById(R.id.er_location_header);
        mValidationInputContainer = root.findViewById(R.id.er_validation_input_container);
        mValidationInputContainer.setScrollView((ScrollView) root.findViewById(R.id.er_scrollView));

        // Show the thermostat language views, only if the thermostat has polled.
        if (mRoom.getThermostat4iE().hasPolled()) {
            root.findViewById(R.id.er_thermostat_language_title).setVisibility(View.VISIBLE);
            mThermostatLanguage.setVisibility(View.VISIBLE);
        }


        // Room name is a mandatory field; the message string is shown when it is empty.
        ValidationRule roomNameValidationRule = new ValidationRule(null, null, null, true);
        roomNameValidationRule.setIsMandatory(getString(R.string.validation_required_field));
        mRoomName.getInputField().setInputTemplate(InputTemplate.ROOM_NAME);
        mRoomName.setValidationRule(roomNameValidationRule);

        // Room type choices go to the picker, whose selection is later set from the room type's
        // ordinal on first display.
        mRoomType.setDialogContent(getActivity(), RoomHelper.getRoomTypeChoices(), R.string.room_settings_room_type_heading, false);
        // Language choices are limited to the languages this thermostat reports as available.
        mThermostatLanguage.setDialogContent(getActivity(), LanguageType.getAvailableLanguageChoices(mRoom.getThermostat4iE().getAvailableLanguages()),
                R.string.room_settings_thermostat_language_heading, false);

        TextView mainRoomDescription = root.findViewById(R.id.text_main_room_description);
        // Heading on the first line, with a smaller description (0.8 scale) below it.
        mainRoomDescription.setText(new Spanny()
                .append(getString(R.string.room_settings_main_room_heading))
                .append("\n")
                .append(getString(R.string.room_settings_main_room_description), new RelativeSizeSpan(0.8f)));

        // The room type and language listeners are attached only after the fields are filled here.
        populateFieldsWithData();

        mSaveRoomSettingsButton.setOnClickListener(this);
        // The whole container takes the click, not the switch, so onMainRoomToggled can refuse the
        // change before the switch moves.
        root.findViewById(R.id.er_main_room_container).setOnClickListener(this);

        mRoomType.setOnChoiceSelectedListener(mOnRoomTypeSelected);
        mThermostatLanguage.setOnChoiceSelectedListener(mOnThermostatLanguageSelected);
        root.setLayoutTransition(CommonMethods.generateLayoutTransition(null));
        return root;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_room, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_room) {
            // Only the location owner gets the delete confirmation; everyone else sees an
            // informational dialog.
            if (SharedPrefsHelper.getIsLocationOwner()) {
                showDeleteRoomConfirmationDialog();
            } else {
                showNotLocationOwnerDialog();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id between saving and the main-room toggle.
        final int i = view.getId();
        if (i == R.id.button_save_room_settings) {
            performSaveRoomDetailsRequest();
        } else if (i == R.id.er_main_room_container) {
            onMainRoomToggled();
        }
    }

//endregion

    //region Common Listeners
    @Override
    public boolean shouldGoBack() {
        boolean goBack;
        // Any pending difference blocks navigation: focus is cleared from the active field and a
        // discard dialog is shown instead.
        if (!mSetRoomRequestData.isAllFieldsNull()) {
            mValidationInputContainer.clearFocusOnFocusedValidationField();
            showDiscardChangesConfirmationDialog();
            goBack = false;
        } else {
            goBack = true;
        }

        return goBack;
    }
    //endregion

    //region Overrides
    @Override
    protected String getInitialTitleTextForToolbar() {
        // The toolbar title is the room's original name, not the edited one.
        return mRoom.getRoomName();
    }

    @Override
    public void onDestroyView() {
        // Save the current views values.
        if (mRoomLocation.getVisibility() == View.VISIBLE) {
            // Location is saved only when its picker is visible, so it is restored only on the
            // branch of handleInitialDataForLocationField where the picker is shown.
            mCurrentValues.put(mRoomLocation.getId(), mRoomLocation.getSelectedChoice().getId());
        }
        // The name is stored as text, the pickers as choice ids and the toggle as a Boolean;
        // populateFieldsWithData casts them back to String and Boolean.
        mCurrentValues.put(mRoomName.getId(), mRoomName.getText());
        mCurrentValues.put(mRoomType.getId(), mRoomType.getSelectedChoice().getId());
        mCurrentValues.put(mThermostatLanguage.getId(), mThermostatLanguage.getSelectedChoice().getId());
        mCurrentValues.put(mMainRoomToggle.getId(), mMainRoomToggle.isChecked());

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the reference to the activity so it isn't held after detach.
        mOnRoomStateChangedListener = null;
    }

    @Override
    protected int getBackgroundForWindow() {
        return mRoomTypeBgRes;
    }


    //endregion

    //region Dialogs
    private void showNotLocationOwnerDialog() {
        InfoDialogFragment.showOkDialog(getActivity(), R.string.room_settings_delete_not_owner, true);
    }
    //endregion

    //region Delete Room
    protected void showDeleteRoomConfirmationDialog() {
        // Yes/No confirmation; the supplied callback starts the delete request.
        InfoDialogFragment.showDialog(getActivity(), R.string.room_settings_delete_confirmation,
                R.string.common_yes, R.string.common_no, true, false,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        performDeleteRoomRequest();
                    }
                }, null, null);
    }

    protected void performDeleteRoomRequest() {
        // Deletes this room from the current location; the ServerRequestCallback routes success to
        // deleteRoomRequestOnSuccess.
        Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi().deleteRoom(mLocationId, mRoom.getId());
        ServerRequestCallback callback = new ServerRequestCallbackBuilder<>(mNAICallback, mTAG, "deleteRoom")
                .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess(ErrorCodeOnly data) {
                        deleteRoomRequestOnSuccess();
                    }
                })
                .build();

        mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
    }

    protected void deleteRoomRequestOnSuccess() {
        Toast.makeText(getActivity(), R.string.room_settings_room_deleted, Toast.LENGTH_LONG).show();
        // Removes the stored thermostat frame for this room, since the room no longer exists.
        clearThermostatSurroundBackground();
        // The third argument is true here and for a moved room, meaning the room leaves the
        // current location; a plain update passes false.
        mOnRoomStateChangedListener.onRoomStateChanged(mRoom.getId(), mSetRoomRequestData, true);
        // With a null name and flags 0, only the top back-stack entry is popped, right away.
        getActivity().getSupportFragmentManager().popBackStackImmediate(null, 0);
    }

    protected void clearThermostatSurroundBackground() {
        SharedPrefsHelper.removeRoomThermostatFrame(getContext(), mRoom.getId());
    }
    //endregion

    //region Save Room Details
    protected void performSaveRoomDetailsRequest() {
        // The body carries only changed fields; the unchanged ones stay null. The request data
        // also supplies its own method name for the callback.
        Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi().setRoomDetails(
                mLocationId, mRoom.getId(), mSetRoomRequestData);
        ServerRequestCallback callback = new ServerRequestCallbackBuilder<>(mNAICallback, mTAG, mSetRoomRequestData.mMethodName)
                .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess(ErrorCodeOnly data) {
                        saveRoomDetailsRequestOnSuccess();
                    }
                })
                .build();

        mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
    }

    protected void saveRoomDetailsRequestOnSuccess() {
        // A non-null location id means the room moved to another location, so the listener is told
        // the room left. Otherwise it is told of an in-place update.
        if (mSetRoomRequestData.getLocationId() != null) {
            Toast.makeText(getActivity(), R.string.room_settings_room_moved_successfully, Toast.LENGTH_LONG).show();
            mOnRoomStateChangedListener.onRoomStateChanged(mRoom.getId(), mSetRoomRequestData, true);
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, 0);
        } else {
            Toast.makeText(getActivity(), R.string.room_settings_updated_successfully, Toast.LENGTH_LONG).show();
            mOnRoomStateChangedListener.onRoomStateChanged(mRoom.getId(), mSetRoomRequestData, false);
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, 0);
        }
    }
    //endregion

    //region UI Methods
    /**
     * Handle initial data setup for the location field.
     */
    private void handleInitialDataForLocationField() {
        // The picker is hidden when there is no other location to move to (zero or one available)
        // or the user is not the location owner.
        if (mRoom.getAvailableLocationIds().isEmpty() ||
                mRoom.getAvailableLocationIds().size() == 1 ||
                !SharedPrefsHelper.getIsLocationOwner()) {
            mRoomLocation.setVisibility(View.GONE);
            mRoomLocationHeader.setVisibility(View.GONE);
        } else {
            SingleChoiceAdapterItem selectedChoice = null;
            final ArrayList<SingleChoiceAdapterItem> locationChoices = new ArrayList<>();
            // Each available location becomes a choice. The entry whose key equals the stored
            // location id is kept as the initial selection.
            for (Map.Entry<String, String> location : mRoom.getAvailableLocationIds().entrySet()) {
                final SingleChoiceAdapterItem choice = new SingleChoiceAdapterItem<>(location.getValue(), location.getKey());

                locationChoices.add(choice);

                if (location.getKey().contentEquals(SharedPrefsHelper.getLocationId(getContext()))) {
                    selectedChoice = choice;
                }
            }

            mRoomLocation.setDialogContent(getActivity(), locationChoices, R.string.common_location, false);

            mRoomLocation.setOnChoiceSelectedListener(mOnLocationSelected);
            // First display selects the current location; a rebuilt view restores the id saved in
            // onDestroyView.
            if (isFirstTime()) {
                mRoomLocation.setSelectedChoice(selectedChoice.getId());
            } else {
                mRoomLocation.setSelectedChoice((String) mCurrentValues.get(mRoomLocation.getId()));
            }
        }
    }

    private void populateFieldsWithData(){
        // Device number heading, then the formatted number in bold on the next line.
        Spanny deviceNumberSpanny = new Spanny()
                .append(getString(R.string.room_settings_device_number_heading))
                .append("\n")
                .append(mRoom.getThermostat4iE().getFormattedDeviceNumber(), new StyleSpan(Typeface.BOLD));
        mDeviceNumber.setText(deviceNumberSpanny);

        // Handle the location.
        handleInitialDataForLocationField();

        // On first display the fields come from mRoom; after view recreation they come from the
        // values stored in onDestroyView.
        if(isFirstTime()){
            mRoomName.getInputField().setText(mRoom.getRoomName());
            mRoomType.setSelectedChoice(mRoom.getRoomType().ordinal());
            mThermostatLanguage.setSelectedChoice(mRoom.getThermostat4iE().getCurrentThermostatLanguage().getISOLanguage());
            mMainRoomToggle.setChecked(mRoom.isMainRoom());
        } else {
            mRoomName.getInputField().setText((String) mCurrentValues.get(mRoomName.getId()));
            mRoomType.setSelectedChoice((String) mCurrentValues.get(mRoomType.getId()));
            mThermostatLanguage.setSelectedChoice((String) mCurrentValues.get(mThermostatLanguage.getId()));
            mMainRoomToggle.setChecked((Boolean) mCurrentValues.get(mMainRoomToggle.getId()));
        }

        // A manual call records a restored name that differs from the original. The watcher is
        // added afterwards, so the setText above did not trigger it. Other fields need no re-diff
        // because mSetRoomRequestData already survived with the fragment.
        onRoomNameChanged();
        mRoomName.getInputField().addTextChangedListener(mOnRoomNameChanged);

        // Runs full validation once with true, then the button check below runs it again with
        // false.
        mValidationInputContainer.validateAll(true);
        shouldSaveButtonBeEnabled();
    }
    //endregion

    //region UI Listeners
    private void onLocationChanged(SingleChoiceAdapterItem choice){
        final String locationId = choice.getId();
        // Picking the current location stores null; picking any other id stores that id. Example:
        // current "A", pick "B" gives "B", pick "A" again gives null.
        mSetRoomRequestData.setLocationId(locationId.contentEquals(SharedPrefsHelper.getLocationId(getContext())) ? null : locationId);

        shouldSaveButtonBeEnabled();
    }

    private void onRoomNameChanged(){
        final String roomName = mRoomName.getText();
        // Example: original "Kitchen"; typing "Kitchen 2" stores it, and deleting the " 2" stores
        // null again.
        mSetRoomRequestData.setRoomName(roomName.contentEquals(mRoom.getRoomName()) ? null : roomName);

        shouldSaveButtonBeEnabled();
    }

    private void onRoomTypeChanged(SingleChoiceAdapterItem<RoomType> choice){
        final RoomType roomType = choice.getItem();
        // Choosing the room's existing type clears the pending change; any other type is sent.
        mSetRoomRequestData.setRoomType(roomType == mRoom.getRoomType() ? null : roomType);

        shouldSaveButtonBeEnabled();
    }

    private void onThermostatLanguageChanged(LanguageType languageType){
        // The language is sent only when it differs from the thermostat's current language.
        mSetRoomRequestData.setLanguage(languageType == mRoom.getThermostat4iE().getCurrentThermostatLanguage() ? null : languageType);

        shouldSaveButtonBeEnabled();
    }

    private void onMainRoomToggled(){
        // An existing main room can't be switched off here; a dialog explains this and the switch
        // stays as it is.
        if(mRoom.isMainRoom()){
            InfoDialogFragment.showOkDialog(getActivity(), R.string.room_settings_main_room_set_failed, true);
        } else {
            // Flips the switch, then diffs it against the original. From false, the first tap
            // stores TRUE and a second tap restores false, which stores null.
            mMainRoomToggle.toggle();
            final boolean isMainRoom = mMainRoomToggle.isChecked();
            mSetRoomRequestData.setMainRoom(isMainRoom == mRoom.isMainRoom() ? null : Boolean.valueOf(isMainRoom));

            shouldSaveButtonBeEnabled();
        }
    }

    private void shouldSaveButtonBeEnabled(){
        // validateAll returns -1 when every field is valid
        mSaveRoomSettingsButton.setEnabled(!mSetRoomRequestData.isAllFieldsNull() && mValidationInputContainer.validateAll(false) == -1);
    }
    //endregion

    //region Helpers
    private void showDiscardChangesConfirmationDialog() {
        InfoDialogFragment.showDialog(getActivity(), R.string.common_discard_changes,
                R.string.common_yes, R.string.common_no, true, false,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button leaves. popBackStack is asynchronous, and the
                        // pending changes are dropped with the fragment.
                        if (which == DialogAction.POSITIVE) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }, null, null);

    }
    //endregion

    //region Abstracts
    @Override
    public int getTextForBackDialog() {
        // Same discard prompt text as the dialog shown by shouldGoBack.
        return R.string.common_discard_changes;
    }

    //endregion
}
