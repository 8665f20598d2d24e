/*
 * Draws a row of star bitmaps and lets the user pick a whole-star rating by touch. The
 * constructors read the spacing, starting rating and star count from XML attributes. onMeasure
 * fits the stars to the available width and height and loads the filled and empty bitmaps at that
 * size, so it must run before onDraw. A press or drag stores the finger position and requests a
 * redraw, onDraw turns that position into the new rating, and lifting the finger passes that
 * rating to the listener.
 */
package com.solrano.customratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrano.customratingbar.interfaces.OnRatingChangeListener;

public class CustomRatingBarView extends View {
	private static final String TAG = "CustomRatingBarView";

	/**
	 * Marks that no space_size attribute was given; onMeasure tests for -1 to pick the half-star
	 * gap layout.
	 */
	private static final int DEFAULT_CUSTOM_SPACE = -1;
	private static final float DEFAULT_RATING = 0;
	private static final int DEFAULT_NUMBER_OF_STARS = 5;
	private static final int DESIRED_WIDTH = 500;

	private Context mContext;

	private RectF mBoundsStar;
	private Paint mPaint;

	private Bitmap mStarFilled;
	private Bitmap mStarEmpty;

	/**
	 * Stays null until the first touch and is never reset afterwards, so from then on onDraw takes
	 * the rating from the last finger x instead of mCurrentRating.
	 */
	private PointF mFingerPos;

	private float mCustomSpace;
	private float mCurrentRating;
	private int mNumberOfStar;
	private float mSpaceSize;
	private int mStarSize;

	private OnRatingChangeListener mListener;

	public CustomRatingBarView(Context context) {
		super(context);
		init(context, null);
	}

	public CustomRatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CustomRatingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBarView);
		mCustomSpace = typedArray.getDimension(R.styleable.CustomRatingBarView_space_size, DEFAULT_CUSTOM_SPACE);
		mCurrentRating = typedArray.getFloat(R.styleable.CustomRatingBarView_default_rating, DEFAULT_RATING);
		mNumberOfStar = typedArray.getInt(R.styleable.CustomRatingBarView_number_stars, DEFAULT_NUMBER_OF_STARS);
		typedArray.recycle();

		mContext = context;

		mBoundsStar = new RectF();

		mFingerPos = null;

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// The point is allocated once and then reused for every later event.
				if (mFingerPos == null)
					mFingerPos = new PointF();
				mFingerPos.set(x, y);
				postInvalidate();
				return true;
			case MotionEvent.ACTION_UP:
				if (mListener != null)
					mListener.onRatingChange(mCurrentRating);
				return true;
		}
		return false;
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingWidth = getPaddingLeft() + getPaddingRight();
		int paddingHeight = getPaddingTop() + getPaddingBottom();

		float desiredStarSize;

		int desiredWidth = DESIRED_WIDTH;
		int desiredHeight;

		desiredWidth = CommonMethods.getMeasurement(widthMeasureSpec, desiredWidth + paddingWidth);
		// Without a custom space, the gap between stars is half a star
		if (mCustomSpace == -1)
			desiredStarSize = (desiredWidth - paddingWidth) / ((3 * mNumberOfStar - 1) / 2f);
		else
			desiredStarSize = (desiredWidth - paddingWidth - (mNumberOfStar - 1) * mCustomSpace)
					/ mNumberOfStar;

		// With a 500 px width, no padding and 5 stars, the default formula gives 500 / 7 ≈ 71.4 px
		// per star with 35.7 px gaps: 5 × 71.4 + 4 × 35.7 = 500.
		int starHeight = (int) (desiredStarSize + paddingHeight);

		desiredHeight = CommonMethods.getMeasurement(heightMeasureSpec, starHeight);
		// If the height spec is smaller than the wanted height, the star shrinks to fit it. The
		// padding is then removed to get the inner star size.
		mStarSize = starHeight > desiredHeight ? desiredHeight : starHeight;
		mStarSize = mStarSize - (getPaddingTop() + getPaddingBottom());

		// This is pure int arithmetic, so the gap is truncated. For example, with 71 px stars,
		// (500 − 355) / 4 gives 36.
		mSpaceSize = (desiredWidth - paddingWidth - mStarSize * mNumberOfStar) / (mNumberOfStar - 1);

		mBoundsStar.top = getPaddingTop();
		mBoundsStar.bottom = mBoundsStar.top + mStarSize;

		mStarFilled = CommonMethods.getIcon(mContext, R.drawable.vc_star_filled, mStarSize);
		mStarEmpty = CommonMethods.getIcon(mContext, R.drawable.vc_star_empty, mStarSize);
		setMeasuredDimension(desiredWidth, desiredHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int newRatting = 0;

		for (int i = 0; i < mNumberOfStar; i++) {
			// Star i starts after i star widths plus i gaps, offset by the left padding.
			mBoundsStar.left = i * (mSpaceSize + mStarSize) + getPaddingLeft();
			mBoundsStar.right = mBoundsStar.left + mStarSize;

			boolean isStarFilled;

			if (mFingerPos == null) {
				// A fractional rating rounds down visually: 2.5 fills stars 1 and 2, because 3 <=
				// 2.5 is false.
				isStarFilled = i + 1 <= mCurrentRating;
			} else {
				// Every star whose left edge is at or left of the finger is filled. newRatting
				// ends as the count of those stars: a touch just past the third star's left edge
				// gives 3, and a touch before the first star gives 0.
				isStarFilled = mFingerPos.x >= mBoundsStar.left;
				if (isStarFilled)
					newRatting = i + 1;
			}

			Bitmap bitmap = isStarFilled ? mStarFilled : mStarEmpty;
			canvas.drawBitmap(bitmap, null, mBoundsStar, mPaint);
		}

		// Only a touch changes the rating
		if (mFingerPos != null)
			mCurrentRating = newRatting;
	}
}
