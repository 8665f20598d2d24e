/*
 * Lets the user choose which weekdays a room's program applies to before moving on to edit them.
 * The room and the initially selected days arrive as parcelables in the arguments and are read in
 * onCreate. The day list is then changed in place as the day buttons are toggled. The button
 * leading to EditProgramSelectedDaysFragment is enabled only while at least one day is selected,
 * and cancel pops the back stack. The toolbar title and window background come from the room.
 */
package com.solrano.mywarmupandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.Day;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.util.DateUtils;

import java.util.ArrayList;

public class EditProgramFragment extends BaseFragment implements View.OnClickListener {

    private RoomGQL mRoom;
    private ViewGroup mDaysContainer;
    private Button mEditSelectedDaysButton;
    private ArrayList<Day> mSelectedDays;

    /**
     * The keys written here must match the ones read in onCreate.
     */
    public static EditProgramFragment newInstance(RoomGQL roomData, ArrayList<Day> selectedDaysForProgram) {
        Bundle args = new Bundle();
        args.putParcelable("com.solrano.mywarmupandroid.ROOMS_DATA", roomData);
        args.putParcelableArrayList("com.solrano.mywarmupandroid.SELECTED_DAYS_FOR_PROGRAM", selectedDaysForProgram);
        EditProgramFragment fragment = new EditProgramFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoom = getArguments().getParcelable("com.solrano.mywarmupandroid.ROOMS_DATA");
        mSelectedDays = getArguments().getParcelableArrayList("com.solrano.mywarmupandroid.SELECTED_DAYS_FOR_PROGRAM");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_program, container, false);
        initUI(view);
        return view;
    }

    /**
     * Αρχικοποίηση του layout
     */
    private void initUI(View view) {
        mEditSelectedDaysButton = view.findViewById(R.id.epf_edit_selected_days_btn);
        view.findViewById(R.id.epf_cancel_btn).setOnClickListener(this);
        mEditSelectedDaysButton.setOnClickListener(this);
        mDaysContainer = view.findViewById(R.id.epf_days_container);
        // Labels are taken by child index, so the i-th child must line up with the i-th label. A
        // child that is not a button is skipped but still uses up an index: if child 0 were a
        // divider, the first button would get label 1.
        int daysCount = mDaysContainer.getChildCount();

        String[] weekdayLabels = DateUtils.generateWeekdayLabelsForDayPicker();

        for (int i = 0; i < daysCount; i++) {
            View child = mDaysContainer.getChildAt(i);
            if (!(child instanceof Button)) {
                continue;
            }
            Button button = (Button) child;
            button.setOnClickListener(mWeekDayClickListener);
            button.setText(weekdayLabels[i]);
            // Each button's tag holds the string that Day.getDay turns into a Day; a day already
            // in the list marks its button as selected.
            Day day = Day.getDay((String) button.getTag());
            if(mSelectedDays.contains(day)){
                button.setSelected(true);
            }
        }
        // Sets the selected state of every day button again from mSelectedDays, this time also
        // clearing it on buttons whose day is not in the list, then brings the edit button's
        // enabled state into line.
        restoreSelectionStatus();
        shouldEditSelectedDaysButtonBeEnabled();
    }


    /**
     * Toggles the tapped day: a day already in the list is removed and its button deselected,
     * otherwise it is added and selected, so the list and the buttons stay in step.
     */
    private final View.OnClickListener mWeekDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Day clckDay = Day.getDay((String)v.getTag());
            if (mSelectedDays.contains(clckDay)) {
                mSelectedDays.remove(clckDay);
                v.setSelected(false);
            } else {
                mSelectedDays.add(clckDay);
                v.setSelected(true);
            }
            shouldEditSelectedDaysButtonBeEnabled();
        }
    };


    private void shouldEditSelectedDaysButtonBeEnabled() {
        if (mSelectedDays.isEmpty()) {
            mEditSelectedDaysButton.setEnabled(false);
        } else {
            mEditSelectedDaysButton.setEnabled(true);
        }
    }

    @Deprecated
    private void restoreSelectionStatus() {
        int daysCount = mDaysContainer.getChildCount();

        for (int i = 0; i < daysCount; i++) {
            View child = mDaysContainer.getChildAt(i);
            if (!(child instanceof Button)) {
                continue;
            }
            Day clckDay = Day.getDay((String) child.getTag());
            child.setSelected(mSelectedDays.contains(clckDay));
        }
    }

    @Override
    protected String getInitialTitleTextForToolbar(){
        return mRoom.getRoomName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.epf_cancel_btn:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.epf_edit_selected_days_btn:
                // The emptiness check repeats the enabled rule as a guard; the current list,
                // including any toggles made on this screen, is passed on with the room.
                if (!mSelectedDays.isEmpty()) {
                    mActivityCallback.performReplaceFragmentTransaction(
                            EditProgramSelectedDaysFragment.newInstance(mRoom, mSelectedDays), true);
                }
                break;
        }
    }

    @Override
    protected int getBackgroundForWindow() {
        // The background comes from the room type's resource id, so mRoom must already be set, as
        // onCreate does.
        return mRoom.getRoomType().getBgResId();
    }
}
