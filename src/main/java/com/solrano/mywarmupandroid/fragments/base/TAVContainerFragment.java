package com.solrano.mywarmupandroid.fragments.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.AnimatorHelper;
import com.solrano.mywarmupandroid.widgets.TAView;

/**
 * Base Fragment that has a FrameLayout as it's container. The FrameLayout is the container of it's own
 * children fragment and a {@link TAView}.
 *
 */
public abstract class TAVContainerFragment extends BaseFragment {

    /**
     * {@link ViewGroup} to hold the children fragment and TAV
     */
    private ViewGroup mRoot;

    /**
     * {@link View} created by the sub class, shown while no {@link TAView} is displayed.
     */
    private View mChildView;

    /**
     * The currently displayed {@link TAView}, or null if none is displayed.
     */
    private TAView mTAView;

    /**
     * Set as soon as displayTAView starts and cleared only when the remove flip ends or the view
     * is destroyed, so it stays true while the TAView is flipping out.
     */
    private boolean mIsTAVDisplayed;

    /**
     * True while a remove flip is running; display requests made meanwhile are held until it ends.
     */
    private boolean mIsTAVRemoving;

    private TAView.TAVContent mPendingTAVContent;

    private View.OnClickListener mPendingTAVClickListener;


    protected interface OnTAVFinishedListener {

        void onFinished();

    }

    /**
     * Listens to when the TAView state has finished flipping so that we can remove the view from this fragment
     */
    protected OnTAVFinishedListener mOnTAVFinishedListener;


    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The holder is built in code rather than inflated, so the subclass view and the TAView
        // are always siblings in one FrameLayout that flip can swap.
        FrameLayout layoutFragmentHolder = new FrameLayout(getActivity());
        layoutFragmentHolder.setLayoutParams(new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The holder is passed only as the layout parent; the subclass must return an unattached
        // view, because addView throws for a child that already has a parent.
        mChildView = onCreateViewTAVFragment(inflater, layoutFragmentHolder, savedInstanceState);
        layoutFragmentHolder.addView(mChildView);

        mRoot = layoutFragmentHolder;
        return layoutFragmentHolder;
    }


    /**
     * Abstract method that the {@link TAVContainerFragment} sub classes must inflate
     * their view hierarchy from. Override this method in your {@link TAVContainerFragment}
     * sub class to craft the fragments view  hierarchy.
     *
     * @param inflater           An inflater from this Fragment's onCreateView() method.
     * @param container          An container from this Fragment's onCreateView() method
     * @param savedInstanceState An savedInstanceState from this Fragment's onCreateView() method
     * @return The root View of the crafted hierarchy.
     */
    protected abstract View onCreateViewTAVFragment(LayoutInflater inflater,
                                                           ViewGroup container,
                                                           Bundle savedInstanceState);

    /**
     * Give back any state resources acquired by this {@link BaseFragment} once it's view
     * has been destroyed.
     */
    @Override
    public void onDestroyView() {
        // Dropping the view references makes any animation callback that ends after the view is
        // gone find mRoot and mTAView null and skip its work.
        mChildView = null;
        mRoot = null;
        mTAView = null;
        mIsTAVDisplayed = false;
        mIsTAVRemoving = false;
        mPendingTAVContent = null;
        super.onDestroyView();
    }

    public void displayTAView(final TAView.TAVContent contentState, final View.OnClickListener onButtonClickListener) {

        mIsTAVDisplayed = true;

        if (mIsTAVRemoving) {
            mPendingTAVContent = contentState;
            mPendingTAVClickListener = onButtonClickListener;
            return;
        }

        // A second call while a TAView is shown only updates its content and listener; no second
        // flip is started.
        if (mTAView == null) {
            if (mRoot == null) {
                Log.e(mTAG, "mRoot is null.");
                return;
            }
            mTAView = new TAView(getActivity(), contentState);
            mRoot.addView(mTAView);
            // The TAView's receiver is registered only after the flip in has finished, not when
            // the view is created.
            flip(getActivity(), mTAView, mChildView, new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // The view may have been destroyed while the animation ran.
                    if (mTAView != null) {
                        mTAView.registerReceiver();
                    }
                }
            }, 0);
        } else {
            mTAView.update(contentState);
        }

        // Set on every call, so the listener from the latest call replaces any earlier one.
        mTAView.setOnButtonClickListener(onButtonClickListener);
    }

    public void removeTAView(final OnTAVFinishedListener onTAVFinishedListener) {
        // Replaces any listener still waiting from an earlier call; it is called at most once and
        // then cleared.
        mOnTAVFinishedListener = onTAVFinishedListener;
        removeTAView();
    }

    public void removeTAView() {
        mPendingTAVContent = null;
        // With no TAView shown nothing happens, and the listener passed in is never called.
        if (mTAView != null) {
            mIsTAVRemoving = true;
            // Unregistered before the flip starts, so the outgoing view gets no broadcasts while
            // it animates out.
            mTAView.unregisterReceiver();
            flip(getActivity(), mChildView, mTAView, new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mRoot != null) {
                        mRoot.removeView(mTAView);
                    }
                    // Cleared only at animation end; a displayTAView call during the remove
                    // flip is held and shown once the flip has ended.
                    mTAView = null;
                    mIsTAVDisplayed = false;
                    mIsTAVRemoving = false;

                    if (mOnTAVFinishedListener != null) {
                        mOnTAVFinishedListener.onFinished();
                        mOnTAVFinishedListener = null;
                    }
                    if (mPendingTAVContent != null) {
                        final TAView.TAVContent content = mPendingTAVContent;
                        mPendingTAVContent = null;
                        displayTAView(content, mPendingTAVClickListener);
                    }
                }
            }, 1);
        }
    }

    public interface OnAnimationEndListener {

        void onAnimationEnd();


    }

    /**
     * directionFlag is handed to AnimatorHelper unchanged; this class uses 0 when showing the
     * TAView and 1 when removing it.
     */
    protected void flip(Context context, View viewIn, View viewOut, final OnAnimationEndListener animationEndListener, int directionFlag) {
        AnimatorHelper.flip(context, viewIn, viewOut, directionFlag, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Runs before the caller's listener, so on removal mTAView is still set here and
                // its button is re-enabled before the reference is cleared.
                if (mTAView != null) {
                    mTAView.enableTAVButton();
                }

                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }
        });
    }

    public void displayThankYou() {

        if (mTAView != null) {
            mTAView.displayThankYou();
        }
    }

    public abstract boolean needsInitialData();


    public boolean isTAVDisplayed() {
        return mIsTAVDisplayed;
    }

    @Override
    public void onPause() {

        // Paired with onResumeBaseFragment, so the receiver is only registered while the fragment
        // is resumed.
        if (mTAView != null) {
            mTAView.unregisterReceiver();
        }
        super.onPause();
    }

    @Override
    protected void onResumeBaseFragment() {
        super.onResumeBaseFragment();

        if (mTAView != null) {
            mTAView.registerReceiver();
        }
    }
}
