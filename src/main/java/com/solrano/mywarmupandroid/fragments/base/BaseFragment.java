/*
 * Base for the app's fragments that wires each one to its hosting activity. onAttach casts the
 * activity to the required BaseActivityInterface and NetworkActivityInterface and to the optional
 * NavDrawerInterface; onDetach clears all three. The callbacks are therefore valid only between
 * those two calls. Subclasses adjust behaviour through overridable hooks for the window
 * background, toolbar title, back navigation, nav-drawer membership and an extra resume step,
 * which onResume and onCreateOptionsMenu read. A first-time flag is set in onCreate and cleared in
 * the first onPause.
 */
package com.solrano.mywarmupandroid.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.BaseActivityInterface;
import com.solrano.mywarmupandroid.interfaces.NavDrawerInterface;
import com.solrano.mywarmupandroid.interfaces.NetworkActivityInterface;
import com.solrano.mywarmupandroid.util.AnalyticsUtils;
import com.solrano.mywarmupandroid.util.Log;

public abstract class BaseFragment extends Fragment {

    protected final String mTAG = getClass().getSimpleName();

    // Callbacks to the hosting activity
    protected BaseActivityInterface mActivityCallback;
    protected NetworkActivityInterface mNAICallback;
    protected NavDrawerInterface mNavDrawerCallback;

    // First time seeing screen
    private boolean mFirstTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called, which is where the nav drawer gets
        // configured.
        setHasOptionsMenu(true);

        mFirstTime = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // requireActivity throws if there is no activity, so the casts below never see null.
        FragmentActivity activity = requireActivity();

        try {
            mActivityCallback = (BaseActivityInterface) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the host lacking the interface.
            throw new ClassCastException(context.toString() + " must implement BaseActivityInterface");
        }

        try {
            mNAICallback = (NetworkActivityInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NetworkActivityInterface");
        }

        // The nav drawer is optional
        try {
            // Left null when absent; each drawer helper below checks for null before using it.
            mNavDrawerCallback = (NavDrawerInterface) activity;
        } catch (ClassCastException e) {
            Log.i(mTAG, "Activity doesn't implement NavDrawerInterface");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.sendScreenName(mTAG);
        // Reapplied on every resume, so a screen returning to the front restores its own
        // background.
        setBackgroundForWindow(getBackgroundForWindow());

        // The activity decides whether the subclass resume hook runs at all.
        if (mNAICallback.isFragmentOnResumeEnabled()) {
            onResumeBaseFragment();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (mNavDrawerCallback != null) {
            mNavDrawerCallback.setupDrawer(isFragmentOnNavDrawer(), getInitialTitleTextForToolbar(), isBackAllowed());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // From here until the next onAttach, setBackgroundForWindow and onResume have no callbacks
        // to use.
        mActivityCallback = null;
        mNAICallback = null;
        mNavDrawerCallback = null;
        super.onDetach();
    }

    /**
     * Whether this screen is being shown for the first time.
     */
    public boolean isFirstTime() {
        // True from onCreate until the first onPause; a fragment recreated through onCreate starts
        // as true again.
        return mFirstTime;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        mFirstTime = false;
    }

    /**
     * Callback to BaseActivity to set the new background.
     *
     * @param backgroundRes of the background to set.
     */
    public void setBackgroundForWindow(int backgroundRes) {
        mActivityCallback.setBackgroundForWindow(backgroundRes);
    }

    /**
     * Callback to the nav drawer to set the title text on the toolbar.
     *
     * @param text to set the toolbar title as.
     */
    public void setToolbarTitleText(String text) {
        if (mNavDrawerCallback != null) {
            mNavDrawerCallback.setToolbarTitleText(text);
        }
    }

    public void determineIfToolbarSpaceShouldBeVisible() {
        if (mNavDrawerCallback != null) {
            mNavDrawerCallback.determineIfToolbarSpaceShouldBeVisible();
        }
    }

    public void disableBackButton() {
        if (mNavDrawerCallback != null) {
            mNavDrawerCallback.canGoBack(false);
        }
    }

    public void enableBackButton() {
        if (mNavDrawerCallback != null) {
            mNavDrawerCallback.canGoBack(true);
        }
    }

    /**
     * Hook read in onResume; subclasses override it to choose another drawable.
     */
    protected int getBackgroundForWindow() {
        return R.drawable.bg_default;
    }

    protected String getInitialTitleTextForToolbar() {
        // Null by default; the value is passed as the title argument to setupDrawer.
        return null;
    }

    public boolean isBackAllowed() {
        // SetupFragment overrides this to refuse back navigation on its first step.
        return true;
    }

    protected boolean isFragmentOnNavDrawer() {
        return false;
    }

    protected void onResumeBaseFragment() {
    }
}
