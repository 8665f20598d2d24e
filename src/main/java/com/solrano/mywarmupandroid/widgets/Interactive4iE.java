/*
 * Draws a thermostat preview as one custom view: a frame image, a black underlay, a background
 * picture, a fixed overlay and eight text sectors, painted back to front in onDraw. onMeasure
 * derives the frame height from the frame image's aspect ratio and sizes the background at 55% of
 * the width. onLayout then centres the background and places every sector by scaling positions and
 * sizes given for a reference background 130 units high. setStyle chooses which strings go in
 * which sector, and while the view is visible a once-a-minute time-tick broadcast refreshes the
 * clock text. Tapping the view toggles the frame between black and white.
 */
package com.solrano.mywarmupandroid.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.core.content.ContextCompat;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.ThermostatStyle;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.CurrentTemperatureEvaluator;
import com.solrano.mywarmupandroid.util.DateUtils;
import com.solrano.mywarmupandroid.util.Log;

import java.util.Date;

public class Interactive4iE extends View implements OnClickListener {

    private static final String TAG = Interactive4iE.class.getSimpleName();
    private static final int DESIRED_WIDTH = 95;
    private static final int DEFAULT_BG_WIDTH  = 173;
    private static final int DEFAULT_BG_HEIGHT = 130;
    /**
     * Fraction of the view width given to the background picture; for example, a view 95 px wide
     * gets a background 52.25 px wide.
     */
    private static final float DEFAULT_SCALE_SURROUND_BG = 0.55f;
    private static final int DEFAULT_BG_IMG_RES = R.drawable.thermostat_background_light;
    private static final int DEFAULT_OVERLAYS_IMG_RES = R.drawable.thermostat_overlay;
    private static final int DEFAULT_TEXT_COLOR_RES = R.color.white;

    /**
     * Sector sizes, baselines and x offsets below are in units of a background 130 high; onLayout
     * multiplies each by the real background height over DEFAULT_BG_HEIGHT.
     */
    private static final int DEFAULT_TEXT_SECTOR_1_3_SIZE = 10;
    private static final int DEFAULT_TEXT_SECTOR_1_3_Y = DEFAULT_TEXT_SECTOR_1_3_SIZE + 2;
    /**
     * Padding, in reference units, kept on each side of sector 3 when its text is fitted to its
     * column width.
     */
    private static final int DEFAULT_TEXT_SECTOR_3_PADDING = 2;
    private static final int DEFAULT_TEXT_SECTOR_4_SIZE = 42;
    private static final int DEFAULT_TEXT_SECTOR_4_Y = 72;
    private static final int DEFAULT_TEXT_SECTOR_5_SIZE = 10;
    private static final int DEFAULT_TEXT_SECTOR_5_Y = 92;
    private static final int DEFAULT_TEXT_SECTOR_6_SIZE = 10;
    private static final int DEFAULT_TEXT_SECTOR_6_Y = 44;
    private static final int DEFAULT_TEXT_SECTOR_6_X = 132;
    private static final int DEFAULT_TEXT_SECTOR_7_SIZE = 10;
    private static final int DEFAULT_TEXT_SECTOR_7_Y = 74;
    private static final int DEFAULT_TEXT_SECTOR_7_X = 132;
    private static final int DEFAULT_TEXT_SECTOR_8_SIZE = 10;
    private static final int DEFAULT_TEXT_SECTOR_8_Y = 74;
    private static final int DEFAULT_TEXT_SECTOR_8_X = 142;

    /**
     * Matches the system broadcast sent once a minute; mOnMinutePassedReceiver is registered with
     * it only while the view is visible.
     */
    private final IntentFilter mMinutePassedIntentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
    private Drawable mSurroundImg;
    private Rect mSurroundImgBounds;
    private int mSurroundWidth;
    private int mSurroundHeight;
    private Drawable mBackgroundImg;
    private Rect mBackgroundImgBounds;
    private Drawable mBackgroundImgUnderlay;
    /**
     * Captured from the default background in init and never updated, so a custom background set
     * later is stretched to this aspect ratio.
     */
    private int mDefaultBgImgIntrinsicWidth;
    private int mDefaultBgImgIntrinsicHeight;
    private Drawable mOverlaysImg;
    private DrawableText mSector1, mSector2, mSector3, mSector4, mSector5, mSector6, mSector7, mSector8;
    private ThermostatStyle mThermostatStyle;
    private ThermostatFrame mCurrentSurround;
    /**
     * The initializer also sets mCurrentSurround to BLACK; field initializers run before any
     * constructor body, so init already finds both values set.
     */
    private final int DEFAULT_SURROUND_IMG_RES = (mCurrentSurround = ThermostatFrame.BLACK).getResId();
    private String mTemperatureUnit;
    private float mBgWidth;
    private int mBgHeight;
    /**
     * Source of the temperature strings; setStyle does nothing until init4iE has supplied it.
     */
    private CurrentTemperatureEvaluator mCurrentTemperatureEvaluator;

    public Interactive4iE(Context context) {
        super(context);
        init(context);
    }

    public Interactive4iE(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Interactive4iE(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Interactive4iE(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * @param p The paint used to render the text in the Drawable
     * @param targetWidth The width to fit the text to
     * @return The textsize in pixels to set on the paint
     */
    private static float getTextSizeForWidth(Paint p, float targetWidth, String text) {
        // Create a new paint with the set text size
        Paint paint = new Paint(p);
        // Works on a copy so the sector's own paint keeps its size, and measures the text at size
        // 10 as a reference.
        paint.setTextSize(DEFAULT_TEXT_SECTOR_1_3_SIZE);
        // Get the bounds of the text, using our testTextSize.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Text width grows in proportion to text size, so scaling the reference size by target
        // over measured width fits the text: a 60 px target and a 40 px width at size 10 give 15.
        return targetWidth * DEFAULT_TEXT_SECTOR_1_3_SIZE / bounds.width();

    }

    /**
     * Loads the default drawables and builds all eight sectors with null text, so no text is drawn
     * until setStyle fills them.
     */
    private void init(Context context) {

        // background img from preview
        mSurroundImg = ContextCompat.getDrawable(context, DEFAULT_SURROUND_IMG_RES);
        mSurroundImgBounds = new Rect();

        // custom image
        mBackgroundImg = ContextCompat.getDrawable(context, DEFAULT_BG_IMG_RES);
        mBackgroundImgBounds = new Rect();
        // place an "underlay" between the image and the custom image
        mBackgroundImgUnderlay = new ColorDrawable(Color.BLACK);

        // default image measurements
        mDefaultBgImgIntrinsicWidth = mBackgroundImg.getIntrinsicWidth();
        mDefaultBgImgIntrinsicHeight = mBackgroundImg.getIntrinsicHeight();

        // foreground fixed image
        mOverlaysImg = ContextCompat.getDrawable(context, DEFAULT_OVERLAYS_IMG_RES);

        // texts
        mSector1 = new DrawableText(context, null,
                DEFAULT_TEXT_COLOR_RES, Paint.Align.CENTER);
        mSector2 = new DrawableText(context, null,
                DEFAULT_TEXT_COLOR_RES, Paint.Align.CENTER);
        mSector3 = new DrawableText(context, null,
                DEFAULT_TEXT_COLOR_RES, Paint.Align.CENTER);
        mSector4 = new DrawableText(context, null,
                DEFAULT_TEXT_COLOR_RES, Paint.Align.CENTER);
        mSector5 = new DrawableText(context, null,
                DEFAULT_TEXT_COLOR_RES, Paint.Align.CENTER);
        // Sectors 6 to 8 are left-aligned, so their x is the text's left edge, while sectors 1 to
        // 5 are centred on their x.
        mSector6 = new DrawableText(context, null,
                DEFAULT_TEXT_COLOR_RES, Paint.Align.LEFT);
        mSector7 = new DrawableText(context, null,
                DEFAULT_TEXT_COLOR_RES, Paint.Align.LEFT);
        mSector8 = new DrawableText(context, null,
                DEFAULT_TEXT_COLOR_RES, Paint.Align.LEFT);

        // Skips the temperature-unit lookup in the layout editor preview; mTemperatureUnit then
        // stays null, and sector 6 draws nothing in the TEMPERATURE style.
        if (!isInEditMode()) {
            mTemperatureUnit = CommonMethods.getTemperatureUnicodeChar(null);
        }

        // The view listens to its own clicks to toggle the frame; a later setOnClickListener call
        // replaces this listener.
        setOnClickListener(this);
    }

    /**
     * Stores the evaluator that setStyle needs, loads the chosen frame and swaps in customDrawable
     * if it is non-null (otherwise the current background stays). It applies the style last,
     * because setStyle returns early without an evaluator.
     */
    public void init4iE(ThermostatStyle thermostatStyle, CurrentTemperatureEvaluator currentTemperatureEvaluator, ThermostatFrame thermostatFrame, Drawable customDrawable) {
        mCurrentTemperatureEvaluator = currentTemperatureEvaluator;
        mCurrentSurround = thermostatFrame;
        mSurroundImg = ContextCompat.getDrawable(getContext(), mCurrentSurround.getResId());
        if(customDrawable != null) {
            mBackgroundImg = customDrawable;
        }
        setStyle(thermostatStyle);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the frame image's aspect ratio: a frame with intrinsic size 200×150 at
        // width 95 gives 95 / 200 × 150 = 71.25, truncated to 71.
        final int desiredWidth = CommonMethods.getMeasurement(widthMeasureSpec, DESIRED_WIDTH);
        final int desiredHeight = (int) (desiredWidth /
                (float) mSurroundImg.getIntrinsicWidth() * mSurroundImg.getIntrinsicHeight());

        // set main layout dims
        setMeasuredDimension(desiredWidth, CommonMethods.getMeasurement(heightMeasureSpec, desiredHeight));
        // Keeps the aspect-derived height, not the measured one, so the frame bounds and the
        // centring in onLayout use it even when the height spec imposes another size.
        mSurroundWidth = desiredWidth;
        mSurroundHeight = desiredHeight;

        // Worked example: width 95 gives 52.25, and a default background with intrinsic size
        // 173×130 gives 52.25 / 173 × 130 = 39.26, truncated to 39.
        mBgWidth = desiredWidth * DEFAULT_SCALE_SURROUND_BG;
        mBgHeight = (int) (mBgWidth /
                (float) mDefaultBgImgIntrinsicWidth * mDefaultBgImgIntrinsicHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // resize image borders but keep aspect ratio
        mSurroundImgBounds.set(0, 0, right - left, mSurroundHeight);
        // The frame spans the laid-out width but only the aspect-derived height, starting at the
        // top.
        mSurroundImg.setBounds(mSurroundImgBounds);

        // place custom image inside background and resize it
        int imgLeft = (int) ((float) (mSurroundWidth - mBgWidth) / 2),
            imgTop =  (int) ((float) (mSurroundHeight - mBgHeight) / 2);
        // Centres the background: with a 95×71 frame and a 52.25×39 background, left = (95 −
        // 52.25) / 2 = 21 and top = (71 − 39) / 2 = 16.
        mBackgroundImgBounds.set(imgLeft, imgTop,
                (int) (imgLeft + mBgWidth), imgTop + mBgHeight);
        mBackgroundImg.setBounds(mBackgroundImgBounds);

        // put overlays image over it
        mOverlaysImg.setBounds(mBackgroundImgBounds);

        // underlay has the same bounds as the custom image
        mBackgroundImgUnderlay.setBounds(mBackgroundImgBounds);

        // place all the text in the box
        float scale = mBgHeight / (float) DEFAULT_BG_HEIGHT;
        // scale converts reference units to pixels (39 / 130 = 0.3 above). horFraction is a sixth
        // of the background width, so centred sectors 1, 2 and 3 sit at 1/6, 3/6 and 5/6, the
        // middles of three equal columns.
        float horFraction = mBgWidth / 6.0f;

        /*
         below way of defining sectors instead of using float values which
         are position-dependent allows for 4iE to be resolution independent
         */
        // sector 1
        float sector1X = imgLeft + horFraction;
        // Baseline 12 reference units below the background's top; with scale 0.3 that is 3.6 px
        // down, at text size 3.
        float sector1Y = imgTop + scale * DEFAULT_TEXT_SECTOR_1_3_Y;
        mSector1.update(sector1X, sector1Y, scale * DEFAULT_TEXT_SECTOR_1_3_SIZE);
        // sector 2
        mSector2.update(imgLeft + horFraction * 3, imgTop + scale * DEFAULT_TEXT_SECTOR_1_3_Y,
                scale * DEFAULT_TEXT_SECTOR_1_3_SIZE);
        // sector 3
        PointF sector3Position = new PointF(imgLeft + horFraction * 5, imgTop + scale * DEFAULT_TEXT_SECTOR_1_3_Y);
        float size = scale * DEFAULT_TEXT_SECTOR_1_3_SIZE;
        // Only MINIMALIST fits sector 3 to its column; other styles keep the fixed size. The fit
        // reads the sector's text, which setStyle sets before it calls requestLayout.
        if (mThermostatStyle == ThermostatStyle.MINIMALIST) {
            // One third of the background width, minus the padding on both sides converted to
            // pixels.
            float maxWidth = (mBgWidth / 3) - (2 * scale) * DEFAULT_TEXT_SECTOR_3_PADDING;
            size = getTextSizeForWidth(mSector3.getPaint(), maxWidth, mSector3.getText());
            // Moves the baseline so the fitted text keeps the vertical centre it would have at the
            // fixed size.
            sector3Position.y = getSector3TextPosY(mSector3.getPaint(), scale * DEFAULT_TEXT_SECTOR_1_3_SIZE, size, sector3Position.y, mSector3.getText());
        }
        mSector3.update(sector3Position.x, sector3Position.y, size);
        // sector 4
        mSector4.update(imgLeft + mBgWidth / 2, imgTop + scale * DEFAULT_TEXT_SECTOR_4_Y, scale * DEFAULT_TEXT_SECTOR_4_SIZE);
        // sector 5
        mSector5.update(imgLeft + mBgWidth / 2, imgTop + scale * DEFAULT_TEXT_SECTOR_5_Y, scale * DEFAULT_TEXT_SECTOR_5_SIZE);
        // sector 6
        mSector6.update(imgLeft + scale * DEFAULT_TEXT_SECTOR_6_X, imgTop + scale * DEFAULT_TEXT_SECTOR_6_Y, scale * DEFAULT_TEXT_SECTOR_6_SIZE);
        // sector 7
        mSector7.update(imgLeft + scale * DEFAULT_TEXT_SECTOR_7_X, imgTop + scale * DEFAULT_TEXT_SECTOR_7_Y, scale * DEFAULT_TEXT_SECTOR_7_SIZE);
        // sector 8
        mSector8.update(imgLeft + scale * DEFAULT_TEXT_SECTOR_8_X, imgTop + scale * DEFAULT_TEXT_SECTOR_8_Y, scale * DEFAULT_TEXT_SECTOR_8_SIZE);
    }

    /**
     * Measures the text height at both sizes on a copy of the paint and shifts the baseline by
     * half the difference. A glyph drawn at a baseline grows upward, with its middle at y − height
     * / 2, so text 7 px high at the test size and 11 px high at the fitted size moves y down by 2.
     */
    private float getSector3TextPosY(Paint p, float testTextSize, float textSize, float y, String text) {
        Paint paint = new Paint(p);
        Rect bounds = new Rect();
        paint.setTextSize(testTextSize);
        paint.getTextBounds(text, 0, text.length(), bounds);
        float testHeight = bounds.height();

        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), bounds);
        float height = bounds.height();

        return y - ((testHeight - height) / 2);
    }

    /**
     * The drawing order sets the stacking; the black underlay shows through any transparent parts
     * of the background picture instead of the frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // surround always in the back
        mSurroundImg.draw(canvas);

        // underlay between custom image and background
        mBackgroundImgUnderlay.draw(canvas);

        // draw custom image next (i.e. even below overlays!)
        mBackgroundImg.draw(canvas);

        // overlaying image atop it
        mOverlaysImg.draw(canvas);

        // finally, the text on top of everything
        mSector1.draw(canvas);
        mSector2.draw(canvas);
        mSector3.draw(canvas);
        mSector4.draw(canvas);
        mSector5.draw(canvas);
        mSector6.draw(canvas);
        mSector7.draw(canvas);
        mSector8.draw(canvas);
    }

    @Override
    public void onClick(View v) {
        invertSurroundImg();
    }

    /**
     * Drops the time-tick receiver when the view leaves the window; the unregister step tolerates
     * a receiver that is already gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterMinutePassedReceiver();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The view's own visibility and its window's visibility both drive the same register and
        // unregister logic.
        handleMinutePassedBroadcastReceiverLifecycle(visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        handleMinutePassedBroadcastReceiverLifecycle(visibility);
    }

    /**
     * Without an evaluator it logs and returns, leaving the previous style and texts. Otherwise it
     * builds every string, lower-cased, and assigns them by style; a null text leaves that sector
     * blank, because DrawableText.draw skips empty strings.
     */
    public void setStyle(ThermostatStyle style) {
        if (mCurrentTemperatureEvaluator == null) {
            Log.w(TAG, "currentTemperatureEvaluator null call init() and give me a currentTemperatureEvaluator object please");
            return;
        }
        mThermostatStyle = style;
        // One timestamp feeds the time, date and AM/PM strings, so they agree.
        Date date = new Date();
        String currentTemperature = (mCurrentTemperatureEvaluator.getNonTargetTemp() + " " + mCurrentTemperatureEvaluator.getNonTargetSensorTypeText()).toLowerCase();
        String targetTemperature = (mCurrentTemperatureEvaluator.getTargetTemp() + " " + mCurrentTemperatureEvaluator.getTargetSensorTypeText()).toLowerCase();
        String time = DateUtils.get12HourOr24HourTimeFormatBasedOnDevice().format(date);
        String dateTime = DateUtils.getDateFormatFor4iEPreview().format(date).toLowerCase();
        String heatingTarget = getContext().getString(R.string.room_settings_thermostat_style_heating_target).toLowerCase();

        switch (mThermostatStyle) {
            case TEMPERATURE:
                mSector1.setText(dateTime);
                mSector2.setText(time);
                mSector3.setText(currentTemperature);
                mSector4.setText(mCurrentTemperatureEvaluator.getTargetTemp());
                mSector5.setText(heatingTarget);
                mSector6.setText(mTemperatureUnit);
                mSector7.setText(mCurrentTemperatureEvaluator.getTargetSensorTypeText());
                mSector8.setText(null);
                break;
            case LARGE_CLOCK:
            case FLIPPING_CLOCK:
                mSector1.setText(dateTime);
                mSector2.setText(targetTemperature);
                mSector3.setText(currentTemperature);
                mSector4.setText(time);
                mSector5.setText(heatingTarget);
                mSector6.setText(null);
                mSector7.setText(null);
                mSector8.setText(DateUtils.getAmOrPM(date, true));
                break;
            case MINIMALIST:
                mSector1.setText(time);
                mSector2.setText(targetTemperature);
                mSector3.setText(heatingTarget);
                mSector4.setText(null);
                mSector5.setText(null);
                mSector6.setText(null);
                mSector7.setText(null);
                mSector8.setText(null);

                break;
        }
        // requestLayout is needed as well as invalidate, because onLayout reads mThermostatStyle
        // and, in MINIMALIST, sizes sector 3 from its new text.
        invalidate();
        requestLayout();
    }

    /**
     * Both values come from the last measure pass and are 0 before the first one.
     */
    public int getBackgroundWidth() {
        return (int) mBgWidth;
    }

    public int getBackgroundHeight() {
        return mBgHeight;
    }

    public void set4iEBackground(Bitmap bitmap) {
        set4iEBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * A replacement drawable gets no bounds here; requestLayout makes onLayout give it the
     * background rectangle, sized from the default background's aspect ratio.
     */
    public void set4iEBackground(Drawable customBgImg) {
        mBackgroundImg = customBgImg;
        invalidate();
        requestLayout();
    }

    /**
     * Refreshes only the clock text of the current style, in the same sector setStyle put the time
     * in, and leaves the date and temperatures as they were.
     */
    private void updateTime() {
        if(mThermostatStyle == null) {
            Log.w(TAG, "home screen style is null call setStyle() or init() and give me a style please");
            return;
        }
        Date date = new Date();
        switch (mThermostatStyle) {
            case TEMPERATURE:
                // sector 2
                mSector2.setText(DateUtils.get12HourOr24HourTimeFormatBasedOnDevice().format(date));
                break;
            case MINIMALIST:
                // sector 1
                mSector1.setText(DateUtils.get12HourOr24HourTimeFormatBasedOnDevice().format(date));
                break;
            case LARGE_CLOCK:
            case FLIPPING_CLOCK:
                // sector 4
                mSector4.setText(DateUtils.get12HourOr24HourTimeFormatBasedOnDevice().format(date));
                mSector8.setText(DateUtils.getAmOrPM(date, true));
                break;
        }
        invalidate();
        requestLayout();
    }

    /**
     * Maps each frame colour to its drawable; invertSurroundImg toggles between the two values.
     */
    public enum ThermostatFrame {
        BLACK(R.drawable.thermostat_surround_black), WHITE(R.drawable.thermostat_surround_white);

        private final int mResId;

        ThermostatFrame(int mResId) {
            this.mResId = mResId;
        }

        public int getResId() {
            return mResId;
        }
    }

    /**
     * Loads a fresh drawable for the other colour. requestLayout both gives it bounds and
     * re-measures, since the view height comes from its aspect ratio. Returns the frame now shown.
     */
    public ThermostatFrame invertSurroundImg() {
        mCurrentSurround = mCurrentSurround == ThermostatFrame.BLACK ? ThermostatFrame.WHITE : ThermostatFrame.BLACK;
        mSurroundImg = ContextCompat.getDrawable(getContext(), mCurrentSurround.getResId());
        invalidate();
        requestLayout();
        return mCurrentSurround;
    }

    /**
     * On VISIBLE it refreshes the time at once, since the next tick may be up to a minute away,
     * and then registers; without a style it registers nothing. Any other visibility unregisters.
     */
    private void handleMinutePassedBroadcastReceiverLifecycle(int visibility) {
        if (visibility == VISIBLE) {
            if(mThermostatStyle == null) {
                Log.w(TAG, "home screen style is null call setStyle() or init() and give me a style please");
                return;
            }
            updateTime();
            registerMinutePassedReceiver();
        } else {
            unregisterMinutePassedReceiver();
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that isn't
     * registered, so this method can run on every hide or detach.
     */
    private void unregisterMinutePassedReceiver() {
        try {
            getContext().unregisterReceiver(mOnMinutePassedReceiver);
        } catch(IllegalArgumentException exIgnored) {
        }
    }

    private void registerMinutePassedReceiver() {
        getContext().registerReceiver(mOnMinutePassedReceiver, mMinutePassedIntentFilter);
    }

    /**
     * Registered without a handler, so it runs on the main thread and may change the sectors and
     * invalidate directly.
     */
    private final BroadcastReceiver mOnMinutePassedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime();
        }
    };

    /**
     * One positioned text: x is interpreted by the paint's alignment, y is the baseline, and
     * update sets the position and the paint's size from onLayout.
     */
    protected static class DrawableText {
        private String mText;
        private float mXPos;
        private float mYPos;
        private final Paint mPaint;


        public DrawableText(Context context, String text, int textColorId, Paint.Align align) {
            mText = text;
            mPaint = new Paint();
            mPaint.setColor(ContextCompat.getColor(context, textColorId));
            mPaint.setAntiAlias(true);
            mPaint.setTextAlign(align);
        }

        public Paint getPaint() {
            return mPaint;
        }

        public float getXPos() {
            return mXPos;
        }

        public void setXPos(float mXPos) {
            this.mXPos = mXPos;
        }

        public float getYPos() {
            return mYPos;
        }

        public void setYPos(float mYPos) {
            this.mYPos = mYPos;
        }

        public String getText() {
            return mText;
        }

        public void setText(String mText) {
            this.mText = mText;
        }

        public void update(float x, float y, float textSize) {
            mXPos = x;
            mYPos = y;
            mPaint.setTextSize(textSize);
        }

        /**
         * Null or empty text draws nothing, which is how setStyle hides a sector.
         */
        public void draw(Canvas canvas) {
            String text = getText();
            if (!TextUtils.isEmpty(text)) {
                canvas.drawText(text, mXPos, mYPos, mPaint);
            }
        }
    }
}
