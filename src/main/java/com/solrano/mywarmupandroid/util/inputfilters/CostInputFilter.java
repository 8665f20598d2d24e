/*
 * Accepts every edit exactly as typed: filter always returns null, which tells the text view to
 * keep the source text unchanged.
 */
package com.solrano.mywarmupandroid.util.inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

public class CostInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dStart, int dEnd) {
        String add;

        if (end - start > 0) {
            CharSequence sOld1 = dest.subSequence(0, dStart);
            CharSequence sOld2 = dest.subSequence(dEnd, dest.length());
            add = charSequence.subSequence(start, end).toString();
            add = String.valueOf(sOld1) + add + sOld2;
        }
        return null;
    }

}
