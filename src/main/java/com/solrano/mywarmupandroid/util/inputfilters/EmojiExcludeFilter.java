package com.solrano.mywarmupandroid.util.inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji out of text fields.
 */
public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
        // Emoji and other pictographs are "other symbol" characters. Any of them drops the whole
        // insertion. A deletion has an empty source and is kept.
        String add = source.subSequence(start, end).toString();
        for (int i = 0; i < add.length(); i = add.offsetByCodePoints(i, 1)) {
            if (Character.getType(add.codePointAt(i)) == Character.OTHER_SYMBOL) {
                return "";
            }
        }
        return null;
    }
}
