/*
 * Two selectable list entries that share ModeItemInterface. ModeItem describes a location mode
 * with icon, title and description values plus mutable selected and color state. The nested
 * ModeOptionItem is a sub-option that points back to a parent entry. An option has no color of its
 * own: it reports whatever color its parent currently holds, so setColor on the parent recolors
 * all of its options.
 */
package com.solrano.mywarmupandroid.model;

import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.interfaces.ModeItemInterface;

public class ModeItem implements ModeItemInterface {
    private final LocationMode mLocMode;
    private final int mIcon;
    private final String mTitle;
    private final int mDescription;
    private boolean mSelected;
    /**
     * Stays 0 until setColor is called.
     */
    private int mColor;

    public ModeItem(LocationMode locMode, int icon, String title, int description) {
        mIcon = icon;
        mLocMode = locMode;
        mTitle = title;
        mDescription = description;
    }

    public int getIcon() {
        return mIcon;
    }

    public LocationMode getLocMode() {
        return mLocMode;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getDescription() {
        return mDescription;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }


    public static class ModeOptionItem implements ModeItemInterface {
        private final String mText;
        /**
         * Stored as a plain Object, so callers must cast it back to the type they put in.
         */
        private Object mMode;
        private boolean mSelected;
        private final ModeItemInterface mParent;


        public ModeOptionItem(String text, Object mode, ModeItemInterface parent) {
            mText = text;
            mMode = mode;
            mParent = parent;
        }

        public Object getMode() {
            return mMode;
        }

        public ModeItemInterface getParent() {
            return mParent;
        }

        public String getText() {
            return mText;
        }

        @Override
        public boolean isSelected() {
            return mSelected;
        }

        @Override
        public int getColor() {
            // Throws NullPointerException if the option was built with a null parent.
            return mParent.getColor();
        }

        public void setSelected(boolean selected) {
            mSelected = selected;
        }
    }
}
