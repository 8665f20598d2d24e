/*
 * Forwards a raw KeyEvent to a listener when a key is pressed.
 */
package com.solrano.mywarmupandroid.interfaces;

import android.view.KeyEvent;

public interface OnKeyPressedListener {
    void onKeyPressed(KeyEvent event);
}
