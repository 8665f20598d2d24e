/*
 * Asks a yes-or-no question about the electricity tariff during setup. The yes button advances to
 * the next setup view with no data. The tariff type is read from the fragment arguments while the
 * view is created.
 */
package com.solrano.mywarmupandroid.fragments.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.SetupFragment;

public class TariffChoiceFragment extends SetupFragment implements View.OnClickListener {

    private int mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_tariff_choice, container, false);

        rootView.findViewById(R.id.tariff_btn_no).setOnClickListener(this);
        rootView.findViewById(R.id.tariff_btn_yes).setOnClickListener(this);

        initProgressIndicator(rootView);
        initChoice();
        return rootView;
    }

    private void initChoice() {
        // Requires arguments to be set before onCreateView; a missing key yields 0.
        mType = getArguments().getInt("ARG_TARIFF_TYPE");
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.tariff_data_title_electricity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tariff_btn_no:
                Toast.makeText(getContext(), "Not implemented yet", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tariff_btn_yes:
                // Passing null for both data and class leaves the choice of the next view to the
                // setup callback.
                mSetupCallback.goToNextView(null, null);
                break;
        }
    }


    @Override
    public boolean shouldGoBack() {
        return true;
    }
}
