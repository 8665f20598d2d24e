/*
 * Backs a RecyclerView list of languages in which at most one row is shown checked, tracked by a
 * single index into the list. The constructor seeds that index from the preselected language.
 * onBindViewHolder draws each row with alternating backgrounds and ticks the checkbox only at that
 * index. A tap on a row moves the index, rebinds the old and new rows, then passes the newly
 * selected language to the listener.
 */
package com.solrano.mywarmupandroid.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.application.CoreApplication;
import com.solrano.mywarmupandroid.enums.LanguageType;
import com.solrano.mywarmupandroid.interfaces.OnLanguageSelectedListener;

import java.util.ArrayList;

@SuppressWarnings("ConstantConditions")
public class ChangeLanguageAdapter extends RecyclerView.Adapter<ChangeLanguageAdapter.ChangeLanguageViewHolder>
{
    private final OnLanguageSelectedListener     mListener;
    private       ArrayList<LanguageType> mLanguages;
    private       int                     mSelectedIndex;


    public ChangeLanguageAdapter(ArrayList<LanguageType> languages, LanguageType selectedLanguage,
                                 OnLanguageSelectedListener listener)
    {
        mLanguages = languages;
        // With no preselected language the first entry is chosen. indexOf yields -1 when the given
        // language is not in the list, and then no row is drawn checked.
        mSelectedIndex = selectedLanguage != null ? languages.indexOf(selectedLanguage) : 0;
        mListener = listener;
    }


    @Override
    public ChangeLanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_with_apply, parent, false);
        return new ChangeLanguageViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ChangeLanguageViewHolder holder, int position)
    {
        LanguageType item = mLanguages.get(position);

        // Even positions (0, 2, 4…) get the row background colour from resources and odd ones get
        // white. Rows are recycled, so both branches must set a colour or a reused view keeps its
        // old one.
        if (position % 2 == 0)
            holder.mRootView
                    .setBackgroundColor(ContextCompat.getColor(CoreApplication.getInstance(),
                                                               R.color.default_row_background));
        else holder.mRootView.setBackgroundColor(Color.WHITE);

        // The checkbox is set on every bind, true or false, which clears a tick left on a recycled
        // view from another position.
        holder.mLanguageCheckBox.setChecked(mSelectedIndex == position);

        holder.mLanguageTitle.setText(item.getStringRes());
    }


    @Override
    public int getItemCount()
    {
        return mLanguages.size();
    }


    public LanguageType getSelectedLanguage()
    {
        return mLanguages.get(mSelectedIndex);
    }


    public class ChangeLanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public View     mRootView;
        public TextView mLanguageTitle;
        public CheckBox mLanguageCheckBox;


        public ChangeLanguageViewHolder(View v)
        {
            super(v);
            mRootView = v;
            mLanguageTitle = v.findViewById(R.id.name);
            mLanguageCheckBox = v.findViewById(R.id.checkbox);
            mLanguageTitle.setAllCaps(false);
            mRootView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v)
        {
            // The position is NO_POSITION when the holder is no longer tied to an item. Returning
            // early keeps mSelectedIndex from becoming -1.
            if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
            int previousIndex = mSelectedIndex;
            mSelectedIndex = getBindingAdapterPosition();

            // Both the old and the new row are rebound so the old tick clears and the new one
            // appears. Tapping the already selected row rebinds it twice and still notifies the
            // listener.
            notifyItemChanged(previousIndex);
            notifyItemChanged(mSelectedIndex);

            mListener.onLanguageSelected(getSelectedLanguage());
        }
    }
}
