/*
 * Supplies static pieces for drawing the timeline: axis colouring, the x midpoint between two
 * positions, and the image for a schedule point type.
 */
package com.solrano.mywarmupandroid.util.helpers;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import com.solrano.mywarmupandroid.R;

/**
 * Helper to hold static methods for the timeline chart logic.
 */
public class HeatingTimeLine2Helper {
    public static void setColorToAxis(ViewGroup axisLayout, final int color) {
        // Only direct children are coloured; nested views keep their own backgrounds.
        for (int i = 0, cnt = axisLayout.getChildCount(); i < cnt; i++) {
            View v = axisLayout.getChildAt(i);
            v.setBackgroundColor(color);
        }
    }

    public static int getCentreXBetweenTwoTimes(int startX, int endX) {
        // Integer division truncates, so 10 and 25 give 10 + 7 = 17. When endX comes before
        // startX, 20 and 5 give 20 + (-7) = 13.
        final int n = (endX - startX) / 2;
        return startX + n;
    }

    @DrawableRes
    public static int getNLPImageRes(int nlp_type) {
        //get the resource id for nlp image from type
        switch (nlp_type) {
            case 12:
                return R.drawable.vc_timeline_leave_home_round;
            case 13:
                return R.drawable.vc_timeline_get_home_round;
            case 11:
                return R.drawable.vc_timeline_go_to_bed_round;
            case 10:
                return R.drawable.vc_timeline_get_up_round;
            default:
                // Types other than the four listed return 0, meaning no drawable.
                // HomeHelper.getScheduleState switches on the same four codes.
                return 0;
        }
    }
}
