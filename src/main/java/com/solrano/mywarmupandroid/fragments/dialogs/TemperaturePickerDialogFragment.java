/*
 * Lets the user pick a temperature from a NumberPicker dialog and reports the result to a target
 * fragment that implements OnTemperatureSelectedListener. The static show methods pack the
 * purpose, a min/max range and the last chosen temperature into fragment arguments. onCreateDialog
 * reads these and uses the purpose to choose the title, whether an "off" entry is listed, and a
 * default value. It then generates the candidate list in Celsius or Fahrenheit, builds the dialog,
 * and positions the picker. Picker values are indices into mTemperatures, and the dialog buttons
 * map to onTemperatureSelected or onTemperatureNeutralOrNegative.
 */
package com.solrano.mywarmupandroid.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.BaseDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnTemperatureSelectedListener;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.helpers.TemperaturePickerHelper;
import com.solrano.mywarmupandroid.widgets.TemperatureTextView;

import java.util.ArrayList;
import java.util.Collections;

public class TemperaturePickerDialogFragment extends BaseDialogFragment implements MaterialDialog.SingleButtonCallback, NumberPicker.OnValueChangeListener
{
    /**
     * Raw values wrapped as SERVER-type temperatures when the caller supplies no last selected
     * temperature.
     */
    private static final int DEFAULT_TEMP_HOLIDAY = 100;
    private static final int DEFAULT_TEMP_SLEEP = 160;
    private static final int DEFAULT_TEMP_AWAY_AND_SETBACK = 160;
    private static final int DEFAULT_TEMP_FIXED_AND_COMFORT = 210;

    private boolean mIsTempInCelsius;
	private int mPurpose;
	private NumberPicker mTemperaturePicker;
	private TemperatureTextView mSelectedTempTV;
	private TextView mTempUnitTV;
	/**
	 * When true, the list begins with an entry the picker shows as off, and the unit label is
	 * hidden while index 0 is selected.
	 */
	private boolean mDisplayOffInPicker;
	private ArrayList<Temperature> mTemperatures;
	private OnTemperatureSelectedListener mOnTemperatureSelectedListener;
	private Temperature mMinTemp;
	private int mDefaultTempForMode = 0;
	/**
	 * Only the fixed-temperature purpose sets this; the starting value is then reported as soon as
	 * the picker is set up.
	 */
	private boolean mShouldSendInitialTemperatureToCaller;
	
	private static final String TAG = "TemperaturePickerDialogFragment";
	
	/**
	 * The target fragment receives the results and is checked in onCreate; the arguments are read
	 * back in onCreateDialog under the same keys.
	 */
	private static void showTemperaturePickerDialog(int purpose, Temperature min, Temperature max, Temperature lastSelectedTemp, Fragment targetFragment, FragmentActivity activity)
	{
		TemperaturePickerDialogFragment dialog = new TemperaturePickerDialogFragment();
		Bundle arguments = new Bundle();
		
		arguments.putInt("com.solrano.mywarmupandroid.PURPOSE", purpose);
		arguments.putParcelable("com.solrano.mywarmupandroid.MIN_TEMP", min);
		arguments.putParcelable("com.solrano.mywarmupandroid.MAX_TEMP", max);
		arguments.putParcelable("com.solrano.mywarmupandroid.LAST_SELECTED_TEMP", lastSelectedTemp);
		dialog.setArguments(arguments);
		dialog.setTargetFragment(targetFragment, 0);
		dialog.show(activity.getSupportFragmentManager(), TAG);
	}
	
	public static void showTemperaturePickerDialog(RoomGQL room, int purpose, Temperature lastSelectedTemp, Fragment targetFragment, FragmentActivity activity)
	{
		showTemperaturePickerDialog(purpose, room.getThermostat4iE().getMinTemp(), room.getThermostat4iE().getMaxTemp(), lastSelectedTemp, targetFragment, activity);
	}
	
	/**
	 * The range spans the lowest minimum to the highest maximum over all rooms; for example, rooms
	 * allowing 50–250 and 80–300 give 50–300. Collections.min and max throw on an empty room list,
	 * and they require Temperature to be comparable.
	 */
	public static void showTemperaturePickerDialog(ArrayList<RoomGQL> rooms, int purpose, Temperature lastSelectedTemp, Fragment targetFragment, FragmentActivity activity)
	{
		ArrayList<Temperature> temperatures = new ArrayList<>();
		
		for (RoomGQL room : rooms)
		{
			temperatures.add(room.getThermostat4iE().getMinTemp());
			temperatures.add(room.getThermostat4iE().getMaxTemp());
		}
		
		showTemperaturePickerDialog(purpose, Collections.min(temperatures), Collections.max(temperatures), lastSelectedTemp, targetFragment, activity);
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Fragment targetFragment = getTargetFragment();
		// A target that does not implement the listener fails fast here rather than at the first
		// callback.
		if (targetFragment instanceof OnTemperatureSelectedListener == false)
		{
			throw new ClassCastException(targetFragment.getClass().getSimpleName() + " must implement OnTemperatureSelectedListener");
		}
		else
		{
			mOnTemperatureSelectedListener = (OnTemperatureSelectedListener) targetFragment;
		}
	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
	{		
		mPurpose = getArguments().getInt("com.solrano.mywarmupandroid.PURPOSE");
		mMinTemp = getArguments().getParcelable("com.solrano.mywarmupandroid.MIN_TEMP");
		Temperature max = getArguments().getParcelable("com.solrano.mywarmupandroid.MAX_TEMP");
		
		// Purposes without a case keep the defaults: a generic title, no off entry, and a default
		// of 0.
		int title = 0;
		
		int previous = 0;
		int previousShort = 0;
		
		mTemperatures = new ArrayList<>();
		
		mIsTempInCelsius = !SharedPrefsHelper.getIsTemperatureInFahrenheit();
		String temperatureUnit = CommonMethods.getTemperatureUnicodeChar(!mIsTempInCelsius);
		
		switch (mPurpose)
		{
			case 4: // comfort
			{
				title = R.string.common_comfort_temp;
				mDisplayOffInPicker = true;
				mDefaultTempForMode = DEFAULT_TEMP_FIXED_AND_COMFORT;
				break;
			}
			case 8: // away
			{
				title = R.string.common_away_temp;
				mDisplayOffInPicker = true;
				mDefaultTempForMode = DEFAULT_TEMP_AWAY_AND_SETBACK;
				break;
			}
			case 1: // holiday
			{
				title = R.string.holiday_temperature;
				mDisplayOffInPicker = false;
				mDefaultTempForMode = DEFAULT_TEMP_HOLIDAY;
				// Only the holiday purpose gets a label for the negative "previous" button.
				previous = R.string.common_previous;
				previousShort = R.string.common_previous_short;
				break;
			}
			case 5: // sleep
			{
				title = R.string.common_sleep_temp;
				mDisplayOffInPicker = true;
				mDefaultTempForMode = DEFAULT_TEMP_SLEEP;
				break;
			}
			case 7: // fixed temperature
			{
				title = R.string.room_fixed_temperature;
				mDisplayOffInPicker = true;
				mDefaultTempForMode = DEFAULT_TEMP_FIXED_AND_COMFORT;
				// The fixed purpose also reports its starting temperature right away, without
				// waiting for Done.
				mShouldSendInitialTemperatureToCaller = true;
				break;
			}
			case 6: // specific temperature
			{
				title = R.string.change_temp_specific_temp;
				mDisplayOffInPicker = false;
				mDefaultTempForMode = DEFAULT_TEMP_SLEEP;
				break;
			}
			default:
			{
				title = R.string.common_temperature;
				break;
			}
		}
		
		
		
		// The unit preference decides both which generator builds the list and how values are
		// labeled.
		if (mIsTempInCelsius)
		{
			mTemperatures = TemperaturePickerHelper.generateCelsiusValues(mMinTemp, max, mDisplayOffInPicker);
		}
		else
		{
			mTemperatures = TemperaturePickerHelper.generateFahrenheitValues(mMinTemp, max, mDisplayOffInPicker);
		}
		
		
		// initDialog must run first, because it assigns the picker and text views that
		// initPickerAndSetInitialUiState uses.
		Dialog dialog = initDialog(title, previous, previousShort);
		initPickerAndSetInitialUiState(temperatureUnit);
		return dialog;
    }
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		mOnTemperatureSelectedListener = null;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		updateCurrentTemperatureDisplay(newVal);
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction dialogAction)
	{
		switch (dialogAction)
		{
			case POSITIVE:
			{
				returnSelectedTemperature();
				break;
			}
			// The negative ("previous") button reports true and Cancel reports false, so the
			// caller can tell them apart.
			case NEGATIVE:
			{
				mOnTemperatureSelectedListener.onTemperatureNeutralOrNegative(mPurpose, true);
				break;
			}
			case NEUTRAL:
			{
				mOnTemperatureSelectedListener.onTemperatureNeutralOrNegative(mPurpose, false);
				break;
			}
			default:
				break;
		}
	}
	
	private Dialog initDialog(int title, @StringRes int previous, @StringRes int previousShort)
	{
		MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
		.customView(R.layout.partial_temperature_picker, false)
		.positiveText(R.string.common_done)
		.onAny(this)
		.neutralText(R.string.common_cancel)
		.negativeText(previous)
		.dividerColorRes(android.R.color.transparent)
		.build();
    			
		// Touching outside does not close the dialog; only the buttons act.
		dialog.setCanceledOnTouchOutside(false);
    	setShortActionBtnText(dialog, R.string.common_done_short, previousShort, R.string.common_cancel_short);
		View view = dialog.getCustomView();
		((TextView)view.findViewById(R.id.dialog_title)).setText(title);
		mTemperaturePicker = (NumberPicker)view.findViewById(R.id.temperature);
		mSelectedTempTV = (TemperatureTextView)view.findViewById(R.id.selected_temp);
		mTempUnitTV = (TextView)view.findViewById(R.id.temperature_unit);
		
		
		return dialog;
	}
	
	private void initPickerAndSetInitialUiState(String temperatureUnit)
	{
		Temperature lastSelectedTemperature = getArguments().getParcelable("com.solrano.mywarmupandroid.LAST_SELECTED_TEMP");
		if (lastSelectedTemperature == null)
		{
			lastSelectedTemperature = new Temperature(mDefaultTempForMode, Temperature.Type.SERVER);
		}
		else
		{
			if (mIsTempInCelsius)
			{
				// In Celsius, the stored value is rounded so it can equal one of the generated
				// picker entries.
				lastSelectedTemperature = TemperaturePickerHelper.roundTemperature(lastSelectedTemperature);
			}
		}
		
		// The match relies on Temperature.equals; a value outside the list falls back to the
		// position of the minimum.
		int index = mTemperatures.indexOf(lastSelectedTemperature);

		if (index == -1) // not in the list, fall back to the minimum temperature
		{
			index = mTemperatures.indexOf(mMinTemp);
		}
		
		// The picker range 0..size-1 matches the displayed labels one to one, so each picker value
		// is an index into mTemperatures.
		mTemperaturePicker.setMaxValue(mTemperatures.size()-1);
		mTemperaturePicker.setDisplayedValues(TemperaturePickerHelper.generateDisplayArray(mTemperatures, mIsTempInCelsius, mDisplayOffInPicker));
		
		// Wrapping is disabled so scrolling stops at the lowest and highest entries.
		mTemperaturePicker.setWrapSelectorWheel(false);
		mTemperaturePicker.setValue(index);
		
		mTemperaturePicker.setOnValueChangedListener(this);
		mTempUnitTV.setText(temperatureUnit);
		// The unit label and the large readout are set by hand for the starting index.
		updateCurrentTemperatureDisplay(index);
		
		if (mShouldSendInitialTemperatureToCaller)
		{
			returnSelectedTemperature();
		}
	}
	
	private void returnSelectedTemperature()
	{
		// The picker value is a list index, so it maps straight to the Temperature it shows.
		int selectedIndex = mTemperaturePicker.getValue();
		Temperature selectedTemp = mTemperatures.get(selectedIndex);
		mOnTemperatureSelectedListener.onTemperatureSelected(mPurpose, selectedTemp);
	}
	
	private void updateCurrentTemperatureDisplay(int newIndex)
	{
		if (mDisplayOffInPicker) // if we show the off text in the picker we need to make the unit invisible
		{
			mTempUnitTV.setVisibility((newIndex == 0 ? View.INVISIBLE : View.VISIBLE));
		}
		// Renders the chosen temperature in the large readout, showing off when the off entry is
		// enabled.
		mSelectedTempTV.addTemperature(mTemperatures.get(newIndex), mDisplayOffInPicker, false, true).applySpanny();
	}
}
