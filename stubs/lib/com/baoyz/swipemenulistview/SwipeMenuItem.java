/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview:library), which the registry does
 * not serve: only the members this app calls.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's menu: its width, background and title.
 */
public class SwipeMenuItem {

    private String mTitle;
    private int mTitleColor;
    private int mTitleSize;
    private Drawable mBackground;
    private int mWidth;

    public SwipeMenuItem(Context context) {
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    /**
     * Returns the title size in sp.
     */
    public int getTitleSize() {
        return mTitleSize;
    }

    /**
     * Sets the title size in sp.
     */
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    /**
     * Returns the width in pixels; a menu whose items have no width cannot be opened.
     */
    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
