/*
 * Lets the user pick a fixed temperature for one room and saves it as that room's program. The
 * room arrives as a Parcelable argument, and its current fixed temperature seeds the selection.
 * The temperature picker opens as soon as the view is built and again whenever the summary text is
 * tapped. Each pick updates the selection and rewrites the summary sentence, and Save sends a
 * set-program request in fixed mode through the hosting activity's network interface. Both a
 * successful save and Cancel pop the back stack down to the RoomDetailsFragment entry.
 */
package com.solrano.mywarmupandroid.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.RoomMode;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.TemperaturePickerDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnTemperatureSelectedListener;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.ProgramFixed;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.requestmodel.SetProgramRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.widgets.TemperatureTextView;

import retrofit2.Call;

public class SetFixedTemperatureFragment extends BaseFragment implements OnTemperatureSelectedListener,
        View.OnClickListener {

    private RoomGQL mRoom;
    /**
     * Temperature sent on save. It holds the room's existing fixed temperature until the picker
     * reports a choice.
     */
    private Temperature mSelectedTemperature;
    private TemperatureTextView mWhatTheRoomFixedTempWillBe;

    public static SetFixedTemperatureFragment newInstance(RoomGQL mRoom) {
        Bundle args = new Bundle();
        args.putParcelable("com.solrano.mywarmupandroid.ROOMS_DATA", mRoom);

        SetFixedTemperatureFragment fragment = new SetFixedTemperatureFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mRoom = args.getParcelable("com.solrano.mywarmupandroid.ROOMS_DATA");
        // Seeding from the room means that Save without a new pick re-sends the current fixed
        // temperature.
        mSelectedTemperature = mRoom.getFixedTemp();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_set_fixed_temp, container, false);

        initUI(v);

        return v;
    }

    private void initUI(View v) {
        mWhatTheRoomFixedTempWillBe = v.findViewById(R.id.room_details_fixed_temp_textView);
        mWhatTheRoomFixedTempWillBe.setOnClickListener(this);

        v.findViewById(R.id.room_details_cancelButton).setOnClickListener(this);
        v.findViewById(R.id.room_details_saveButton).setOnClickListener(this);

        // Runs on every view creation, so the picker appears each time this view is rebuilt, not
        // only on first display.
        showTemperaturePickerDialog();
    }

    private void showTemperaturePickerDialog() {
        // Passes this fragment as the listener, so the picker's result comes back through
        // onTemperatureSelected or onTemperatureNeutralOrNegative.
        TemperaturePickerDialogFragment.showTemperaturePickerDialog(mRoom,
                7,
                mSelectedTemperature,
                SetFixedTemperatureFragment.this,
                getActivity());
    }

    private void setProgram() {
        // Only the room id, the fixed mode code and a ProgramFixed wrapping the selected
        // temperature are filled; the other two fields are null.
        SetProgramRequestData programRequest = new SetProgramRequestData(mRoom.getId(),
                null,
                RoomMode.FIXED.getModeV1(),
                new ProgramFixed(mSelectedTemperature),
                null);

        RequestBase fixedProgramRequest = new RequestBase<SetProgramRequestData>(getContext(), programRequest);

        Call<ResponseBaseApi<ErrorCodeOnly>> apiCall =
                RetrofitClient.getInstance().getApi().setProgramme(fixedProgramRequest);

        // The builder receives the method name from the same request data object that forms the
        // call body, together with the activity's network interface and this fragment's tag.
        ServerRequestCallbackBuilder<ErrorCodeOnly> builder = new ServerRequestCallbackBuilder<>(
                mNAICallback, mTAG, programRequest.getMethodName());

        ServerRequestCallback<ErrorCodeOnly> callback = builder
                .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess(ErrorCodeOnly response) {
                        // Flag 0 pops every entry above the one named RoomDetailsFragment and
                        // leaves that entry on the stack, returning the user to it.
                        getFragmentManager().popBackStackImmediate("RoomDetailsFragment", 0);
                    }
                }).build();

        // The call is handed to the hosting activity to run; the success handler above is attached
        // through the callback built from the builder.
        mNAICallback.performRequest(new RequestHelper<>(apiCall, callback, true));
    }

    /**
     * Dismissing the picker keeps the previous selection and summary text unchanged.
     */
    @Override
    public void onTemperatureNeutralOrNegative(int functionality, boolean isNeutralOrOff) {
        // Do Nothing.
    }

    @Override
    public void onTemperatureSelected(int functionality, Temperature temp) {
        mSelectedTemperature = temp;

        // Rebuilds the sentence from string resources, with the fixed-temperature label in bold,
        // then appends the picked temperature; applySpanny ends the chain.
        mWhatTheRoomFixedTempWillBe
                .addText(getString(R.string.edit_program_nlp_my)).addText(" ")
                .addText(getString(R.string.room_fixed_temperature), new StyleSpan(Typeface.BOLD)).addText(" ")
                .addText(getString(R.string.edit_program_nlp_is)).addText(" ")
                .addTemperature(temp, true, true, true)
                .applySpanny();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.room_details_cancelButton:
                // Discards the selection without any request and returns to the same back stack
                // entry as a successful save.
                getActivity().getSupportFragmentManager()
                             .popBackStackImmediate("RoomDetailsFragment", 0);
                break;
            case R.id.room_details_saveButton:
                setProgram();
                break;
            case R.id.room_details_fixed_temp_textView:
                showTemperaturePickerDialog();
                break;
        }
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        // Read by BaseFragment when it sets up the drawer from onCreateOptionsMenu; mRoom is
        // already set because onCreate runs before the menu is built.
        return mRoom.getRoomName();
    }
}
