package com.solrano.mywarmupandroid.geo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.content.res.AppCompatResources;

import com.solrano.mywarmupandroid.model.Mobile;
import com.solrano.mywarmupandroid.util.CommonMethods;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Diagram of where the location's mobiles are: the home is the centre, each geo zone is a ring
 * around it (zone 0 the innermost, a zone past the last ring sits on the last ring), and each
 * mobile is a marker on its zone's ring with its name below. The current phone's marker is filled
 * in its own colour, the others are outlined, and a mobile heading home has a tick pointing to the
 * centre. A mobile whose zone is not a number is not drawn.
 * {@link #startGeoAnimation()} moves the markers out from the centre to their rings; until it is
 * called they are shown in place.
 */
public class GeoDiagramView extends View {

    private static final int ZONE_RING_COUNT = 5;
    private static final int DESIRED_SIZE_DP = 200;
    private static final int MARKER_RADIUS_DP = 8;
    private static final int HOME_RADIUS_DP = 6;
    private static final int LABEL_TEXT_SIZE_DP = 12;
    private static final long ANIMATION_DURATION_MS = 1000;
    /**
     * Markers are spread evenly round the diagram, starting top right.
     */
    private static final double FIRST_MARKER_ANGLE_DEGREES = -45;

    private static final int RING_COLOR = Color.rgb(176, 190, 197);
    private static final int HOME_COLOR = Color.rgb(84, 110, 122);
    private static final int CURRENT_MOBILE_COLOR = Color.rgb(229, 57, 53);
    private static final int OTHER_MOBILE_COLOR = Color.rgb(30, 136, 229);
    private static final int LABEL_COLOR = Color.rgb(66, 66, 66);

    private final ArrayList<Mobile> mMobiles = new ArrayList<>();

    private Paint mRingPaint;
    private Paint mFillPaint;
    private Paint mOutlinePaint;
    private Paint mLabelPaint;

    private float mMarkerRadius;
    private float mHomeRadius;

    /**
     * 0 while all markers are at the centre, 1 when they are on their rings.
     */
    private float mAnimationProgress = 1f;
    private ValueAnimator mAnimator;

    public GeoDiagramView(Context context) {
        super(context);
        init();
    }

    public GeoDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GeoDiagramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMarkerRadius = CommonMethods.convertDipToPixels(getContext(), MARKER_RADIUS_DP);
        mHomeRadius = CommonMethods.convertDipToPixels(getContext(), HOME_RADIUS_DP);

        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(CommonMethods.convertDipToPixels(getContext(), 1));
        mRingPaint.setColor(RING_COLOR);

        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);

        mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(CommonMethods.convertDipToPixels(getContext(), 2));
        mOutlinePaint.setColor(OTHER_MOBILE_COLOR);

        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setColor(LABEL_COLOR);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setTextSize(CommonMethods.convertDipToPixels(getContext(), LABEL_TEXT_SIZE_DP));
    }

    /**
     * Replaces the mobiles shown. The list is copied, but the mobiles are not, so a later change
     * to one is drawn on the next call.
     */
    public void setMobileLocations(ArrayList<Mobile> mobiles) {
        mMobiles.clear();
        if (mobiles != null) {
            mMobiles.addAll(mobiles);
        }
        invalidate();
    }

    /**
     * Moves the markers from the centre out to their rings. A running animation starts again.
     */
    public void startGeoAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIMATION_DURATION_MS);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimationProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled card must not keep animating; its markers are then shown in place.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mAnimationProgress = 1f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredSize = CommonMethods.convertDipToPixels(getContext(), DESIRED_SIZE_DP);
        setMeasuredDimension(CommonMethods.getMeasurement(widthMeasureSpec, desiredSize),
                CommonMethods.getMeasurement(heightMeasureSpec, desiredSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centreX = getPaddingLeft() + width / 2f;
        float centreY = getPaddingTop() + height / 2f;
        // Room is left round the outer ring for a marker and the label below it.
        float outerRadius = Math.min(width, height) / 2f - mMarkerRadius - mLabelPaint.getTextSize() * 1.5f;
        if (outerRadius <= 0) {
            return;
        }
        float ringSpacing = outerRadius / ZONE_RING_COUNT;

        for (int ring = 1; ring <= ZONE_RING_COUNT; ring++) {
            canvas.drawCircle(centreX, centreY, ring * ringSpacing, mRingPaint);
        }

        mFillPaint.setColor(HOME_COLOR);
        canvas.drawCircle(centreX, centreY, mHomeRadius, mFillPaint);

        Calendar now = Calendar.getInstance();
        Drawable xmasIcon = CommonMethods.isXmas2016(now)
                ? AppCompatResources.getDrawable(getContext(), CommonMethods.getXmasUserIcon(now))
                : null;

        int count = mMobiles.size();
        for (int i = 0; i < count; i++) {
            Mobile mobile = mMobiles.get(i);
            int zone;
            try {
                zone = Integer.parseInt(mobile.getZone());
            } catch (NumberFormatException e) {
                continue;
            }
            int ring = Math.max(0, Math.min(zone, ZONE_RING_COUNT - 1)) + 1;
            float radius = ring * ringSpacing * mAnimationProgress;
            double angle = Math.toRadians(FIRST_MARKER_ANGLE_DEGREES + i * 360.0 / count);
            float x = centreX + (float) (radius * Math.cos(angle));
            float y = centreY + (float) (radius * Math.sin(angle));

            if (mobile.isHoming()) {
                // A short tick from the marker towards the home.
                float tickLength = mMarkerRadius * 2f;
                float tickX = x - (float) (Math.min(tickLength, radius) * Math.cos(angle));
                float tickY = y - (float) (Math.min(tickLength, radius) * Math.sin(angle));
                mOutlinePaint.setColor(mobile.isCurrent() ? CURRENT_MOBILE_COLOR : OTHER_MOBILE_COLOR);
                canvas.drawLine(x, y, tickX, tickY, mOutlinePaint);
            }

            if (xmasIcon != null) {
                xmasIcon.setBounds((int) (x - mMarkerRadius), (int) (y - mMarkerRadius),
                        (int) (x + mMarkerRadius), (int) (y + mMarkerRadius));
                xmasIcon.draw(canvas);
            } else if (mobile.isCurrent()) {
                mFillPaint.setColor(CURRENT_MOBILE_COLOR);
                canvas.drawCircle(x, y, mMarkerRadius, mFillPaint);
            } else {
                mFillPaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, mMarkerRadius, mFillPaint);
                mOutlinePaint.setColor(OTHER_MOBILE_COLOR);
                canvas.drawCircle(x, y, mMarkerRadius, mOutlinePaint);
            }

            if (mobile.getName() != null) {
                canvas.drawText(mobile.getName(), x, y + mMarkerRadius + mLabelPaint.getTextSize(), mLabelPaint);
            }
        }
    }
}
