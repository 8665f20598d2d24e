/*
 * Turns a room's weekly V2 schedule into per-day lists of ScheduleItem entries and finds which
 * entry is current and which comes next. Each V2 day is first reshaped by position into V1
 * ScheduleData records. Those records are then expanded into typed items carrying a time and a
 * temperature. ScheduleCalculator finds today's index in the week and today's item list once, and
 * the next-period lookup reuses both. Time comparisons go through CommonMethods' minute
 * conversions and assume each day's items are in time order.
 */
package com.solrano.mywarmupandroid.util.helpers;

import com.solrano.mywarmupandroid.model.PeriodV2;
import com.solrano.mywarmupandroid.model.ScheduleItem;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.network.responsemodel.ScheduleData;
import com.solrano.mywarmupandroid.network.responsemodel.v2.DayScheduleV2;
import com.solrano.mywarmupandroid.util.CommonMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class ScheduleHelper {

    /**
     * Each record yields up to four items in the fixed order up, home, leave, sleep, skipping null
     * times and copying the record's temperature to each. An empty input gives either the
     * placeholder pair or an empty list.
     */
    @Deprecated
    private static ArrayList<ScheduleItem> convertDayV1toNLP(ArrayList<ScheduleData> schedule,
                                                             boolean addDefaultPostponePeriods) {
        final ArrayList<ScheduleItem> nlp;
        if (schedule.size() == 0) {
            if (addDefaultPostponePeriods)
                nlp = generateDefaultNLP();
            else
                nlp = new ArrayList<>();
        } else {
            nlp = new ArrayList<>();
            for (ScheduleData scheduleItem : schedule) {
                // item types: 10 = up, 13 = home, 12 = leave, 11 = sleep
                if (scheduleItem.getUpTime() != null) {
                    ScheduleItem item = new ScheduleItem(10, scheduleItem.getUpTime());
                    item.setTemperature(scheduleItem.getTemperature());
                    nlp.add(item);
                }
                if (scheduleItem.getHomeTime() != null) {
                    ScheduleItem item = new ScheduleItem(13, scheduleItem.getHomeTime());
                    item.setTemperature(scheduleItem.getTemperature());
                    nlp.add(item);
                }
                if (scheduleItem.getLeaveHomeTime() != null) {
                    ScheduleItem item = new ScheduleItem(12, scheduleItem.getLeaveHomeTime());
                    item.setTemperature(scheduleItem.getTemperature());
                    nlp.add(item);
                }
                if (scheduleItem.getGoToBedTime() != null) {
                    ScheduleItem item = new ScheduleItem(11, scheduleItem.getGoToBedTime());
                    item.setTemperature(scheduleItem.getTemperature());
                    nlp.add(item);
                }
            }
        }

        return nlp;
    }

    /**
     * Returns a placeholder pair: an up item and a sleep item whose time is the text "No time set"
     * and whose temperature is left unset.
     */
    private static ArrayList<ScheduleItem> generateDefaultNLP() {
        ArrayList<ScheduleItem> nlp = new ArrayList<>();
        ScheduleItem periodUp = new ScheduleItem(10, "No time set");
        nlp.add(periodUp);
        ScheduleItem periodSleep = new ScheduleItem(11, "No time set");
        nlp.add(periodSleep);
        return nlp;
    }

    /**
     * Passes on the calculator's today's items, week and today's index. A calculator that found no
     * today has null items, so this returns null.
     */
    public static String getNextProgramPeriod(ScheduleCalculator scheduleCalculator) {
        return getNextProgramPeriod(
                scheduleCalculator.dayNLPProgram,
                scheduleCalculator.weekV2Program,
                scheduleCalculator.todayPos
        );
    }

    /**
     * Returns the time of the first item that starts strictly after now; for example, at 08:00
     * (480) with items at 420 and 1020 minutes it returns the 1020 one. If none remains, it takes
     * the first item of the nearest later day in the week. It then wraps to the days from index 0
     * through today, so today's own first item is the last fallback. Returns null if nlp is null
     * or no day has any item.
     */
    @Deprecated
    public static String getNextProgramPeriod(ArrayList<ScheduleItem> nlp,
                                              ArrayList<DayScheduleV2> schedulePeriodsV2, int todayPos) {
        if (nlp == null)
            return null;
        int currentTime = CommonMethods.getCurrentTimeInMinutes();
        ScheduleItem nextPeriod = null;
        Iterator<ScheduleItem> iterator = nlp.iterator();
        while (iterator.hasNext()) {
            ScheduleItem period = iterator.next();
            if (currentTime < CommonMethods.convertServerTimeToMinutes(period.getTime())) {
                nextPeriod = period;
                break;
            }
        }
        // nothing left today: look at the following days, then wrap around the week
        if (nextPeriod == null)
            nextPeriod = getNextExtraPeriod(todayPos + 1, schedulePeriodsV2.size(), schedulePeriodsV2);
        if (nextPeriod == null)
            nextPeriod = getNextExtraPeriod(0, todayPos + 1, schedulePeriodsV2);
        return nextPeriod != null ? nextPeriod.getTime() : null;
    }

    /**
     * Scans days in the half-open range [from, to), converting each without placeholders, and
     * returns the first item of the first day that has any. An empty range returns null; for
     * example, from 7 to 7 when today is the last of seven days.
     */
    private static ScheduleItem getNextExtraPeriod(int from, int to, ArrayList<DayScheduleV2> schedulePeriodsV2) {
        for (int i = from; i < to; i++) {
            DayScheduleV2 dayApi = schedulePeriodsV2.get(i);
            ArrayList<ScheduleItem> extraNLP = convertDayV2toNLP(dayApi, false);
            if (extraNLP != null && extraNLP.size() > 0)
                return extraNLP.get(0);
        }
        return null;
    }

    /**
     * Walks backwards to find the latest item whose start is at or before now; for example, at 480
     * with items at 420 and 1020 it returns the 420 one. Before the day's first item it returns
     * null rather than reaching back to the previous day.
     */
    public static ScheduleItem getCurrScheduleItem(ArrayList<ScheduleItem> nlp) {
        if (nlp == null)
            return null;
        int currentTime = CommonMethods.getCurrentTimeInMinutes();
        ScheduleItem currScheduleItem = null;
        for (int i = nlp.size() - 1; i >= 0; i--) {
            ScheduleItem period = nlp.get(i);
            if (currentTime >= CommonMethods.convertServerTimeToMinutes(period.getTime())) {
                currScheduleItem = period;
                break;
            }
        }
        return currScheduleItem;
    }

    /**
     * Produces one V1 day per V2 day, in the same order as the week.
     */
    @Deprecated
    private static ArrayList<ArrayList<ScheduleData>> convertProgramV2toV1(ArrayList<DayScheduleV2> schedulePeriodsV2) {
        ArrayList<ArrayList<ScheduleData>> program = new ArrayList<>();
        for (DayScheduleV2 dayV2 : schedulePeriodsV2) {
            program.add(convertDayV2toV1(dayV2.getSchedules()));
        }
        return program;
    }

    /**
     * Puts each period's start and end into positional constructor slots. The first period uses
     * slot one for its start and slot three for its end, or slot four when it is the only period.
     * The last period uses slots two and four, and middle ones use two and three. For periods
     * 06-08, 12-14, 17-22 that gives (06, -, 08, -), (-, 12, 14, -), (-, 17, -, 22).
     */
    @Deprecated
    private static ArrayList<ScheduleData> convertDayV2toV1(ArrayList<PeriodV2> schedules) {
        ArrayList<ScheduleData> daySchedule = new ArrayList<>();
        for (int i = 0; i < schedules.size(); i++) {
            PeriodV2 periodV2 = schedules.get(i);
            ScheduleData scheduleItem;
            if (i == 0) {
                if (schedules.size() == 1) {
                    scheduleItem = new ScheduleData(periodV2.getStartTime(), null, null, periodV2.getEndTime(), periodV2.getTemperature());
                } else {
                    scheduleItem = new ScheduleData(periodV2.getStartTime(), null, periodV2.getEndTime(), null, periodV2.getTemperature());
                }
            } else if (i == schedules.size() - 1) {
                scheduleItem = new ScheduleData(null, periodV2.getStartTime(), null, periodV2.getEndTime(), periodV2.getTemperature());
            } else {
                scheduleItem = new ScheduleData(null, periodV2.getStartTime(), periodV2.getEndTime(), null, periodV2.getTemperature());
            }
            daySchedule.add(scheduleItem);
        }
        return daySchedule;
    }

    /**
     * Composes the two conversions. A day with no periods gives an empty list, or the placeholder
     * pair when addDefaultPeriods is true.
     */
    public static ArrayList<ScheduleItem> convertDayV2toNLP(DayScheduleV2 dayV2, boolean addDefaultPeriods) {
        ArrayList<ScheduleData> schedules = convertDayV2toV1(dayV2.getSchedules());
        return convertDayV1toNLP(schedules, addDefaultPeriods);
    }

    /**
     * Builds one item list per day, in week order, without placeholders, so days with no periods
     * stay empty.
     */
    public static ArrayList<ArrayList<ScheduleItem>> convertProgramV2toNLP(ArrayList<DayScheduleV2> week) {
        ArrayList<ArrayList<ScheduleItem>> nlpWeek = new ArrayList<>();
        ArrayList<ArrayList<ScheduleData>> program = convertProgramV2toV1(week);
        for (ArrayList<ScheduleData> daySchedule : program) {
            ArrayList<ScheduleItem> nlpDay = convertDayV1toNLP(daySchedule, false);
            nlpWeek.add(nlpDay);
        }
        return nlpWeek;
    }

    /**
     * Compares each day's calendar day with today's Calendar.DAY_OF_WEEK in the default time zone
     * and returns the first matching index. Returns -1 when the week is null or no day matches.
     */
    public static int getDayProgramV2Pos(ArrayList<DayScheduleV2> week) {
        if (week == null)
            return -1;
        int result = -1;
        Calendar currDate = Calendar.getInstance();
        int currentDayOfWeek = currDate.get(Calendar.DAY_OF_WEEK);

        for (int i = 0; i < week.size(); i++) {
            DayScheduleV2 dayScheduleV2 = week.get(i);
            if (dayScheduleV2.getDay().getCalendarDay() == currentDayOfWeek) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Captures the week, today's index and today's items once, at construction, so the values stay
     * fixed even if the day changes while the object is held.
     */
    public static class ScheduleCalculator {
        public final ArrayList<DayScheduleV2> weekV2Program;
        public final int todayPos;
        public final ArrayList<ScheduleItem> dayNLPProgram;

        /**
         * Order matters here: todayPos needs the week, and today's items need todayPos. With
         * todayPos -1 the items are left null instead of indexing the list.
         */
        public ScheduleCalculator(RoomGQL room) {
            this.weekV2Program = room.getSchedule();
            todayPos = ScheduleHelper.getDayProgramV2Pos(weekV2Program);
            dayNLPProgram = todayPos >= 0 ?
                    ScheduleHelper.convertDayV2toNLP(weekV2Program.get(todayPos), false) :
                    null;
        }
    }
}
