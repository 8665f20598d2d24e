/*
 * Rejects any edit that would leave the field holding text that is not an int or that is greater
 * than a given maximum.
 */
package com.solrano.mywarmupandroid.util.inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxValueFilter implements InputFilter {

    /**
     * Upper bound kept for callers, for use as a maxValue.
     */
    public static final int SYSTEM_POWER_MAX = 40000;
    private final int mMaxValue;

    public MaxValueFilter(int maxValue) {
        mMaxValue = maxValue;
    }

    /**
     * Builds the text as it would read after the edit, e.g. dest "4000" plus typed "1" gives
     * "40001", which is over 40000 and is dropped by returning "". A lone "-" or a number beyond
     * int range fails to parse and is rejected too. Deletions have end == start and are always
     * kept.
     */
    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dStart, int dEnd) {
        if (end - start > 0) {
            CharSequence sOld1 = dest.subSequence(0, dStart);
            CharSequence sOld2 = dest.subSequence(dEnd, dest.length());
            CharSequence add = charSequence.subSequence(start, end);
            String fullValueAfterUserInput = "" + sOld1 + add + sOld2;

            try {
                int fullValueAfterInputInt = Integer.parseInt(fullValueAfterUserInput);
                if (fullValueAfterInputInt > mMaxValue) {
                    return "";
                }
            } catch (NumberFormatException e) {
                return "";
            }
        }
        return null;
    }
}
