/*
 * Stand-in for StickyHeaders (com.brandongogetap:stickyheaders), which the registry does not
 * serve: only the members this app uses.
 */
package com.brandongogetap.stickyheaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link LinearLayoutManager} that lays out and scrolls the rows as usual and, in a vertical
 * list, keeps a copy of the current header row (the last {@link StickyHeader} item at or above
 * the first visible row) pinned at the top once the real header row has scrolled up. The next
 * header pushes the pinned copy out as it arrives. The copy is made with the adapter's own
 * createViewHolder and bindViewHolder and is drawn in the RecyclerView's overlay, so it shows but
 * takes no touches.
 */
public class StickyLayoutManager extends LinearLayoutManager {

    private final StickyHeaderHandler mHeaderHandler;
    private final List<Integer> mHeaderPositions = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mStickyHolder;
    private int mStickyPosition = RecyclerView.NO_POSITION;

    public StickyLayoutManager(Context context, int orientation, boolean reverseLayout,
                               StickyHeaderHandler headerHandler) {
        super(context, orientation, reverseLayout);
        mHeaderHandler = headerHandler;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        removeStickyHeader();
        mRecyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (!state.isPreLayout()) {
            // The data may have changed: find the headers again and bind the pinned copy anew.
            mHeaderPositions.clear();
            List<?> data = mHeaderHandler.getAdapterData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof StickyHeader) {
                    mHeaderPositions.add(i);
                }
            }
            mStickyPosition = RecyclerView.NO_POSITION;
            updateStickyHeader();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
                                  RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (scrolled != 0) {
            updateStickyHeader();
        }
        return scrolled;
    }

    @SuppressWarnings("unchecked")
    private void updateStickyHeader() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null
                || getOrientation() != VERTICAL) {
            return;
        }
        int first = findFirstVisibleItemPosition();
        int headerPosition = RecyclerView.NO_POSITION;
        int nextHeaderPosition = RecyclerView.NO_POSITION;
        for (int position : mHeaderPositions) {
            if (position <= first) {
                headerPosition = position;
            } else {
                nextHeaderPosition = position;
                break;
            }
        }
        View firstView = findViewByPosition(first);
        // Nothing is pinned above the first header, nor while the header row itself is fully in
        // place at the top.
        if (first == RecyclerView.NO_POSITION || headerPosition == RecyclerView.NO_POSITION
                || (headerPosition == first && firstView != null
                && firstView.getTop() >= getPaddingTop())) {
            removeStickyHeader();
            return;
        }

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                (RecyclerView.Adapter<RecyclerView.ViewHolder>) mRecyclerView.getAdapter();
        int viewType = adapter.getItemViewType(headerPosition);
        if (mStickyHolder == null || mStickyHolder.getItemViewType() != viewType) {
            removeStickyHeader();
            mStickyHolder = adapter.createViewHolder(mRecyclerView, viewType);
        }
        View header = mStickyHolder.itemView;
        if (mStickyPosition != headerPosition) {
            adapter.bindViewHolder(mStickyHolder, headerPosition);
            mStickyPosition = headerPosition;
            // Measured as the list measures its rows.
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            header.measure(
                    getChildMeasureSpec(getWidth(), getWidthMode(),
                            getPaddingLeft() + getPaddingRight(), lp.width, false),
                    getChildMeasureSpec(getHeight(), getHeightMode(),
                            getPaddingTop() + getPaddingBottom(), lp.height, true));
            header.layout(getPaddingLeft(), 0, getPaddingLeft() + header.getMeasuredWidth(),
                    header.getMeasuredHeight());
        }
        if (header.getParent() == null) {
            mRecyclerView.getOverlay().add(header);
        }
        int offset = 0;
        View nextHeader = nextHeaderPosition == RecyclerView.NO_POSITION
                ? null : findViewByPosition(nextHeaderPosition);
        if (nextHeader != null) {
            offset = Math.min(0, nextHeader.getTop() - getPaddingTop() - header.getHeight());
        }
        header.setTranslationY(getPaddingTop() + offset);
    }

    private void removeStickyHeader() {
        if (mStickyHolder != null) {
            if (mRecyclerView != null) {
                mRecyclerView.getOverlay().remove(mStickyHolder.itemView);
            }
            mStickyHolder = null;
        }
        mStickyPosition = RecyclerView.NO_POSITION;
    }
}
