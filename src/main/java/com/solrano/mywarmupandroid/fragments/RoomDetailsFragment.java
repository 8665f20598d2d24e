/*
 * Shows one room's details: it fetches fresh room data with a GraphQL request each time the
 * fragment resumes, then fills in the mode description, the info text and icon, the measured and
 * target temperatures, and a per-day schedule pager. The room passed in the arguments supplies the
 * id for requests, and the title and background until the fetched room arrives in mRoom; each
 * fetched room is then merged back into it. The edit button opens a fixed-temperature or program
 * editor, depending on the room mode. The change-mode button opens a choice dialog whose pick is
 * sent as a set-programme request, and a successful request triggers another fetch.
 * showRoomDetails needs the views bound by initUI and a non-null mRoom.
 */
package com.solrano.mywarmupandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.adapter.ScheduleAdapter;
import com.solrano.mywarmupandroid.enums.Day;
import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.enums.RoomMode;
import com.solrano.mywarmupandroid.enums.RunMode;
import com.solrano.mywarmupandroid.enums.ThermostatState;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.SingleChoiceListDialogFragment;
import com.solrano.mywarmupandroid.interfaces.NetworkActivityInterface;
import com.solrano.mywarmupandroid.interfaces.OnSingleChoiceListDialogListener;
import com.solrano.mywarmupandroid.interfaces.RequestErrorCallback;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.model.Thermostat4iE;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.network.GraphQLRequests;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.requestmodel.SetProgramRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.SetRoomDetailsRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.gql.GetGlobalResponseData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.DateUtils;
import com.solrano.mywarmupandroid.util.helpers.RoomHelper;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.helpers.TemperatureErrorHelper;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.TemperatureTextView;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.RequestBody;

import retrofit2.Call;

public class RoomDetailsFragment extends TAVContainerFragment implements View.OnClickListener {

    /**
     * Room from the arguments; its id goes into every request, and its name and room type back the
     * toolbar title and window background until mRoom is loaded. Each successful fetch updates it
     * from the fetched room.
     */
    private RoomGQL mSelectedRoomDataLite;
    /**
     * Room returned by the latest details request; null until the first successful fetch, which is
     * what needsInitialData reports.
     */
    private RoomGQL mRoom;

    private Button mEditProgramBtn;
    private TabLayout mDaysLayout;
    private ViewPager mViewPager;
    private LocationMode mLocationMode;
    private FontTextView mAirOrFloorValue;
    private TemperatureTextView mTargetTempValue;
    private TextView mCurrentModeDescription;
    private TextView mCurrentModeInformation;
    private TextView mAirOrFloorTempHeading;
    /**
     * Last mode picked in the change-mode dialog; it is set and passed straight on to
     * onChooseRoomModeAction.
     */
    private SingleChoiceAdapterItem<RoomMode> mSelectedItem;

    /**
     * Stores the room and location mode in the arguments under the keys onCreate reads back, so
     * they are restored when the system recreates the fragment.
     */
    public static RoomDetailsFragment newInstance(RoomGQL room, LocationMode locationMode) {
        Bundle args = new Bundle();
        args.putParcelable("com.solrano.mywarmupandroid.ROOMS_DATA", room);
        args.putSerializable("com.solrano.mywarmupandroid.LOCATION_MODE", locationMode);

        RoomDetailsFragment fragment = new RoomDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment has to be created
        // through newInstance.
        mSelectedRoomDataLite = getArguments().getParcelable("com.solrano.mywarmupandroid.ROOMS_DATA");
        mLocationMode = (LocationMode) getArguments().getSerializable("com.solrano.mywarmupandroid.LOCATION_MODE");
    }

    @Override
    protected View onCreateViewTAVFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_details, container, false);
        // initUI draws the details at once if mRoom is already held when the view is rebuilt,
        // instead of leaving the screen empty until the next fetch finishes.
        initUI(view);

        return view;
    }

    @Override
    public void onResumeBaseFragment() {
        super.onResumeBaseFragment();
        // The request is sent on every resume, so the shown data is refreshed each time the
        // fragment comes back to the foreground.
        getRoomDetails();
    }

    private void initUI(View v) {
        mAirOrFloorValue = v.findViewById(R.id.airOrFloorTempValue);
        mTargetTempValue = v.findViewById(R.id.targetTempValue);
        mEditProgramBtn = v.findViewById(R.id.edit_program_button);
        mAirOrFloorTempHeading = v.findViewById(R.id.airOrFloorTempHeading);
        mCurrentModeDescription = v.findViewById(R.id.currentModeDescription);
        mCurrentModeInformation = v.findViewById(R.id.currentModeInformation);
        mDaysLayout = v.findViewById(R.id.days_tab_layout);
        mViewPager = v.findViewById(R.id.viewPager);

        mEditProgramBtn.setOnClickListener(this);
        v.findViewById(R.id.changeModeButton).setOnClickListener(this);

        if (mRoom != null) {
            showRoomDetails();
        }
    }

    /**
     * Applies locally changed settings to mRoom without a server request and without redrawing;
     * mRoom must be non-null, so a fetch must have succeeded first.
     */
    public void onRoomStateChanged(SetRoomDetailsRequestData data) {
        mRoom.update(data);
    }

    private void onChooseRoomModeAction(SingleChoiceAdapterItem<RoomMode> item) {
        RoomMode mode = item.getItem();
        String roomModeLabel = mode.getModeV1();
        // The request carries only the room id and the mode's V1 label, with every other field
        // null. On success the details are fetched again, so the screen shows the mode the server
        // now reports.
        SetProgramRequestData requestData = new SetProgramRequestData(mSelectedRoomDataLite.getId(), null, roomModeLabel, null, null);
        RequestBase<SetProgramRequestData> requestBase = new RequestBase<>(getContext(), requestData);
        Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi().setProgramme(requestBase);
        ServerRequestCallbackBuilder<ErrorCodeOnly> builder = new ServerRequestCallbackBuilder<>(mNAICallback, mTAG, requestData.getMethodName());
        builder.setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
            @Override
            public void onSuccess(ErrorCodeOnly data) {
                getRoomDetails();
            }
        });
        ServerRequestCallback<ErrorCodeOnly> callback = builder.build();
        mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
    }

    protected void getRoomDetails() {
        // The query is built from the location id in shared preferences and the argument room's
        // id, then sent as a JSON body.
        String gqlString = GraphQLRequests.getRoomDetails(SharedPrefsHelper.getLocationId(getContext()), mSelectedRoomDataLite.getId());
        RequestBody body = NetworkUtilities.generateJsonRequestBody(gqlString);
        Call<ResponseBaseApi<GetGlobalResponseData>> call = RetrofitClient.getInstance().getApi().getGlobalDataGQL(body);

        // The dialog is shown here by hand, which is why the builder is told not to show its own;
        // the callbacks below dismiss it. mNAICallback is null once the fragment is detached, so
        // they keep the activity that showed it.
        final NetworkActivityInterface naiCallback = mNAICallback;
        naiCallback.displayProgressDialog();
        ServerRequestCallbackBuilder<GetGlobalResponseData> builder = new ServerRequestCallbackBuilder<>(mNAICallback, mTAG, "getRoomDetails");
        builder.setTAVContainerAndText(this, R.string.tav_about_room_details)
                .setShowProgressDial(false)
                .setRequestSuccessCallback(new RequestSuccessCallback<GetGlobalResponseData>() {
                    @Override
                    public void onSuccess(GetGlobalResponseData data) {
                        // Only the first room in the response is used, because the query names a
                        // single room id. A null or empty list leaves mRoom as it was and only
                        // closes the dialog.
                        ArrayList<RoomGQL> rooms = data.getUser().getCurrLoc().getRooms();
                        if (rooms != null && rooms.size() > 0) {
                            mRoom = rooms.get(0);
                            // The fresh data is merged into the argument room so the title and
                            // background fallbacks match the latest state.
                            mSelectedRoomDataLite.update(mRoom);
                            // The response can arrive after the fragment has left its activity;
                            // then nothing is drawn, and the dialog is closed through the saved
                            // activity reference.
                            if (isAdded()) {
                                showRoomDetails();
                                // Dismissal is posted to the pager so it runs in a later pass of
                                // the UI thread, after the new adapter and tabs have been set up.
                                mViewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mNAICallback.dismissProgressDialog();
                                    }
                                });
                            } else {
                                naiCallback.dismissProgressDialog();
                            }
                        } else {
                            naiCallback.dismissProgressDialog();
                        }
                    }
                }).setRequestErrorCallback(new RequestErrorCallback() {
                    @Override
                    public void onError(int errorCode) {
                        mNAICallback.dismissProgressDialog();
                    }
                });
        ServerRequestCallback<GetGlobalResponseData> callback = builder.build();

        mNAICallback.performRequest(new RequestHelper<>(call, callback, false));
    }

    private void showRoomDetails() {
        // Set for holiday, off and frost run modes; such rooms get no schedule tabs or pager
        // below.
        boolean dontAllowModify = false;
        setToolbarTitleText(mRoom.getRoomName());
        // Fixed-mode rooms get the set-fixed-temperature label; every other room mode gets the
        // edit-program label.
        mEditProgramBtn.setText(mRoom.getRoomMode() == RoomMode.FIXED ? R.string.room_set_fixed_temp : R.string.title_edit_program);

        // Picks the status line from the run mode; any other run mode falls back to a fixed or
        // program text based on the room mode.
        switch (mRoom.getRunMode()) {
            case HOLIDAYS:
                dontAllowModify = true;
                mCurrentModeDescription.setText(R.string.room_holiday_active);
                break;
            case OFF:
                dontAllowModify = true;
                mCurrentModeDescription.setText(R.string.home_frost_protection_not_active);
                break;
            case FROST:
                dontAllowModify = true;
                mCurrentModeDescription.setText(R.string.home_frost_protection_active);
                break;
            default:
                if (mRoom.getRoomMode() == RoomMode.FIXED) {
                    mCurrentModeDescription.setText(R.string.room_fixed_temp);
                } else {
                    mCurrentModeDescription.setText(R.string.room_program);
                }
                break;
        }

        // The info text is chosen in priority order: never polled, then a last-poll value above
        // 30, then an active override, then run mode, then location mode. For example, a polled
        // thermostat with a last-poll value of 45 shows the polling-gap text and icon even while
        // an override is running.
        int infoIconResId;
        String information;
        String smartGeoName = getString(R.string.smartgeo_name);
        Thermostat4iE thermostat4iE = mRoom.getThermostat4iE();
        if (!thermostat4iE.hasPolled()) {
            information = getString(R.string.room_not_polled_info);
            infoIconResId = R.drawable.vc_not_polled;
        } else if (thermostat4iE.getLastPoll() > 30) {
            information = getString(R.string.room_polling_gap_info);
            infoIconResId = R.drawable.vc_polling_gap;
        } else {
            // Every polled thermostat within the poll limit gets the question-mark icon, whichever
            // text is chosen below.
            infoIconResId = R.drawable.vc_question_mark;
            if (mRoom.getOverrideDuration() > 0) {
                information = getString(R.string.room_cancel_override_confirmation);
            } else {
                switch (mRoom.getRunMode()) {
                    case HOLIDAYS:
                        information = getString(R.string.room_holiday_info);
                        break;
                    case OFF:
                        information = getString(R.string.room_heating_off_info);
                        break;
                    case FROST:
                        information = getString(R.string.room_frost_info);
                        break;
                    default:
                        // In the default run mode, GEO location mode picks the fixed or program
                        // variant; any other location mode gets the inactive text.
                        if (mLocationMode == LocationMode.GEO) {
                            if (mRoom.getRoomMode() == RoomMode.FIXED) {
                                information = getString(R.string.room_smart_geo_active_info_fixed, smartGeoName);
                            } else {
                                information = getString(R.string.room_smart_geo_active_info_program, smartGeoName);
                            }
                        } else {
                            information = getString(R.string.room_smart_geo_inactive_info, smartGeoName, "25%");
                        }
                        break;
                }
            }
        }
        mCurrentModeInformation.setText(information);
        VectorDrawableCompat vectorInfoContainer =
                VectorDrawableCompat.create(getResources(), infoIconResId, null);
        // setCompoundDrawables uses the drawable's existing bounds, so the icon is sized here to a
        // 36 dp square converted to pixels; without bounds it would not be drawn at a usable size.
        vectorInfoContainer.setBounds(0, 0, CommonMethods.convertDipToPixels(getContext(), 36), CommonMethods.convertDipToPixels(getContext(), 36));
        mCurrentModeInformation.setCompoundDrawables(vectorInfoContainer, null, null, null);

        // The heading follows the thermostat's heating target, and the measured value below is
        // formatted according to the state TemperatureErrorHelper derives.
        mAirOrFloorTempHeading.setText(thermostat4iE.getHeatingTarget().getStringRes());
        ThermostatState thermostatState = TemperatureErrorHelper.getThermostatState(mRoom.getThermostat4iE());
        mAirOrFloorValue.setText(TemperatureErrorHelper.getTemperatureValue(mRoom, true, thermostatState));

        // Target text: "--" if never polled, the off text for OFF or FROST, otherwise the
        // temperature when its server value is above 0. For example, a program room whose server
        // target is 0 shows the off text.
        if (!thermostat4iE.hasPolled()) {
            mTargetTempValue.setText("--");
        } else if (mRoom.getRunMode() == RunMode.OFF || mRoom.getRunMode() == RunMode.FROST) {
            mTargetTempValue.setText(R.string.common_off);
        } else {
            if (mRoom.getTargetTemp().getServerTemp() > 0) {
                mTargetTempValue
                        .addTemperature(mRoom.getTargetTemp(), false, false, true)
                        .applySpanny();
            } else {
                mTargetTempValue.setText(R.string.common_off);
            }
        }
        // Both views are hidden for holiday, off and frost, which also leaves the edit button
        // working with whichever pager page was last shown.
        if (dontAllowModify) {
            mDaysLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        } else {
            int tabsCount = mDaysLayout.getTabCount();
            // Labels are indexed by tab position, so the array needs at least as many entries as
            // the layout has tabs.
            String[] weekdayLabels = DateUtils.generateWeekdayLabelsForDayPicker();

            for (int i = 0; i < tabsCount; i++) {
                TabLayout.Tab tab = mDaysLayout.getTabAt(i);
                tab.setText(weekdayLabels[i]);
            }

            mViewPager.setVisibility(View.VISIBLE);
            mDaysLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on each draw so the pages show the schedule of the room just
            // fetched.
            ScheduleAdapter adapter = new ScheduleAdapter(getActivity(), mRoom);
            mViewPager.setAdapter(adapter);
            // Tab selection drives the pager, and the page listener below drives the tabs back,
            // keeping the two in step whichever one the user moves.
            mDaysLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // showRoomDetails runs after every fetch; clearing first stops page listeners from
            // piling up on the same pager.
            mViewPager.clearOnPageChangeListeners();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    mDaysLayout.getTabAt(i).select();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            // Select the current day so its schedule is shown
            setTimeLineToCurrentDay();
        }
    }

    /**
     * Scrolls the timeline to the position of the current day.
     * If that page is already the current one, the page change listener is not
     * triggered, so the matching tab is selected explicitly.
     */
    private void setTimeLineToCurrentDay() {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives 0 for
        // Sunday through 6 for Saturday; a Wednesday (4) selects page 3.
        int dayOfWeekImMonToSun = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        mViewPager.setCurrentItem(dayOfWeekImMonToSun);

        if (mViewPager.getCurrentItem() == dayOfWeekImMonToSun) {
            mDaysLayout.getTabAt(mViewPager.getCurrentItem()).select();
        }
    }

    @Override
    public boolean needsInitialData() {
        // True until a details request has succeeded and set mRoom.
        return mRoom == null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_program_button) {
            // The edit button reads mRoom directly, so it relies on a fetch having completed
            // before the user taps it.
            switch (mRoom.getRoomMode()) {
                case FIXED:
                    mActivityCallback.performReplaceFragmentTransaction(SetFixedTemperatureFragment.newInstance(mRoom), true);
                    break;
                case PROGRAM:
                    // The day shown in the pager picks the Day constant by ordinal; page 2, for
                    // example, opens the editor for the third Day value.
                    int currentSelectedDayTab = mViewPager.getCurrentItem();
                    ArrayList<Day> selectedDaysList = new ArrayList<>();
                    selectedDaysList.add(Day.values()[currentSelectedDayTab]);
                    mActivityCallback.performReplaceFragmentTransaction(EditProgramFragment.newInstance(mRoom, selectedDaysList), true);
                    break;
                // Room modes other than fixed and program leave the button without effect.
                default:
                    break;
            }
        } else if (id == R.id.changeModeButton) {
            // The dialog lists the choices from RoomHelper; an accepted choice is stored and sent
            // straight to the server.
            SingleChoiceListDialogFragment.showSingleChoiceListDialog(getActivity(), RoomHelper.getRoomModeChoices(), R.string.room_change_mode,
                    false, new OnSingleChoiceListDialogListener<RoomMode>() {
                        @Override
                        public void onChoiceAccepted(SingleChoiceAdapterItem<RoomMode> item) {
                            mSelectedItem = item;
                            onChooseRoomModeAction(mSelectedItem);

                        }
                    }, -1);
        }
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        // Before the first fetch, the name comes from the room passed in the arguments.
        return mRoom != null ? mRoom.getRoomName() : mSelectedRoomDataLite.getRoomName();
    }

    @Override
    protected int getBackgroundForWindow() {
        // The background follows the room type, taking it from the argument room until mRoom is
        // loaded.
        return mRoom != null ? mRoom.getRoomType().getBgResId() : mSelectedRoomDataLite.getRoomType().getBgResId();
    }
}
