/*
 * Pages through a room's schedule with one HeatingTimelineView per page, building each view when
 * the pager asks for it and removing it when the page is destroyed. The page count comes from the
 * schedule converted once in the constructor, while what each page draws depends on the room's
 * mode.
 */
package com.solrano.mywarmupandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solrano.mywarmupandroid.enums.RoomMode;
import com.solrano.mywarmupandroid.model.ScheduleItem;
import com.solrano.mywarmupandroid.model.TimelineData;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.util.helpers.ScheduleHelper;
import com.solrano.mywarmupandroid.widgets.HeatingTimelineView;

import java.util.ArrayList;

public class ScheduleAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<ArrayList<ScheduleItem>> mWeekProgramNLP;

    private final RoomGQL mRoom;

    public ScheduleAdapter(Context context, RoomGQL room) {

        mContext = context;
        mRoom = room;

        mWeekProgramNLP = ScheduleHelper.convertProgramV2toNLP(room.getSchedule());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object returned by instantiateItem is the view itself, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mWeekProgramNLP.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        HeatingTimelineView heatingTimelineView = new HeatingTimelineView(mContext);

        // In fixed mode every page shows the same fixed-temperature timeline, and the converted
        // schedule only sets the page count.
        if (mRoom.getRoomMode() == RoomMode.FIXED) {

            TimelineData fixedTempTimeline = TimelineData.getInstanceForFixedTemp(mRoom.getFixedTemp(), false);
            heatingTimelineView.displayTimeline(fixedTempTimeline);

        } else {
            ArrayList<ScheduleItem> schedules = mWeekProgramNLP.get(position);
            // Otherwise the page draws its own list of schedule items, passing in the room's
            // default, away and comfort temperatures.
            TimelineData smallTimelineData = TimelineData.getInstanceForProgram(schedules,
                    TimelineData.getDefaultTemp(mRoom), mRoom.getAwayTemp(), mRoom.getComfortTemp(), true, false);

            heatingTimelineView.displayTimeline(smallTimelineData);
        }

        container.addView(heatingTimelineView);
        return heatingTimelineView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key and the view are the same object, so equality identifies the page.
        return view.equals(object);
    }
}
