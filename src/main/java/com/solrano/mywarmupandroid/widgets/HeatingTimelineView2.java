/*
 * Draws a horizontal 24-hour heating timeline. It inflates a layout holding a schedule container,
 * a row of time labels and axis lines, then adds an icon for each scheduled item, plus a
 * current-time marker when requested. Each icon is stored in mTLItems with its minute of the day.
 * onMeasure turns the container width, minus a left and right padding, into pixels per minute and
 * moves every stored icon to centre on its minute. setTimelineData clears the container and
 * rebuilds it. The temperature bubble methods read mPixelsPerMinute and mTimelineData, so they
 * depend on an earlier measure pass and on data having been set.
 */
package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.model.ScheduleItem;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.TimelineData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.HeatingTimeLine2Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("FieldCanBeLocal")
public class HeatingTimelineView2 extends RelativeLayout {

    private static final String TAG = HeatingTimelineView2.class.getSimpleName();

    /**
     * Bubble placement kinds: NORMAL centres a bubble on a computed minute, START puts its left
     * edge at 00:00, and END puts its right edge at 24:00.
     */
    private final static int TEMPERATURE_BUBBLE_NORMAL = 1;
    private final static int TEMPERATURE_BUBBLE_START = 2;
    private final static int TEMPERATURE_BUBBLE_END = 3;

    private ViewGroup mScheduleContainer;
    private ViewGroup mTimesContainer;
    private int mGlobalColor;
    private int mLinesColor;
    /**
     * Stays 0 until the first non-editor onMeasure, so any margin computed before then ignores the
     * minute value and keeps only the padding.
     */
    private float mPixelsPerMinute;
    private int mLeftPadding;
    /**
     * Only icons and the current-time marker are stored here; temperature bubbles get a fixed
     * margin when added and are not moved on later measures.
     */
    private final Map<ImageView, Integer> mTLItems = new HashMap<>();
    private TimelineData mTimelineData;

    public HeatingTimelineView2(Context context) {
        super(context);
        init(context, null);
    }

    public HeatingTimelineView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HeatingTimelineView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //Fix for layout in editor
        if (isInEditMode()) {
            return;
        }
        //Width of a minute in PX
        mLeftPadding = CommonMethods.convertDpToPixels(20);
        // The integer pixel width is cast to float before dividing. For example, a 760 px
        // container with 20 px padding gives (760 - 40) / 1440 = 0.5 px per minute.
        mPixelsPerMinute = ( (float) (mScheduleContainer.getMeasuredWidth() - mLeftPadding * 2) / 1440);
        //Set margins
        for (ImageView v : mTLItems.keySet()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            // Centres the icon on its minute: 15:30 is minute 930, and 930 × 0.5 = 465, minus half
            // of a 36 px icon (18) plus 20 padding gives a margin of 467.
            lp.leftMargin = (int) ( mTLItems.get(v) * mPixelsPerMinute - v.getMeasuredWidth() / 2 + mLeftPadding);
            v.setLayoutParams(lp);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout");
        super.onLayout(changed, l, t, r, b);
    }

    private void init(Context context, AttributeSet attrs) {
        Log.d(TAG, "init");
        //Standard init
        int defColor = ContextCompat.getColor(context, R.color.white);

        if (attrs != null) {
            // Attributes are read by index, 0 for the main colour and 1 for the lines colour, and
            // each falls back to white when unset.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeatingTimelineView);
            mGlobalColor = a.getColor(0, defColor); //color
            mLinesColor = a.getColor(1, defColor); //linesColor
            a.recycle();
        } else {
            mGlobalColor = mLinesColor = defColor;
        }
        // Inflates the layout into this view, so it must run before the findViewById calls and
        // setupTimeAxis below.
        inflate(getContext(), R.layout.partial_heating_timeline_2, this);
        //Set layout params
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        //Find views
        mScheduleContainer = findViewById(R.id.schedule_container);
        mTimesContainer = findViewById(R.id.times_container);
        HeatingTimeLine2Helper.setColorToAxis((ViewGroup) findViewById(R.id.axis_lines), mLinesColor);
        setupTimeAxis();
    }


    /************************************************************
     ********************* Timeline Methods *********************
     ***********************************************************/
    public void setTimelineData(TimelineData timelineData) {
        this.mTimelineData = timelineData;
        // Clearing first keeps repeated calls from stacking icons and from leaving stale entries
        // in mTLItems.
        clearTimeLine();
        ArrayList<ScheduleItem> dayProgram = timelineData.getDayProgram();
        // The marker is added before the icons, so with default child drawing order the icons draw
        // over it.
        if(timelineData.isDisplayCurrTime())
            addCurrentTimeIndicator();
        //Loop through day program and draw
        if (dayProgram != null && dayProgram.size() != 0) {
            for (ScheduleItem item : dayProgram) {
                // Items holding the placeholder text have no time to place and get no icon.
                if (item.getTime().equals("No time set"))
                    continue;
                addNLPIcons(item.getNLPType(), item.getTime());
            }
        }
    }

    private void addCurrentTimeIndicator() {
        // The marker's minute is taken once here and is not refreshed by this class afterwards.
        int currentMinutes = CommonMethods.getCurrentTimeInMinutes();
        ImageView image = new AppCompatImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(R.drawable.vc_timeline_curr_time);
        int imageWidh = CommonMethods.convertDpToPixels(30);
        // Width wraps the drawable, height is fixed at 30 dp and the marker sits at the top of the
        // container; its left margin is set on the next onMeasure.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                imageWidh,
                Gravity.TOP);
        mTLItems.put(image, currentMinutes);
        mScheduleContainer.addView(image, lp);
    }

    /**
     * Add icon to timeline
     *
     * @param type - NLP Type (morning, ev...)
     * @param time - String in format hh:MM ('15:30')
     */
    private void addNLPIcons(int type, String time) {
        ImageView image = new AppCompatImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(HeatingTimeLine2Helper.getNLPImageRes(type));
        int imageWidth = CommonMethods.convertDpToPixels(36);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, imageWidth, Gravity.CENTER_VERTICAL);
        // Only the minute is recorded; the icon sits at margin 0 until onMeasure positions it.
        mTLItems.put(image, CommonMethods.convertServerTimeToMinutes(time));
        mScheduleContainer.addView(image, lp);
    }

    /**
     * Remove all items from Heating timeline
     */
    public void clearTimeLine() {
        mTLItems.clear();
        // Also removes temperature bubbles and the current-time marker, since they live in the
        // same container.
        mScheduleContainer.removeAllViews();
    }

    private void displayTemperature(TimelineData editTemperatureActivity, ScheduleItem item, int index) {
        Temperature temperatureToDisplay;
        //Use the item's own temperature, otherwise the comfort temperature
        if (item.getTemperature() != null) {
            temperatureToDisplay = item.getTemperature();
        } else {
            temperatureToDisplay = editTemperatureActivity.getComfortTemp();
        }
        //Place temperature bubbles depending on the NLP type; other types display nothing
        switch (item.getNLPType()) {
            // Types without a case add no bubble. Type 10 adds both a bubble pinned to the start
            // of the day and one for the span after this item.
            case 10:
                //First part of timeline
                addTemperatureBubble(editTemperatureActivity.getDefaultTempToDisplay(), 0, TEMPERATURE_BUBBLE_START);
                //Second part of timeline
                addTemperatureBubble(temperatureToDisplay, item, index);
                break;
            case 11:
                //Last part of timeline
                addTemperatureBubble(editTemperatureActivity.getDefaultTempToDisplay(), 0, TEMPERATURE_BUBBLE_END);
                break;
            case 12:
                // Type 12 shows the away temperature, ignoring the item's own temperature.
                addTemperatureBubble(editTemperatureActivity.getAwayTemp(), item, index);
                break;
            case 13:
                addTemperatureBubble(temperatureToDisplay, item, index);
                break;
            default:
                break;
        }
    }

    private void addTemperatureBubble(Temperature temperature, ScheduleItem item, int index) {
        //Display time bubble between two timestamps
        String startTime = item.getTime();
        // Placeholder times fall back to 08:00 for the start and 22:00 for the end.
        startTime = startTime.equals("No time set") ? "08:00" : startTime;
        ArrayList<ScheduleItem> dayProgram = mTimelineData.getDayProgram();
        // index must not be the last position in the day program, because the next item supplies
        // the end time.
        String endTime = dayProgram.get(index + 1).getTime().equals("No time set") ?
                "22:00" : mTimelineData.getDayProgram().get(index + 1).getTime();
        // The helper's result is later multiplied by mPixelsPerMinute, so it is used as a minute
        // of the day, not as pixels.
        int centreXBetween = HeatingTimeLine2Helper.getCentreXBetweenTwoTimes(CommonMethods.convertServerTimeToMinutes(startTime), CommonMethods.convertServerTimeToMinutes(endTime));
        addTemperatureBubble(temperature, centreXBetween, TEMPERATURE_BUBBLE_NORMAL);
    }

    private void addTemperatureBubble(Temperature temperature, int centreXBetween, int type) {

        TemperatureTextView textView = new TemperatureTextView(getContext());
        textView.setPadding(
                CommonMethods.convertDpToPixels(6),
                CommonMethods.convertDpToPixels(3),
                CommonMethods.convertDpToPixels(6),
                CommonMethods.convertDpToPixels(3)
        );
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.addTemperature(temperature, true, false, true).applySpanny();
        textView.setBackgroundResource(R.drawable.btn_temperature_border);
        //Measure Text view
        textView.measure(0, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (type == TEMPERATURE_BUBBLE_END) {
            // Subtracts the full bubble width so the bubble's right edge lands on the 24:00
            // position.
            lp.leftMargin = (int) (CommonMethods.convertServerTimeToMinutes("24:00") * mPixelsPerMinute
                    - textView.getMeasuredWidth()
                    + mLeftPadding
            );
        } else if (type == TEMPERATURE_BUBBLE_START) {
            // The left edge is on the 00:00 position, offset only by the padding.
            lp.leftMargin = (int) ( CommonMethods.convertServerTimeToMinutes("00:00") * mPixelsPerMinute + mLeftPadding);
        } else {
            // Centres the bubble on its minute, the same way onMeasure centres icons.
            lp.leftMargin = (int) (centreXBetween * mPixelsPerMinute - textView.getMeasuredWidth() / 2 + mLeftPadding);
        }

        // The 40 dp top offset puts bubbles below the top-aligned marker area.
        lp.topMargin = CommonMethods.convertDpToPixels(40);
        mScheduleContainer.addView(textView, lp);
    }


    /**
     * Fill timeline axis with propper values
     * Times 24/12 Hours
     */
    private void setupTimeAxis() {
        // Uses 24-hour or 12-hour labels according to the device setting; both arrays hold five
        // labels, from midnight to midnight.
        String[] timesArray = DateFormat.is24HourFormat(getContext()) ?
                new String[]{"00:00", "06:00", "12:00", "18:00", "00:00"} :
                new String[]{"12AM", "6AM", "12PM", "6PM", "12AM"};
        int index = 0;
        int count = mTimesContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mTimesContainer.getChildAt(i);
            // Labels go to TextView children in child order and skip other views, so the container
            // must hold no more than five TextViews.
            if (v instanceof TextView) {
                ((TextView) v).setText(timesArray[index]);
                ((TextView) v).setTextColor(mGlobalColor);
                index++;
            }
        }
    }

}
