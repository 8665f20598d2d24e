package com.solrano.mywarmupandroid.util.inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

import java.text.DecimalFormatSymbols;

/**
 * Replaces a typed comma or dot with the user's decimal separator
 */

public class DecimalLocalizedFilter implements InputFilter {

    /**
     * Decimal separator of the default locale, read once at construction, so a later locale change
     * is not picked up.
     */
    private final String mSeparator;

    public DecimalLocalizedFilter(){
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        mSeparator = String.valueOf(symbols.getDecimalSeparator());
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String changedValue;

        if (mSeparator.equals(",")) {
            changedValue = source.toString().replaceAll("\\.",",");
        } else {
            changedValue = source.toString().replaceAll(",",".");
        }
        // check if first input is symbol (, or .)
        boolean containSymbolFirst = (dest.length() == 0 || dstart == 0) && changedValue.matches("^\\" + mSeparator + ".*");

        // check dest already contain symbol
        boolean containSymbolBefore = dest.toString().contains(mSeparator);

        // check whether the text to add contains the symbol more than once
        String add = changedValue.subSequence(start, end).toString();
        // Matches when the inserted text holds two or more separators, e.g. pasting "1.2.3".
        boolean containSymbolCurrent = add.matches("(.*\\" + mSeparator + ".*){2,}");
        boolean containSymbolTimesTwo = add.contains(mSeparator) && containSymbolBefore;

        // if add has 2 symbols, or contains a symbol while dest already contains one
        if (containSymbolCurrent || containSymbolTimesTwo) {
            // An empty result drops the whole insertion, not only the extra separator.
            return "";
        }

        // return new value if change or symbol first was added
        if (!changedValue.equals(source) || containSymbolFirst) {
            // A leading separator gets a "0" prefix, so typing "." into an empty field yields "0."
            // (or "0," where comma is the separator).
            return (containSymbolFirst ? "0" : "") + add;
        }

        // return null for fine situation
        return null;
    }
}
