package com.solrano.mywarmupandroid.util.inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

import com.solrano.mywarmupandroid.util.Constants;

import java.util.regex.Pattern;

/**
 * Keeps room names to the characters that Constants.Regex.ROOM_NAME_INVALID_CHARS does not flag.
 */
public class RoomNameInputFilter implements InputFilter {

    private static final Pattern INVALID_CHARS = Pattern.compile(Constants.Regex.ROOM_NAME_INVALID_CHARS);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
        // Allows digits, letters of any script plus space, comma, dot, both apostrophes and
        // hyphen. Any other character drops the whole insertion.
        if (INVALID_CHARS.matcher(source.subSequence(start, end)).find()) {
            return "";
        }
        return null;
    }
}
