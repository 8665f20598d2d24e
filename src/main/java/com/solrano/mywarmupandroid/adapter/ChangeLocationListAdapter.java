/*
 * Supplies rows for an AdapterView listing locations, each with a name and a checkbox ticked only
 * for the location held as the current selection. The selection is stored as the LocationGQL
 * object itself and compared with equals, starting from the entry at the index passed to the
 * constructor. setCurrentSelection replaces it, and callers read it back through
 * getCurrentSelectedLocation. Rows reuse recycled views through a holder kept in the view tag, and
 * each row gets one of two view types depending on whether the location is owned.
 */
package com.solrano.mywarmupandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.application.CoreApplication;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;

import java.util.ArrayList;

@SuppressWarnings("ConstantConditions")
public class ChangeLocationListAdapter extends BaseAdapter
{
    /**
     * View type values returned by getItemViewType: owned locations map to DELETE and others to
     * LEAVE. They must stay between 0 and getViewTypeCount() - 1, since the list keeps separate
     * recycle pools per type.
     */
    public static final int                     DELETE = 0;
    public static final int                     LEAVE  = 1;
    private final       LayoutInflater          mInflater;
    private final       ArrayList<LocationGQL> mLocations;
    private LocationGQL mSelectedLocation;


    public ChangeLocationListAdapter(Context context, ArrayList<LocationGQL> locations, int currentPosition)
    {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mLocations = locations;
        // currentPosition must be a valid index into locations or get throws. The selection is
        // held as an object rather than an index, so it does not shift if rows are reordered.
        mSelectedLocation = locations.get(currentPosition);
    }


    @Override
    public int getCount()
    {
        return mLocations.size();
    }


    @Override
    public int getViewTypeCount()
    {
        return 2;
    }


    @Override
    public int getItemViewType(int position)
    {
        return !mLocations.get(position).isOwner() ? LEAVE : DELETE;
    }


    @Override
    public Object getItem(int position)
    {
        return mLocations.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChangeLocationViewHolder holder;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder stored in the tag. Otherwise the holder is read back from the tag instead of
        // repeating findViewById.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_list_with_apply, parent, false);
            holder = new ChangeLocationViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ChangeLocationViewHolder) convertView.getTag();
        }

        LocationGQL item = mLocations.get(position);

        if (position % 2 == 0)
            holder.mRootView
                    .setBackgroundColor(ContextCompat.getColor(CoreApplication.getInstance(),
                                                               R.color.default_row_background));
        else holder.mRootView.setBackgroundColor(Color.WHITE);

        // Ticks the row whose location equals the stored selection, and explicitly unticks every
        // other row so recycled views do not keep a stale tick.
        holder.mLocationCheckBox.setChecked(mSelectedLocation.equals(item));

        holder.mLocationName.setText(item.getName());

        return convertView;
    }


    public void setCurrentSelection(LocationGQL locationGQL)
    {
        // Only the stored reference changes here. The visible ticks move once the list redraws its
        // rows, for example after notifyDataSetChanged.
        mSelectedLocation = locationGQL;
    }


    public LocationGQL getCurrentSelectedLocation()
    {
        return mSelectedLocation;
    }

    public class ChangeLocationViewHolder
    {
        protected final View     mRootView;
        protected final TextView mLocationName;
        protected final CheckBox mLocationCheckBox;


        protected ChangeLocationViewHolder(View rootView)
        {
            mRootView = rootView;
            mLocationName = rootView.findViewById(R.id.name);
            mLocationCheckBox = rootView.findViewById(R.id.checkbox);
        }
    }
}
