/*
 * Shows a date picker dialog for a numeric purpose and reports the chosen date to the fragment
 * that opened it. newInstance packs the purpose and start and end dates into the arguments, with
 * defaults for missing dates. onCreate requires the target fragment to be an
 * OnDateSelectedListener, and onCreateDialog reads the arguments to pick the title, buttons, date
 * limits and initial date. onClick turns the button pressed into listener calls, and
 * DatePickerCalendarListener calls displayDateToBeSet to mirror calendar taps into the picker and
 * the text label.
 */
package com.solrano.mywarmupandroid.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.HolidayFragment;
import com.solrano.mywarmupandroid.fragments.base.BaseDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnDateSelectedListener;
import com.solrano.mywarmupandroid.util.DateUtils;
import com.solrano.mywarmupandroid.widgets.FontTextView;

import java.text.DecimalFormat;
import java.util.Calendar;

import me.grantland.widget.AutofitHelper;

/**
 * Shows the date picker view by which you can select the days of your holiday.
 */

public class DatePickerDialogFragment extends BaseDialogFragment implements MaterialDialog.SingleButtonCallback {


    private OnDateSelectedListener mOnDateSelectedListener;

    private int mPurpose;
    private Calendar mLastStartDate;
    private FontTextView mDateToBeSet;
    DatePicker mDatePicker;


    /**
     * A null start becomes the current moment, and a null end becomes one day after the start. For
     * example, passing (2, null, null) on 10 May yields a start of 10 May and an end of 11 May,
     * each keeping the current time of day.
     */
    public static DatePickerDialogFragment newInstance(final int purpose, final Calendar startDate, final Calendar endDate) {

        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();

        Calendar defStartDate = startDate;
        if (startDate == null) {
            defStartDate = Calendar.getInstance();
        }

        Calendar defEndDate = endDate;
        if (endDate == null) {
            // Cloned so adding a day moves only the end date, not the start stored beside it.
            defEndDate = (Calendar) defStartDate.clone();
            defEndDate.add(Calendar.DAY_OF_MONTH, 1);
        }

        final Bundle args = new Bundle();
        args.putInt("com.solrano.mywarmupandroid.PURPOSE", purpose);
        args.putSerializable("com.solrano.mywarmupandroid.START_DATE", defStartDate);
        args.putSerializable("com.solrano.mywarmupandroid.END_DATE", defEndDate);
        datePickerDialogFragment.setArguments(args);

        return datePickerDialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener comes from getTargetFragment, so the caller must set a target before
        // showing the dialog.
        Fragment targetFragment = getTargetFragment();

        if (!(targetFragment instanceof OnDateSelectedListener)) {
            // Any target that does not implement OnDateSelectedListener stops the dialog during
            // creation instead of failing later at a button press.
            throw new ClassCastException(targetFragment.getClass().getSimpleName() +
                    " must implement OnDateSelectedListener");
        } else {
            mOnDateSelectedListener = (OnDateSelectedListener) targetFragment;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These keys must match the ones written in newInstance, or the reads return defaults or
        // null.
        mPurpose = getArguments().getInt("com.solrano.mywarmupandroid.PURPOSE");

        mLastStartDate = (Calendar) getArguments().getSerializable("com.solrano.mywarmupandroid.START_DATE");
        // A copy, so moving it below leaves the caller's end date as the user chose it.
        Calendar end = (Calendar) ((Calendar) getArguments().getSerializable("com.solrano.mywarmupandroid.END_DATE")).clone();

        // These defaults apply to every purpose other than 2 and 3, which override them in the
        // switch below.
        @StringRes int title = R.string.change_temp_specific_time;
        @StringRes int positiveAction = R.string.common_done;
        @StringRes int longNegativeBtnString = 0;
        @StringRes int shortNegativeBtnText = 0;
        @StringRes int shortPositiveBtnText = 0;

        switch (mPurpose) {
            // holiday start date
            case 2:
                title = R.string.holiday_start_date;
                positiveAction = R.string.common_next;
                shortPositiveBtnText = R.string.common_next_short;
                break;

            // holiday end date
            case 3:
                title = R.string.holiday_end_date;
                positiveAction = R.string.common_next;
                shortPositiveBtnText = R.string.common_next_short;
                longNegativeBtnString = R.string.common_previous;
                shortNegativeBtnText = R.string.common_previous_short;
                break;
            default:
                break;
        }


        MaterialDialog datePickerDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.partial_date_picker, false)
                .neutralText(R.string.common_cancel)
                .positiveText(positiveAction)
                .dividerColorRes(android.R.color.transparent)
                .negativeText(longNegativeBtnString)
                .onAny(this)
                .build();


        datePickerDialog.setCanceledOnTouchOutside(false);
        // Short labels go to the same three actions as the long texts set on the builder, with
        // cancel always given a short label.
        setShortActionBtnText(datePickerDialog, shortPositiveBtnText, shortNegativeBtnText,
                R.string.common_cancel_short);

        final View customView = datePickerDialog.getCustomView();

        TextView dateTitle = customView.findViewById(R.id.dialog_title);
        AutofitHelper.create(dateTitle);
        dateTitle.setText(title);

        mDatePicker = customView.findViewById(R.id.datePicker);
        mDateToBeSet = customView.findViewById(R.id.dateToBeSet);


        switch (mPurpose) {
            // holiday start date
            case 2:
                // The start date may fall anywhere from today through the fixed upper limit. The
                // picker opens on the stored start date.
                setTodayAsMinimumDate();
                setMaxDateForHolidayStart();
                mDatePicker.updateDate(mLastStartDate.get(Calendar.YEAR),
                        mLastStartDate.get(Calendar.MONTH),
                        mLastStartDate.get(Calendar.DATE));
                break;

            // holiday end date
            case 3:
                // The end picker cannot go earlier than the day after the start date.
                setStartDateAsMinimumDatePlusOneDay();

                // Only the day of month is changed, and year and month stay as they are. For
                // example, with a start of 20 May and an end of 15 May, the end becomes 21 May.
                if (end.before(mLastStartDate)) {
                    end.set(Calendar.DATE, mLastStartDate.get(Calendar.DATE) + 1);
                }

                mDatePicker.updateDate(end.get(Calendar.YEAR),
                        end.get(Calendar.MONTH),
                        end.get(Calendar.DATE));
                break;

            default:
                setTodayAsMinimumDate();
                break;
        }

        return datePickerDialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnDateSelectedListener = null;
    }

    @Override
    public void onClick(final MaterialDialog dialog, final DialogAction which) {

        switch (which) {
            case POSITIVE:

                // Same format with the server
                final DecimalFormat decimalFormat = new DecimalFormat("00");
                // DatePicker months run from 0 to 11. For example, 5 March 2025 gives month 2,
                // which is sent as "03", with day "05" and year "2025".
                final int month = mDatePicker.getMonth();
                final int year = mDatePicker.getYear();
                final int day = mDatePicker.getDayOfMonth();

                String formattedMonth = decimalFormat.format(month + 1); // Remember that month is zero based
                String formattedDay = decimalFormat.format(day);
                String formattedYear = String.valueOf(year);

                Calendar date = Calendar.getInstance();
                // Only year, month and day are set, so the Calendar keeps the current time of day.
                date.set(year, month, day);

                // The server-formatted strings are delivered first, and then the Calendar for the
                // same date.
                mOnDateSelectedListener.onDateSelectedFormattedForSever(mPurpose, formattedYear, formattedMonth, formattedDay);
                mOnDateSelectedListener.onDateSelected(mPurpose, date);

                break;

            case NEUTRAL:
                // The boolean tells the listener which button closed the dialog: false for cancel
                // (neutral), true for the previous-date button (negative).
                mOnDateSelectedListener.onDateNeutralOrNegative(mPurpose, false);
                break;

            case NEGATIVE:
                mOnDateSelectedListener.onDateNeutralOrNegative(mPurpose, true);
                break;
        }

    }


    private void setTodayAsMinimumDate() {
        Calendar today = Calendar.getInstance();
        // The minimum is set one second before the current moment, so the present instant stays
        // strictly after it.
        today.add(Calendar.SECOND, -1);
        mDatePicker.setMinDate(today.getTimeInMillis());
    }

    private void setMaxDateForHolidayStart() {
        Calendar today = Calendar.getInstance();
        // Calendar months start at 0, so 11 means December. The limit keeps the current time of
        // day.
        today.set(2100, 11, 30);
        mDatePicker.setMaxDate(today.getTimeInMillis());
    }

    private void setDayAfterTodayAsMinimumDate() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DATE, 1);
        mDatePicker.setMinDate(today.getTimeInMillis());
    }

    private void setStartDateAsMinimumDatePlusOneDay() {
        // Works on a clone so that adding a day does not shift the stored start date.
        Calendar lastDate = (Calendar) mLastStartDate.clone();
        lastDate.add(Calendar.DATE, 1);
        mDatePicker.setMinDate(lastDate.getTimeInMillis());
    }


    /**
     * Package-private so DatePickerCalendarListener can call it on each calendar tap. The label
     * shows the date in the format from DateUtils.
     */
    final void displayDateToBeSet(final int year, final int monthOfYear, final int dayOfMonth) {

        Calendar selectedData = Calendar.getInstance();
        selectedData.set(year, monthOfYear, dayOfMonth);
        mDateToBeSet.setText(DateUtils.getDateFormatForPreLollipopDatePicker()
                .format(selectedData.getTime()));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        // enable the back button
        HolidayFragment holidayFragment = ((HolidayFragment) getFragmentManager()
                .findFragmentByTag("HolidayFragment"));
        if (holidayFragment != null) {
            holidayFragment.enableBackButton();
        }
    }

}
