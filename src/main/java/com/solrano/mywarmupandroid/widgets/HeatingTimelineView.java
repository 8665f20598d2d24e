/*
 * Draws one day's heating schedule as a horizontal 24-hour timeline. Each schedule item's time
 * gets an icon, temperature bubbles sit between consecutive item times, and an optional line marks
 * the current time; all of these are added as children of the schedule container. init inflates
 * the layout, tints the axis lines and time labels with the colour attribute, and fills the labels
 * in 12- or 24-hour style. Every position depends on mPixelsPerMinute and mLeftPadding, which
 * onLayout derives from the axis width. A displayTimeline call made before the axis is laid out
 * only stores the data and sets a flag, and onLayout replays it once the width is known. Children
 * from earlier calls stay until removeAllPlotsIfExists clears them.
 */
package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.model.ScheduleItem;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.TimelineData;
import com.solrano.mywarmupandroid.util.CommonMethods;

import java.util.ArrayList;

public class HeatingTimelineView extends RelativeLayout {

    private static final String TAG = HeatingTimelineView.class.getSimpleName();
    /**
     * NORMAL centres the bubble on the given minute, START puts its left edge at 00:00, and END
     * puts its right edge at 24:00; the minute argument is ignored for START and END.
     */
    private static final int TEMPERATURE_BUBBLE_NORMAL=1;
    private static final int TEMPERATURE_BUBBLE_START=2;
    private static final int TEMPERATURE_BUBBLE_END=3;
    private ViewGroup mScheduleContainer;
    /**
     * Stays 0 until the first onLayout, so no positions can be computed before layout.
     */
    private float mPixelsPerMinute;
    private int mLeftPadding;
    private TimelineData mTimelineData;
    private ViewGroup mAxisContainer;
    private ViewGroup mTimesContainer;
    /**
     * Set by displayTimeline when the axis has no layout yet, and cleared by onLayout just before
     * it redraws.
     */
    private boolean mViewWasNotLaidOutYet;
    /**
     * Tint for the axis lines, time labels, icons and current-time line; it is white unless the
     * attribute sets it.
     */
    private int mTLColor;

    public HeatingTimelineView(Context context) {
        super(context);
        init(context, null);
    }

    public HeatingTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HeatingTimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int right, int bottom) {
        // Example: an axis 1000 px wide with 10 px left padding and 3dp equal to 6 px gives
        // mLeftPadding = 16 and (1000 - 32) / 1440 ≈ 0.672 px per minute. The padding is doubled
        // to leave the same margin on the right.
        super.onLayout(changed, l, t, right, bottom);

        // In the layout editor the method returns before any data is drawn.
        if (isInEditMode()) {
            return;
        }


        mLeftPadding = mAxisContainer.getPaddingLeft()+ CommonMethods.convertDpToPixels(3);
        // These values are recomputed on every layout, but children that are already placed keep
        // their old margins.
        mPixelsPerMinute = (mAxisContainer.getWidth() - (mLeftPadding*2)) / (float)(60 * 24);
        if (mViewWasNotLaidOutYet) {
            mViewWasNotLaidOutYet = false;
            displayTimeline(mTimelineData);
        }

    }

    private void init(Context context, AttributeSet attrs) {
        int defaultColor = ContextCompat.getColor(context, R.color.white);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeatingTimelineView);
            // Index 0 is this view's first styleable attribute; when it is absent, or there are no
            // attributes, white is used.
            mTLColor = ta.getColor(0, defaultColor);
            ta.recycle();
        } else {
            mTLColor = defaultColor;
        }

        // The layout is inflated into this view, and the findViewById calls below rely on the ids
        // it contains.
        inflate(getContext(), R.layout.partial_heating_timeline, this);

        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);

        mScheduleContainer = findViewById(R.id.schedule_container);
        mTimesContainer = findViewById(R.id.times_container);
        mAxisContainer = findViewById(R.id.axis_lines);

        // Every child of the axis container gets this colour as its background.
        setColorToAxis(mAxisContainer, mTLColor);
        setupTimeAxis();
    }

    private void setColorToAxis(ViewGroup axisContainer, int color) {
        int axisChildCount = axisContainer.getChildCount();
        View child;
        for (int i = 0; i < axisChildCount; i++) {
            child = axisContainer.getChildAt(i);
            child.setBackgroundColor(color);
        }
    }

    public void displayTimeline(TimelineData timelineData) {
        // The data is stored before the layout check so that the deferred call from onLayout can
        // use it.
        mTimelineData = timelineData;

        if (!ViewCompat.isLaidOut(mAxisContainer)) {
            mViewWasNotLaidOutYet = true;
            return;
        }

        ArrayList<ScheduleItem> dayProgram = timelineData.getDayProgram();
        if (dayProgram == null || dayProgram.size() == 0) {
            // With no schedule, one bubble showing the default temperature is centred at the 12:00
            // position.
            addTemperatureBubble(timelineData.getDefaultTempToDisplay(), CommonMethods.convertServerTimeToMinutes("12:00"), TEMPERATURE_BUBBLE_NORMAL);
        } else {
            int index = 0;
            for (ScheduleItem scheduleItem : dayProgram) {
                // Items with no time set get no icon or bubble, but index still follows list positions.
                if (scheduleItem.getTime().equals("No time set")) {
                    index++;
                    continue;
                }
                // Every timed item gets an icon, but a bubble is added only when isDisplayTemp is
                // true.
                displayNLPIcon(scheduleItem.getNLPType(), scheduleItem.getTime());
                if (mTimelineData.isDisplayTemp()) {
                    displayTemp(timelineData, scheduleItem, index);
                }
                index++;
            }
        }

        if(mTimelineData.isDisplayCurrTime()) {
            addCurrentTimeIndicator();
        }
    }

    private void displayNLPIcon(int nlpType, String time) {
        // The icon's layout width is 36dp, but it is measured with UNSPECIFIED, so the centring
        // uses the drawable's own width. Example: minute 360 at 0.672 px/min with a measured width
        // of 48 and padding 16 gives 241.9 - 24 + 16, which truncates to 233.
        AppCompatImageView iv = new AppCompatImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable d = CommonMethods.getTintedDrawable(getContext(), getNLPImageRes(nlpType), mTLColor);
        iv.setImageDrawable(d);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CommonMethods.convertDpToPixels(36), ViewGroup.LayoutParams.MATCH_PARENT);
        iv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layoutParams.leftMargin = (int) (CommonMethods.convertServerTimeToMinutes(time) * mPixelsPerMinute - iv.getMeasuredWidth() / 2 + mLeftPadding);
        mScheduleContainer.addView(iv, layoutParams);
    }

    private void displayTemp(TimelineData timelineData, ScheduleItem scheduleItem, int index) {
        Temperature temperature;
        // When the item has no temperature of its own, the comfort temperature is used.
        if (scheduleItem.getTemperature() != null) {
            temperature = scheduleItem.getTemperature();
        } else {
            temperature = timelineData.getComfortTemp();
        }

        // Type 11 adds only the end-of-day bubble, and 10 adds a start-of-day bubble plus one
        // after the item. Type 12 shows the away temperature, 13 shows the item's or comfort
        // temperature, and any other type adds nothing.
        switch (scheduleItem.getNLPType()) {
            case 11: // go to bed
                addTemperatureBubble(timelineData.getDefaultTempToDisplay(), 0, TEMPERATURE_BUBBLE_END);
                break;
            case 10: // get up
                addTemperatureBubble(timelineData.getDefaultTempToDisplay(), 0, TEMPERATURE_BUBBLE_START);
                addTemperatureBubble(temperature, scheduleItem, index);
                break;
            case 12: // leave home
                addTemperatureBubble(timelineData.getAwayTemp(), scheduleItem, index);
                break;
            case 13: // get home
                addTemperatureBubble(temperature, scheduleItem, index);
                break;
            default:
        }
    }

    public void removeAllPlotsIfExists() {
        // Only the schedule container is cleared: icons, bubbles and the time line go, while the
        // axis lines and labels stay because they live in other containers.
        if(mScheduleContainer.getChildCount()>0) {
            mScheduleContainer.removeAllViews();
        }
    }

    private void addCurrentTimeIndicator() {
        //Calculate current minute
        int currentMinutes  = CommonMethods.getCurrentTimeInMinutes();

        //TODO Add an underline to the time to stress that it's the current time?
        AppCompatImageView iv = new AppCompatImageView(getContext());

        Drawable d = CommonMethods.getTintedDrawable(getContext(), R.drawable.img_home_line, mTLColor);
        iv.setBackground(d);
        FrameLayout.LayoutParams paramsTime = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The line's right edge, not its centre, is placed on the current minute. Example: minute
        // 600 at 0.672 px/min with width 4 and padding 16 gives 403 - 4 + 16 = 415.
        paramsTime.leftMargin = (int) (currentMinutes * mPixelsPerMinute) - iv.getMeasuredWidth() + mLeftPadding;
        mScheduleContainer.addView(iv, paramsTime);

    }

    private void addTemperatureBubble(Temperature temperature, ScheduleItem scheduleItem, int index) {
        // An untimed start falls back to "08:00" and an untimed next item to "22:00". The next
        // item is read at index + 1, so index must not be the last position in the program.
        String startTime = scheduleItem.getTime().equals("No time set") ? "08:00" : scheduleItem.getTime();
        String endTime = mTimelineData.getDayProgram().get(index+1).getTime().equals("No time set") ? "22:00" : mTimelineData.getDayProgram().get(index+1).getTime();
        int centreXBetweenTwoTimes = getCentreXBetweenTwoTimes(CommonMethods.convertServerTimeToMinutes(startTime), CommonMethods.convertServerTimeToMinutes(endTime));
        addTemperatureBubble(temperature, centreXBetweenTwoTimes, TEMPERATURE_BUBBLE_NORMAL);
    }

    /**
     * Places the text at 40dp from the top and measures it first so that its width can be used for
     * alignment.
     */
    private void addTemperatureBubble(Temperature temperature, int centreX, int bubbleType) {
        TemperatureTextView tv = new TemperatureTextView(getContext());
        tv.setPadding(CommonMethods.convertDpToPixels(6), CommonMethods.convertDpToPixels(3), CommonMethods.convertDpToPixels(6), CommonMethods.convertDpToPixels(3));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv.addTemperature(temperature, true, false, true).applySpanny();

        tv.setBackgroundResource(R.drawable.btn_temperature_border);
        tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        float leftPosition;
        FrameLayout.LayoutParams paramsTemperature = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if(bubbleType==TEMPERATURE_BUBBLE_END) {
            // The bubble's right edge sits at the 24:00 position, so it ends at the right end of
            // the axis.
            leftPosition = (CommonMethods.convertServerTimeToMinutes("24:00"))* mPixelsPerMinute - tv.getMeasuredWidth() + mLeftPadding;
        }else if (bubbleType==TEMPERATURE_BUBBLE_START) {
            leftPosition = (CommonMethods.convertServerTimeToMinutes("00:00") * mPixelsPerMinute) + mLeftPadding;
        } else {
            leftPosition = (centreX * mPixelsPerMinute - (tv.getMeasuredWidth() / 2) + mLeftPadding);
        }
        paramsTemperature.leftMargin = (int) leftPosition;
        paramsTemperature.topMargin = CommonMethods.convertDpToPixels(40);
        mScheduleContainer.addView(tv, paramsTemperature);
    }

    private int getCentreXBetweenTwoTimes(int timeInMinutes1, int timeInMinutes2) {
        int timeDifferenceInMinutes = timeInMinutes2 - timeInMinutes1;
        // The result is a minute, not a pixel. Integer division truncates: 420 and 571 give 420 +
        // 151 / 2 = 420 + 75 = 495.
        return timeInMinutes1 + timeDifferenceInMinutes / 2;
    }

    private void setupTimeAxis() {
        // There are five labels in each format, so the times container must not hold more than
        // five TextViews. Children that are not TextViews are skipped without moving timesIndex
        // forward.
        String[] times = DateFormat.is24HourFormat(getContext())
                ? new String[]{"00:00", "06:00", "12:00", "18:00", "00:00"}
                : new String[]{"12AM", "6AM", "12PM", "6PM", "12AM"};

        int timesChildCount = mTimesContainer.getChildCount();
        int timesIndex = 0;
        View child;
        for (int i = 0; i < timesChildCount; i++) {
            child = mTimesContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setText(times[timesIndex++]);
                ((TextView) child).setTextColor(mTLColor);
            }
        }
    }

    /**
     * Types other than 10 to 13 return 0.
     */
    private static int getNLPImageRes(int NLPType) {
        switch (NLPType) {
            case 10:
                return R.drawable.vc_timeline_get_up;
            case 12:
                return R.drawable.vc_timeline_leave_home;
            case 13:
                return R.drawable.vc_timeline_get_home;
            case 11:
                return R.drawable.vc_timeline_go_to_bed;
            default:
                return 0;
        }
    }
}
