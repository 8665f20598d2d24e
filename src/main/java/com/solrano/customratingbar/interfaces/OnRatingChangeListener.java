/*
 * Callback interface that receives a newly chosen rating as a float.
 */
package com.solrano.customratingbar.interfaces;

public interface OnRatingChangeListener {
    void onRatingChange(float rate);
}
