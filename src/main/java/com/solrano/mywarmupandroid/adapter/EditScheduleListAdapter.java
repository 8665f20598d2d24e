/*
 * Renders a daily schedule as rows of two-line styled sentences, the first naming the activity and
 * the second its time. getView picks the first line's wording from each item's NLP type. It shows
 * a localised label when the time is the literal "No time set", and bolds and enlarges the key
 * words with Spanny spans. The remaining public methods read times out of the same list: the first
 * leave-home time, the last get-home time, the neighbours of a position, and the first and last
 * items' times with fixed defaults.
 */
package com.solrano.mywarmupandroid.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.binaryfork.spanny.Spanny;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.model.ScheduleItem;

import java.util.ArrayList;

public class EditScheduleListAdapter extends BaseAdapter
{
    public static final int VIEW_TYPE_GET_UP_GO_TO_BED      = 0;
    public static final int VIEW_TYPE_LEAVE_HOUSE_GET_HOME  = 1;
    private             Context mContext;

    private ArrayList<ScheduleItem> mScheduleItems;


    public EditScheduleListAdapter(Context context, ArrayList<ScheduleItem> scheduleItems)
    {
        mContext = context;
        mScheduleItems = scheduleItems;
    }


    @Override
    public int getCount()
    {
        return mScheduleItems.size();
    }


    @Override
    public Object getItem(int i)
    {
        return null;
    }


    @Override
    public long getItemId(int i)
    {
        return 0;
    }


    @Override
    public int getViewTypeCount()
    {
        return 2;
    }


    @Override
    public int getItemViewType(int position)
    {
        // Positions 0 and count - 1 use VIEW_TYPE_GET_UP_GO_TO_BED and the rest use
        // VIEW_TYPE_LEAVE_HOUSE_GET_HOME. With 4 items, positions 0 and 3 get type 0, and
        // positions 1 and 2 get type 1. Both types inflate the same layout.
        return position != 0 && position != getCount() - 1 ? VIEW_TYPE_LEAVE_HOUSE_GET_HOME
                                                           : VIEW_TYPE_GET_UP_GO_TO_BED;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        RoomsViewHolder holder;
        View            rowView;

        if (view == null)
        {
            holder = new RoomsViewHolder();

            // Inflated with no parent, so parent layout params are not applied at inflation time.
            rowView = View.inflate(mContext, R.layout.item_edit_schedule, null);

            holder.getupTextView = rowView.findViewById(R.id.getupTextView);

            rowView.setTag(holder);
        }
        else
        {
            holder = (RoomsViewHolder) view.getTag();
            rowView = view;
        }

        ScheduleItem item = mScheduleItems.get(position);

        Spanny line1;
        // Types 10 and 13 begin with the edit_program_nlp_i string, and types 11 and 12 with the
        // and_then string. Any other type gives an empty first part, so the row starts with the
        // newline before the time.
        switch (item.getNLPType())
        {
            case 10:
                line1 = generateNLPString(mContext, R.string.edit_program_nlp_i, R.string.edit_program_nlp_get_up);
                break;

            case 11:
                line1 = generateNLPString(mContext, R.string.edit_program_nlp_and_then,
                                          R.string.edit_program_nlp_go_to_bed);
                break;

            case 12:
                line1 = generateNLPString(mContext, R.string.edit_program_nlp_and_then,
                                          R.string.edit_program_nlp_leave_home);
                break;

            case 13:
                line1 = generateNLPString(mContext, R.string.edit_program_nlp_i, R.string.edit_program_nlp_get_home);
                break;

            default:
                line1 = new Spanny();
                break;
        }

        String time;
        // The "No time set" literal is swapped for the localised label instead of being shown raw.
        // getTime must not return null here, or equals throws.
        if (item.getTime().equals("No time set"))
            time = mContext.getString(R.string.edit_program_no_time_set);
        else time = item.getTime();

        // The time gets the same bold, 1.1x enlargement as the activity word, so both stand out
        // within the sentence.
        line1.append("\n").append(mContext.getString(R.string.edit_program_nlp_at)).append(" ")
             .append(time, new StyleSpan(Typeface.BOLD), new RelativeSizeSpan(1.1f));

        holder.getupTextView.setText(line1);

        return rowView;
    }


    private Spanny generateNLPString(Context context,
                                     @StringRes int beginStringId,
                                     @StringRes int endStringId)
    {
        Spanny nlpString = new Spanny();
        String beginString = context.getString(beginStringId).trim();

        // A begin string that is empty after trim is skipped along with its trailing space, so the
        // sentence starts directly at the bold part.
        if (!TextUtils.isEmpty(beginString)) nlpString.append(beginString).append(" ");

        nlpString.append(context.getString(endStringId).trim(), new StyleSpan(Typeface.BOLD), new RelativeSizeSpan(1.1f));
        return nlpString;
    }


    public String getLatestHomeTime()
    {
        // Scans from the end so the last type-13 item wins, and returns null when none exists.
        // getFirstLeaveHomeTime below scans forward instead and takes the first type-12 item.
        for (int i = mScheduleItems.size() - 1; i >= 0; i--)
            if (mScheduleItems.get(i).getNLPType() == 13)
                return mScheduleItems.get(i).getTime();
        return null;
    }


    public String getFirstLeaveHomeTime()
    {
        for (ScheduleItem item : mScheduleItems)
            if (item.getNLPType() == 12) return item.getTime();

        return null;
    }


    public String getTimeBeforePosition(int position)
    {
        // Returns null for position 0 since nothing precedes it. For position 2 it returns item
        // 1's time, which may be the "No time set" literal.
        if (position > 0) return mScheduleItems.get(position - 1).getTime();
        return null;
    }


    public String getTimeAfterPosition(int position)
    {
        // Returns null for the last position. For position 0 of a 3-item list it returns item 1's
        // time.
        if (position < mScheduleItems.size() - 1) return mScheduleItems.get(position + 1).getTime();
        return null;
    }


    public String getGoToBedTime()
    {
        // The last item is read as the bedtime, so an empty list makes this throw. The no-time
        // literal is replaced by "22:00" so callers get a clock string.
        String time = mScheduleItems.get(mScheduleItems.size() - 1).getTime();
        return time.equals("No time set") ? "22:00" : time;
    }


    public String getUpTime()
    {
        // Works like getGoToBedTime but for the first item, defaulting to "08:00".
        String time = mScheduleItems.get(0).getTime();
        return time.equals("No time set") ? "08:00" : time;
    }


    private static class RoomsViewHolder
    {
        private TextView getupTextView;
    }
}
