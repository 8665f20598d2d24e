/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview:library), which the registry does
 * not serve: only the members this app calls.
 */
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of each row, once per row view created.
 */
public interface SwipeMenuCreator {

    /**
     * Adds the items to a new row's menu; {@link SwipeMenu#getViewType()} is the row's adapter
     * view type.
     */
    void create(SwipeMenu menu);
}
