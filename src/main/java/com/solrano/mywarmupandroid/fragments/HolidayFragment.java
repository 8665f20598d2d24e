/*
 * Lets the user set or cancel a holiday period for one location: a start and end date, a start and
 * end time, and a holiday temperature. The location arrives in the fragment arguments. If it
 * already has a holiday, the form is filled and the cancel button shown. If not, a chain of picker
 * dialogs opens: start date, start time, end date, end time, then temperature. Each picker's
 * callback stores the value in Calendar fields and in server-format strings, then opens the next
 * picker. Save checks the Calendar fields against the current time and sends the strings in a
 * set-mode request; cancel sends a cancel-holiday request.
 */
package com.solrano.mywarmupandroid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.DatePickerDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.TemperaturePickerDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.TimePickerDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnDateSelectedListener;
import com.solrano.mywarmupandroid.interfaces.OnTemperatureSelectedListener;
import com.solrano.mywarmupandroid.interfaces.OnTimeSelectedListener;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.CancelLocationHolidayRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.ModeSettings;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.requestmodel.SetModeRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.DateUtils;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.TemperatureTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;

public class HolidayFragment extends BaseFragment implements View.OnClickListener,
														OnTemperatureSelectedListener, OnTimeSelectedListener, OnDateSelectedListener
{
	/**
	 * Inflated layout; initUI looks up every view from it, so it must be set before initUI runs.
	 */
	private View rootView;
	private Button mCancelBtn;
	private TextView mStartDateTV;
	private TextView mEndDateTV;
	private TextView mStartTimeTV;
	private TextView mEndTimeTV;
	private TemperatureTextView mHolTempTV;
	private final SimpleDateFormat mHolidayDateFormat = DateUtils.getDateFormatForShowingSetHoliday();
	private final SimpleDateFormat mHolidayTimeFormat = DateUtils.get24HourTimeFormat();
	/**
	 * Pads a number to at least two digits with US symbols, e.g. 7 becomes "07", so hour and
	 * minute always join into four characters.
	 */
	private final DecimalFormat mDecimalFormat = new DecimalFormat("00", DecimalFormatSymbols.getInstance(Locale.US));

	/*Data*/
	private LocationGQL mLocation;
	/**
	 * User's current choices; the date fields supply year, month and day, the time fields supply
	 * hour and minute, and setHolidayMode combines them for validation.
	 */
	private Calendar mSelectedStartDate;
	private Calendar mSelectedStartTime;
	private Calendar mSelectedEndDate;
	private Calendar mSelectedEndTime;
	private Temperature mHolTemp;

	/**
	 * The four strings below hold the server form of the period: dates as yyyyMMdd and times as
	 * HHmm. setHolidayMode sends these rather than the Calendars.
	 */
	@Deprecated
	private String mHolStartDate;
	@Deprecated
	private String mHolStartTime;
	@Deprecated
	private String mHolEndDate;
	@Deprecated
	private String mHolEndTime;

	/**
	 * Puts the location in the arguments under the same key that onCreate reads back.
	 */
	public static HolidayFragment newInstance(LocationGQL locationGQL)
	{
		HolidayFragment f = new HolidayFragment();
		Bundle args = new Bundle();
		args.putParcelable("com.solrano.mywarmupandroid.LOCATION_DATA", locationGQL);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Requires the fragment to have been built through newInstance; without arguments
		// getArguments returns null and this line throws.
		mLocation = getArguments().getParcelable("com.solrano.mywarmupandroid.LOCATION_DATA");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_holiday, container, false);

		// initUI must run first because displayHolidays changes the cancel button and the text
		// views it looks up.
		initUI();
		displayHolidays(mLocation.getHolStart(),mLocation.getHolEnd(), mLocation.getHolTemp());
		return rootView;
	}

	private void initUI()
	{
		mCancelBtn = rootView.findViewById(R.id.holidays_cancelButton);
		Button saveBtn = rootView.findViewById(R.id.holidays_save_btn);
		mStartDateTV = rootView.findViewById(R.id.holidays_startDate);
		mStartTimeTV = rootView.findViewById(R.id.holidays_startTime);
		mEndDateTV = rootView.findViewById(R.id.holidays_endDate);
		mEndTimeTV = rootView.findViewById(R.id.holidays_endTime);
		mHolTempTV = rootView.findViewById(R.id.holidays_temperature);

		mCancelBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		mStartDateTV.setOnClickListener(this);
		mStartTimeTV.setOnClickListener(this);
		mEndDateTV.setOnClickListener(this);
		mEndTimeTV.setOnClickListener(this);
		mHolTempTV.setOnClickListener(this);
	}

	/**
	 * Either both ends of an existing holiday are present and the form is filled from them, or the
	 * flow starts at the start-date picker.
	 */
	private void displayHolidays(Calendar startDate, Calendar endDate,  Temperature holidayTemperature)
	{
		if(startDate == null || endDate == null)
		{

			// With no existing holiday there is nothing to cancel, so the cancel button is hidden
			// and the user is led straight into the start-date picker.
			showDatePicker(2);
			mCancelBtn.setVisibility(View.GONE);
		}
		else
		{
			mCancelBtn.setVisibility(View.VISIBLE);
			mSelectedStartDate = startDate;
			mSelectedEndDate = endDate;
			// Each time field points at the same Calendar object as the matching date field, so a
			// later set call on one is seen through the other.
			mSelectedStartTime = startDate;
			mSelectedEndTime = endDate;
			mHolTemp = holidayTemperature;

			// Builds the server strings from the existing holiday so that saving without touching
			// a picker still sends both ends; e.g. 09:05 becomes "0905".
			SimpleDateFormat dateFormatForServer = new SimpleDateFormat("yyyyMMdd", Locale.US);
			SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm", Locale.US);
			mHolStartDate = dateFormatForServer.format(startDate.getTime());
			mHolStartTime = timeFormat.format(startDate.getTime());
			mHolEndDate = dateFormatForServer.format(endDate.getTime());
			mHolEndTime = timeFormat.format(endDate.getTime());

			displayStartDate();
			displayEndDate();
			displayStartTime();
			displayEndTime();
			displayHolidayTemperature();
		}
	}

	/**
	 * Sets the holiday mode for the chosen location.
	 */
	private void setHolidayMode()
	{

		ModeSettings modeSettings = new ModeSettings();
		// All five selections must be present; a missing one shows the required-fields dialog
		// instead.
		if(this.mSelectedStartDate != null && this.mSelectedStartTime != null && this.mSelectedEndDate != null && mSelectedEndTime != null && this.mHolTemp != null)
		{
			//Building start date
			Calendar selectedStartDate = Calendar.getInstance();
			// Takes year, month and day from the date Calendar and hour and minute from the time
			// Calendar. Seconds and milliseconds stay at the current clock values from
			// getInstance.
			selectedStartDate.set(mSelectedStartDate.get(Calendar.YEAR),mSelectedStartDate.get(Calendar.MONTH),mSelectedStartDate.get(Calendar.DAY_OF_MONTH),mSelectedStartTime.get(Calendar.HOUR_OF_DAY),mSelectedStartTime.get(Calendar.MINUTE));

			//Building end date
			Calendar selectedEndDate = Calendar.getInstance();
			selectedEndDate.set(mSelectedEndDate.get(Calendar.YEAR),mSelectedEndDate.get(Calendar.MONTH),mSelectedEndDate.get(Calendar.DAY_OF_MONTH),mSelectedEndTime.get(Calendar.HOUR_OF_DAY),mSelectedEndTime.get(Calendar.MINUTE));

			Calendar currentDate = Calendar.getInstance();
			//Start date must be later than the current date.
			if(selectedStartDate.equals(currentDate) || selectedStartDate.before(currentDate))
			{
				InfoDialogFragment.showOkDialog(getActivity(), R.string.error_126, true);
			}
			else if(selectedStartDate.after(selectedEndDate))
			{
				InfoDialogFragment.showOkDialog(getActivity(), R.string.holiday_validation_start_date_invalid, true);
			}
			//End date must not be earlier than the current date.
			else if(selectedEndDate.before(currentDate))
			{
				InfoDialogFragment.showOkDialog(getActivity(), R.string.holiday_validation_end_date_invalid, true);
			}
			else
			{
				modeSettings.setGeoMode(mLocation.getGeoMode().getValue());
				// Date and time strings are joined into a twelve-character yyyyMMddHHmm value,
				// e.g. the date string plus "0905".
				modeSettings.setHolStart(this.mHolStartDate + this.mHolStartTime);
				modeSettings.setHolEnd(this.mHolEndDate + this.mHolEndTime);
				modeSettings.setHolTemp(this.mHolTemp);
				modeSettings.setLocId(SharedPrefsHelper.getLocationId(getContext()));
				modeSettings.setLocMode("hol");

				SetModeRequestData setModeRequestData = new SetModeRequestData(modeSettings);
				RequestBase<SetModeRequestData> request = new RequestBase<>(getContext(), setModeRequestData);
				Call call = RetrofitClient.getInstance().getApi().setModes(request);
				// Wraps the call so the shared network callback performs it; only the success
				// branch is defined here.
				ServerRequestCallback callback = new ServerRequestCallbackBuilder<>(
						mNAICallback, mTAG, setModeRequestData.getMethodName())
						.setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>()
						{
							@Override
							public void onSuccess(ErrorCodeOnly responseData)
							{
								Toast.makeText(HolidayFragment.this.getActivity(), getString(R.string.holiday_added_successful), Toast.LENGTH_LONG).show();
								Intent intent = new Intent(getActivity(), MainActivity.class);
								// Restarts MainActivity as a fresh task, clearing this screen and
								// everything above it from the back stack.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								getActivity().startActivity(intent);
							}
						})
						.build();
				mNAICallback.performRequest(new RequestHelper<ErrorCodeOnly>(call, callback, true));
			}
		}
		else
		{
			InfoDialogFragment.showOkDialog(getActivity(), R.string.validation_required_various_fields, true);
		}
	}

	private void cancelLocationHoliday()
	{
		// The location id comes from shared preferences, not from mLocation.
		CancelLocationHolidayRequestData cancelLocationHolidayRequestData = new CancelLocationHolidayRequestData(SharedPrefsHelper.getLocationId(getContext()));
		RequestBase<CancelLocationHolidayRequestData> request = new RequestBase<>(getContext(), cancelLocationHolidayRequestData);
		Call call = RetrofitClient.getInstance().getApi().cancelLocationHoliday(request);
		ServerRequestCallback callback = new ServerRequestCallbackBuilder<>(
				mNAICallback, mTAG, cancelLocationHolidayRequestData.getMethodName())
				.setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>()
				{
					@Override
					public void onSuccess(ErrorCodeOnly responseData)
					{
						// On success the holiday is removed from the local location object, then
						// the fragment leaves by popping the back stack.
						CommonMethods.removeHolidayFromLocation(mLocation);
						getActivity().getSupportFragmentManager().popBackStack();
						Toast.makeText(getContext(), R.string.holiday_cancelled_successful, Toast.LENGTH_SHORT).show();

					}
				})
				.build();
		this.mNAICallback.performRequest(new RequestHelper<ErrorCodeOnly>(call, callback, true));
	}


	private void showTemperaturePickerDialog()
	{
		// Opens with the location's rooms and the current holiday temperature; the choice returns
		// through onTemperatureSelected.
		TemperaturePickerDialogFragment.showTemperaturePickerDialog(mLocation.getRooms(), 1, mHolTemp, this ,getActivity());
	}


	/**
	 * Displays the TimePicker Dialog Fragment for selecting the holiday start time.
	 */
	private void showTimePickerDialogForHolidayStart()
	{
		// Screen code 2 marks the start time; the start date is passed along with the current
		// start time.
		TimePickerDialogFragment timePickerDialogFragment = TimePickerDialogFragment.newInstance(mSelectedStartDate, mSelectedStartTime, 2);
		timePickerDialogFragment.setOnTimeSelectedListener(this);
		timePickerDialogFragment.show(getActivity().getSupportFragmentManager(), "TimePickerDialogFragment");
	}

	/**
	 * Displays the TimePicker Dialog Fragment for selecting the holiday end time.
	 */
	private void showTimePickerDialogForHolidayEnd()
	{
		// Screen code 3 marks the end time; no date is passed here, unlike the start-time picker.
		TimePickerDialogFragment timePickerDialogFragment = TimePickerDialogFragment.newInstance(null, mSelectedEndTime, 3);
		timePickerDialogFragment.setOnTimeSelectedListener(this);
		timePickerDialogFragment.show(getActivity().getSupportFragmentManager(), "TimePickerDialogFragment");
	}

	/**
	 * Displays the Date Picker dialog for picking start and end date.
	 */
	private void showDatePicker(int whichScreen)
	{
		// The dialog gets this fragment as its target and both current dates; whichScreen 2 means
		// the start date and 3 the end date.
		DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(whichScreen, mSelectedStartDate, mSelectedEndDate);
		datePickerDialogFragment.setTargetFragment(HolidayFragment.this, 0);
		datePickerDialogFragment.show(getActivity().getSupportFragmentManager(), "DatePickerDialogFragment");
	}

	private void displayStartDate()
	{
		mStartDateTV.setText(getString(R.string.holiday_start_date) + ": " + mHolidayDateFormat.format(this.mSelectedStartDate.getTime()));
	}

	private void displayStartTime()
	{
		mStartTimeTV.setText(getString(R.string.holiday_start_time) + ": " + mHolidayTimeFormat.format(this.mSelectedStartTime.getTime()));
	}


	private void displayEndDate()
	{
		mEndDateTV.setText(getString(R.string.holiday_end_date) + ": " + mHolidayDateFormat.format(this.mSelectedEndDate.getTime()));
	}

	private void displayEndTime()
	{
		mEndTimeTV.setText(getString(R.string.holiday_end_time) + ": " + mHolidayTimeFormat.format(this.mSelectedEndTime.getTime()));
	}

	private void displayHolidayTemperature()
	{
		// Builds the label, appends the temperature through the custom text view, then applies the
		// result.
		mHolTempTV.addText(getString(R.string.holiday_temperature)+": ")
		          .addTemperature(mHolTemp, true, false, true)
		          .applySpanny();
	}

	@Override
	protected String getInitialTitleTextForToolbar()
	{
		return getString(R.string.title_set_holiday);
	}



	/**
	 * Stores the chosen date, opens the matching time picker and refreshes the label; codes other
	 * than 2 and 3 are ignored.
	 */
	@Override
	public void onDateSelected(int whichScreen, Calendar date)
	{
		switch(whichScreen)
		{
			case 2:
				this.mSelectedStartDate = date;
				showTimePickerDialogForHolidayStart();
				displayStartDate();
				break;
			case 3:
				this.mSelectedEndDate = date;
				showTimePickerDialogForHolidayEnd();
				displayEndDate();
				break;
			default:
				break;
		}
	}

	@Override
	public void onDateSelectedFormattedForSever(int whichScreen, String year, String month, String day)
	{
		//We need the dates in the format yyyyMMdd
		switch(whichScreen)
		{
			case 2:
				// Parts are joined as given, e.g. year "2030", month "04", day "09" give
				// "20300409"; padding depends on the picker sending two-digit parts.
				this.mHolStartDate = String.format("%s%s%s", year, month, day);
				break;
			case 3:
				this.mHolEndDate = String.format("%s%s%s", year, month, day);
				break;
			default:
				break;
		}
	}

	/**
	 * A negative answer goes back one step: cancelling the end date reopens the start-time picker,
	 * while cancelling the start date leaves the screen as is.
	 */
	@Override
	public void onDateNeutralOrNegative(int whichScreen, boolean wasNegative)
	{
		if(wasNegative)
		{
			switch(whichScreen)
			{
				case 3:
					showTimePickerDialogForHolidayStart();
					break;
				case 2:
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onTimeSelected(int whichScreen, int hours, int minutes)
	{
		String onlyTime;
		// Hours 7 and minutes 5 give "0705".
		onlyTime = String.format("%s%s",mDecimalFormat.format(hours),mDecimalFormat.format(minutes));
		switch(whichScreen)
		{
			case 2:
				this.mHolStartTime = onlyTime;
				// A new time Calendar is cleared first, so only the hour and minute set below
				// carry meaning.
				if(mSelectedStartTime == null)
				{
					mSelectedStartTime = Calendar.getInstance();
					mSelectedStartTime.clear();
				}
				mSelectedStartTime.set(Calendar.HOUR_OF_DAY,hours);
				mSelectedStartTime.set(Calendar.MINUTE,minutes);
				// After the start time, the flow moves on to the end-date picker.
				showDatePicker(3);
				displayStartTime();
				break;
			case 3:
				this.mHolEndTime = onlyTime;
				if(mSelectedEndTime == null)
				{
					mSelectedEndTime = Calendar.getInstance();
					mSelectedEndTime.clear();
				}
				mSelectedEndTime.set(Calendar.HOUR_OF_DAY,hours);
				mSelectedEndTime.set(Calendar.MINUTE,minutes);
				// After the end time, the flow ends at the temperature picker.
				showTemperaturePickerDialog();
				displayEndTime();
				break;
			default:
				break;
		}
	}

	/**
	 * A negative answer on either time picker reopens the date picker for the same end.
	 */
	@Override
	public void onTimeNeutralOrNegative(int whichScreen, boolean wasNegative)
	{
		if(wasNegative)
		{
			switch(whichScreen)
			{
				case 2:
					showDatePicker(2);
					break;
				case 3:
					showDatePicker(3);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Replaces the temperature and redraws its label; whichScreen is not checked.
	 */
	@Override
	public void onTemperatureSelected(int whichScreen, Temperature temperature)
	{
		this.mHolTemp = temperature;
		displayHolidayTemperature();
	}

	@Override
	public void onTemperatureNeutralOrNegative(int whichScreen, boolean wasNegative)
	{
		// Cancelling the temperature goes back to the end-time picker.
		if(wasNegative)
		{
			showTimePickerDialogForHolidayEnd();
		}
	}
	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onClick(View v)
	{
		// Every picker opened from a tap is preceded by disableBackButton; save and cancel are
		// not.
		switch (v.getId())
		{
			case R.id.holidays_cancelButton:
				// Asks for confirmation; only the positive button's callback sends the cancel
				// request, and the negative choice does nothing here.
				InfoDialogFragment.showDialog(getActivity(), R.string.holiday_alert_cancel, R.string.common_yes,
				                              R.string.common_no, true, false,
				                              new MaterialDialog.SingleButtonCallback()
				                              {
					                              @Override
					                              public void onClick(MaterialDialog dialog, DialogAction which)
					                              {
						                              cancelLocationHoliday();
					                              }
				                              }, null, null);
				break;
			case R.id.holidays_endDate:
				disableBackButton();
				showDatePicker(3);
				break;
			case R.id.holidays_endTime:
				disableBackButton();
				showTimePickerDialogForHolidayEnd();
				break;
			case R.id.holidays_save_btn:
				setHolidayMode();
				break;
			case R.id.holidays_startDate:
				disableBackButton();
				showDatePicker(2);
				break;
			case R.id.holidays_startTime:
				disableBackButton();
				showTimePickerDialogForHolidayStart();
				break;
			case R.id.holidays_temperature:
				disableBackButton();
				showTemperaturePickerDialog();
				break;
		}
	}
}
