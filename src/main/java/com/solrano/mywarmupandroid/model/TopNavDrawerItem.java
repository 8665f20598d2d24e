/*
 * Holds the title resource id, icon resource id and tag info for one drawer entry, all fixed at
 * construction; getTagInfo hands the tag back typed only as Object.
 */
package com.solrano.mywarmupandroid.model;

import com.solrano.mywarmupandroid.util.Constants;

public class TopNavDrawerItem {
    private final int mTitleRes;
    private final int mIconRes;
    private final Constants.DrawerItemInfo mTagInfo;

    public TopNavDrawerItem(final int titleRes, final int iconRes, final Constants.DrawerItemInfo tagInfo) {
        mTitleRes = titleRes;
        mIconRes = iconRes;
        mTagInfo = tagInfo;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public Object getTagInfo() {
        return mTagInfo;
    }
}
