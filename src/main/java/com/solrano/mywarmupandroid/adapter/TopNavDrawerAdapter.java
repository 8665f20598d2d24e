package com.solrano.mywarmupandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.model.TopNavDrawerItem;

import java.util.ArrayList;

/**
 * Rows of the navigation drawer: an icon and a title per item. The title view carries the item's
 * DrawerItemInfo as its tag, which the activity reads to know which row was clicked.
 */
public class TopNavDrawerAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<TopNavDrawerItem> mItems;

    public TopNavDrawerAdapter(Context context, ArrayList<TopNavDrawerItem> items) {
        super();
        mContext = context;
        mItems = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drawer, parent, false);
            holder = new ViewHolder();
            holder.mIcon = convertView.findViewById(R.id.drawer_row_icon);
            holder.mTitle = convertView.findViewById(R.id.drawer_row_title);
            convertView.setTag(holder);
        } else {
            // Recycled rows carry their holder in the root's tag; the title's tag is the item's.
            holder = (ViewHolder) convertView.getTag();
        }

        TopNavDrawerItem item = mItems.get(position);
        holder.mIcon.setImageResource(item.getIconRes());
        holder.mTitle.setText(item.getTitleRes());
        holder.mTitle.setTag(item.getTagInfo());
        return convertView;
    }

    private static class ViewHolder {
        ImageView mIcon;
        TextView mTitle;
    }
}
