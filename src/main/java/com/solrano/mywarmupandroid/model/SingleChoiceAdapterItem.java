/*
 * Wraps an item for a single-choice list as display text plus an id, and may also keep the wrapped
 * item itself. The generic constructor takes the text from the item's string resource and the id
 * from its value. The deprecated constructors set text and id directly and leave the wrapped item
 * null.
 */
package com.solrano.mywarmupandroid.model;

import com.solrano.mywarmupandroid.application.CoreApplication;
import com.solrano.mywarmupandroid.interfaces.SingleChoiceAdapterItemInterface;

public class SingleChoiceAdapterItem<T extends SingleChoiceAdapterItemInterface> {

    private T mItem;
    private String mId;
    private String mItemText;

    public SingleChoiceAdapterItem(final T item) {
        // Resolves the string resource through CoreApplication.getInstance(), so the application
        // instance must exist before this runs. mItem is assigned only after that chained call
        // returns.
        this(item.getStringRes(), item.getValue());
        mItem = item;
    }

    @Deprecated
    public SingleChoiceAdapterItem(final int itemTextStringRes, final String id) {
        this(CoreApplication.getInstance()
                .getString(itemTextStringRes), id);
    }

    @Deprecated
    public SingleChoiceAdapterItem(final String itemText, final String id) {
        mItemText = itemText;
        mId = id;
    }

    public String getItemText() {
        return mItemText;
    }

    public String getId() {
        return mId;
    }

    public T getItem() {
        return mItem;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The type argument is erased at runtime, so wrappers of different item types count as
        // equal when item, text and id all match.
        SingleChoiceAdapterItem<?> item = (SingleChoiceAdapterItem<?>) o;

        if (mItem != null ? !mItem.equals(item.mItem) : item.mItem != null) return false;
        if (mItemText != null ? !mItemText.equals(item.mItemText) : item.mItemText != null) return false;
        return mId != null ? mId.equals(item.mId) : item.mId == null;

    }

    @Override
    public int hashCode() {
        int result = mItem != null ? mItem.hashCode() : 0;
        result = 31 * result + (mItemText != null ? mItemText.hashCode() : 0);
        result = 31 * result + (mId != null ? mId.hashCode() : 0);
        return result;
    }
}
