/*
 * Edits the heating program for one or more selected days of a room. The schedule of the earliest
 * selected day is loaded into a list of ScheduleItem and shown in two places: a swipeable list
 * through EditScheduleListAdapter and a HeatingTimelineView. Time picker dialogs let the user add,
 * retime or delete leave/return pairs. A chain of temperature pickers sets the comfort, away and
 * sleep temperatures. On save the item pairs become ProgramScheduleNode start/end entries, and one
 * program request covering all selected days is sent. mScheduleItems is the single list shared by
 * the adapter and the timeline, so each edit in this class is followed by notifyDataSetChanged and
 * generateTimeline.
 */
package com.solrano.mywarmupandroid.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.adapter.EditScheduleListAdapter;
import com.solrano.mywarmupandroid.enums.Day;
import com.solrano.mywarmupandroid.enums.RoomMode;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.TemperaturePickerDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.TimePickerDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnTemperatureSelectedListener;
import com.solrano.mywarmupandroid.interfaces.OnTimeSelectedListener;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.ScheduleItem;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.TimelineData;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.ProgramSchedule;
import com.solrano.mywarmupandroid.network.requestmodel.ProgramScheduleNode;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.requestmodel.SetProgramRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.v2.DayScheduleV2;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.ScheduleHelper;
import com.solrano.mywarmupandroid.widgets.HeatingTimelineView;
import com.solrano.mywarmupandroid.widgets.TemperatureTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import retrofit2.Call;

/**
 * Implements every dialog, click, list and swipe listener itself, so all results come back into
 * this one instance and act on its fields.
 */
public class EditProgramSelectedDaysFragment extends BaseFragment implements OnTemperatureSelectedListener,
        OnTimeSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ROOMS_DATA_KEY = "com.solrano.mywarmupandroid.ROOMS_DATA";
    private static final String SELECTED_DAYS_FOR_PROGRAM_KEY = "com.solrano.mywarmupandroid.SELECTED_DAYS_FOR_PROGRAM";

    /**
     * Pads hour and minute to two digits, e.g. 7 and 5 become "07:05"; the fixed US symbols keep
     * the digits the same on any device locale.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("00", DecimalFormatSymbols.getInstance(Locale.US));

    private TemperatureTextView mComfortAwayAndSleepTemperature;
    private SwipeMenuListView mListView;
    private HeatingTimelineView mHeatingTimelineView;

    private RoomGQL mRoom;
    /**
     * The same list instance is handed to the adapter, so changing it here changes what the list
     * shows once notifyDataSetChanged runs.
     */
    private ArrayList<ScheduleItem> mScheduleItems;
    private EditScheduleListAdapter mEditScheduleListAdapter;
    /**
     * Set by editExistingSchedule and read in onTimeSelected to know which item a retime applies
     * to.
     */
    private int mPositionOfEditedSchedule;
    private ArrayList<Day> mSelectedDays;
    private Temperature mSelectedComfortTemperature;
    private Temperature mSelectedSleepTemperature;
    private Temperature mSelectedAwayTemperature;

    /**
     * Holds the leave time picked in the first step of adding a pair until the second picker
     * returns; cleared once the pair is inserted.
     */
    private String mLeaveHomeTime;

    /**
     * Stores the room and days in the arguments bundle so the fragment framework can recreate the
     * fragment with the same data.
     */
    public static EditProgramSelectedDaysFragment newInstance(RoomGQL roomGQL, ArrayList<Day> selectedDays) {
        Bundle args = new Bundle();
        args.putParcelable(ROOMS_DATA_KEY, roomGQL);
        args.putParcelableArrayList(SELECTED_DAYS_FOR_PROGRAM_KEY, selectedDays);
        EditProgramSelectedDaysFragment editProgramSelectedDaysFragment = new EditProgramSelectedDaysFragment();
        editProgramSelectedDaysFragment.setArguments(args);
        return editProgramSelectedDaysFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments is used without a null check, so the fragment has to be built through
        // newInstance.
        mRoom = arguments.getParcelable(ROOMS_DATA_KEY);
        mSelectedDays = arguments.getParcelableArrayList(SELECTED_DAYS_FOR_PROGRAM_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_selected_days, container, false);
        initUI(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_schedule, menu);
        super.onCreateOptionsMenu(menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_schedule) {
            // The limit counts list items, not pairs, and each addition inserts two items.
            if (mScheduleItems.size() < 10) {
                // Skips the add when any time picker is already open, so two pickers cannot stack.
                if (isTimePickerDialogNotShowing()) addSchedule(null);
            } else {
                InfoDialogFragment.showOkDialog(getActivity(), R.string.edit_program_limit_reached, true);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The window background follows the room's type.
     */
    @Override
    protected int getBackgroundForWindow() {
        return mRoom.getRoomType().getBgResId();
    }

    private void initUI(View view) {
        mListView = view.findViewById(R.id.edit_schedule_listView);

        mComfortAwayAndSleepTemperature = view.findViewById(R.id.edit_schedule_sleepAwayAndComfortTemperature);
        mComfortAwayAndSleepTemperature.setOnClickListener(this);

        View saveButton = view.findViewById(R.id.edit_schedule_saveButton);
        saveButton.setOnClickListener(this);

        mHeatingTimelineView = view.findViewById(R.id.heating_timeline);

        setupSwipeListViewItems();
        mListView.setOnItemClickListener(this);

        // Sorting puts the first day in enum order at index 0; only that day's schedule is loaded
        // as the template, and the saved program applies to all selected days. The list must not
        // be empty.
        Collections.sort(mSelectedDays);
        Day day = mSelectedDays.get(0);
        // The room schedule is indexed by day ordinal, and each entry is cast to DayScheduleV2
        // before conversion.
        mScheduleItems = ScheduleHelper.convertDayV2toNLP((DayScheduleV2) mRoom.getSchedule().get(day.ordinal()), true);
        generateTimeline();
        mEditScheduleListAdapter = new EditScheduleListAdapter(getActivity(), mScheduleItems);
        mListView.setAdapter(mEditScheduleListAdapter);
        // Starts from the room's current temperatures; the pickers overwrite these fields and the
        // save request sends them.
        mSelectedComfortTemperature = mRoom.getComfortTemp();
        mSelectedSleepTemperature = mRoom.getSleepTemp();
        mSelectedAwayTemperature = mRoom.getAwayTemp();
        displayComfortSleepAndAwayTemperature();

    }

    private void generateTimeline() {
        // Old plots are cleared first, so repeated calls after each edit redraw the timeline
        // instead of layering plots.
        mHeatingTimelineView.removeAllPlotsIfExists();
        TimelineData timelineData = TimelineData.getInstanceForProgram(mScheduleItems, TimelineData.getDefaultTemp(mRoom), null, null, false, false);
        mHeatingTimelineView.displayTimeline(timelineData);
    }

    /**
     * Builds the request from the current fields. Any item whose time is "No time set" shows a
     * dialog and returns before a request is made.
     */
    private void sendProgramSchedule() {
        ProgramSchedule programSchedule = new ProgramSchedule();
        programSchedule.setComfortTemp(mSelectedComfortTemperature);
        programSchedule.setSleepTemp(mSelectedSleepTemperature);
        programSchedule.setSetbackTemp(mSelectedAwayTemperature);
        programSchedule.setSleepActive("1");
        programSchedule.setDays(mSelectedDays);
        ArrayList<ProgramScheduleNode> programScheduleNodes = new ArrayList<>();
        // schedule items come in pairs: leave time followed by return time
        for (int i = 0; i < mScheduleItems.size(); i += 2) {
            ProgramScheduleNode programScheduleNode = new ProgramScheduleNode();
            String startTime = mScheduleItems.get(i).getTime();
            if (startTime.equals("No time set")) {
                InfoDialogFragment.showOkDialog(getActivity(), R.string.validation_selected_time_invalid, true);
                return;
            } else {
                programScheduleNode.setStart(startTime);
            }
            String endTime = mScheduleItems.get(i + 1).getTime();
            if (endTime.equals("No time set")) {
                InfoDialogFragment.showOkDialog(getActivity(), R.string.validation_selected_time_invalid, true);
                return;
            } else {
                programScheduleNode.setEnd(endTime);
            }
            // Nodes carry no temperature of their own; the three temperatures travel on the
            // ProgramSchedule itself.
            programScheduleNode.setTemp("");
            programScheduleNodes.add(programScheduleNode);
        }
        programSchedule.setNodes(programScheduleNodes);

        // Sets the room to program mode as part of the same request that carries the schedule.
        SetProgramRequestData setProgramRequestData = new SetProgramRequestData(mRoom.getId(), null, RoomMode.PROGRAM.getModeV1(), null, programSchedule);
        RequestBase<SetProgramRequestData> setProgramRequestDataRequestBase = new RequestBase<>(getContext(), setProgramRequestData);
        Call<ResponseBaseApi<ErrorCodeOnly>> returnOkCodeCall = RetrofitClient.getInstance().getApi().setProgramme(setProgramRequestDataRequestBase);
        ServerRequestCallback serverRequestCallback = new ServerRequestCallbackBuilder<ErrorCodeOnly>(mNAICallback, mTAG, setProgramRequestData.getMethodName()).
                setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess(ErrorCodeOnly errorCodeOnly) {
                        Toast.makeText(getActivity(), getString(R.string.edit_program_change_schedule_successful), Toast.LENGTH_SHORT).show();
                        // Flag 0 pops every entry above the one named "RoomDetailsFragment" and
                        // keeps that entry, returning the user to the room details screen.
                        getActivity().getSupportFragmentManager().popBackStack("RoomDetailsFragment", 0);
                    }
                }).build();
        RequestHelper<ErrorCodeOnly> requestHelper = new RequestHelper<>(returnOkCodeCall, serverRequestCallback, true);
        // The request runs through mNAICallback, which also receives the callback built above.
        mNAICallback.performRequest(requestHelper);

    }

    private void showTemperaturePickerDialog(int temperatureType, Temperature temperature) {
        // Passes this fragment as listener, so the chosen value arrives in onTemperatureSelected
        // with the same type number.
        TemperaturePickerDialogFragment.showTemperaturePickerDialog(mRoom, temperatureType, temperature, this, getActivity());
    }

    private void addSchedule(String leaveHomeTime) {
        // Adding is a two-step flow: an empty argument opens the first picker (type 14). Its
        // result comes back through onTimeSelected, which calls this method again with the leave
        // time to open the second picker (type 15).
        if (TextUtils.isEmpty(leaveHomeTime)) {
            // 14: pick the leave home time of a new schedule
            TimePickerDialogFragment leaveHomeTimePickerDialog = TimePickerDialogFragment.newInstanceForEditSchedule(mEditScheduleListAdapter.getUpTime(), mEditScheduleListAdapter.getGoToBedTime(),
                    null, mEditScheduleListAdapter.getLatestHomeTime(), null, 14);
            leaveHomeTimePickerDialog.setOnTimeSelectedListener(this);
            leaveHomeTimePickerDialog.show(getActivity().getSupportFragmentManager(), "TimePickerDialogFragment");
        } else {
            // Kept so onTimeSelected can build both items of the pair after the second picker
            // returns.
            mLeaveHomeTime = leaveHomeTime;
            // 15: pick the return time of a new schedule
            TimePickerDialogFragment returnAtDialog = TimePickerDialogFragment.newInstanceForEditSchedule(mEditScheduleListAdapter.getUpTime(), mEditScheduleListAdapter.getGoToBedTime(),
                    leaveHomeTime, null, null, 15);
            returnAtDialog.setOnTimeSelectedListener(this);
            returnAtDialog.show(getActivity().getSupportFragmentManager(), "TimePickerDialogFragment");
        }
    }

    /**
     * Opens a picker whose type equals the item's NLP type, so onTimeSelected falls into its
     * retime branch and updates the item at the stored position. Types other than 10 to 13 open
     * nothing.
     */
    private void editExistingSchedule(int positionOfSchedule) {
        mPositionOfEditedSchedule = positionOfSchedule;
        ScheduleItem scheduleItem = mScheduleItems.get(positionOfSchedule);
        switch (scheduleItem.getNLPType()) {
            case 10:
                TimePickerDialogFragment leaveForTimePickerDialog = TimePickerDialogFragment.newInstanceForEditSchedule(mEditScheduleListAdapter.getUpTime(), mEditScheduleListAdapter.getGoToBedTime(),
                        mEditScheduleListAdapter.getFirstLeaveHomeTime(), null, mEditScheduleListAdapter.getUpTime(), 10);
                leaveForTimePickerDialog.setOnTimeSelectedListener(this);
                leaveForTimePickerDialog.show(getActivity().getSupportFragmentManager(), "TimePickerDialogFragment");
                break;
            case 11:
                TimePickerDialogFragment returnAtDialog = TimePickerDialogFragment.newInstanceForEditSchedule(mEditScheduleListAdapter.getUpTime(), mEditScheduleListAdapter.getGoToBedTime(),
                        null, mEditScheduleListAdapter.getLatestHomeTime(), mEditScheduleListAdapter.getGoToBedTime(), 11);
                returnAtDialog.setOnTimeSelectedListener(this);
                returnAtDialog.show(getActivity().getSupportFragmentManager(), "TimePickerDialogFragment");
                break;
            case 12:
                TimePickerDialogFragment leaveHomeTimePickerDialog = TimePickerDialogFragment.newInstanceForEditSchedule(mEditScheduleListAdapter.getUpTime(), mEditScheduleListAdapter.getGoToBedTime(),
                        mEditScheduleListAdapter.getTimeBeforePosition(positionOfSchedule), mEditScheduleListAdapter.getTimeAfterPosition(positionOfSchedule), scheduleItem.getTime(), 12);
                leaveHomeTimePickerDialog.setOnTimeSelectedListener(this);
                leaveHomeTimePickerDialog.show(getActivity().getSupportFragmentManager(), "TimePickerDialogFragment");
                break;
            case 13:
                TimePickerDialogFragment returnToDialog = TimePickerDialogFragment.newInstanceForEditSchedule(mEditScheduleListAdapter.getUpTime(), mEditScheduleListAdapter.getGoToBedTime(),
                        mEditScheduleListAdapter.getTimeBeforePosition(positionOfSchedule), mEditScheduleListAdapter.getTimeAfterPosition(positionOfSchedule), scheduleItem.getTime(), 13);
                returnToDialog.setOnTimeSelectedListener(this);
                returnToDialog.show(getActivity().getSupportFragmentManager(), "TimePickerDialogFragment");
                break;
        }
    }

    /**
     * Only list rows of view type 1 get a 90 dp red delete button; other rows get an item with no
     * title, width or background.
     */
    private void setupSwipeListViewItems() {
        // create menu of type swipe menu
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem;
                if (menu.getViewType() == 1) {
                    deleteItem = new SwipeMenuItem(
                            getActivity().getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(ContextCompat.getColor(getContext(),R.color.default_red_delete)));
                    // set item width
                    deleteItem.setWidth(CommonMethods.convertDpToPixels(90));
                    deleteItem.setTitle(getString(R.string.common_delete));
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitleSize(16);
                } else {
                    deleteItem = new SwipeMenuItem(
                            getActivity().getApplicationContext());
                }
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        // Swipe button taps go to onMenuItemClick, which decides from the item's NLP type whether
        // anything is removed.
        mListView.setOnMenuItemClickListener(this);
    }

    private void displayComfortSleepAndAwayTemperature() {
        // Rebuilds the whole text each time from the three current temperatures, in the order
        // comfort, away, sleep.
        mComfortAwayAndSleepTemperature.
                addText(getString(R.string.edit_program_nlp_comfort_temp)).addText(" ").addTemperature(mSelectedComfortTemperature, true, true, true).addText(", ").
                addText(getString(R.string.edit_program_nlp_away_temp)).addText(" ").addTemperature(mSelectedAwayTemperature, true, true, true).addText(" ").
                addText(getString(R.string.edit_program_nlp_sleep_temp)).addText(" ").addTemperature(mSelectedSleepTemperature, true, true, true).applySpanny();
    }

    private boolean isTimePickerDialogNotShowing() {
        // All pickers in this class share the tag "TimePickerDialogFragment", so one lookup
        // detects any of them being open.
        return !(getActivity().getSupportFragmentManager().findFragmentByTag("TimePickerDialogFragment") != null);
    }

    //implemented callbacks

    @Override
    public void onTemperatureSelected(int temperatureType, Temperature temperature) {
        // comfort (4) -> away (8) -> sleep (5)
        switch (temperatureType) {
            // Each accepted value stores its field and opens the next picker, prefilled with that
            // type's current value; sleep ends the chain.
            case 4:
                mSelectedComfortTemperature = temperature;
                showTemperaturePickerDialog(8, mSelectedAwayTemperature);
                break;
            case 8:
                mSelectedAwayTemperature = temperature;
                showTemperaturePickerDialog(5, mSelectedSleepTemperature);
                break;
            case 5:
                mSelectedSleepTemperature = temperature;
                break;
        }
        // Runs after every step, so the text shows partial choices even if the chain stops early.
        displayComfortSleepAndAwayTemperature();
    }

    /**
     * Neutral or negative results are ignored; values chosen earlier in the chain are kept.
     */
    @Override
    public void onTemperatureNeutralOrNegative(int temperatureType, boolean neutralOrNegative) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_schedule_saveButton:
                sendProgramSchedule();
                break;
            case R.id.edit_schedule_sleepAwayAndComfortTemperature:
                showTemperaturePickerDialog(4, mSelectedComfortTemperature);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is stored by editExistingSchedule for the later retime.
        if (isTimePickerDialogNotShowing()) editExistingSchedule(position);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        if (mScheduleItems.get(position).getNLPType() == 12) {
            // remove the leave item and the return item that follows it
            try {
                mScheduleItems.remove(position);
                mScheduleItems.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            generateTimeline();
            mEditScheduleListAdapter.notifyDataSetChanged();
            return true;
        } else if (mScheduleItems.get(position).getNLPType() == 13) {
            // remove the return item and the leave item before it
            try {
                mScheduleItems.remove(position);
                mScheduleItems.remove(position - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            generateTimeline();
            mEditScheduleListAdapter.notifyDataSetChanged();
            return true;
        }
        // Other item types are left alone and the tap is not consumed.
        return false;
    }



    @Override
    public void onTimeSelected(int pickerType, int hourOfDay, int minute) {
        String selectedTimeForProgram = mDecimalFormat.format(hourOfDay) + ":" + mDecimalFormat.format(minute);
        if (pickerType == 14) {
            // First step of adding: chain to the return-time picker.
            addSchedule(selectedTimeForProgram);
        } else if (pickerType == 15) {
            // Both items go in at size-1, so they stay in leave-then-return order before the final
            // item. With A, L1, R1, B, the result is A, L1, R1, L2, R2, B; new pairs are placed by
            // position, not sorted by time.
            mScheduleItems.add(mScheduleItems.size() - 1, new ScheduleItem(12, mLeaveHomeTime));
            mScheduleItems.add(mScheduleItems.size() - 1, new ScheduleItem(13, selectedTimeForProgram));
            mEditScheduleListAdapter.notifyDataSetChanged();
            generateTimeline();
            mLeaveHomeTime = null;
        } else {
            // Retime of an existing item chosen through editExistingSchedule; only its time
            // changes, not its type or position.
            ScheduleItem scheduleItem = mScheduleItems.get(mPositionOfEditedSchedule);
            scheduleItem.setTime(selectedTimeForProgram);
            mEditScheduleListAdapter.notifyDataSetChanged();
            generateTimeline();
        }
    }

    /**
     * Cancelling or a neutral result changes nothing, and any stored mLeaveHomeTime stays until
     * the next pair is added.
     */
    @Override
    public void onTimeNeutralOrNegative(int pickerType, boolean neutral) {

    }

    /**
     * The toolbar shows the name of the room being edited.
     */
    @Override
    protected String getInitialTitleTextForToolbar() {
        return mRoom.getRoomName();
    }
}
