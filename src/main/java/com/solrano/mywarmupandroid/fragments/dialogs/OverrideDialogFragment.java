/*
 * Builds a temperature-override dialog from rooms passed in as fragment arguments and reports the
 * user's choice to the target fragment through OnOverrideSetListener.setOverride. One picker
 * offers temperatures within the thermostat min/max of the selected room, or of all rooms once the
 * all-rooms button is chosen. A second picker offers preset durations, an optional next-period
 * entry and 96 quarter-hour clock times. onCreate must find the listener before the dialog is
 * built, and mTemperatures must stay aligned index for index with the temperature picker, since
 * both the unit label and Apply read it by picker value.
 */
package com.solrano.mywarmupandroid.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.RoomMode;
import com.solrano.mywarmupandroid.fragments.base.BaseDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnOverrideSetListener;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.helpers.TemperaturePickerHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * Receives two kinds of click: dialog action buttons through the MaterialDialog callback, and the
 * current-room and all-rooms toggle views through View.OnClickListener.
 */
public class OverrideDialogFragment extends BaseDialogFragment implements MaterialDialog.SingleButtonCallback, View.OnClickListener {

	private static final String TAG = "OverrideDialogFragment";
	/**
	 * Preset durations in minutes, shown first in the time picker in this order; an index into
	 * this array equals the picker index, so 1440 is listed as 24 hours and 15 as 15 minutes.
	 */
	private final int[] mPresetValues = {1440, 720, 360, 120, 60, 45, 30, 15};

	private static final int TIME_PICKER_STEP = 15;
	private ArrayList<RoomGQL> mRooms;
	private RoomGQL mCurrRoom;
	/**
	 * Set by generateTimesArray; true when no room is in FIXED mode, in which case picker index
	 * mPresetValues.length is the next-period entry.
	 */
	private boolean mDisplayNextPeriod;
	/**
	 * Labels shown in the time picker; a picked clock-time label is sent to the listener exactly
	 * as shown.
	 */
	private String[] mTimeValues;
	/**
	 * Temperatures behind the temperature picker, index for index; replaced each time the range is
	 * rebuilt.
	 */
	private ArrayList<Temperature> mTemperatures;

	private NumberPicker mTempPicker;
	private NumberPicker mTimePicker;
	private View mCurrRoomsBtn;
	private View mAllRoomsBtn;

	private OnOverrideSetListener mOnOverrideSetListener;

	/**
	 * Shows the override dialog for the given rooms.
	 *
	 * @param fm             activity hosting the dialog
	 * @param rooms          group rooms
	 * @param selectedRoom   selected room
	 * @param targetFragment fragment receiving the chosen override
	 */
	public static void showOverrideDialog(FragmentActivity fm, ArrayList<RoomGQL> rooms, RoomGQL selectedRoom, Fragment targetFragment) {
		OverrideDialogFragment dialog = new OverrideDialogFragment();
		Bundle args = new Bundle();

		// Rooms and the selected room travel as parcelables in the arguments so onCreateDialog can
		// read them back.
		args.putParcelableArrayList("com.solrano.mywarmupandroid.ROOMS_DATA", rooms);
		args.putParcelable("com.solrano.mywarmupandroid.SELECT_ROOMS_SELECTED_ROOMS", selectedRoom);
		dialog.setArguments(args);
		// The target fragment is where onCreate looks for the listener.
		dialog.setTargetFragment(targetFragment, 0);
		dialog.show(fm.getSupportFragmentManager(), TAG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The target must be set and implement OnOverrideSetListener; otherwise creation stops
		// with an exception.
		Fragment target = getTargetFragment();
		if (target instanceof OnOverrideSetListener) {
			mOnOverrideSetListener = (OnOverrideSetListener) target;
		} else {
			throw new ClassCastException(target.getClass().getSimpleName() + " must implement OnOverrideSetListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached dialog no longer holds the target fragment.
		mOnOverrideSetListener = null;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mRooms = getArguments().getParcelableArrayList("com.solrano.mywarmupandroid.ROOMS_DATA");
		mCurrRoom = getArguments().getParcelable("com.solrano.mywarmupandroid.SELECT_ROOMS_SELECTED_ROOMS");
		return initDialog();
	}

	/**
	 * Gathers each room's thermostat min and max and returns {lowest, highest}; rooms with ranges
	 * 5–25 and 7–30 give {5, 30}. An empty list makes Collections.min throw
	 * NoSuchElementException.
	 */
	private static Temperature[] calculateMinMaxTemp(final ArrayList<RoomGQL> rooms) {
		ArrayList<Temperature> temps = new ArrayList<>();
		for (RoomGQL room : rooms) {
			temps.add(room.getThermostat4iE().getMinTemp());
			temps.add(room.getThermostat4iE().getMaxTemp());
		}
		return new Temperature[]{
				Collections.min(temps),
				Collections.max(temps)
		};
	}

	private Dialog initDialog() {
		final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
				.customView(R.layout.dialog_override, false)
				.positiveText(R.string.common_apply)
				.onAny(this)
				.neutralText(R.string.common_dismiss)
				.dividerColorRes(android.R.color.transparent)
				.build();

		// The temperature picker starts with the selected room's range only, matching the
		// current-room button being selected below.
		initTempPicker(!SharedPrefsHelper.getIsTemperatureInFahrenheit(), dialog, mCurrRoom);

		mTimePicker = (NumberPicker) dialog.findViewById(R.id.od_time_picker);
		mTimeValues = generateTimesArray(mRooms);

		// Pick the first item after the preset durations
		int defValueIndex = mPresetValues.length;
		mTimePicker.setMinValue(0);
		mTimePicker.setMaxValue(mTimeValues.length - 1);
		// Index 8 is the next-period entry when it is shown, otherwise the first quarter-hour
		// clock time.
		mTimePicker.setValue(defValueIndex);
		mTimePicker.setDisplayedValues(mTimeValues);
		mTimePicker.setWrapSelectorWheel(false);

		mCurrRoomsBtn = dialog.findViewById(R.id.od_curr_room_btn);
		mAllRoomsBtn = dialog.findViewById(R.id.od_all_rooms_btn);
		// With one room the scope buttons are hidden, and onOverrideSelected then uses mRooms,
		// which holds only that room.
		if (mRooms.size() == 1) {
			dialog.findViewById(R.id.od_btn_bar).setVisibility(View.GONE);
		} else {
			mCurrRoomsBtn.setOnClickListener(this);
			mAllRoomsBtn.setOnClickListener(this);

			mCurrRoomsBtn.setSelected(true);
			mAllRoomsBtn.setSelected(false);
		}

		return dialog;
	}

	/**
	 * Rebuilds the picker for the given range in the chosen unit and returns the values so callers
	 * can map picker indexes back to temperatures.
	 */
	private static ArrayList<Temperature> updateTempPickerValues(final Temperature[] minMax, final Temperature initialValue,
																 final boolean isCelsius, final NumberPicker picker) {
		Temperature minTemp = minMax[0];
		Temperature maxTemp = minMax[1];

		ArrayList<Temperature> values;
		if (isCelsius) {
			values = TemperaturePickerHelper.generateCelsiusValues(minTemp, maxTemp, false);
		} else {
			values = TemperaturePickerHelper.generateFahrenheitValues(minTemp, maxTemp, false);
		}

		String[] stringValues = TemperaturePickerHelper.generateDisplayArray(values, isCelsius, true);
		// Clearing the displayed values before resizing keeps the old label array from being
		// paired with the new index range.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(stringValues.length - 1);
		picker.setDisplayedValues(stringValues);

		// If the value is out of range select first or last
		int index = values.indexOf(initialValue);
		// With values 10..30, an initial 32 selects the last entry, while 5, or any value inside
		// the range that is missing from the list, selects index 0.
		index = index == -1 ? (initialValue.compareTo(values.get(values.size() - 1)) > 0 ? values.size() - 1 : 0) : index;
		picker.setValue(index);

		return values;
	}

	private void initTempPicker(final boolean isCelsius, final MaterialDialog dialog, final RoomGQL room) {
		ArrayList<RoomGQL> rooms = new ArrayList<>();
		rooms.add(room);
		Temperature[] minMaxTemp = calculateMinMaxTemp(rooms);

		final TextView tempUnitTV = (TextView) dialog.findViewById(R.id.od_temp_unit);
		String tempUnit = CommonMethods.getTemperatureUnicodeChar(!isCelsius);
		tempUnitTV.setText(tempUnit);

		mTempPicker = (NumberPicker) dialog.findViewById(R.id.od_temp_picker);
		// The room's target temperature is rounded first so it can match an entry of the generated
		// list.
		mTemperatures = updateTempPickerValues(minMaxTemp, TemperaturePickerHelper.roundTemperature(room.getTargetTemp()), isCelsius, mTempPicker);
		mTempPicker.setWrapSelectorWheel(false);
		mTempPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			final Temperature ZERO_TEMP = new Temperature(0, Temperature.Type.SERVER);

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				int newVisibility;
				// The unit label is hidden while the selected temperature equals zero on the
				// server scale and shown for any other value.
				if (mTemperatures.get(newVal).compareTo(ZERO_TEMP) == 0) {
					newVisibility = View.INVISIBLE;
				} else {
					newVisibility = View.VISIBLE;
				}
				tempUnitTV.setVisibility(newVisibility);
			}
		});
	}

	/**
	 * Above 60 minutes the label uses whole hours (720 gives 12 hours), exactly 60 uses the
	 * singular hour label, and anything lower stays in minutes (45 gives 45 minutes).
	 */
	private String getTimeValue(int value) {
		if (value > 60) {
			return (value / 60) + " " + getString(R.string.common_hours);
		} else if (value == 60) {
			return (value / 60) + " " + getString(R.string.common_hour);
		} else {
			return value + " " + getString(R.string.common_minutes);
		}
	}

	/**
	 * Lists the preset durations, the optional next period entry and then 96 times
	 * in 15 minute steps starting from the current time rounded down to a quarter hour.
	 */
	private String[] generateTimesArray(ArrayList<RoomGQL> roomData) {
		ArrayList<String> timePickerValues = new ArrayList<>();
		for (int timePeriod : mPresetValues) {
			timePickerValues.add(getTimeValue(timePeriod));
		}

		// A single room in FIXED mode removes the next-period entry for the whole list.
		mDisplayNextPeriod = true;
		for (RoomGQL room : roomData) {
			if (room.getRoomMode() == RoomMode.FIXED) {
				mDisplayNextPeriod = false;
				break;
			}
		}
		if (mDisplayNextPeriod) {
			timePickerValues.add(getString(R.string.change_temp_next_period));
		}

		Calendar calendar = Calendar.getInstance();
		int minutes = calendar.get(Calendar.MINUTE);
		// Rounds down to the quarter hour: at 10:37 the 7 extra minutes are removed, so the loop
		// adds 15 before each label and lists 10:45 through 10:30 the next day.
		calendar.add(Calendar.MINUTE, -(minutes % TIME_PICKER_STEP));
		DecimalFormat df = new DecimalFormat("00");
		for (int i = 0; i < 24 * 4; i++) {
			calendar.add(Calendar.MINUTE, TIME_PICKER_STEP);
			String time = df.format(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + df.format(calendar.get(Calendar.MINUTE));
			timePickerValues.add(time);
		}

		return timePickerValues.toArray(new String[0]);
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		switch (which) {
			case POSITIVE:
				onOverrideSelected();
				break;
		}
	}

	private void onOverrideSelected() {
		ArrayList<RoomGQL> affectedRooms;
		// Only the current room is affected when several rooms are offered and the current-room
		// button is selected.
		if ((mRooms.size() > 1) && mCurrRoomsBtn.isSelected()) {
			affectedRooms = new ArrayList<>();
			affectedRooms.add(mCurrRoom);
		} else {
			affectedRooms = mRooms;
		}

		Temperature pickedTemp = mTemperatures.get(mTempPicker.getValue());
		int currPickedValue = mTimePicker.getValue();
		String pickedTime;

		// Preset indexes become an absolute time: now plus the preset minutes formatted as 24-hour
		// HH:mm, so 14:20 with 45 minutes gives 15:05.
		if (currPickedValue < mPresetValues.length) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, mPresetValues[currPickedValue]);

			DateFormat parser = new SimpleDateFormat("HH:mm", Locale.UK);
			pickedTime = parser.format(cal.getTime());

		} else {
			// The next-period entry is sent as NP; any other index sends the clock label shown.
			if (mDisplayNextPeriod && (currPickedValue == mPresetValues.length)) {
				pickedTime = "NP";
			} else {
				pickedTime = mTimeValues[currPickedValue];
			}
		}
		mOnOverrideSetListener.setOverride(pickedTemp, pickedTime, affectedRooms);
	}

	@Override
	public void onClick(View v) {
		// Clicking the scope button that is already selected does nothing.
		if (v.isSelected()) {
			return;
		}
		boolean isCelsius = !SharedPrefsHelper.getIsTemperatureInFahrenheit();
		// Keep the currently selected temperature when the range changes
		Temperature lastTemperature = mTemperatures.get(mTempPicker.getValue());
		Temperature[] minMaxTemp;
		switch (v.getId()) {
			case R.id.od_curr_room_btn:
				ArrayList<RoomGQL> rooms = new ArrayList<>();
				rooms.add(mCurrRoom);
				minMaxTemp = calculateMinMaxTemp(rooms);
				// updateTempPickerValues reselects the last temperature in the new list, clamping
				// it to the first or last entry if it is absent.
				mTemperatures = updateTempPickerValues(minMaxTemp, lastTemperature, isCelsius, mTempPicker);
				mCurrRoomsBtn.setSelected(true);
				mAllRoomsBtn.setSelected(false);
				break;

			case R.id.od_all_rooms_btn:
				minMaxTemp = calculateMinMaxTemp(mRooms);
				mTemperatures = updateTempPickerValues(minMaxTemp, lastTemperature, isCelsius, mTempPicker);
				mCurrRoomsBtn.setSelected(false);
				mAllRoomsBtn.setSelected(true);
				break;
		}
	}
}
