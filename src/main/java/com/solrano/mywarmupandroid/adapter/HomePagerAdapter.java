/*
 * Builds one pager page per room for the home screen, showing the current temperature, the target,
 * status text and, outside geo mode, a heating timeline for the day. instantiateItem picks a
 * layout by location mode, works out thermostat state and the day's schedule items, then fills the
 * views. getTargetInfo, getExtraInfo, getFixedOrProgText and getScheduleState build the two info
 * lines. The room list and location are shared state that setData swaps without touching pages
 * already built. Buttons on every page report to the single onClick handler.
 */
package com.solrano.mywarmupandroid.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.enums.RoomMode;
import com.solrano.mywarmupandroid.enums.RunMode;
import com.solrano.mywarmupandroid.enums.ScheduleState;
import com.solrano.mywarmupandroid.enums.ThermostatState;
import com.solrano.mywarmupandroid.interfaces.HomeFragmentCallback;
import com.solrano.mywarmupandroid.model.LocationGQL;
import com.solrano.mywarmupandroid.model.RoomGQL;
import com.solrano.mywarmupandroid.model.ScheduleItem;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.TimelineData;
import com.solrano.mywarmupandroid.network.responsemodel.v2.DayScheduleV2;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.ScheduleHelper;
import com.solrano.mywarmupandroid.util.helpers.TemperatureErrorHelper;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.HeatingTimelineView;

import java.util.ArrayList;

/**
 * The adapter is itself the click listener for the override and programme buttons of every page,
 * so a click carries no position; the callback gets the view and the whole room list.
 */
public class HomePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    private final HomeFragmentCallback mHomeCallback;
    /**
     * Its location mode picks the layout and the wording of status text, and its at-home flag
     * changes labels in geo mode.
     */
    private LocationGQL mLocation;

    /**
     * Indexed by pager position: getCount, instantiateItem and getCurrentRoom all read it, so list
     * order is page order.
     */
    private ArrayList<RoomGQL> mRooms;

    public HomePagerAdapter(Context context, HomeFragmentCallback callback, ArrayList<RoomGQL> rooms, LocationGQL location) {
        mContext = context;
        mHomeCallback = callback;
        mLocation = location;
        mLayoutInflater = LayoutInflater.from(context);
        mRooms = rooms;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // ArrayList.get throws if position is outside the list, so the list must still match what
        // getCount reported.
        final RoomGQL room = mRooms.get(position);

        // if program type == NOT GEO then inflate another layout and make our desired modifications
        int layoutId = R.layout.partial_home_adapter_temperature;
        if (mLocation.getLocMode() == LocationMode.NOT_GEO)
            layoutId = R.layout.fragment_home_program_mode;

        View layout = mLayoutInflater.inflate(layoutId, container, false);

        // Both layouts must hold every id below except the timeline, which is only used in NOT_GEO
        // mode, because the views are used without null checks.
        TextView roomNameV = layout.findViewById(R.id.roomName);
        FontTextView tempCurrV = layout.findViewById(R.id.home_temp_current);
        TextView tempUnitTV = layout.findViewById(R.id.home_temp_unit);
        TextView targetSurfaceTV = layout.findViewById(R.id.targeting_surface);
        FontTextView infoTargetTV = layout.findViewById(R.id.home_target_info);
        FontTextView infoExtraTV = layout.findViewById(R.id.home_extra_info);
        HeatingTimelineView heatingTimeline = layout.findViewById(R.id.heating_timeline);

        ImageView overrideIV = layout.findViewById(R.id.home_override_btn_img);
        TextView overrideTV = layout.findViewById(R.id.home_override_btn_txt);
        ImageView programIV = layout.findViewById(R.id.home_programme_btn_img);

        final ThermostatState thState = TemperatureErrorHelper.getThermostatState(room.getThermostat4iE());
        final ArrayList<DayScheduleV2> weekProgram = room.getSchedule();
        // A negative position leaves dayProgramNLP null, and that null is passed on to
        // getExtraInfo and the timeline builder.
        final int dayProgramPos = ScheduleHelper.getDayProgramV2Pos(weekProgram);
        ArrayList<ScheduleItem> dayProgramNLP = null;

        if (dayProgramPos >= 0) {
            DayScheduleV2 dayProgram = weekProgram.get(dayProgramPos);
            dayProgramNLP = ScheduleHelper.convertDayV2toNLP(dayProgram, false);
        }

        String roomName = room.getRoomName();
        CharSequence tempCurr = TemperatureErrorHelper.getTemperatureValue(room, false, thState);
        String tempUnit = null;
        // The unit symbol is shown only for a valid reading; otherwise the unit view is made
        // INVISIBLE, which keeps its space in the layout.
        if (thState == ThermostatState.VALID) tempUnit = CommonMethods.getTemperatureUnicodeChar(null);
        int targetSurface = room.getThermostat4iE().getHeatingTarget().getStringRes();
        CharSequence infoTarget = null;
        CharSequence infoExtra = null;

        // When polling is missing or late, the target line stays empty and the extra line names
        // which case it is.
        if (thState == ThermostatState.NEVER_POLLED || thState == ThermostatState.NOT_POLLED) {
            infoExtra = mContext.getString(thState == ThermostatState.NEVER_POLLED ? R.string.home_device_not_polled : R.string.home_device_polling_gap);
        } else {
            infoTarget = getTargetInfo(room.getRunMode(), room.getTargetTemp());
            infoExtra = getExtraInfo(room, dayProgramNLP, weekProgram, dayProgramPos);
        }
        boolean isOverride = room.getRunMode() == RunMode.OVERRIDE;

        roomNameV.setText(roomName);
        tempCurrV.setText(tempCurr);

        if (tempUnit != null) {
            tempUnitTV.setText(tempUnit);
            tempUnitTV.setVisibility(View.VISIBLE);
        } else {
            tempUnitTV.setVisibility(View.INVISIBLE);
        }

        targetSurfaceTV.setText(targetSurface);
        infoTargetTV.setText(infoTarget == null ? "" : infoTarget);
        infoExtraTV.setText(infoExtra == null ? "" : infoExtra);

        // The same button starts an override or cancels one, so its label and icon follow the
        // current run mode.
        overrideTV.setText(isOverride ? R.string.common_cancel : R.string.home_override);
        overrideIV.setImageResource(isOverride ? R.drawable.vc_override_cancel : R.drawable.vc_override);

        // Only the program-mode layout has a timeline: a FIXED room shows a flat fixed
        // temperature, any other room shows the day's items, which may be null.
        if (mLocation.getLocMode() == LocationMode.NOT_GEO) {
            TimelineData timelineData = room.getRoomMode() == RoomMode.FIXED
                    ? TimelineData.getInstanceForFixedTemp(room.getFixedTemp(), true)
                    : TimelineData.getInstanceForProgram(dayProgramNLP, TimelineData.getDefaultTemp(room), null, null, false, true);
            heatingTimeline.displayTimeline(timelineData);
        }

        // Both values are the gap between the font's top and the top of the drawn glyphs. For
        // example, with gaps of 30 px for the temperature and 12 px for the unit, the unit's top
        // margin grows by 18 px so both glyph tops line up. The layout is freshly inflated, so the
        // margin starts from its XML value each time.
        final float spaceFromEnd = getExtraTextSpace(tempCurrV);
        final float spaceFromEndUnit = getExtraTextSpace(tempUnitTV);
        final int fontDiff = (int) (spaceFromEnd - spaceFromEndUnit); // set margins to align unit and current temp behaviour for different fonts

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tempUnitTV.getLayoutParams();
        lp.topMargin += fontDiff;
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        tempUnitTV.setLayoutParams(lp);

        // image tint lists are only available from API 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overrideIV.setImageTintList(mContext.getResources().getColorStateList(R.color.selector_btn_home_quick));
            programIV.setImageTintList(mContext.getResources().getColorStateList(R.color.selector_btn_home_quick));
        }

        layout.findViewById(R.id.home_override_btn).setOnClickListener(this);
        layout.findViewById(R.id.home_programme_btn).setOnClickListener(this);

        // The same view is added and returned, so isViewFromObject can match it by equality and
        // destroyItem can remove it.
        container.addView(layout);
        return layout;
    }

    /**
     * OFF is checked first, so a FROST room whose server temperature is 0 shows "off". Only a
     * nonzero temperature outside OFF and FROST gives the "targeting" label plus the formatted
     * value.
     */
    private CharSequence getTargetInfo(RunMode runMode, Temperature targetTemp) {
        CharSequence res;

        if (runMode == RunMode.OFF || targetTemp.getServerTemp() == 0)
            res = mContext.getString(R.string.modes_off);
        else if (runMode == RunMode.FROST)
            res = mContext.getString(R.string.home_frost_protection_active);
        else {
            CharSequence targetTempFormatted = CommonMethods.getFormattedTemperature(targetTemp, false, true, true);
            res = mContext.getString(R.string.home_targeting) + " " + targetTempFormatted;
        }

        return res;
    }

    /**
     * Holiday and override give a leading space plus a label. FIXED and PROGRAM run modes defer to
     * the room mode, and any other run mode gives an empty string.
     */
    private CharSequence getExtraInfo(RoomGQL room, ArrayList<ScheduleItem> dayProgram, ArrayList<DayScheduleV2> weekProgram, int currDayProgPos) {
        StringBuilder builder = new StringBuilder();

        switch (room.getRunMode()) {
            case HOLIDAYS:
                return builder.append(" ").append(mContext.getString(R.string.modes_holiday));
            case OVERRIDE:
                return builder.append(" ").append(mContext.getString(R.string.home_override));
            case FIXED:
            case PROGRAM:
                return getFixedOrProgText(room.getRoomMode(), dayProgram, weekProgram, currDayProgPos);
        }
        return "";
    }

    /**
     * The switch is on the room mode, so a room in FIXED run mode with PROGRAM room mode takes the
     * program branch. Empty text results when the next period is empty or the room mode is neither
     * case.
     */
    private CharSequence getFixedOrProgText(RoomMode roomMode, ArrayList<ScheduleItem> dayProgram, ArrayList<DayScheduleV2> weekProgram, int currDayProgPos) {
        Spanny res = new Spanny();

        switch (roomMode) {
            case FIXED:
                // The bold eco-away label appears only in geo mode while nobody is at home;
                // otherwise the plain fixed-temperature label is used.
                if (mLocation.getLocMode() == LocationMode.GEO && !mLocation.isAtHome())
                    res.append(mContext.getString(R.string.room_card_mode_eco_away), new StyleSpan(Typeface.BOLD));
                else
                    res.append(mContext.getString(R.string.room_fixed_temperature));
                break;
            case PROGRAM:
                String program = ScheduleHelper.getNextProgramPeriod(dayProgram, weekProgram, currDayProgPos);
                if (!TextUtils.isEmpty(program)) {
                    ScheduleState state = getScheduleState(dayProgram);

                    int strRes = -1;

                    // In geo mode the state picks its own label from the at-home flag; otherwise
                    // the label is mapped here, with SLEEP as the fallback.
                    if (mLocation.getLocMode() == LocationMode.GEO) {
                        strRes = state.getStringRes(mLocation.isAtHome());
                    } else {
                        switch (state) {
                            case HOME:
                                strRes = R.string.room_card_mode_home;
                                break;
                            case AWAY:
                                strRes = R.string.room_card_mode_away;
                                break;
                            case SLEEP:
                            default:
                                strRes = R.string.room_card_mode_sleep;
                                break;
                        }
                    }
                    // Gives, for example, "<state label> until <next period>", with only the label
                    // in bold.
                    res.append(mContext.getString(strRes), new StyleSpan(Typeface.BOLD))
                            .append(" ")
                            .append(mContext.getString(R.string.common_until))
                            .append(" ")
                            .append(program);
                }

                break;
            default:
                break;
        }

        return res;
    }

    /**
     * Maps the current item's type code: 10 and 13 give HOME, 12 gives AWAY, and 11, any other
     * code or no current item give SLEEP.
     */
    private ScheduleState getScheduleState(ArrayList<ScheduleItem> dayProgram) {
        ScheduleItem item = ScheduleHelper.getCurrScheduleItem(dayProgram);
        ScheduleState res = ScheduleState.SLEEP;

        if (item != null) {
            switch (item.getNLPType()) {
                case 10:
                case 13:
                    res = ScheduleState.HOME;
                    break;
                case 11:
                    res = ScheduleState.SLEEP;
                    break;
                case 12:
                    res = ScheduleState.AWAY;
                    break;
                default:
                    res = ScheduleState.SLEEP;
                    break;
            }
        }

        return res;
    }

    /**
     * Measures the text's glyph bounds and the font metrics with the view's own paint, so no
     * layout pass is needed.
     */
    private float getExtraTextSpace(TextView v) {
        Paint paint = v.getPaint();
        Rect rect = new Rect();
        paint.getTextBounds(v.getText().toString(), 0, v.getText().length(), rect);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Both tops are negative offsets from the baseline. For example, fm.top of -40 and
        // rect.top of -28 give -(-40 + 28) = 12. For empty text the rect stays zero, so the result
        // is -fm.top.
        return -(fm.top - rect.top);
    }

    @Override
    public int getCount() {
        return mRooms.size();
    }

    /**
     * Pages are keyed by their own root view, which instantiateItem returns.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // The callback gets the full room list rather than the page's room; the shown page can be
        // looked up with getCurrentRoom.
        mHomeCallback.onAdapterButtonClicked(v, mRooms);
    }

    /**
     * Only the fields are replaced; pages already built keep their old content until the pager
     * builds them again.
     */
    public void setData(ArrayList<RoomGQL> sortedRooms, LocationGQL location) {
        mRooms = sortedRooms;
        mLocation = location;
    }

    /**
     * Throws for a position outside the current room list.
     */
    public RoomGQL getCurrentRoom(int currRoomPos) {
        return mRooms.get(currRoomPos);
    }
}
