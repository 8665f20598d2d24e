/*
 * Shows a location's energy use, cost and a temperature line chart for a chosen period (day, week,
 * month or year), either for the whole location or for chosen rooms. The view starts invisible; it
 * becomes visible once a chart request succeeds, user data arrives, or chart data already held by
 * the fragment is redrawn. The room list comes from the arguments or from a user data request
 * answered in onUserDataResponse, and handleSelectedRooms then requests either location or
 * per-room chart data. Each success callback stores its response, clears the other one and draws
 * the month range through handleSelectedRange. Tab clicks reuse the stored response to switch
 * period without a new request.
 */
package com.solrano.mywarmupandroid.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.interfaces.GetLocationDataCallback;
import com.solrano.mywarmupandroid.interfaces.ManageErrorCallback;
import com.solrano.mywarmupandroid.interfaces.OnGetLocationDataResponseCallback;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.model.gql.UserGQL;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.GetLocationChartRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.GetRoomChartRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.responsemodel.LocationChartResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.LocationChartResponseDataChartDataBase;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.RoomChartResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.RoomsChartResponseDataChartDataBase;
import com.solrano.mywarmupandroid.util.AnalyticsUtils;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.DateUtils;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Screen with energy usage details
 */
public class EnergyFragment extends TAVContainerFragment implements
        View.OnClickListener, OnGetLocationDataResponseCallback {

    /**
     * Source-only int annotation that limits the range fields and parameters to the four
     * SELECTED_* constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {SELECTED_DAY, SELECTED_WEEK, SELECTED_MONTH, SELECTED_YEAR}, flag = true)
    public @interface SelectedRange {}

    /**
     * Range values are distinct single bits; 0, the default of an int field, means no range has
     * been chosen yet.
     */
    private static final int SELECTED_DAY = 0x00000002;
    private static final int SELECTED_WEEK = 0x00000004;
    private static final int SELECTED_MONTH = 0x00000008;
    private static final int SELECTED_YEAR = 0x00000010;

    /**
     * Activity that supplies user data; set in onAttach and cleared in onDetach, so it is only
     * usable while attached.
     */
    private GetLocationDataCallback mGetLocationDataCallback;

    private Context mContext;

    /**
     * Read from shared preferences each time the view is created; it picks the temperature
     * conversion and the minimum of the y axis.
     */
    private boolean mIsTempInCelsius;
    private boolean mIsAllRooms;
    private String mTempUnit = "";

    private View mRootView;

    private View mDayButton;
    private View mWeekButton;
    private View mMonthButton;
    private View mYearButton;
    private TextView mEnergyUsage;
    private TextView mCost;
    /**
     * True only while stored chart data is redrawn during view creation, so that redraw shows no
     * animation.
     */
    private boolean mDisableChartAnimation;
    private LineChart mLineChart;
    private LinearLayout mCharLegend;
    private View mSelectRoomButton;

    /**
     * Line and legend colours; index 0 is used for the all-rooms line and for a single room, and
     * indices 1 to 3 for multiple rooms.
     */
    private int mColors[];

    /**
     * Every room at the location, from the arguments or from the latest user data response; null
     * until one of these supplies it.
     */
    private ArrayList<RoomGQL> mRoomArrayList;
    private ArrayList<RoomGQL> mSelectedRooms;
    /**
     * Maps a room id, as a decimal string, to its name so legend labels can be found from the room
     * ids in the chart response.
     */
    private Map<String, String> mSelectedRoomsLegendData;


    private @SelectedRange int mSelectedRange;
    /**
     * At most one of these two responses is non-null after a request succeeds, since each success
     * callback nulls the other; handleSelectedRange relies on this to choose its source.
     */
    private RoomChartResponseData mChartDataForSelectedRooms;
    private LocationChartResponseData mChartDataForLocation;

    private static final String ROOMS_DATA =
            "com.solrano.mywarmupandroid.ROOMS_DATA";

    /**
     * Stores the room list in the arguments; onCreate reads it back, so the fragment should be
     * created here rather than with the bare constructor.
     */
    public static EnergyFragment newInstance(ArrayList<RoomGQL> rooms) {
        EnergyFragment fragment = new EnergyFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ROOMS_DATA, rooms);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        // The host activity must provide user data; any other host fails at attach time rather
        // than later when getUserLocation runs.
        if (activity instanceof GetLocationDataCallback) {
            mGetLocationDataCallback = (GetLocationDataCallback) activity;
        } else {
            throw new ClassCastException(activity.getClass().getSimpleName() +
                    " must implement " + GetLocationDataCallback.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Arguments are read without a null check, so they must have been set, as newInstance
        // does.
        mRoomArrayList = bundle.getParcelableArrayList(ROOMS_DATA);
        // Starts in whole-location mode until handleSelectedRooms is told otherwise.
        mIsAllRooms = true;

        // Order matters: position 0 is the colour for a single line, positions 1 to 3 are given to
        // rooms in response order.
        mColors = new int[] {
                ContextCompat.getColor(getContext(), R.color.energy_cardview_main_line),
                ContextCompat.getColor(getContext(), R.color.default_chart_red),
                ContextCompat.getColor(getContext(), R.color.default_chart_blue),
                ContextCompat.getColor(getContext(), R.color.default_chart_green)};
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.title_energy);
    }

    @Override
    protected View onCreateViewTAVFragment(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        mContext = getActivity();
        // The root stays invisible until there is chart data to show, so an empty screen is not
        // displayed while requests are pending.
        mRootView = inflater.inflate(R.layout.fragment_energy, container, false);
        mRootView.setVisibility(View.INVISIBLE);

        // The unit is fixed before initUI, because initChart uses both the flag and the unit
        // character for the y axis.
        mIsTempInCelsius = !SharedPrefsHelper.getIsTemperatureInFahrenheit();
        mTempUnit = CommonMethods.getTemperatureUnicodeChar(!mIsTempInCelsius);

        initUI();

        // Chart data still held by this fragment when its view is rebuilt is redrawn at once,
        // without animation, for the range that was last selected.
        if (mChartDataForLocation != null || mChartDataForSelectedRooms != null) {
            mDisableChartAnimation = true;
            // Skips the redraw when no range was ever set, since handleSelectedRange needs one of
            // the four values to choose period data.
            if (mSelectedRange != 0x00000000) {
                handleSelectedRange(mSelectedRange);
            }
            mDisableChartAnimation = false;
        }

        // Without a room list, user data is requested first; onUserDataResponse then starts the
        // chart request. With rooms but no chart data, the all-rooms request starts now; otherwise
        // the redrawn chart is shown.
        if (mRoomArrayList == null) {
            getUserLocation();
        } else if (needsInitialData()) {
            handleSelectedRooms(null, true);
        } else {
            mRootView.setVisibility(View.VISIBLE);
        }

        return mRootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mGetLocationDataCallback = null;
    }

    /**
     * Records the room selection and requests matching chart data; a null selection becomes an
     * empty list so the later room picker never gets null.
     */
    public void handleSelectedRooms(ArrayList<RoomGQL> selectedRooms, boolean isAllRooms) {
        mIsAllRooms = isAllRooms;
        if (selectedRooms == null) {
            selectedRooms = new ArrayList<>();
        }
        mSelectedRooms = selectedRooms;

        // With a single room there is nothing to choose, so the room picker button is hidden.
        mSelectRoomButton.setVisibility(mRoomArrayList.size() == 1
                ? View.GONE
                : View.VISIBLE);

        if (mIsAllRooms) {
            // A location with one room is charted as that room alone: the method calls itself with
            // the full list and isAllRooms false, which takes the per-room branch.
            if (mRoomArrayList.size() == 1) {
                handleSelectedRooms(mRoomArrayList, false);
            } else {
                getLocationStatistics();
            }
        } else {
            // Builds the id list sent in the request and, at the same time, the id-to-name map
            // used for legend labels; both use the id in decimal form, for example room 42 becomes
            // "42".
            ArrayList<String> ids = new ArrayList<>();
            mSelectedRoomsLegendData = new HashMap<>();
            for (RoomGQL room : selectedRooms) {
                ids.add(Integer.toString(room.getId()));
                mSelectedRoomsLegendData.put(
                        Integer.toString(room.getId()), room.getRoomName());
            }
            getSelectedRoomStatistics(ids);
        }
    }

    private void getUserLocation() {
        // Handler that returns true for any server response code it is given.
        ManageErrorCallback errorHandler = new ManageErrorCallback() {
            @Override
            public boolean manageError(int serverResponseCode) {
                return true;
            }
        };

        // This fragment is passed both as container and as response callback, so the reply arrives
        // in onUserDataResponse.
        mGetLocationDataCallback.getUserDataGQL(
                errorHandler, this, true, this,
                R.string.tav_about_energy, false, true);
    }

    /**
     * Requests temperature, energy and cost data for the given room ids and, on success, switches
     * the screen to room mode.
     */
    private void getSelectedRoomStatistics(ArrayList<String> ids) {
        GetRoomChartRequestData getRoomChartRequestData = new GetRoomChartRequestData(ids);
        RequestBase<GetRoomChartRequestData> requestBase = new RequestBase<>(
                getContext(), getRoomChartRequestData);
        Call<ResponseBaseApi<RoomChartResponseData>> call = RetrofitClient.getInstance().getApi()
                .getRoomChart(requestBase);

        RequestSuccessCallback<RoomChartResponseData> successCallback =
                new RequestSuccessCallback<RoomChartResponseData>() {
                    @Override
                    public void onSuccess(RoomChartResponseData serverResponse) {

                        // Storing this response and clearing the location response makes
                        // handleSelectedRange read room data from now on.
                        mChartDataForSelectedRooms = serverResponse;
                        mChartDataForLocation = null;
                        // Each new response is first shown for the month range, whichever tab was
                        // selected before.
                        handleSelectedRange(SELECTED_MONTH);

                        mRootView.setVisibility(View.VISIBLE);
                    }
        };

        // The builder connects the request to the shared request and error handling of the base
        // fragment and to the success callback above.
        ServerRequestCallback callbackObj = new ServerRequestCallbackBuilder<RoomChartResponseData>(
                mNAICallback, mTAG, getRoomChartRequestData.getMethodName())
                .setTAVContainerAndText(this, R.string.tav_about_energy)
                .setRequestSuccessCallback(successCallback)
                .build();

        RequestHelper requestHelper = new RequestHelper<>(call, callbackObj,  true);
        mNAICallback.performRequest(requestHelper);
    }

    /**
     * Requests chart data for the whole location, using the location id saved in shared
     * preferences, and switches the screen to location mode on success.
     */
    private void getLocationStatistics() {
        GetLocationChartRequestData getLocationChartRequestData = new GetLocationChartRequestData(
                SharedPrefsHelper.getLocationId(getContext()));
        RequestBase<GetLocationChartRequestData> requestBase = new RequestBase<>(
                getContext(), getLocationChartRequestData);
        Call<ResponseBaseApi<LocationChartResponseData>> call = RetrofitClient.getInstance().getApi()
                .getLocationChart(requestBase);

        RequestSuccessCallback<LocationChartResponseData> successCallback =
                new RequestSuccessCallback<LocationChartResponseData>() {
                    @Override
                    public void onSuccess(LocationChartResponseData serverResponse) {

                        // Mirrors the room callback: this response becomes the only source for
                        // handleSelectedRange.
                        mChartDataForLocation = serverResponse;
                        mChartDataForSelectedRooms = null;
                        handleSelectedRange(SELECTED_MONTH);

                        mRootView.setVisibility(View.VISIBLE);
                    }
        };

        ServerRequestCallback callbackObj = new ServerRequestCallbackBuilder<LocationChartResponseData>(
                mNAICallback, mTAG, getLocationChartRequestData.getMethodName())
                .setTAVContainerAndText(this, R.string.tav_about_energy)
                .setRequestSuccessCallback(successCallback)
                .build();

        RequestHelper requestHelper = new RequestHelper<>(call, callbackObj,  true);
        mNAICallback.performRequest(requestHelper);
    }

    /**
     * Looks up the views, configures the chart and registers this fragment as click listener for
     * the four range tabs, the room picker and, for one country code, the easy switch button.
     */
    private void initUI() {
        mDayButton = mRootView.findViewById(R.id.nrg_tab_day);
        mWeekButton = mRootView.findViewById(R.id.nrg_tab_week);
        mMonthButton = mRootView.findViewById(R.id.nrg_tab_month);
        mYearButton = mRootView.findViewById(R.id.nrg_tab_year);
        mSelectRoomButton = mRootView.findViewById(R.id.selectRoomButton);
        mEnergyUsage = mRootView.findViewById(R.id.energy_value);
        mCost = mRootView.findViewById(R.id.cost);
        mLineChart = mRootView.findViewById(R.id.line_chart);
        mCharLegend = mRootView.findViewById(R.id.nrg_chart_legend);

        // Must run after mTempUnit and mIsTempInCelsius are set, as the axis formatter and the
        // axis minimum depend on them.
        initChart(mLineChart, mTempUnit);

        mSelectRoomButton.setOnClickListener(this);
        mDayButton.setOnClickListener(this);
        mWeekButton.setOnClickListener(this);
        mMonthButton.setOnClickListener(this);
        mYearButton.setOnClickListener(this);

        // The easy switch offer is only shown for the UK
        String appCountryCode = SharedPrefsHelper.getCountryCode(getContext());
        // The constant comes first in no way here, so a null country code is checked separately
        // before equals.
        if (appCountryCode != null && appCountryCode.equals("GB")) {
            mRootView.findViewById(R.id.nrg_easy_switch_container).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.nrg_easy_switch_btn).setOnClickListener(this);
        }
    }

    /**
     * Sets up a static, non-interactive chart: touch and scroll are off, the library legend is
     * hidden in favour of the custom legend row, only the right y axis is drawn and the x axis
     * sits at the bottom.
     */
    private void initChart(LineChart chart, String tempUnit) {
        int labelsColor = ContextCompat.getColor(getContext(), R.color.energy_cardview_text);

        chart.setHardwareAccelerationEnabled(true);

        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.disableScroll();
        chart.setTouchEnabled(false);
        // Text shown by the chart while it has no data set.
        chart.setNoDataText(mContext.getResources().getString(R.string.energy_no_data_available));
        chart.getLegend().setEnabled(false);
        chart.setExtraBottomOffset(5);
        chart.getPaint(Chart.PAINT_INFO).setColor(labelsColor);
        chart.setDescription(null);

        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisLineColor(labelsColor);
        xAxis.setAxisLineWidth(1.5f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(labelsColor);
        xAxis.setTextSize(12);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setSpaceTop(0);
        rightAxis.setAxisLineColor(Color.TRANSPARENT);
        rightAxis.setGridColor(labelsColor);
        // The axis starts at the freezing point of water, 0 in Celsius and 32 in Fahrenheit.
        rightAxis.setAxisMinValue(mIsTempInCelsius ? 0 : 32.0f);
        rightAxis.setTextColor(labelsColor);
        rightAxis.setTextSize(12);
        rightAxis.setValueFormatter(new TemperatureValueFormatter(tempUnit));
    }

    /**
     * Marks only the tab that matches the given range as selected; a value that matches no
     * constant clears all four.
     */
    private void setButtonSelected(@SelectedRange int whichOne) {
        mDayButton.setSelected(whichOne == SELECTED_DAY);
        mWeekButton.setSelected(whichOne == SELECTED_WEEK);
        mMonthButton.setSelected(whichOne == SELECTED_MONTH);
        mYearButton.setSelected(whichOne == SELECTED_YEAR);
    }

    /**
     * Week, month and year labels come from DateUtils and do not depend on the data; the day range
     * numbers each reading by position, so a list of three readings gives "0", "1" and "2".
     */
    private ArrayList<String> generateXAxisLabels(ArrayList<Temperature> temperatureArrayList) {
        if (mSelectedRange == SELECTED_WEEK) {
            return DateUtils.generateWeekdayAxisForEnergyWeek();
        } else if (mSelectedRange == SELECTED_YEAR) {
            return DateUtils.generateMonthAxisForEnergyYear();
        } else if (mSelectedRange == SELECTED_MONTH) {
            return DateUtils.generateDaysOfMonthForEnergyMonth();
        } else {
            ArrayList<String> xAxisLabels = new ArrayList<>();
            for (int i = 0; i < temperatureArrayList.size(); i++) {
                xAxisLabels.add(String.valueOf(i));
            }
            return xAxisLabels;
        }
    }

    /**
     * Draws one line for the whole location with colour 0 and a single legend entry for all rooms.
     */
    private void drawChartDataForLocation(
            ArrayList<Temperature> temperatureArrayList) {
        ArrayList<ILineDataSet> lineDataSetArrayList = new ArrayList<>();
        clearLegend();

        String allRoomsLabel = mContext.getResources().getString(R.string.change_temp_nlp_all_rooms);
        lineDataSetArrayList.add(getLineDataSet(temperatureArrayList, 0, null));
        addLegend(0, allRoomsLabel);
        updateChart(temperatureArrayList, lineDataSetArrayList);
    }

    /**
     * Draws one line per room series; series i is matched to the room id at position i of the
     * response's room list, so both lists must be in the same order.
     */
    private void drawChartDataForSelectedRooms(
            ArrayList<ArrayList<Temperature>> temperatureArrayList) {
        ArrayList<ILineDataSet> lineDataSetArrayList = new ArrayList<>();
        clearLegend();

        int colorIndex;
        for (int i = 0; i < temperatureArrayList.size(); i++) {
            // A single room uses colour 0, like the all-rooms line; with several rooms, series 0,
            // 1 and 2 get colours 1, 2 and 3.
            colorIndex = temperatureArrayList.size() > 1 ? i + 1 : 0;
            String roomId = mChartDataForSelectedRooms.getChart().getRooms().get(i);
            String roomName = mSelectedRoomsLegendData.get(roomId);
            lineDataSetArrayList.add(getLineDataSet(temperatureArrayList.get(i), colorIndex, roomName));
            addLegend(colorIndex, roomName);
        }

        // The x labels come from the first series, so for the day range the label count follows
        // its length.
        updateChart(temperatureArrayList.get(0), lineDataSetArrayList);
    }

    /**
     * Adds one legend row: a text label whose leading drawable is tinted with the line colour.
     */
    private void addLegend(int colorIndex, String text) {
        TextView view = (TextView) LayoutInflater
                .from(getContext())
                .inflate(R.layout.partial_energy_chart_legend_elt, null);

        // An index past the end of the colour array falls back to colour 0 for the legend icon.
        colorIndex = colorIndex < mColors.length ? colorIndex : 0;
        // Element 0 of the compound drawables is the left one; a layout without it simply gets no
        // tinted icon.
        Drawable icon = view.getCompoundDrawables()[0];
        if (icon != null) {
            if (Build.VERSION.SDK_INT >= 22) {
                // mutate gives this view its own drawable state, so tinting one legend entry does
                // not recolour others inflated from the same resource.
                DrawableCompat.setTint(icon.mutate(), mColors[colorIndex]);
            } else {
                // On older platforms the same tint is applied as a SRC_IN colour filter.
                icon.mutate().setColorFilter(mColors[colorIndex], PorterDuff.Mode.SRC_IN);
            }
        }

        view.setText(text);
        mCharLegend.addView(view);
    }

    private void clearLegend() {
        mCharLegend.removeAllViews();
    }

    /**
     * Replaces the chart data as a whole and redraws it; the 750 ms x-axis animation is skipped
     * while mDisableChartAnimation is set.
     */
    private void updateChart(ArrayList<Temperature> temperatureArrayList,
                             ArrayList<ILineDataSet> lineDataSetArrayList) {
        LineData lineData = new LineData(generateXAxisLabels(temperatureArrayList), lineDataSetArrayList);
        mLineChart.setData(lineData);
        mLineChart.animateX(mDisableChartAnimation ? 0 : 750);
        mLineChart.invalidate();
    }

    /**
     * Turns temperatures into entries at x positions 0, 1, 2 and so on, converted to the unit the
     * user chose, and styles the line with the given colour without value labels.
     */
    private LineDataSet getLineDataSet(
            ArrayList<Temperature> temperatureArrayList,
            int colorIndex, String text) {
        ArrayList<Entry> entryArrayList = new ArrayList<>();
        int i = 0;
        for (Temperature temperature : temperatureArrayList) {
            entryArrayList.add(new Entry(temperature.getTempInFloat(
                    mIsTempInCelsius), i++));
        }
        LineDataSet result = new LineDataSet(entryArrayList, text);

        result.setLineWidth(1.5f);
        result.setCircleRadius(3f);
        result.setCircleColorHole(Color.TRANSPARENT);
        result.setDrawValues(false);
        result.setColor(mColors[colorIndex]);
        result.setCircleColor(mColors[colorIndex]);
        // Lines are plotted against the right axis, the only y axis that is enabled.
        result.setAxisDependency(YAxis.AxisDependency.RIGHT);

        return result;
    }

    /**
     * Stores and highlights the range, then takes that period's data from whichever response is
     * present and updates the texts and chart.
     */
    private void handleSelectedRange(@SelectedRange int selectedRange) {
        mSelectedRange = selectedRange;

        setButtonSelected(selectedRange);

        // Location data wins when present; otherwise room data is assumed to be present, so this
        // must only be called after a chart request succeeded.
        if (mChartDataForLocation != null) {
            LocationChartResponseDataChartDataBase locationStatsForSelectedDay = null;
            switch (selectedRange) {
                case SELECTED_DAY : {
                    locationStatsForSelectedDay = mChartDataForLocation.getChart().getDay();
                    break;
                }
                case SELECTED_WEEK : {
                    locationStatsForSelectedDay = mChartDataForLocation.getChart().getWeek();
                    break;
                }
                case SELECTED_MONTH : {
                    locationStatsForSelectedDay = mChartDataForLocation.getChart().getMonth();
                    break;
                }
                case SELECTED_YEAR : {
                    locationStatsForSelectedDay = mChartDataForLocation.getChart().getYear();
                    break;
                }
            }
            handleSelectedRangeForLocation(locationStatsForSelectedDay);
        } else {
            RoomsChartResponseDataChartDataBase statsForSelectedDay = null;
            switch (selectedRange) {
                case SELECTED_DAY : {
                    statsForSelectedDay = mChartDataForSelectedRooms.getChart().getDay();
                    break;
                }
                case SELECTED_WEEK : {
                    statsForSelectedDay = mChartDataForSelectedRooms.getChart().getWeek();
                    break;
                }
                case SELECTED_MONTH : {
                    statsForSelectedDay = mChartDataForSelectedRooms.getChart().getMonth();
                    break;
                }
                case SELECTED_YEAR : {
                    statsForSelectedDay = mChartDataForSelectedRooms.getChart().getYear();
                    break;
                }
            }
            handleSelectedRangeForRoom(statsForSelectedDay);
        }
    }

    /**
     * Fills in energy with its unit and the formatted cost, then draws the location's air
     * temperature line.
     */
    private void handleSelectedRangeForLocation(
            LocationChartResponseDataChartDataBase chartData) {
        String energyUsage = CommonMethods.formatEnergy(chartData.getEnergy())
                + " " + getString(R.string.energy_usage_unit);
        String costText = CommonMethods.formatCost(getContext(), chartData.getCost(), true);

        mEnergyUsage.setText(energyUsage);
        mCost.setText(costText);

        drawChartDataForLocation(chartData.getAirTemp());
    }

    /**
     * Same as for the location, but draws one line per selected room from the period's temperature
     * series.
     */
    private void handleSelectedRangeForRoom(
            RoomsChartResponseDataChartDataBase selectedDailyStats) {
        String energyUsage = CommonMethods.formatEnergy(selectedDailyStats.getEnergy())
                + " " + getString(R.string.energy_usage_unit);
        String costText = CommonMethods.formatCost(getContext(), selectedDailyStats.getCost(), true);

        mEnergyUsage.setText(energyUsage);
        mCost.setText(costText);

        drawChartDataForSelectedRooms(selectedDailyStats.getAirTemp());
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {
            case R.id.nrg_tab_day : {
                // Taps on the tab that is already selected do nothing, which avoids redrawing and
                // re-animating the same chart.
                if (mSelectedRange != SELECTED_DAY) {
                    handleSelectedRange(SELECTED_DAY);
                }
                break;
            }
            case R.id.nrg_tab_week : {
                if (mSelectedRange != SELECTED_WEEK) {
                    handleSelectedRange(SELECTED_WEEK);
                }
                break;
            }
            case R.id.nrg_tab_month : {
                if (mSelectedRange != SELECTED_MONTH) {
                    handleSelectedRange(SELECTED_MONTH);
                }
                break;
            }
            case R.id.nrg_tab_year : {
                if (mSelectedRange != SELECTED_YEAR) {
                    handleSelectedRange(SELECTED_YEAR);
                }
                break;
            }
            case R.id.selectRoomButton : {
                // Opens the room picker with every room, the current selection and the all-rooms
                // flag, so it can show the current state.
                SelectRoomsFragment fragment = SelectRoomsFragment.newInstance(
                        4,
                        mRoomArrayList, mSelectedRooms, mIsAllRooms);
                mActivityCallback.performReplaceFragmentTransaction(fragment, true);
                break;
            }
            case R.id.nrg_easy_switch_btn : {
                // Opens the easy switch page from a string resource in the browser and logs the
                // tap as an analytics action.
                CommonMethods.openWebPage(getContext(),
                        getString(R.string.energy_easy_switch_link_android));
                AnalyticsUtils.sendActionEvent(mTAG, "Button pressed", "EasySwitch button pressed");
                break;
            }
        }
    }

    /**
     * True while no chart response has been stored, which makes onCreateViewTAVFragment start a
     * chart request.
     */
    @Override
    public boolean needsInitialData() {
        return mChartDataForLocation == null && mChartDataForSelectedRooms == null;
    }

    @Override
    public void onUserDataResponse(UserGQL user) {
        // Only the first room list starts the all-rooms chart request; later responses just
        // refresh the stored room list.
        boolean isFirstLoad = mRoomArrayList == null;
        mRoomArrayList = user.getCurrLoc().getRoomsSorted();
        if (isFirstLoad) {
            handleSelectedRooms(null, true);
        }
        // The view is shown even before chart data arrives, unlike the chart request path, which
        // shows it only on success.
        mRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Y axis label formatter that rounds each value to a whole number and appends the unit
     * character, so 21.6 becomes "22" followed by the unit.
     */
    private class TemperatureValueFormatter implements YAxisValueFormatter {

        final String mUnitChar;

        public TemperatureValueFormatter(String temperatureUnitChar) {
            mUnitChar = temperatureUnitChar;
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return Long.toString(Math.round(value)) + mUnitChar;
        }
    }
}
