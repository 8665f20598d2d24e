/*
 * A TAV container screen that fills its content with the fragment_dispatcher_tav layout. It
 * returns true from needsInitialData and uses the dispatcher background drawable for the window.
 */
package com.solrano.mywarmupandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;

public class DispatcherTAVFragment extends TAVContainerFragment {


    @Override
    protected View onCreateViewTAVFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_dispatcher_tav, container, false);
    }

    @Override
    public boolean needsInitialData() {
        return true;
    }

    @Override
    protected int getBackgroundForWindow() {
        return R.drawable.bg_dispatcher;
    }
}
