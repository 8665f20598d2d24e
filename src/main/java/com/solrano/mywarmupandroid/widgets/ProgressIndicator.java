package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.util.CommonMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom linear layout representing a progress indicator with 3 possible states:
 * {@link ProgressIndicator.State#COMPLETED}, {@link ProgressIndicator.State#CURRENT}
 * or {@link ProgressIndicator.State#NEXT}.
 */
public class ProgressIndicator extends LinearLayout {
    private static final String TAG = ProgressIndicator.class.getSimpleName();
    private List<Indicator> mChildren;
    private boolean mHasBeenSetup;

    public ProgressIndicator(Context context) {
        super(context);
        init();
    }

    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // init() returns early in edit mode, so the preview has no indicators; the height comes
        // from the spec with 10dp passed as the default so the preview still takes up space.
        if (isInEditMode()) {
            int height = CommonMethods.getMeasurement(heightMeasureSpec,
                    CommonMethods.convertDipToPixels(getContext(), 10));

            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * Initialize the component.
     */
    private void init() {
        // In the layout editor nothing below runs, so mChildren stays null and setup() or moveTo()
        // must not be reached there.
        if (isInEditMode()) {
            return;
        }
        mHasBeenSetup = false;
        mChildren = new ArrayList<>();
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Setup this {@link ProgressIndicator} component with the length, and the current position.
     * PS: This can only be called once.
     *
     * @param length          of the indicator
     * @param currentPosition to start with.
     */
    public void setup(int length, int currentPosition) {
        // A second call only logs; the indicators built by the first call are never rebuilt or
        // resized.
        if (mHasBeenSetup) {
            Log.e(TAG, "setup() can only be called once.");
            return;
        }
        // Generate the children.
        for (int i = 0; i < length; i++) {
            Indicator indicator = new Indicator(getContext());
            mChildren.add(indicator);
            addView(indicator.getImageView());
        }
        // currentPosition is not bounds-checked here: a negative value marks every indicator NEXT,
        // and a value of length or more marks every one COMPLETED. A length of 0 or less adds no
        // indicators.
        updatePosition(currentPosition);
        mHasBeenSetup = true;
    }

    /**
     * Updates the view according to the given state.
     *
     * @param position new position.
     */
    private void updatePosition(int position) {
        // Indicators before the position are completed, the one at it is current, the rest are
        // next. With 4 indicators and position 2 this gives COMPLETED, COMPLETED, CURRENT, NEXT.
        int index = 0;
        for (Indicator indicator : mChildren) {
            if (index < position) {
                indicator.setState(State.COMPLETED);
            } else if (index == position) {
                indicator.setState(State.CURRENT);
            } else {
                indicator.setState(State.NEXT);
            }
            index++;
        }
    }

    /**
     * Move progress bar to a new position.
     *
     * @param position new position.
     */
    public void moveTo(int position) {
        // Only 0 to size - 1 is accepted; anything else is logged and the current states are kept.
        // Before setup() the size is 0, so every position is rejected.
        if (position < 0 || position >= mChildren.size()) {
            Log.e(TAG, "Position out of bounds.");
            return;
        }
        updatePosition(position);
    }

    /**
     * Utility class to handle single Indicator states.
     */
    private static class Indicator {
        private static final int INDICATOR_DEFAULT_SIZE = 10;
        private static final int INDICATOR_DEFAULT_MARGIN = 5;
        private final ImageView mImageView;

        /**
         * Create a new instance of Indicator.
         *
         * @param context of the {@link View}
         */
        public Indicator(Context context) {
            mImageView = new ImageView(context);
            // Each indicator is a 10dp square with 5dp on both sides, so neighbouring indicators
            // end up 10dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonMethods.convertDipToPixels(context, INDICATOR_DEFAULT_SIZE),
                    CommonMethods.convertDipToPixels(context, INDICATOR_DEFAULT_SIZE));
            params.setMargins(CommonMethods.convertDipToPixels(context, INDICATOR_DEFAULT_MARGIN), 0, CommonMethods.convertDipToPixels(context, INDICATOR_DEFAULT_MARGIN), 0);
            mImageView.setLayoutParams(params);
        }

        public void setState(State state) {
            // Only the drawable changes; the same ImageView stays in the layout for the
            // indicator's whole life.
            mImageView.setImageResource(state.getImgRes());
        }

        public ImageView getImageView() {
            return mImageView;
        }
    }

    /**
     * Map of states attached to images.
     */
    private enum State {
        COMPLETED(R.drawable.vc_progress_indicator_completed),
        CURRENT(R.drawable.vc_progress_indicator_current),
        NEXT(R.drawable.vc_progress_indicator_next);

        final int mImgRes;

        State(int imgRes) {
            this.mImgRes = imgRes;
        }

        public int getImgRes() {
            return mImgRes;
        }
    }
}
