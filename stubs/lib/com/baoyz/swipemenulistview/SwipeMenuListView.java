/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview:library), which the registry does
 * not serve: only the members this app calls.
 */
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A {@link ListView} whose rows carry a menu on their right, built for each row view by the
 * {@link SwipeMenuCreator}. Swiping a row to the left (or {@link #smoothOpenMenu(int)}) slides
 * its content aside and shows the menu; a tap on a menu item calls the
 * {@link OnMenuItemClickListener}, and the menu closes unless the listener returns true. A touch
 * anywhere else closes an open menu, and so does rebinding the row.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Called when a menu item is tapped.
     */
    public interface OnMenuItemClickListener {

        /**
         * @param position the row's adapter position.
         * @param menu     the row's menu.
         * @param index    the item's index in the menu.
         * @return true to leave the menu open, false to close it.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final long ANIMATION_DURATION = 200;

    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /** Row under the current gesture. */
    private MenuRow mTouchRow;
    /** Row whose menu is open or opening. */
    private MenuRow mOpenRow;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mSwiping;
    /** The gesture that closed an open menu does nothing else. */
    private boolean mSwallowGesture;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Wraps the adapter so each row gets its menu. {@link #getAdapter()} returns the wrapper.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        mOpenRow = null;
        super.setAdapter(new MenuAdapter(adapter));
    }

    /**
     * Opens the menu of the row at the adapter position, if that row is on screen, closing any
     * other open menu.
     */
    public void smoothOpenMenu(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof MenuRow) {
            if (mOpenRow != null && mOpenRow != child) {
                mOpenRow.smoothClose();
            }
            ((MenuRow) child).smoothOpen();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                if (mSwallowGesture) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mSwallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowGesture = false;
            }
            return true;
        }
        if (!mSwiping && action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // The list had the gesture until now: end its press and scroll tracking.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mSwiping) {
            if (action == MotionEvent.ACTION_MOVE) {
                float offset = mStartOffset + ev.getX() - mDownX;
                mTouchRow.dragTo(Math.max(-mTouchRow.getMenuWidth(), Math.min(0, offset)));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwiping = false;
                // Released past half the menu width it opens, otherwise it closes.
                if (mTouchRow.mOffset < -mTouchRow.getMenuWidth() / 2f) {
                    mTouchRow.smoothOpen();
                } else {
                    mTouchRow.smoothClose();
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        mSwallowGesture = false;
        View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY)
                - getFirstVisiblePosition());
        mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
        if (mOpenRow != null && !(mTouchRow == mOpenRow && mOpenRow.isOnMenu(mDownX))) {
            mOpenRow.smoothClose();
            mSwallowGesture = true;
            mTouchRow = null;
            return;
        }
        mStartOffset = mTouchRow == null ? 0 : mTouchRow.mOffset;
    }

    /**
     * Starts a swipe once the gesture has gone sideways further than the touch slop, and more
     * sideways than up or down, on a row that has a menu.
     */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (mTouchRow != null && mTouchRow.getMenuWidth() > 0 && Math.abs(dx) > mTouchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mSwiping = true;
        }
        return mSwiping;
    }

    /**
     * A row: the adapter's view, with the menu laid out just past its right edge. Opening shifts
     * both left by the menu width.
     */
    private class MenuRow extends ViewGroup {

        private final View mContentView;
        private final LinearLayout mMenuView;
        private final SwipeMenu mMenu;
        private int mPosition;
        private float mOffset;
        private ValueAnimator mAnimator;

        MenuRow(View contentView, SwipeMenu menu) {
            super(contentView.getContext());
            mContentView = contentView;
            mMenu = menu;
            mMenuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                final int index = i;
                TextView itemView = new TextView(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setBackground(item.getBackground());
                if (!TextUtils.isEmpty(item.getTitle())) {
                    itemView.setText(item.getTitle());
                    itemView.setTextColor(item.getTitleColor());
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                        if (!keepOpen) {
                            smoothClose();
                        }
                    }
                });
                mMenuView.addView(itemView,
                        new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(mContentView);
            addView(mMenuView);
        }

        int getMenuWidth() {
            int width = 0;
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        /** Whether x, in list coordinates, is on the shown part of the menu. */
        boolean isOnMenu(float x) {
            return x >= getLeft() + getWidth() + mOffset;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams lp = mContentView.getLayoutParams();
            int contentHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mContentView.measure(widthMeasureSpec, contentHeightSpec);
            int height = mContentView.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(mContentView.getMeasuredWidth(), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            mContentView.layout(0, 0, width, height);
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }

        void smoothOpen() {
            mOpenRow = this;
            animateTo(-getMenuWidth());
        }

        void smoothClose() {
            if (mOpenRow == this) {
                mOpenRow = null;
            }
            animateTo(0);
        }

        /** Closes at once, as when the row view is reused for another position. */
        void closeMenu() {
            if (mOpenRow == this) {
                mOpenRow = null;
            }
            dragTo(0);
        }

        void dragTo(float offset) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            setOffset(offset);
        }

        private void animateTo(float target) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofFloat(mOffset, target);
            mAnimator.setDuration(ANIMATION_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((float) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        private void setOffset(float offset) {
            mOffset = offset;
            mContentView.setTranslationX(offset);
            mMenuView.setTranslationX(offset);
        }
    }

    /**
     * Hands the wrapped adapter's rows out inside {@link MenuRow}s. Data set observers are
     * registered on the wrapped adapter, so its change notifications reach the list.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView == null) {
                View content = mAdapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new MenuRow(content, menu);
            } else {
                row = (MenuRow) convertView;
                row.closeMenu();
                // The list hands back only rows of the same view type, so the menu still fits.
                mAdapter.getView(position, row.mContentView, parent);
            }
            row.mPosition = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
