/*
 * Stand-in for Code Scanner (com.budiyev.android:code-scanner), which the registry does not
 * serve: only the members this app calls. There is no camera picture: see CodeScanner.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The scanner's view: where the camera picture would be, a dark area with a square viewfinder
 * frame in the middle, drawn white while the preview runs and grey while it is stopped.
 */
public final class CodeScannerView extends View {

    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPreviewActive;

    public CodeScannerView(@NonNull Context context) {
        this(context, null);
    }

    public CodeScannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(Color.DKGRAY);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    void setPreviewActive(boolean previewActive) {
        mPreviewActive = previewActive;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, mMaskPaint);
        // The frame is a square of 3/4 of the shorter side, centred.
        float side = Math.min(width, height) * 0.75f;
        float left = (width - side) / 2;
        float top = (height - side) / 2;
        mFramePaint.setColor(mPreviewActive ? Color.WHITE : Color.GRAY);
        canvas.drawRect(left, top, left + side, top + side, mFramePaint);
    }
}
