/*
 * Offers two ways to add a room: the bt4iE option and QR scanning. The user given to newInstance
 * is read back in onCreate. In onClick, the first option goes to the next setup view during the
 * setup flow. Otherwise it clears the back stack and opens AddRoomFragment for the owner of the
 * current location, or AddRoomNotOwnerFragment for anyone else. The QR option always opens
 * ScanFrament, and the progress indicator depends on the same setup flag.
 */
package com.solrano.mywarmupandroid.fragments.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.AddRoomNotOwnerFragment;
import com.solrano.mywarmupandroid.fragments.base.SetupFragment;
import com.solrano.mywarmupandroid.fragments.setup.AddRoomFragment;
import com.solrano.mywarmupandroid.model.gql.UserGQL;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.ProgressIndicator;

public class SelectingRoomInitFrament extends SetupFragment implements View.OnClickListener {

    protected ProgressIndicator mIndicator;
    private UserGQL mUser;
    /**
     * Returned by getBackgroundForWindow; this class never changes it from the default background.
     */
    private int mRoomTypeBgRes = R.drawable.bg_default;


    /**
     * The user travels in the arguments bundle under the same key that onCreate reads, so the key
     * strings must stay identical.
     */
    public static SelectingRoomInitFrament newInstance(UserGQL user) {
        SelectingRoomInitFrament fragment = new SelectingRoomInitFrament();
        Bundle args = new Bundle();
        args.putParcelable("com.solrano.mywarmupandroid.USER", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            // mUser stays null when the fragment is created without arguments, and in that case
            // onClick always takes the not-owner branch.
            mUser = extras.getParcelable("com.solrano.mywarmupandroid.USER");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(
                R.layout.fragment_selecting_room_initialization,
                container,
                false);
        rootView.setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        FrameLayout option1 = rootView.findViewById(R.id.bt4iE);
        FrameLayout option2 = rootView.findViewById(R.id.btQRcode);

        option1.setOnClickListener(this);
        option2.setOnClickListener(this);

        mIndicator = rootView.findViewById(R.id.setup_indicator);

        if (SharedPrefsHelper.isFromSetup(requireContext())) {
            // The indicator is set up with (6, 4) in the setup flow and with (2, 0) otherwise.
            mIndicator.setup(6, 4);
        } else {
            mIndicator.setup(2, 0);
        }

        return rootView;
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.selecting_room_initialization_heading);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt4iE:

                if (SharedPrefsHelper.isFromSetup(requireContext())) {
                    // In the setup flow, no data is passed and the setup callback decides how to
                    // show AddRoomFragment.
                    mSetupCallback.goToNextView(null, AddRoomFragment.class);
                } else {


                    Fragment fragment;



                    // The user, the current location and the owner flag must all be present and
                    // true; any null leads to AddRoomNotOwnerFragment.
                    if (mUser!=null && (mUser.getCurrLoc() !=null) && mUser.getCurrLoc().isOwner()) {
                        //User is the owner of the Location
                        fragment =  new AddRoomFragment();
                        Bundle bundle = new Bundle();
                        // AddRoomFragment is given a one-step progress starting at step 0, with
                        // back navigation allowed and no nav-drawer mode.
                        bundle.putInt("ARG_PROGRESS_TOTAL_STEPS", 1);
                        bundle.putInt("ARG_PROGRESS_CURR_STEP", 0);
                        bundle.putBoolean("ARG_IS_BACK_ALLOWED", true);
                        bundle.putBoolean("com.solrano.mywarmupandroid.IS_ON_NAV_DRAWER", false);

                        fragment.setArguments(bundle);
                    } else {
                        fragment =  new AddRoomNotOwnerFragment();



                    }

                    //Clear backstack
                    getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    mActivityCallback.performReplaceFragmentTransaction(fragment, true);


                }

                break;
            case R.id.btQRcode:

                ScanFrament scanFrament = new ScanFrament();
                // The QR path is the same whether or not the screen was reached from setup.
                mActivityCallback.performReplaceFragmentTransaction(scanFrament, true);

                break;
        }


    }

    @Override
    protected int getBackgroundForWindow() {
        return mRoomTypeBgRes;
    }

    @Override
    public boolean shouldGoBack() {
        return true;
    }
}
