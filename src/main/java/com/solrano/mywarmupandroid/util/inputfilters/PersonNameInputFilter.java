/*
 * Keeps an edit only if its source text is made of letters from any script, spaces, commas, dots,
 * straight or curly apostrophes, and hyphens.
 */
package com.solrano.mywarmupandroid.util.inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

public class PersonNameInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
        if (!source.toString().matches("[\\p{L} ,.’'-]*")) {
            return "";
        }
        return null;
    }
}
