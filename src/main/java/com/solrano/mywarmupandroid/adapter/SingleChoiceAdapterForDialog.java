/*
 * Backs a dialog list in which at most one item is marked with a checked box, found by its index.
 * The constructor takes an optional pre-selected index; getView draws each row with its item text
 * and a checkbox that is ticked only at mSelectedIndex. selectItem moves the mark and redraws the
 * list, and getSelectedIndex reports it, with -1 meaning nothing is chosen.
 */
package com.solrano.mywarmupandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.util.Log;

import java.util.ArrayList;

public class SingleChoiceAdapterForDialog extends BaseAdapter {
    private static final String TAG = SingleChoiceAdapterForDialog.class.getSimpleName();

    private final Context mContext;
    private final ArrayList<SingleChoiceAdapterItem> mItems;
    /**
     * -1 means no item is selected; getView then leaves every checkbox unticked.
     */
    private int mSelectedIndex = -1;

    public SingleChoiceAdapterForDialog(Context context, ArrayList<SingleChoiceAdapterItem> mItems, int preSelectedIndex){
        super();
        mContext = context;
        this.mItems = mItems;

        // -1 is the normal "no selection" request. Any other index outside 0..size-1, including
        // any index on an empty list, is logged and leaves the selection at -1.
        if(preSelectedIndex == -1){
            // don't set precisely
        }else if(preSelectedIndex >= mItems.size() || preSelectedIndex < 0){
            Log.e(TAG, "yo, you just gave me an index to pre-select which is out of bounds! I'm " +
                    "setting the value to -1 to prevent selection");
            //this also covers a list of length 0
        }else {
            mSelectedIndex = preSelectedIndex;
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no ids of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its child views are cached in a tag. A recycled row reuses
        // the cached holder, so the text and checkbox must be reset on every call.
        if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_single_choice, null);
                holder = new ViewHolder();
                holder.mCheckbox = convertView.findViewById(R.id.checkbox);
                holder.mChoice = convertView.findViewById(R.id.choice);
                convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SingleChoiceAdapterItem item = mItems.get(position);
        holder.mChoice.setText(item.getItemText());
        // The checkbox is set in both branches, so a recycled row never keeps a tick from its
        // previous position.
        if(mSelectedIndex == position){
            holder.mCheckbox.setChecked(true);
        }else {
            holder.mCheckbox.setChecked(false);
        }
        return convertView;
    }

    /**
     * The index is not range-checked here. notifyDataSetChanged redraws every row, which also
     * clears the tick on the previously selected row.
     */
    public void selectItem(int index){
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex(){
        return mSelectedIndex;
    }

    private static class ViewHolder {
        CheckBox mCheckbox;
        TextView mChoice;
    }
}
