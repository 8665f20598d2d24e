/*
 * Shows a 24-hour time picker in a MaterialDialog, limited to five-minute steps, and reports the
 * chosen hour and minute to an OnTimeSelectedListener together with an integer purpose code. One
 * of two factories stores the purpose and its inputs in the arguments. onCreateDialog then uses
 * the purpose to pick the title and buttons, and setInitialTime uses it to pick the starting time
 * and any limits. Limits are stored as an hour plus a minute-step index. Forced limits are snapped
 * back live in onTimeChanged, while for purposes 10 to 15 the limits are checked only when the
 * positive button is pressed.
 */
package com.solrano.mywarmupandroid.fragments.dialogs;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.BaseDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnTimeSelectedListener;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * A dialog fragment that displays a time picker popup.
 */
@Deprecated
public class TimePickerDialogFragment extends BaseDialogFragment implements TimePicker.OnTimeChangedListener,
        MaterialDialog.SingleButtonCallback {
    /**
     * Receives every button result. It must be set through setOnTimeSelectedListener before any
     * button is pressed, because onClick calls it without a null check.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;


    /**
     * Purpose code read from the arguments. It selects the title and buttons, the initial-time
     * strategy and the limits; 6 also disables forcing in setMinimumTime and setMaximumTime.
     */
    private int mPurpose;
    /**
     * Captured once when the fragment object is built, so every "now" comparison in this dialog
     * uses the same instant.
     */
    private final Calendar mCurrentDateAndTime = Calendar.getInstance();
    /**
     * Time chosen on a previous showing, or null. It comes straight from the arguments and may
     * carry any date.
     */
    private Calendar mLastSelectedTime;
    /**
     * Limit minutes are stored as step indices from 0 to 11, not real minutes, matching what the
     * customised minute spinner reports. For example, 08:35 is stored as hour 8 and minute 7.
     */
    private int mMinimumMinute;
    private int mMinimumHour;
    /**
     * When true, onTimeChanged snaps the picker back to the limit as soon as the user crosses it;
     * set only through setMinimumTime and setMaximumTime.
     */
    private boolean mForceMinimumTime;
    private boolean mForceMaximumTime;
    private int mMaximumMinute;
    private int mMaximumHour;
    private TimePicker mTimePicker;
    /**
     * The TimePicker's internal minute spinner, found in setupMinutePicker. Its value is the step
     * index, so the real minute is the value times five.
     */
    private NumberPicker mMinutePickerFromTimePicker;
    private TextView mTimeToBeSet;
    /**
     * Gate the two validity checks, so a limit with no value set never rejects a time.
     */
    private boolean mHasMinBeenSet;
    private boolean mHasMaxBeenSet;
    /**
     * True for purposes 10 to 15. It turns off the dialog's auto-dismiss, so each button in
     * onClick must dismiss the dialog itself and an invalid time can keep it open.
     */
    private boolean mCheckTimeOnPositiveClick;
    /**
     * Two-digit padding for the display, so 5 prints as "05".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("00");
    /**
     * Minute step of the picker. It is also the margin added to or taken from neighbouring
     * schedule times when limits are derived.
     */
    private static final int TIME_PICKER_MINUTE_INTERNAL = 5;
    /**
     * Positions within the arrays from addMinutes and subtractMinutes, and within "H:M" strings
     * split at the colon.
     */
    private static final int HOUR_INDEX = 0;
    private static final int MINUTE_INDEX = 1;


    public TimePickerDialogFragment() {
    }

    /**
     * Factory for the holiday and specific-time purposes. dateToCompare falls back to now when
     * null; previousSelectedTime is stored as given, including null.
     */
    public static TimePickerDialogFragment newInstance(Calendar dateToCompare, Calendar previousSelectedTime, int purpose) {
        TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();

        // Clears the whole time of day of a copy so handleStartTime compares whole days; the
        // caller's Calendar keeps its time.
        dateToCompare = dateToCompare == null ? Calendar.getInstance() : (Calendar) dateToCompare.clone();
        dateToCompare.clear(Calendar.HOUR_OF_DAY);
        dateToCompare.clear(Calendar.HOUR);
        dateToCompare.clear(Calendar.AM_PM);
        dateToCompare.clear(Calendar.MINUTE);
        dateToCompare.clear(Calendar.SECOND);
        dateToCompare.clear(Calendar.MILLISECOND);

        final Bundle args = new Bundle();
        args.putInt("com.solrano.mywarmupandroid.PURPOSE", purpose);
        args.putSerializable("com.solrano.mywarmupandroid.DATE_TO_COMPARE", dateToCompare);
        // May be null; handleStartTime and handleHolidayEndTime then start from the current time
        // instead.
        args.putSerializable("com.solrano.mywarmupandroid.PREVIOUS_SELECTED_TIME", previousSelectedTime);
        timePickerDialogFragment.setArguments(args);
        return timePickerDialogFragment;
    }

    /**
     * Factory for the schedule-editing purposes 10 to 15. Each time string must be "H:M", hour
     * before the colon, whenever the purpose's branch in handleEditScheduleTime parses it.
     * currentSelection is read for every purpose in that range except 14 and 15.
     */
    public static TimePickerDialogFragment newInstanceForEditSchedule(String iGetUpTime, String iGoToBedTime, String iLeaveHome, String iGetHome, String currentSelection, int purpose) {
        TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();

        final Bundle args = new Bundle();
        args.putInt("com.solrano.mywarmupandroid.PURPOSE", purpose);
        args.putString("com.solrano.mywarmupandroid.I_GET_UP_TIME", iGetUpTime);
        args.putString("com.solrano.mywarmupandroid.I_GO_TO_BED_TIME", iGoToBedTime);
        args.putString("com.solrano.mywarmupandroid.I_LEAVE_HOME", iLeaveHome);
        // The key's exact spelling must match the read in handleEditScheduleTime, or the value
        // comes back null.
        args.putString("com.solrano.mywarmupandroid.I_GET_HOMe", iGetHome);
        args.putString("com.solrano.mywarmupandroid.CURRENT_SELECTION", currentSelection);
        timePickerDialogFragment.setArguments(args);
        return timePickerDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void setTargetFragment(Fragment fragment, int requestCode) {
        super.setTargetFragment(fragment, requestCode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The purpose is read here rather than in onCreate, so it is in place before the switch
        // and before setInitialTime.
        mPurpose = getArguments().getInt("com.solrano.mywarmupandroid.PURPOSE");
        mLastSelectedTime = (Calendar) getArguments().getSerializable("com.solrano.mywarmupandroid.PREVIOUS_SELECTED_TIME");
        // A value of 0 marks a button or short label as absent for that purpose.
        int titleId, positiveBtnId, negativeBtnId, positiveBtnShortId, negativeBtnShortId;

        // Holiday start and end (2, 3) get Next and Previous buttons with short variants. Schedule
        // editing (10 to 15) gets Done and enables the click-time check. Everything else gets Done
        // under a generic title.
        switch (mPurpose) {
            case 2: // holiday start time
                titleId = R.string.holiday_start_time;
                positiveBtnId = R.string.common_next;
                negativeBtnId = R.string.common_previous;
                positiveBtnShortId = R.string.common_next_short;
                negativeBtnShortId = R.string.common_previous_short;
                break;
            case 3: // holiday end time
                titleId = R.string.holiday_end_time;
                positiveBtnId = R.string.common_next;
                negativeBtnId = R.string.common_previous;
                positiveBtnShortId = R.string.common_next_short;
                negativeBtnShortId = R.string.common_previous_short;
                break;
            case 10:
                mCheckTimeOnPositiveClick = true;
                titleId = R.string.edit_program_get_up_title;
                positiveBtnId = R.string.common_done;
                negativeBtnId = 0;
                positiveBtnShortId = 0;
                negativeBtnShortId = 0;
                break;
            case 11:
                mCheckTimeOnPositiveClick = true;
                titleId = R.string.edit_program_go_to_bed_title;
                positiveBtnId = R.string.common_done;
                negativeBtnId = 0;
                positiveBtnShortId = 0;
                negativeBtnShortId = 0;
                break;
            case 12:
            case 14:
                mCheckTimeOnPositiveClick = true;
                titleId = R.string.edit_program_leave_home_title;
                positiveBtnId = R.string.common_done;
                negativeBtnId = 0;
                positiveBtnShortId = 0;
                negativeBtnShortId = 0;
                break;
            case 13:
            case 15:
                mCheckTimeOnPositiveClick = true;
                titleId = R.string.edit_program_get_home_title;
                positiveBtnId = R.string.common_done;
                negativeBtnId = 0;
                positiveBtnShortId = 0;
                negativeBtnShortId = 0;
                break;
            default:
                titleId = R.string.change_temp_specific_time;
                positiveBtnId = R.string.common_done;
                negativeBtnId = 0;
                positiveBtnShortId = 0;
                negativeBtnShortId = 0;
        }

        // autoDismiss reads mCheckTimeOnPositiveClick, so the builder must run after the switch
        // has set that flag.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.partial_time_picker, false)
                .positiveText(positiveBtnId).neutralText(R.string.common_cancel).onAny(this).negativeText(negativeBtnId)
                .autoDismiss(!mCheckTimeOnPositiveClick)
                .dividerColorRes(android.R.color.transparent)
                .build();
        // A tap outside does not cancel, so the dialog is closed through the buttons handled in
        // onClick.
        dialog.setCanceledOnTouchOutside(false);

        setShortActionBtnText(dialog, positiveBtnShortId, negativeBtnShortId, R.string.common_cancel_short);

        View view = dialog.getCustomView();
        TextView title = view.findViewById(R.id.dialog_title);
        mTimePicker = view.findViewById(R.id.timePicker);
        mTimeToBeSet = view.findViewById(R.id.timeToBeSet);

        title.setText(titleId);
        // The time is kept and reported as hour of day from 0 to 23, with no AM/PM.
        mTimePicker.setIs24HourView(true);

        // The minute spinner must be reconfigured to twelve steps before setInitialTime, because
        // that method writes step indices and the display reads them through
        // mMinutePickerFromTimePicker.
        setupMinutePicker();
        setupHourPicker();
        setInitialTime();

        // Registered only after setInitialTime, so the setter calls made during setup are neither
        // clamped nor echoed back through onTimeChanged.
        mTimePicker.setOnTimeChangedListener(this);

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference once the fragment leaves its host.
        mOnTimeSelectedListener = null;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

        // minute here is the spinner's step index, which is directly comparable with the stored
        // limit index. The minimum is checked first; the maximum is applied only if the minimum
        // passes.
        if(mForceMinimumTime && !isMinimumTimeValid(hourOfDay, minute)){

            // No display update happens in this branch. When a setter changes a value, the picker
            // calls this listener again, and that in-range call refreshes the display.
            mTimePicker.setCurrentHour(mMinimumHour);
            mTimePicker.setCurrentMinute(mMinimumMinute);
        }
        else if(mForceMaximumTime && !isMaximumTimeValid(hourOfDay, minute))
        {
            mTimePicker.setCurrentHour(mMaximumHour);
            mTimePicker.setCurrentMinute(mMaximumMinute);
        }
        else
        {
            // Reached only when the time is within every forced limit.
            updateTimeToBeSetDisplay();
        }
    }

    /**
     * Negative reports true and neutral (cancel) reports false through onTimeNeutralOrNegative.
     * For purposes without the check, the dialog has already dismissed itself.
     */
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        switch (which) {
            case POSITIVE:
                if (mCheckTimeOnPositiveClick) {//Don't accept an invalid time even where it isn't forced.
                    // Both values come from the picker, so the minute is a step index like the
                    // stored limits.
                    int hour = mTimePicker.getCurrentHour();
                    int minute = mTimePicker.getCurrentMinute();
                    if (isMinimumTimeValid(hour, minute) && isMaximumTimeValid(hour, minute)) {
                        dismiss();
                    } else {
                        // Returning here skips the listener and leaves the dialog open, since
                        // auto-dismiss is off for these purposes.
                        InfoDialogFragment.showOkDialog(getActivity(), R.string.validation_selected_time_invalid, true);
                        return;
                    }
                }
                // The real minute is rebuilt from the step index, so index 7 is reported as 35.
                mOnTimeSelectedListener.onTimeSelected(mPurpose, mTimePicker.getCurrentHour(), getCurrentMinuteFromTimePicker());
                break;
            case NEGATIVE:
                if (mCheckTimeOnPositiveClick)
                    dismiss();
                mOnTimeSelectedListener.onTimeNeutralOrNegative(mPurpose, true);
                break;
            case NEUTRAL:
                if (mCheckTimeOnPositiveClick)
                    dismiss();
                mOnTimeSelectedListener.onTimeNeutralOrNegative(mPurpose, false);
                break;
        }
    }

    /**
     * Returns false only when a minimum exists and the time falls earlier. For example, with
     * minimum 08:35 (8, 7), 8:30 (8, 6) fails and 9:00 (9, 0) passes.
     */
    private boolean isMinimumTimeValid(int hour, int minute) {
        if(mHasMinBeenSet){
            if(hour < mMinimumHour || (hour == mMinimumHour && minute < mMinimumMinute)){
                return false;
            }
        }
        return true;
    }

    /**
     * Mirror of the minimum check: false only when a maximum exists and the time falls later,
     * comparing hour first and then step index.
     */
    private boolean isMaximumTimeValid(int hour, int minute) {
        if(mHasMaxBeenSet){
            if(hour > mMaximumHour || (hour == mMaximumHour && minute > mMaximumMinute)){
                return false;
            }
        }
        return true;
    }

    /**
     * Purposes not listed here keep the picker's default time and get no limits; the display is
     * refreshed either way.
     */
    private void setInitialTime() {
        switch (mPurpose) {
            case 2:
            case 6:
                handleStartTime();
                break;
            case 3:
                handleHolidayEndTime();
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                handleEditScheduleTime();
                break;
        }
        updateTimeToBeSetDisplay();
    }

    /**
     * Used for holiday start (2) and purpose 6. Because dateToCompare's time fields were cleared
     * in newInstance, after(now) is true only when the chosen day is later than today.
     */
    private void handleStartTime() {
        Calendar dateToCompare = (Calendar) getArguments().getSerializable("com.solrano.mywarmupandroid.DATE_TO_COMPARE");
        if (mLastSelectedTime != null) {
            // A stored time already in the past is discarded, and the picker restarts just ahead
            // of now with that as the minimum.
            if (mLastSelectedTime.before(mCurrentDateAndTime)) {
                setFiveMinutesAheadOfCurrentTime();
            } else {
                // On today's date the minimum is the one setFiveMinutesAheadOfCurrentTime sets
                // (into the next hour when needed); a later day has none. The last selected time
                // is then shown.
                if (!dateToCompare.after(mCurrentDateAndTime)) {
                    setFiveMinutesAheadOfCurrentTime();
                }
                // The minute is set before the hour, each as a step index rounded down. Because
                // the listener is not yet registered, this value is not clamped to the minimum
                // just set.
                mTimePicker.setCurrentMinute(getRoundedMinute(mLastSelectedTime.get(Calendar.MINUTE)) / TIME_PICKER_MINUTE_INTERNAL);
                mTimePicker.setCurrentHour(mLastSelectedTime.get(Calendar.HOUR_OF_DAY));
            }
        } else {
            // A future day has no minimum, so the current time rounded down to a step is only a
            // starting point.
            if (dateToCompare.after(mCurrentDateAndTime)) {
                mTimePicker.setCurrentMinute(getRoundedMinute(mCurrentDateAndTime.get(Calendar.MINUTE)) / TIME_PICKER_MINUTE_INTERNAL);
                mTimePicker.setCurrentHour(mCurrentDateAndTime.get(Calendar.HOUR_OF_DAY));
            } else {
                setFiveMinutesAheadOfCurrentTime();
            }
        }
    }

    /**
     * Holiday end sets no limits; it starts at the stored time, or at now rounded down to a step.
     */
    private void handleHolidayEndTime() {
        if (mLastSelectedTime != null) {
            mTimePicker.setCurrentMinute(getRoundedMinute(mLastSelectedTime.get(Calendar.MINUTE)) / TIME_PICKER_MINUTE_INTERNAL);
            mTimePicker.setCurrentHour(mLastSelectedTime.get(Calendar.HOUR_OF_DAY));

        } else {
            mTimePicker.setCurrentMinute(getRoundedMinute(mCurrentDateAndTime.get(Calendar.MINUTE)) / TIME_PICKER_MINUTE_INTERNAL);
            mTimePicker.setCurrentHour(mCurrentDateAndTime.get(Calendar.HOUR_OF_DAY));
        }
    }

    /**
     * Each limit is a neighbouring schedule time shifted by one step, five minutes, with only
     * purpose 14's maximum shifted by two. Limits are recorded unforced, so they are enforced only
     * by the positive-click check.
     */
    private void handleEditScheduleTime() {
        String mIGetUpTime = getArguments().getString("com.solrano.mywarmupandroid.I_GET_UP_TIME");
        String mIGoToBedTime = getArguments().getString("com.solrano.mywarmupandroid.I_GO_TO_BED_TIME");
        String mILeaveHome = getArguments().getString("com.solrano.mywarmupandroid.I_LEAVE_HOME");
        String mIGetHome = getArguments().getString("com.solrano.mywarmupandroid.I_GET_HOMe");
        String[] splitIGoToBedTime;
        String[] splitILeaveHome;
        String[] splitIGetHome;
        String[] minuteAndHour;
        int[] timeArray;

        switch (mPurpose) {
            case 10:
                // When there is no leave-home time, bedtime becomes the upper bound. For example,
                // "22:30" gives a maximum of 22:25, stored as (22, 5).
                if(TextUtils.isEmpty(mILeaveHome)){
                    minuteAndHour = mIGoToBedTime.split(":");
                    timeArray = subtractMinutes(Integer.parseInt(minuteAndHour[HOUR_INDEX]), Integer.parseInt(minuteAndHour[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL);
                    setMaximumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);
                }
                else{
                    minuteAndHour = mILeaveHome.split(":");
                    timeArray = subtractMinutes(Integer.parseInt(minuteAndHour[HOUR_INDEX]), Integer.parseInt(minuteAndHour[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL);
                    setMaximumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);
                }
                break;
            case 11:
                // The lower bound is get-home, or the get-up time when get-home is empty. For
                // example, get-up "07:00" gives a minimum of 07:05, stored as (7, 1).
                if(TextUtils.isEmpty(mIGetHome)){
                    minuteAndHour = mIGetUpTime.split(":");
                    timeArray = addMinutes(Integer.parseInt(minuteAndHour[HOUR_INDEX]), Integer.parseInt(minuteAndHour[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL);
                    setMinimumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);
                }
                else{
                    minuteAndHour = mIGetHome.split(":");
                    timeArray = addMinutes(Integer.parseInt(minuteAndHour[HOUR_INDEX]), Integer.parseInt(minuteAndHour[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL);
                    setMinimumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);
                }
                break;
            case 12:
            case 13:
                // Purposes 12 and 13 are bounded on both sides: after leave-home and before
                // get-home. Both strings must therefore be present.
                splitILeaveHome = mILeaveHome.split(":");
                timeArray = addMinutes(Integer.parseInt(splitILeaveHome[HOUR_INDEX]), Integer.parseInt(splitILeaveHome[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL);
                setMinimumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);

                splitIGetHome = mIGetHome.split(":");
                timeArray = subtractMinutes(Integer.parseInt(splitIGetHome[HOUR_INDEX]), Integer.parseInt(splitIGetHome[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL);
                setMaximumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);
                break;
            case 14:
                if(TextUtils.isEmpty(mIGetHome)){
                    minuteAndHour = mIGetUpTime.split(":");
                    timeArray = addMinutes(Integer.parseInt(minuteAndHour[HOUR_INDEX]), Integer.parseInt(minuteAndHour[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL);
                    setMinimumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);
                }
                else{
                    minuteAndHour = mIGetHome.split(":");
                    timeArray = addMinutes(Integer.parseInt(minuteAndHour[HOUR_INDEX]), Integer.parseInt(minuteAndHour[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL);
                    setMinimumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);
                }
                // Purpose 14's maximum keeps ten minutes, not five, clear of bedtime. For example,
                // "23:00" gives 22:50, stored as (22, 10).
                minuteAndHour = mIGoToBedTime.split(":");
                timeArray = subtractMinutes(Integer.parseInt(minuteAndHour[HOUR_INDEX]), Integer.parseInt(minuteAndHour[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL*2);
                setMaximumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);
                break;
            case 15:
                splitILeaveHome = mILeaveHome.split(":");
                timeArray = addMinutes(Integer.parseInt(splitILeaveHome[HOUR_INDEX]), Integer.parseInt(splitILeaveHome[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL);
                setMinimumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);

                splitIGoToBedTime = mIGoToBedTime.split(":");
                timeArray = subtractMinutes(Integer.parseInt(splitIGoToBedTime[HOUR_INDEX]), Integer.parseInt(splitIGoToBedTime[MINUTE_INDEX]), TIME_PICKER_MINUTE_INTERNAL);
                setMaximumTime(timeArray[HOUR_INDEX], timeArray[MINUTE_INDEX], false);
                break;
        }

        // Purposes 14 and 15 start at their just-computed minimum, which is already a step index.
        // The others start from the passed current selection, rounded down to a step.
        if(mPurpose == 14 || mPurpose == 15){
            mTimePicker.setCurrentMinute(mMinimumMinute);
            mTimePicker.setCurrentHour(mMinimumHour);
        }
        else{
            String currentSelection = getArguments().getString("com.solrano.mywarmupandroid.CURRENT_SELECTION");
            minuteAndHour = currentSelection.split(":");

            mTimePicker.setCurrentMinute(getRoundedMinute(Integer.parseInt(minuteAndHour[MINUTE_INDEX])) / TIME_PICKER_MINUTE_INTERNAL);
            mTimePicker.setCurrentHour(Integer.parseInt(minuteAndHour[HOUR_INDEX]));
        }
    }

    /**
     * Sets the picker to the first step at least five minutes after now, and moves one step
     * further when that step is within two minutes of now. The result becomes a forced minimum.
     */
    private void setFiveMinutesAheadOfCurrentTime() {
        // For example, now 10:38 plus five is 10:43, which rounds down to index 8, meaning 10:40.
        int[] hourAndMinute = addMinutes(mCurrentDateAndTime.get(Calendar.HOUR_OF_DAY), mCurrentDateAndTime.get(Calendar.MINUTE), TIME_PICKER_MINUTE_INTERNAL);
        int hour = hourAndMinute[HOUR_INDEX];
        int minute = hourAndMinute[MINUTE_INDEX];

        // The clone keeps now's date, seconds and milliseconds, so the difference below depends
        // only on the hour and minute that were changed.
        Calendar tempCal = (Calendar) mCurrentDateAndTime.clone();
        tempCal.set(Calendar.MINUTE, minute * TIME_PICKER_MINUTE_INTERNAL);
        tempCal.set(Calendar.HOUR_OF_DAY, hour);
        // Milliseconds between the candidate step and now; for 10:40 against 10:38 that is 120000.
        long timeInMilles = tempCal.getTimeInMillis() - mCurrentDateAndTime.getTimeInMillis();

        // Whole minutes of that gap, modulo 60. 120000 ms gives 2, which triggers the extra step
        // to 10:45; from 10:37 the gap is 3 and 10:40 is kept.
        long minutes = (timeInMilles / (60 * 1000)) % 60;
        if (minutes <= 2) {
            //Too close to now, move one more step ahead.
            minute++;
            if (minute * TIME_PICKER_MINUTE_INTERNAL == 60) {
                //Need to go to next hour!
                hour = (hour + 1) % 24;
                minute = 0;
            }
        }
        // From 10:53, 10:58 rounds to index 11 (10:55), only two minutes ahead. Index 12 then
        // means 60 minutes, so the time becomes 11:00 (11, 0).
        mTimePicker.setCurrentMinute(minute);
        mTimePicker.setCurrentHour(hour);
        // The minimum is forced, so onTimeChanged snaps back any earlier choice, unless the
        // purpose is 6.
        setMinimumTime(hour, minute, true);
    }


    /**
     * Turns the minute spinner into twelve steps labelled "00" to "55". After this, the
     * TimePicker's minute value is an index from 0 to 11 everywhere in this class.
     */
    private void setupMinutePicker() {
        final String[] minuteValues = new String[12];

        for (int i = 0; i < 12; i++) {
            int item = i * TIME_PICKER_MINUTE_INTERNAL;
            minuteValues[i] = mDecimalFormat.format(item);
        }

        int identifier;
        // The spinner is located through the platform's own "minute" view id, so it is customised
        // only when the picker actually contains that NumberPicker.
        identifier = Resources.getSystem().getIdentifier("minute", "id", "android");
        View v = mTimePicker.findViewById(identifier);
        if (v != null && v instanceof NumberPicker) {
            mMinutePickerFromTimePicker = (NumberPicker) v;

            mMinutePickerFromTimePicker.setMinValue(0);
            mMinutePickerFromTimePicker.setMaxValue(11);
            mMinutePickerFromTimePicker.setDisplayedValues(minuteValues);
        }
    }

    /**
     * Stops the hour spinner wrapping from 23 to 0, which would jump across a minimum or maximum
     * limit.
     */
    private void setupHourPicker() {
        int identifier = Resources.getSystem().getIdentifier("hour", "id", "android");
        View v = mTimePicker.findViewById(identifier);
        if (v != null && v instanceof NumberPicker) {
            NumberPicker hourPicker = (NumberPicker) v;
            hourPicker.setWrapSelectorWheel(false);
        }
    }

    /**
     * Converts the step index back to real minutes, so index 11 gives 55.
     */
    private int getCurrentMinuteFromTimePicker() {
        return mMinutePickerFromTimePicker.getValue() * TIME_PICKER_MINUTE_INTERNAL;
    }

    /**
     * Shows the pending time as "HH:MM"; for example, hour 9 with index 7 prints "09:35".
     */
    private void updateTimeToBeSetDisplay() {
        mTimeToBeSet.setText(mDecimalFormat.format(mTimePicker.getCurrentHour()) + ":" + mDecimalFormat.format(getCurrentMinuteFromTimePicker()));
    }

    /**
     * maximumMinute is a step index. Forcing is always disabled for purpose 6, though the limit
     * still counts as set for isMaximumTimeValid.
     */
    private void setMaximumTime(int maximumHour, int maximumMinute, boolean forceMaximumTime) {
        mMaximumMinute = maximumMinute;
        mMaximumHour = maximumHour;
        mForceMaximumTime = mPurpose != 6 && forceMaximumTime;
        mHasMaxBeenSet = true;
    }

    /**
     * Same contract as setMaximumTime, for the lower bound checked by isMinimumTimeValid.
     */
    private void setMinimumTime(int minimumHour, int minimumMinute, boolean forceMinimumTime) {
        mMinimumMinute = minimumMinute;
        mMinimumHour = minimumHour;
        mForceMinimumTime = mPurpose != 6 && forceMinimumTime;
        mHasMinBeenSet = true;
    }

    /**
     * In effect this rounds down to a multiple of five: 37 gives 35, and an exact multiple such as
     * 40 is returned unchanged. Callers divide the result by five to get a step index.
     */
    private int getRoundedMinute(int minute) {
        if (minute % TIME_PICKER_MINUTE_INTERNAL != 0) {
            // Subtracting minute % 5 gives the step below. The ternary's comparison holds only
            // when that remainder is 0, which this branch excludes, so nothing is added.
            minute = (minute - (minute % TIME_PICKER_MINUTE_INTERNAL)) + (minute == minute - (minute % TIME_PICKER_MINUTE_INTERNAL) ? TIME_PICKER_MINUTE_INTERNAL : 0);

            if (minute == 60) {
                minute = 0;
            }
        }

        return minute;
    }


    /**
     * Returns {hour, step index}. Calendar handles the borrow across hours and midnight, so
     * "00:03" minus five gives 23:58, which becomes {23, 11}; only the hour and minute are read,
     * not the shifted date.
     */
    private int[] subtractMinutes(int hour, int minute, int minutesToSubtract) {
        Calendar tempDate = Calendar.getInstance();
        tempDate.set(Calendar.MINUTE, minute);
        tempDate.set(Calendar.HOUR_OF_DAY, hour);
        // The Calendar starts from today's date and is used only for the arithmetic, so
        // subtracting past midnight simply rolls the hour back to 23.
        tempDate.add(Calendar.MINUTE, -minutesToSubtract);

        int[] hourAndMinute = new int[2];
        hourAndMinute[HOUR_INDEX] = tempDate.get(Calendar.HOUR_OF_DAY);
        // The result is rounded down to a step, so 16:57 becomes index 11 (16:55).
        hourAndMinute[MINUTE_INDEX] = getRoundedMinute(tempDate.get(Calendar.MINUTE)) / TIME_PICKER_MINUTE_INTERNAL;

        return hourAndMinute;
    }

    /**
     * Counterpart of subtractMinutes. For example, {8, 32} plus five gives 08:37, which becomes
     * {8, 7}, meaning 08:35; past midnight, 23:58 plus five gives {0, 0}.
     */
    private int[] addMinutes(int hour, int minute, int minutesToAdd) {
        Calendar tempDate = Calendar.getInstance();
        tempDate.set(Calendar.MINUTE, minute);
        tempDate.set(Calendar.HOUR_OF_DAY, hour);
        tempDate.add(Calendar.MINUTE, minutesToAdd);

        int[] hourAndMinute = new int[2];
        hourAndMinute[HOUR_INDEX] = tempDate.get(Calendar.HOUR_OF_DAY);
        hourAndMinute[MINUTE_INDEX] = getRoundedMinute(tempDate.get(Calendar.MINUTE)) / TIME_PICKER_MINUTE_INTERNAL;

        return hourAndMinute;
    }
}
