package com.solrano.mywarmupandroid.interfaces;

/**
 * Item in a mode picker that exposes a colour value and a selected flag.
 */
public interface ModeItemInterface {

    //0 = allOFF mode, 1 = spares mode, 2 = manual mode,
    int getColor();

    //will determine if is selected or not.
    boolean isSelected();
}
