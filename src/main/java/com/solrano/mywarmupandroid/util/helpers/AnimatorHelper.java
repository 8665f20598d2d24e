/*
 * Plays a card-flip transition: one view rotates out while another rotates in. Both animations are
 * loaded from animator resources picked by side and started together in one AnimatorSet.
 */
package com.solrano.mywarmupandroid.util.helpers;

import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import androidx.annotation.IntDef;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.util.CommonMethods;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnimatorHelper {
    public static final int RIGHT = 0;
    public static final int LEFT = 1;

    @IntDef({RIGHT, LEFT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SideEffect {
    }

    public static void flip(Context ctx,
                            final View viewIn, final View viewOut,
                            final @SideEffect int side, final AnimatorListenerAdapter listener) {
        // The camera distance is four times the screen's y dimension scaled by density; for
        // example, 1920 and 3.0 give 23040. A distance that large keeps the rotated views in a
        // flatter perspective.
        final float distance = 4 * CommonMethods.getScreenDimensions(ctx).y * ctx.getResources().getDisplayMetrics().density;
        viewIn.setCameraDistance(distance);
        viewOut.setCameraDistance(distance);
        final AnimatorSet animOut = (AnimatorSet) AnimatorInflater.loadAnimator(ctx,
                (side == LEFT) ? R.animator.card_flip_left_out : R.animator.card_flip_right_out);
        animOut.setTarget(viewOut);
        final AnimatorSet animIn = (AnimatorSet) AnimatorInflater.loadAnimator(ctx,
                (side == LEFT) ? R.animator.card_flip_left_in : R.animator.card_flip_right_in);
        animIn.setTarget(viewIn);
        // The listener is attached only to the incoming animation, so its callbacks follow that
        // half of the flip.
        animIn.addListener(listener);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animOut, animIn);
        animatorSet.start();
    }
}
