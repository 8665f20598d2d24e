package com.solrano.mywarmupandroid.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener for decimal values such as tariff costs: it accepts digits and both decimal
 * separators, '.' and ','. It pairs with DecimalLocalizedFilter, which turns either separator into
 * the locale's one and allows it only once.
 */
public class DecimalKeyListener extends NumberKeyListener {

    private static final char[] ACCEPTED_CHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', ','
    };

    public DecimalKeyListener() {
        super();
    }

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED_CHARS;
    }

    /**
     * Asks for the numeric keyboard with a decimal key.
     */
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
