/*
 * Offers two ways to add a room during setup. The pairing button continues to AddRoomFragment
 * through the setup callback, while the QR button replaces this screen with a scan fragment
 * through the activity callback. The progress indicator shows the step just before
 * AddRoomFragment, and the window keeps the default background.
 */
package com.solrano.mywarmupandroid.fragments.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.SetupFragment;
import com.solrano.mywarmupandroid.fragments.room.ScanFrament;
import com.solrano.mywarmupandroid.model.gql.UserGQL;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.ProgressIndicator;

public class SelectingRoomInitSetupFrament extends SetupFragment implements View.OnClickListener  {

    private boolean isSetup;
    private UserGQL mUser;

    protected ProgressIndicator mIndicator;

    private int mRoomTypeBgRes = R.drawable.bg_default;

    /**
     * Stores the user under the same key that onCreate reads back.
     */
    public static SelectingRoomInitSetupFrament newInstance(UserGQL user) {
        SelectingRoomInitSetupFrament fragment = new SelectingRoomInitSetupFrament();
        Bundle args = new Bundle();
        args.putParcelable("com.solrano.mywarmupandroid.USER", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both values keep their defaults (false and null) when the arguments or keys are
            // absent.
            isSetup = bundle.getBoolean("com.solrano.mywarmupandroid.IS_SETUP", false);
            mUser = bundle.getParcelable("com.solrano.mywarmupandroid.USER");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.fragment_selecting_room_initialization, container, false);
        ll.setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        FrameLayout btPairing = ll.findViewById(R.id.bt4iE);
        FrameLayout btQRcode = ll.findViewById(R.id.btQRcode);

        btPairing.setOnClickListener(this);
        btQRcode.setOnClickListener(this);


        mIndicator = ll.findViewById(R.id.setup_indicator);

        // The step is (6, 4) in the full setup flow and (2, 0) otherwise, one step before
        // AddRoomFragment's (6, 5) and (2, 1).
        if (SharedPrefsHelper.isFromSetup(requireContext())) {
            mIndicator.setup(6, 4);
        } else {
            mIndicator.setup(2, 0);
        }

        return ll;
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.selecting_room_initialization_heading);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt4iE:
                // No request data is passed; the target class alone selects AddRoomFragment as the
                // next view.
                mSetupCallback.goToNextView(null, AddRoomFragment.class);
                break;
            case R.id.btQRcode:
                ScanFrament scanFrament = new ScanFrament();
                // The scan screen is pushed through the activity rather than the setup callback.
                mActivityCallback.performReplaceFragmentTransaction(scanFrament, true);
                break;
        }
    }

    @Override
    protected int getBackgroundForWindow() {
        // Never reassigned in this class, so the window always gets the default background.
        return mRoomTypeBgRes;
    }

    @Override
    public boolean shouldGoBack() {
        return true;
    }
}
