/*
 * Shows a 24-hour time picker dialog whose minute column moves in steps of a configurable
 * interval, and reports the chosen time or button to a listener. showTimePickerDialog puts the
 * previous time and an Initializer into the arguments. onCreateDialog reads them back, builds the
 * dialog, reshapes the platform's own minute and hour pickers, and then sets the start time. The
 * minute picker holds an index rather than a minute, so every read multiplies by the interval and
 * every write divides by it. Each time change refreshes an HH:mm label, and dismissal re-enables
 * the back button of a HolidayFragment if one is attached.
 */
package com.solrano.mywarmupandroid.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseActivity;
import com.solrano.mywarmupandroid.fragments.HolidayFragment;
import com.solrano.mywarmupandroid.fragments.base.BaseDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnTimeSelectedListener2;
import com.solrano.mywarmupandroid.util.TimePickerDialogInitBuilder;

import java.text.DecimalFormat;
import java.util.Calendar;

public class TimePickerDialogFragment2 extends BaseDialogFragment
        implements TimePicker.OnTimeChangedListener, MaterialDialog.SingleButtonCallback {

    private static final String PREVIOUS_SELECTED_TIME = "com.solrano.mywarmupandroid.PREVIOUS_SELECTED_TIME";
    private static final String TIME_PICKER_INITIALIZER = "com.solrano.mywarmupandroid.TIME_PICKER_INITIALIZER";

    private TimePicker mTimePicker;
    private TextView mTimeToBeSet;
    private NumberPicker mMinutePickerFromTimePicker;

    private Calendar mLastSelectedTime;
    private OnTimeSelectedListener2 mOnTimeSelectedListener;

    private TimePickerDialogInitBuilder.Initializer mInitializer;

    /**
     * Pads hours and minutes to two digits, so 7 is shown as "07".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("00"); // NON-NLS


    /**
     * The previous time may be null. The listener is stored on the new instance directly rather
     * than in the argument bundle.
     */
    public static void showTimePickerDialog(@NonNull FragmentActivity activity,
                                            @Nullable Calendar previousSelectedTime,
                                            @NonNull TimePickerDialogInitBuilder.Initializer initializer,
                                            @NonNull OnTimeSelectedListener2 onTimeSelectedListener) {
        Bundle args = new Bundle();
        args.putSerializable(PREVIOUS_SELECTED_TIME, previousSelectedTime);
        args.putParcelable(TIME_PICKER_INITIALIZER, initializer);

        TimePickerDialogFragment2 timePickerDialogFragment = new TimePickerDialogFragment2();
        timePickerDialogFragment.setArguments(args);
        timePickerDialogFragment.setOnTimeSelectedListener(onTimeSelectedListener);

        // The activity must be a BaseActivity or this cast throws. When it is not running, the
        // fragment is built but never shown.
        if (((BaseActivity) activity).isRunning()) {
            timePickerDialogFragment.show(activity.getSupportFragmentManager(), "InfoDialogFragment"); // NON-NLS
        }
    }

    private void setOnTimeSelectedListener(OnTimeSelectedListener2 onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null previous time skips initStartTime's seeding, which leaves the picker at its own
        // default time.
        mLastSelectedTime = (Calendar) getArguments().getSerializable(PREVIOUS_SELECTED_TIME);
        mInitializer = getArguments().getParcelable(TIME_PICKER_INITIALIZER);

        // When checkTimeOnPositiveClick is true, autoDismiss is false, so no button closes the
        // dialog by itself. onAny still routes every button to onClick.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.partial_time_picker, false)
                .positiveText(mInitializer.getPositiveButtonRes())
                .neutralText(mInitializer.getNeutralButtonRes())
                .negativeText(mInitializer.getNegativeButtonRes())
                .onAny(this)
                .autoDismiss(!mInitializer.checkTimeOnPositiveClick())
                .dividerColorRes(android.R.color.transparent)
                .build();

        dialog.setCanceledOnTouchOutside(false);
        setShortActionBtnText(dialog, mInitializer.getPositiveButtonShortRes(),
                mInitializer.getNegativeButtonShortRes(), mInitializer.getNeutralButtonShortRes());

        View customView = dialog.getCustomView();

        TextView dialogTitle = customView.findViewById(R.id.dialog_title);
        dialogTitle.setText(mInitializer.getDialogTitleRes());

        mTimePicker = customView.findViewById(R.id.timePicker);
        mTimeToBeSet = customView.findViewById(R.id.timeToBeSet);

        mTimePicker.setIs24HourView(true);

        // The minute picker must be reshaped before initStartTime, because the start minute is
        // written as an index into the reduced range.
        setupMinutePicker();

        setupHourPicker();

        initStartTime();

        // Attached last, because initStartTime already refreshes the label itself.
        mTimePicker.setOnTimeChangedListener(this);

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the reference to the caller's listener once the fragment leaves its activity.
        mOnTimeSelectedListener = null;
    }

    @Override
    public void onTimeChanged(TimePicker picker, int hour, int minute) {
        updateTimeToBeSetDisplay();
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        switch (which) {
            case POSITIVE:
                // The calendar starts from the current moment, so the date, seconds and
                // milliseconds stay current and only the hour and minute are replaced. For
                // example, index 3 with interval 15 gives minute 45.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
                calendar.set(Calendar.MINUTE, getCurrentMinuteFromTimePicker());
                mOnTimeSelectedListener.onTimeSelected(calendar);
                break;

            case NEGATIVE:
                // Negative reports true and neutral reports false, so one listener method can tell
                // the two apart.
                mOnTimeSelectedListener.onTimeNeutralOrNegative(true);
                break;

            case NEUTRAL:
                mOnTimeSelectedListener.onTimeNeutralOrNegative(false);
                break;
        }
    }

    private void initStartTime() {
        if (mLastSelectedTime != null) {
            // Example with interval 15 and a previous time of 08:37: getRoundedMinute returns 30,
            // and 30 / 15 gives index 2, which the reduced picker shows as "30".
            int minute = getRoundedMinute(mLastSelectedTime.get(Calendar.MINUTE)) / mInitializer.getMinuteInterval();
            int hour = mLastSelectedTime.get(Calendar.HOUR_OF_DAY);

            // API 23 and later use setMinute/setHour; older versions use the deprecated
            // setCurrentMinute/setCurrentHour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mTimePicker.setMinute(minute);
                mTimePicker.setHour(hour);
            } else {
                mTimePicker.setCurrentMinute(minute);
                mTimePicker.setCurrentHour(hour);
            }
        }

        updateTimeToBeSetDisplay();
    }

    private void setupMinutePicker() {

        // With interval 15 this gives 4 labels: "00", "15", "30" and "45".
        final int sizeOfMinuteValues = 60 / mInitializer.getMinuteInterval();
        String[] minuteValues = new String[sizeOfMinuteValues];
        for (int i = 0; i < minuteValues.length; i++) {
            minuteValues[i] = mDecimalFormat.format(i * mInitializer.getMinuteInterval());
        }

        // Finds the platform's internal minute NumberPicker inside the TimePicker by its system
        // id. mMinutePickerFromTimePicker is only assigned when that lookup returns a
        // NumberPicker.
        View v = mTimePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));

        if (v != null && v instanceof NumberPicker) {
            mMinutePickerFromTimePicker = (NumberPicker) v;
            mMinutePickerFromTimePicker.setMinValue(0);
            // The range is set before the displayed values, because NumberPicker needs the label
            // array to cover max - min + 1 entries.
            mMinutePickerFromTimePicker.setMaxValue(sizeOfMinuteValues - 1);
            mMinutePickerFromTimePicker.setDisplayedValues(minuteValues);
        }
    }

    private void setupHourPicker() {
        View v = mTimePicker.findViewById(Resources.getSystem().getIdentifier("hour", "id", "android"));

        if (v != null && v instanceof NumberPicker) {
            NumberPicker hourPicker = (NumberPicker) v;
            // Stops the hour wheel at 0 and 23 instead of letting it wrap around.
            hourPicker.setWrapSelectorWheel(false);
        }
    }

    private int getCurrentMinuteFromTimePicker() {
        // Turns the picker's index back into a minute, e.g. index 2 × interval 15 = 30.
        return mMinutePickerFromTimePicker.getValue() * mInitializer.getMinuteInterval();
    }

    private void updateTimeToBeSetDisplay() {
        // Hour 7 with minute index 3 and interval 15 displays "07:45".
        String timeToBeSetNew = mDecimalFormat.format(mTimePicker.getCurrentHour()) + ":" +
                mDecimalFormat.format(getCurrentMinuteFromTimePicker());

        mTimeToBeSet.setText(timeToBeSetNew);
    }

    private int getRoundedMinute(int minute) {

        // Trace with minute 37 and interval 15: mod is 7 and 37 - 7 = 30, and the conditional adds
        // 0 because 37 ≠ 30, so the result is 30. A minute that is already a multiple of the
        // interval is returned unchanged.
        if (minute % mInitializer.getMinuteInterval() != 0) { // round it

            int mod = minute % mInitializer.getMinuteInterval();

            // round it
            minute = minute - (minute % mInitializer.getMinuteInterval()) +
                    ((minute == (minute - mod)) ? mInitializer.getMinuteInterval() : 0);

            // reset an hour
            if (minute == 60) {
                minute = 0;
            }
        }

        return minute;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Looks up the fragment by the tag "HolidayFragment" and does nothing when it is absent.
        // The cast assumes that the tagged fragment is a HolidayFragment.
        HolidayFragment holidayFragment = (HolidayFragment) getFragmentManager().findFragmentByTag("HolidayFragment");
        if (holidayFragment != null) {
            holidayFragment.enableBackButton();
        }
    }
}
