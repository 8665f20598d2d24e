/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil:MPAndroidChart), which the registry does
 * not serve: only the members this app calls, and the getters that read back what it set.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws each data set as a polyline through its entries, scaled into the content area: x from
 * the first to the last x label, y into the range of the axis the set is bound to. Around it: the
 * y axes with their grid lines and formatted labels, the x axis with the x labels, the legend and
 * the description. The _INSIDE x axis positions are drawn like their outside ones.
 */
public class LineChart extends Chart<LineData> {

    /**
     * Lays out and draws the whole chart again on every onDraw and handles no gestures of its own.
     * Unlike MPAndroidChart's LineChart, a tap does not highlight an entry, and the chart cannot
     * be dragged, pinch-zoomed or double-tap-zoomed.
     */
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawGridBackground = true;

    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");
    private final Path mPath = new Path();
    private final RectF mContent = new RectF();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Sets whether the content area is filled with the light grey grid background.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float offset = 5f * density;
        calculateAxis(mAxisLeft);
        calculateAxis(mAxisRight);

        XAxis.XAxisPosition position = mXAxis.getPosition();
        boolean xLabelsTop = mXAxis.isEnabled() && (position == XAxis.XAxisPosition.TOP
                || position == XAxis.XAxisPosition.TOP_INSIDE
                || position == XAxis.XAxisPosition.BOTH_SIDED);
        boolean xLabelsBottom = mXAxis.isEnabled() && (position == XAxis.XAxisPosition.BOTTOM
                || position == XAxis.XAxisPosition.BOTTOM_INSIDE
                || position == XAxis.XAxisPosition.BOTH_SIDED);
        float xLabelHeight = mXAxis.getTextSize() * density + offset;

        // From the bottom up: extra offset, legend, x labels, then the content area.
        float bottom = getHeight() - getPaddingBottom() - offset - mExtraBottomOffset * density;
        float legendBaseline = bottom;
        if (mLegend.isEnabled()) {
            bottom -= mLegend.getTextSize() * density + offset;
        }
        if (xLabelsBottom) {
            bottom -= xLabelHeight;
        }
        float top = getPaddingTop() + offset + (xLabelsTop ? xLabelHeight : 0);
        mContent.set(getPaddingLeft() + offset + labelWidth(mAxisLeft, density, offset), top,
                getWidth() - getPaddingRight() - offset - labelWidth(mAxisRight, density, offset),
                bottom);

        if (mDrawGridBackground) {
            canvas.drawRect(mContent, mGridBackgroundPaint);
        }
        drawYAxis(canvas, mAxisLeft, density, offset);
        drawYAxis(canvas, mAxisRight, density, offset);
        drawXAxis(canvas, xLabelsTop, xLabelsBottom, density, offset);
        drawDataSets(canvas, density, offset);

        // The legend is always drawn below the chart, starting at the content area's left edge;
        // the library instead places it by the Legend's position setting.
        if (mLegend.isEnabled()) {
            setTextStyle(mLegend, density);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float box = mTextPaint.getTextSize();
            float x = mContent.left;
            for (ILineDataSet set : mData.getDataSets()) {
                if (set.getLabel() == null) {
                    continue;
                }
                mFillPaint.setColor(set.getColor());
                canvas.drawRect(x, legendBaseline - box, x + box, legendBaseline, mFillPaint);
                x += box + offset;
                canvas.drawText(set.getLabel(), x, legendBaseline, mTextPaint);
                x += mTextPaint.measureText(set.getLabel()) + 2 * offset;
            }
        }
        if (!mDescription.isEmpty()) {
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - offset,
                    getHeight() - getPaddingBottom() - offset, mDescPaint);
        }
    }

    private void calculateAxis(YAxis axis) {
        float min = mData.getYMin(axis.getAxisDependency());
        float max = mData.getYMax(axis.getAxisDependency());
        if (min > max) {
            // No entries at all.
            min = 0;
            max = 0;
        }
        axis.calculate(min, max);
    }

    private void setTextStyle(ComponentBase component, float density) {
        mTextPaint.setColor(component.getTextColor());
        mTextPaint.setTextSize(component.getTextSize() * density);
    }

    /** Width taken by the labels of a y axis beside the content area, 0 when it is disabled. */
    private float labelWidth(YAxis axis, float density, float offset) {
        if (!axis.isEnabled()) {
            return 0;
        }
        setTextStyle(axis, density);
        float width = 0;
        for (float value : axis.mEntries) {
            width = Math.max(width, mTextPaint.measureText(
                    axis.getValueFormatter().getFormattedValue(value, axis)));
        }
        return width + offset;
    }

    private float xPixel(int xIndex) {
        return mContent.left + xIndex * mContent.width() / Math.max(1, mData.getXValCount() - 1);
    }

    private float yPixel(YAxis axis, float value) {
        return mContent.bottom - (value - axis.mAxisMinimum) / axis.mAxisRange * mContent.height();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float density, float offset) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean isLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        if (axis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(axis.getGridColor());
            mLinePaint.setStrokeWidth(density);
            for (float value : axis.mEntries) {
                float y = yPixel(axis, value);
                canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
            }
        }
        float x = isLeft ? mContent.left : mContent.right;
        mLinePaint.setColor(axis.getAxisLineColor());
        mLinePaint.setStrokeWidth(axis.getAxisLineWidth() * density);
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);

        setTextStyle(axis, density);
        mTextPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = isLeft ? x - offset : x + offset;
        for (float value : axis.mEntries) {
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), textX,
                    yPixel(axis, value) + mTextPaint.getTextSize() / 3, mTextPaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean labelsTop, boolean labelsBottom, float density,
                           float offset) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        List<String> labels = mData.getXVals();
        setTextStyle(mXAxis, density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Labels are skipped evenly when they would overlap.
        float widest = 0;
        for (String label : labels) {
            widest = Math.max(widest, mTextPaint.measureText(label));
        }
        int step = Math.max(1, (int) Math.ceil(labels.size() * (widest + offset) / mContent.width()));

        if (mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            mLinePaint.setStrokeWidth(density);
            for (int i = 0; i < labels.size(); i += step) {
                canvas.drawLine(xPixel(i), mContent.top, xPixel(i), mContent.bottom, mLinePaint);
            }
        }
        mLinePaint.setColor(mXAxis.getAxisLineColor());
        mLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth() * density);
        if (labelsTop) {
            canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mLinePaint);
        }
        if (labelsBottom) {
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom,
                    mLinePaint);
        }

        for (int i = 0; i < labels.size(); i += step) {
            String label = labels.get(i);
            float x = xPixel(i);
            if (mXAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i == labels.size() - 1)) {
                float half = mTextPaint.measureText(label) / 2;
                x = Math.min(Math.max(x, getPaddingLeft() + half),
                        getWidth() - getPaddingRight() - half);
            }
            if (labelsTop) {
                canvas.drawText(label, x, mContent.top - offset, mTextPaint);
            }
            if (labelsBottom) {
                canvas.drawText(label, x, mContent.bottom + offset + mTextPaint.getTextSize(),
                        mTextPaint);
            }
        }
    }

    private void drawDataSets(Canvas canvas, float density, float offset) {
        for (ILineDataSet set : mData.getDataSets()) {
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT
                    ? mAxisLeft : mAxisRight;
            // While animateX runs, only the leading share of the entries is drawn.
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            mPath.reset();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    mPath.moveTo(xPixel(e.getXIndex()), yPixel(axis, e.getVal()));
                } else {
                    mPath.lineTo(xPixel(e.getXIndex()), yPixel(axis, e.getVal()));
                }
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(mPath, mLinePaint);

            float radius = set.getCircleRadius() * density;
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(9f * density);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xPixel(e.getXIndex());
                float y = yPixel(axis, e.getVal());
                mFillPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, radius, mFillPaint);
                mFillPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, radius / 2, mFillPaint);
                // Values are drawn for every entry, however many there are. The library draws them
                // only while the entry count stays under the chart's maximum visible count, which
                // is 100 by default.
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(mValueFormat.format(e.getVal()), x, y - radius - offset,
                            mTextPaint);
                }
            }
        }
    }
}
