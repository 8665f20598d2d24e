/*
 * Base for multi-step setup screens. It reads its step position from arguments and uses it for the
 * progress indicator, the next-button label and back navigation. The host must implement
 * SetupCallback in addition to the interfaces BaseFragment requires. mCurrStep counts from 0, so
 * the last step is mNSteps - 1.
 */
package com.solrano.mywarmupandroid.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.OnBackPressedListener;
import com.solrano.mywarmupandroid.interfaces.SetupCallback;
import com.solrano.mywarmupandroid.widgets.ProgressIndicator;

public abstract class SetupFragment extends BaseFragment implements OnBackPressedListener {

    // Callback to needed SetupFragments
    protected SetupCallback mSetupCallback;

    // Interface elements
    protected ProgressIndicator mIndicator;

    protected int mNSteps;   // total number of steps
    protected int mCurrStep;    // from 0 to nSteps-1
    protected boolean mIsBackAllowed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fetch arguments
        Bundle args = getArguments();
        // Without arguments the fields keep Java defaults, including mIsBackAllowed false, so
        // isBackAllowed then returns false.
        if (args != null) {
            mNSteps   = args.getInt("ARG_PROGRESS_TOTAL_STEPS", 0);
            mCurrStep = args.getInt("ARG_PROGRESS_CURR_STEP", 0);
            mIsBackAllowed = args.getBoolean("ARG_IS_BACK_ALLOWED", true);
        }
    }

    @Override
    public boolean isBackAllowed() {
        // Back is refused only when the flag is false and the user is on step 0; any later step
        // allows it.
        return mIsBackAllowed || mCurrStep != 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // map SetupCallback
        try {
            mSetupCallback = (SetupCallback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SetupCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mSetupCallback = null;
    }

    protected void initProgressIndicator(View v) {
        mIndicator = v.findViewById(R.id.setup_indicator);
        // One step or none needs no progress display, so the indicator is hidden.
        if (mNSteps < 2) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setup(mNSteps, mCurrStep);
        }
    }

    protected @StringRes int getNextBtnText(final @StringRes int nextRes) {
        // Examples: mNSteps 1 with a nonzero nextRes returns nextRes; mNSteps 3 at step 2 returns
        // Finish; mNSteps 1 with nextRes 0 falls to Next, as does mNSteps 0, since step 0 never
        // equals -1.
        if ((mNSteps == 1) && (nextRes != 0)) {
            return nextRes;
        } else if ((mNSteps !=1) && (mCurrStep == mNSteps - 1)) {
            return R.string.common_finish;
        } else {
            return R.string.common_next;
        }
    }

    @Override
    public int getTextForBackDialog() {
        // The same text is used for every setup step unless a subclass overrides it.
        return R.string.add_room_cancel_add_room;
    }
}
