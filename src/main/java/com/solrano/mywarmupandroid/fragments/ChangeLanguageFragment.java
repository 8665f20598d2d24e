/*
 * Lists the languages the app supports in a RecyclerView built in code and lets the user pick one.
 * onCreate finds the supported language whose ISO code matches the device's default locale, then
 * hands the full list, that match and this fragment as listener to the adapter. onCreateView
 * attaches that adapter, so onCreate must have run first. When the adapter reports a selection,
 * the choice is stored in shared preferences and MainActivity is restarted in a fresh task.
 */
package com.solrano.mywarmupandroid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.adapter.ChangeLanguageAdapter;
import com.solrano.mywarmupandroid.enums.LanguageType;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.interfaces.OnLanguageSelectedListener;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.warmupandroid.util.SupportedLanguages;

import java.util.ArrayList;
import java.util.Locale;

public class ChangeLanguageFragment extends BaseFragment implements OnLanguageSelectedListener {

    private ChangeLanguageAdapter mChangeLanguageAdapter;

    @Override
    protected boolean isFragmentOnNavDrawer() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RecyclerView changeLanguageRecyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        changeLanguageRecyclerView.setLayoutParams(params);
        // Turning off change animations stops a row from cross-fading when the adapter notifies a
        // change to that item.
        RecyclerView.ItemAnimator itemAnimator = changeLanguageRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        changeLanguageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        changeLanguageRecyclerView.setAdapter(mChangeLanguageAdapter);


        return changeLanguageRecyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<LanguageType> allLanguages = SupportedLanguages.getSupportedLanguages();
        String langCode = Locale.getDefault().getLanguage();
        // Stays null when no supported language matches the default locale, for example on a
        // device set to a language missing from the list; the adapter then receives null as the
        // current selection.
        LanguageType userSelectedLanguage = null;
        for (LanguageType language : allLanguages) {
            if(language.getISOLanguage().equalsIgnoreCase(langCode)){
                userSelectedLanguage = language;
                break;
            }
        }
        mChangeLanguageAdapter = new ChangeLanguageAdapter(allLanguages, userSelectedLanguage, this);
    }

    @Override
    public void onLanguageSelected(LanguageType selectedLanguage) {
        SharedPrefsHelper.storeAppLanguage(getContext(), selectedLanguage);

        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Clearing the task and starting a new one discards the existing activity stack, so no
        // screen created under the old language stays behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    protected int getBackgroundForWindow() {
        return R.drawable.white;
    }

    @Override
    public void onDestroy() {
        // Drops the adapter reference when the fragment is destroyed; a new adapter is built in
        // the next onCreate.
        mChangeLanguageAdapter = null;
        super.onDestroy();
    }
}
