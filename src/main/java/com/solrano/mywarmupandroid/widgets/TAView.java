package com.solrano.mywarmupandroid.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.broadcastreceivers.ConnectivityReceiver;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.AnimatorHelper;

/**
 * Utility class to handle all {@link com.solrano.mywarmupandroid.widgets.TAView.TAVContent} updating and
 * display.
 * Initialize with a {@link com.solrano.mywarmupandroid.widgets.TAView.TAVContent} that represents the initial
 * view.
 */

public class TAView extends FrameLayout {
    private static final String TAG = TAView.class.getSimpleName();
    private final ViewGroup mRootView;
    private final ConnectivityReceiver mReceiver;
    private View mCurTAV;
    private boolean mIsReceiverNeeded;
    private ViewSwitcher mViewSwitcher;
    private View.OnClickListener mOnButtonClickListener;

    public TAView(Context context, final TAVContent tavContent) {
        super(context);
        // When connectivity comes back, the current TAV's action is retried once and the receiver
        // unregisters itself.
        mReceiver = new ConnectivityReceiver(new ConnectivityReceiver.OnConnectivityChangeCallback() {
            @Override
            public void onConnectivityRestored() {
                // mCurTAV is read when the broadcast arrives, so the click goes to whichever TAV
                // is current at that moment.
                mCurTAV.findViewById(R.id.tav_action_btn).performClick();
                unregisterReceiver();
            }
        });
        // The view has no parent yet, so getRootView() returns this FrameLayout itself; TAVs are
        // added as its own children.
        mRootView = (ViewGroup) getRootView();
        mCurTAV = generateTAView(mRootView, tavContent);
        mRootView.addView(mCurTAV);
    }

    /**
     * Update the layout with a new {@link TAVContent}.
     *
     * @param newContent new {@link TAVContent} to display with animation.
     */
    public void update(TAVContent newContent) {
        // generateTAView() replaces mViewSwitcher and mIsReceiverNeeded with the new content's
        // values straight away, before the flip ends.
        View newTav = generateTAView(mRootView, newContent);
        mRootView.addView(newTav);
        // Keeps the outgoing TAV drawn above the new one until the flip finishes.
        mCurTAV.bringToFront();

        // Animate the transition, then register the receiver for the new TAV if needed.
        flip(getContext(), newTav, mCurTAV);
    }

    /**
     * Display thank you animation for the currently set {@link TAVContent}.
     */
    public void displayThankYou() {
        // Acts on the switcher of the most recently generated TAV, not necessarily the one
        // currently on screen.
        mViewSwitcher.showNext();
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        mOnButtonClickListener = listener;
    }

    /**
     * Utility method to flip between 2 views.
     *
     * @param context current context.
     * @param newTav  new TAV being animated.
     * @param ctaView current TAV being animated.
     */
    private void flip(Context context, final View newTav, final View ctaView) {
        AnimatorHelper.flip(context, newTav, ctaView, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The old view is removed and mCurTAV switched only here, so until the animation
                // ends mCurTAV and enableTAVButton() still point at the outgoing TAV.
                mRootView.removeView(ctaView);
                mCurTAV = newTav;
                // Re-enable the next button.
                newTav.findViewById(R.id.tav_action_btn).setEnabled(true);
                // Uses mIsReceiverNeeded as set by the content that was just generated.
                registerReceiver();
            }
        });
    }

    /**
     * Release the connectivity receiver bound to this context.
     */
    public void unregisterReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
        // registered, so calling this with nothing registered only logs.
        try {
            getContext().unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "unregisterReceiver: No receiver registered.", false);
        }
    }

    /**
     * Register a new connectivity receiver to this context.
     */
    public void registerReceiver() {
        // Unregistering first means the receiver is never registered twice.
        unregisterReceiver();
        if (mIsReceiverNeeded) {
            getContext().registerReceiver(mReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /**
     * Re-enable the button from the current TAV,
     * Since only the current TAV can have button enabled, this will automatically run for the current TAV.
     */
    public void enableTAVButton() {
        if (mCurTAV != null) {
            mCurTAV.findViewById(R.id.tav_action_btn).setEnabled(true);
        }
    }

    /**
     * Generate a new TAV to be displayed and animated.
     *
     * @param parent  root view.
     * @param content content to display associated with the method and the associated texts.
     * @return the generated layout.
     */
    private View generateTAView(final ViewGroup parent, final TAVContent content) {
        Log.i(TAG, "generateTAView() called with: parent = [" + parent + "], content = [" + content + "]", false);
        // attachToRoot is false; the caller adds the returned view to the root itself.
        View newTAV = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.tav_layout, parent, false);
        TextView errorTextView = newTAV.findViewById(R.id.tav_text_error);
        TextView textInfoView = newTAV.findViewById(R.id.tav_text_info);
        ImageView imageView = newTAV.findViewById(R.id.tav_img);
        View bottomPart = newTAV.findViewById(R.id.tav_bottom_part);
        final Button actionBtn = newTAV.findViewById(R.id.tav_action_btn);
        mViewSwitcher = newTAV.findViewById(R.id.tav_view_switcher);

        errorTextView.setText(content.getErrorMsg());
        // Resource ids are positive, so 0 means no info text. INVISIBLE keeps the bottom part's
        // space in the layout.
        if (content.getTextInfoResId() > 0) {
            textInfoView.setText(content.getTextInfoResId());
        } else { // Hide the bottom part if the text info is absent.
            bottomPart.setVisibility(View.INVISIBLE);
        }

        imageView.setImageResource(content.getImageRes());

        // The button stays disabled until the flip ends or enableTAVButton() is called.
        actionBtn.setEnabled(false);
        if (content.getButtonText() > 0) {
            // Lower-case text is kept by turning off the button's all-caps transform.
            if (content.mUseLowerCaseBtnText) {
                actionBtn.setAllCaps(false);
            }
            actionBtn.setText(content.getButtonText());
            actionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // By default a click disables the button, so repeated taps are ignored until
                    // it is re-enabled.
                    if (content.disableBtnOnClick()) {
                        actionBtn.setEnabled(false);
                    }
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onClick(clickedView);
                    }
                }
            });
        } else {
            actionBtn.setVisibility(View.GONE);
        }
        // New content drops any current registration; it is registered again at the end of the
        // flip only if this content needs it.
        unregisterReceiver();
        mIsReceiverNeeded = content.isConnectivityReceiverNeeded();
        return newTAV;
    }

    /**
     * Utility object used to handle content to be displayed into the {@link TAView}.
     */
    public static class TAVContent {

        /**
         * Defaults to true, so buttons disable themselves on click unless told otherwise.
         */
        private boolean mDisableBtnOnClick = true;
        private boolean mIsConnectivityReceiverNeeded;
        private int mButtonText;
        private String mErrorMsg;
        private int mTextInfoResId;
        private int mImageRes;
        private String mMethodName;
        private boolean mUseLowerCaseBtnText;

        public TAVContent() {
        }

        public TAVContent(int textinfo) {
            this();
            mTextInfoResId = textinfo;
        }

        public boolean isConnectivityReceiverNeeded() {
            return mIsConnectivityReceiverNeeded;
        }

        public void setConnectivityReceiverNeeded(boolean connectivityReceiverNeeded) {
            mIsConnectivityReceiverNeeded = connectivityReceiverNeeded;
        }

        public int getButtonText() {
            return mButtonText;
        }

        public void setButtonText(int buttonText) {
            mButtonText = buttonText;
        }

        public String getErrorMsg() {
            return mErrorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            mErrorMsg = errorMsg;
        }

        public int getTextInfoResId() {
            return mTextInfoResId;
        }

        public void setTextInfoResId(int textInfoResId) {
            mTextInfoResId = textInfoResId;
        }

        public boolean disableBtnOnClick() {
            return mDisableBtnOnClick;
        }

        public void setDisableBtnOnClick(boolean disableBtnOnClick) {
            mDisableBtnOnClick = disableBtnOnClick;
        }

        public int getImageRes() {
            // A value of 0 or less falls back to the default error drawable.
            return mImageRes > 0 ? mImageRes : R.drawable.vc_tav_defect_error;
        }

        public void setImageRes(int imageRes) {
            mImageRes = imageRes;
        }

        public String getMethodName() {
            return mMethodName;
        }

        public void setMethodName(String methodName) {
            mMethodName = methodName;
        }

        public boolean isUseLowerCaseBtnText() {
            return mUseLowerCaseBtnText;
        }

        public void setUseLowerCaseBtnText(boolean useLowerCaseBtnText) {
            mUseLowerCaseBtnText = useLowerCaseBtnText;
        }
    }
}
