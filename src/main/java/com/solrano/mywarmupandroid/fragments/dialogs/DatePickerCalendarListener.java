package com.solrano.mywarmupandroid.fragments.dialogs;

import android.widget.CalendarView;

/**
 * {@link DatePickerDialogFragment} instance is used to invoke the
 * {@link DatePickerDialogFragment#displayDateToBeSet(int, int, int)}
 * because the method is package local. This is done by holding a strong
 * reference to the outer class.
 */
class DatePickerCalendarListener implements CalendarView.OnDateChangeListener {

    final DatePickerDialogFragment fragment;

    DatePickerCalendarListener(final DatePickerDialogFragment which) {
        fragment = which;
    }

    /**
     * Mirrors a calendar tap into both the label and the DatePicker, so the positive button reads
     * the tapped date.
     */
    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        fragment.displayDateToBeSet(year, month, dayOfMonth);
        fragment.mDatePicker.updateDate(year, month, dayOfMonth);
    }
}
