/*
 * Turns RoomGQL and LocationGQL data into the texts, images and timeline shown on home-screen
 * cards. RoomCardHelper computes a room card's values once in its constructor, taking temperatures
 * through TemperatureErrorHelper and schedule data through ScheduleHelper.ScheduleCalculator.
 * getTargetInfo and getExtraInfo build the card's styled lines, and getExtraInfo hands fixed and
 * program rooms to getFixedOrProgText, which reads the current state from getScheduleState. The
 * other static methods build location texts and write summed energy and cost into a HomeAdapter
 * view holder.
 */
package com.solrano.mywarmupandroid.util.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.adapter.HomeAdapter;
import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.enums.RoomMode;
import com.solrano.mywarmupandroid.enums.RunMode;
import com.solrano.mywarmupandroid.enums.ScheduleState;
import com.solrano.mywarmupandroid.enums.ThermostatState;
import com.solrano.mywarmupandroid.model.ScheduleItem;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.TimelineData;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.CustomTypefaceSpan;
import com.solrano.mywarmupandroid.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HomeHelper {
    private static final String TAG = "HomeHelper";

    /**
     * Returns the gap in pixels between the font's top and the top of the drawn text. Both values
     * are measured upward from the baseline as negatives, so a font top of -40 and a text bound
     * top of -30 give 10.
     */
    public static float getExtraTextSpace(TextView tv) {
        final Paint paint = tv.getPaint();
        final Rect bounds = new Rect();
        paint.getTextBounds(tv.getText().toString(), 0, tv.getText().length(), bounds);
        return -(paint.getFontMetrics().top - bounds.top);
    }

    /**
     * Holds a room card's display values, all computed in the constructor; the getters only return
     * them. When built as simplified, mOverrideBtnImg stays 0 and mTimeline stays null.
     */
    public static class RoomCardHelper {
        private final String mRoomName;
        private final CharSequence mCurrTemp;
        private final CharSequence mTargetInfo;
        private final CharSequence mTargetExtra;
        @StringRes
        private final int mTargetSurface;

        private final String mTempUnit;
        @DrawableRes
        private int mOverrideBtnImg;

        private TimelineData mTimeline = null;

        public RoomCardHelper(Context ctx, RoomGQL room, LocationGQL location, boolean simplified) {
            final ThermostatState mThermState = TemperatureErrorHelper.getThermostatState(room.getThermostat4iE());
            final ScheduleHelper.ScheduleCalculator mCal = new ScheduleHelper.ScheduleCalculator(room);
            mRoomName = room.getRoomName();

            mCurrTemp = TemperatureErrorHelper.getTemperatureValue(room, false, mThermState);
            // The unit is null unless the thermostat state is VALID, so an invalid reading is
            // shown with no unit symbol.
            mTempUnit = (mThermState == ThermostatState.VALID) ? CommonMethods.getTemperatureUnicodeChar(null) : null;

            mTargetSurface = room.getThermostat4iE().getHeatingTarget().getStringRes();
            mTargetInfo = HomeHelper.getTargetInfo(ctx, mThermState, room);
            mTargetExtra = HomeHelper.getExtraInfo(ctx, mCal, mThermState, room, location);

            if (!simplified) {
                mOverrideBtnImg = (room.getRunMode() == RunMode.OVERRIDE)
                        ? R.drawable.vc_override_cancel
                        : R.drawable.vc_override;

                // A timeline is built only for program rooms not under override, and only when the
                // location is in GEO or NOT_GEO mode. Otherwise mTimeline stays null.
                if (((location.getLocMode() == LocationMode.NOT_GEO)
                        || (location.getLocMode() == LocationMode.GEO))
                        && (room.getRoomMode() == RoomMode.PROGRAM)
                        && (room.getRunMode() != RunMode.OVERRIDE)) {
                    final Temperature defT = TimelineData.getDefaultTemp(room);

                    mTimeline = TimelineData.getInstanceForProgram(
                            mCal.dayNLPProgram, defT, null, null, false, true);
                }
            }
        }

        public String getRoomName() {
            return mRoomName;
        }

        public String getTempUnit() {
            return mTempUnit;
        }

        @StringRes
        public int getTargetSurface() {
            return mTargetSurface;
        }

        public CharSequence getCurrTemp() {
            return mCurrTemp;
        }

        public CharSequence getTargetInfo() {
            return mTargetInfo;
        }

        public CharSequence getTargetExtra() {
            return mTargetExtra;
        }

        public TimelineData getTimeline() {
            return mTimeline;
        }

        public int getOverrideBtnImg() {
            return mOverrideBtnImg;
        }
    }

    /**
     * Maps the location mode to a one-line info text. Modes outside the switch give null, and a
     * null mode throws NullPointerException because the switch is on an enum.
     */
    public static String getLocExtraInfo(Context ctx, LocationGQL loc) {
        final String smartGeoName = ctx.getString(R.string.smartgeo_name);
        switch (loc.getLocMode()) {
            case NOT_GEO:
                return ctx.getString(R.string.room_smart_geo_inactive_info, smartGeoName, "25%");

            case OFF:
                return ctx.getString(R.string.room_heating_off_info);

            case FROST:
                return ctx.getString(R.string.room_frost_info);

            case HOLIDAYS:
                final Calendar endHolidays = loc.getHolEnd();
                final SimpleDateFormat sdf = DateUtils.getHolidaysDateLocationCardFormat();
                // The holiday end date uses the location-card holiday format and is appended after
                // the "until" text with one space.
                final String endDateText = sdf.format(endHolidays.getTime());

                return ctx.getString(R.string.home_holiday_until) + " " + endDateText;

            case GEO:
                return ctx.getString((loc.isAtHome()) ? R.string.home_smart_geo_info_home : R.string.home_smart_geo_info_efficient, smartGeoName);
        }

        return null;
    }

    /**
     * Returns Gravity.LEFT whatever mode is passed.
     */
    public static int getLocExtraInfoGravity(LocationMode m) {
        return Gravity.LEFT;
    }


    public static void updateEnergyInfo(Context ctx, HomeAdapter.HomeEnergyViewHolder vh,
                                        LocationGQL loc) {
        // The totals are boxed Doubles so they can be printed with toString; for example, 1.5 plus
        // 2.0 prints "3.5". With no rooms, both stay 0.0.
        Double globEnergy = 0d;
        Double globCost = 0d;

        for (RoomGQL r : loc.getRooms()) {
            // A room whose value is null or not a number is skipped through the catch. Energy is
            // added before cost is parsed, though, so a room with energy "1.5" and a null cost
            // still adds 1.5 to energy.
            try {
                globEnergy += Double.parseDouble(r.getEstimatedEnergyUsage());
                globCost += Double.parseDouble(r.getEstimatedCost());
            } catch (NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
        }

        final String energyText = CommonMethods.formatEnergy(globEnergy.toString())
                + " " + ctx.getString(R.string.energy_usage_unit);
        final String costText = CommonMethods.formatCost(ctx, globCost.toString(), true);

        vh.mEnergyUsage.setText(energyText);
        vh.mEnergyCost.setText(costText);
    }


    /**
     * Builds the line for FIXED or PROGRAM rooms. Other room modes, and a program with no next
     * period, return an empty Spanny.
     */
    public static CharSequence getFixedOrProgText(@NonNull RoomMode roomMode,
                                                  @NonNull ScheduleHelper.ScheduleCalculator mCal,
                                                  LocationGQL location,
                                                  Context ctx) {
        final Spanny spanny = new Spanny();
        switch (roomMode) {
            case FIXED:
                // A fixed room shows the eco-away text, in the custom typeface, only when the
                // location is in GEO mode and not at home.
                if ((location.getLocMode() == LocationMode.GEO) && !location.isAtHome()) {
                    spanny.append(ctx.getString(R.string.room_card_mode_eco_away),
                            new CustomTypefaceSpan(TypefaceHelper.get(ctx, 0)));
                } else {
                    spanny.append(ctx.getString(R.string.room_fixed_temperature));
                }
                break;

            case PROGRAM:
                final String nextProgramPeriod = ScheduleHelper.getNextProgramPeriod(mCal);
                if (!TextUtils.isEmpty(nextProgramPeriod)) {
                    final ScheduleState currentScheduleState = getScheduleState(mCal.dayNLPProgram);
                    final int modeTextRes;

                    // In GEO mode the ScheduleState picks its own text from the at-home flag.
                    // Otherwise the state maps to home, away or sleep text, and anything else
                    // falls to sleep. The result reads as mode, "until", next period, with only
                    // the mode in the custom typeface.
                    if (location.getLocMode() == LocationMode.GEO) {
                        modeTextRes = currentScheduleState.getStringRes(location.isAtHome());
                    } else {
                        switch (currentScheduleState) {
                            case HOME:
                                modeTextRes = R.string.room_card_mode_home;
                                break;
                            case AWAY:
                                modeTextRes = R.string.room_card_mode_away;
                                break;
                            case SLEEP:
                            default:
                                modeTextRes = R.string.room_card_mode_sleep;
                                break;
                        }
                    }
                    final String mode = ctx.getString(modeTextRes);

                    spanny.append(mode,
                            new CustomTypefaceSpan(TypefaceHelper.get(ctx, 0)))
                            .append(" ")
                            .append(ctx.getString(R.string.common_until))
                            .append(" ")
                            .append(nextProgramPeriod);
                }
                break;
        }

        return spanny;
    }

    /**
     * Modes outside the switch throw Resources.NotFoundException, rather than returning null as
     * getLocExtraInfo does.
     */
    public static String getModeBtnText(LocationMode m, Context ctx) {
        final String smartGeoName = ctx.getString(R.string.smartgeo_name);

        switch (m) {
            case OFF:
                return ctx.getString(R.string.modes_off);
            case FROST:
                return ctx.getString(R.string.location_card_mode_frost_protection);
            case HOLIDAYS:
                return ctx.getString(R.string.modes_holiday);
            case GEO:
                return ctx.getString(R.string.modes_geo_active, smartGeoName);
            case NOT_GEO:
                return ctx.getString(R.string.modes_geo_inactive, smartGeoName);
        }

        throw new Resources.NotFoundException();
    }

    /**
     * Maps the current schedule item's type code: 13 and 10 go to HOME, 12 to AWAY and 11 to
     * SLEEP. A missing current item or an unknown code also gives SLEEP.
     */
    private static ScheduleState getScheduleState(@NonNull ArrayList<ScheduleItem> dayNLPProgram) {
        final ScheduleItem currSi = ScheduleHelper.getCurrScheduleItem(dayNLPProgram);
        if (currSi != null) {
            switch (currSi.getNLPType()) {
                case 13:
                case 10:
                    return ScheduleState.HOME;
                case 12:
                    return ScheduleState.AWAY;
                case 11:
                    return ScheduleState.SLEEP;
            }
        }
        return ScheduleState.SLEEP;
    }

    /**
     * Returns null for a thermostat that was never polled or is not polled; getExtraInfo reports
     * those states instead.
     */
    private static CharSequence getTargetInfo(Context ctx, ThermostatState state,
                                              RoomGQL room) {

        final CharSequence res;
        if ((state == ThermostatState.NEVER_POLLED) || (state == ThermostatState.NOT_POLLED)) {
            res = null;
        } else {
            final RunMode runMode = room.getRunMode();
            final Temperature targetTemp = room.getTargetTemp();

            // A server temperature of 0 is shown as off, the same as RunMode.OFF.
            if ((runMode == RunMode.OFF) || (targetTemp.getServerTemp() == 0)) {
                res = ctx.getString(R.string.modes_off);
            } else {
                final Spanny formattedTemp = CommonMethods.getFormattedTemperature(targetTemp, false, false, true);
                final Spanny s = new Spanny().append(ctx.getString(R.string.home_targeting))
                        .append(" ");
                // Under override the temperature takes the override colour and the custom
                // typeface; otherwise it is appended unstyled.
                if (runMode == RunMode.OVERRIDE) {
                    s.append(formattedTemp, new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.rooms_cardview_override)),
                            new CustomTypefaceSpan(TypefaceHelper.get(ctx, 0)));
                } else {
                    s.append(formattedTemp);
                }
                res = s;
            }
        }
        return res;
    }

    private static CharSequence getExtraInfo(Context ctx, ScheduleHelper.ScheduleCalculator cal,
                                             ThermostatState state,
                                             RoomGQL room, LocationGQL location) {
        final CharSequence res;

        // Polling states take priority over the run mode, so an overridden room that is not polled
        // still shows the polling message.
        if ((state == ThermostatState.NEVER_POLLED) || (state == ThermostatState.NOT_POLLED)) {
            res = ctx.getString((state == ThermostatState.NEVER_POLLED)
                    ? R.string.home_device_not_polled
                    : R.string.home_device_polling_gap);
        } else {
            switch (room.getRunMode()) {
                case HOLIDAYS:
                    res = ctx.getString(R.string.modes_holiday);
                    break;

                case OVERRIDE:
                    res = new Spanny().append(ctx.getString(R.string.home_override),
                            new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.rooms_cardview_override)),
                            new CustomTypefaceSpan(TypefaceHelper.get(ctx, 0)));
                    break;

                case FROST:
                    res = ctx.getString(R.string.home_frost_protection_active);
                    break;

                case FIXED:
                case PROGRAM:
                    res = getFixedOrProgText(room.getRoomMode(), cal, location, ctx);
                    break;

                // Run modes not listed, including OFF, give null.
                default:
                    res = null;
            }
        }
        return res;
    }
}
