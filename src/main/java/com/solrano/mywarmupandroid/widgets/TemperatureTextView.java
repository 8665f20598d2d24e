package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;

import com.binaryfork.spanny.Spanny;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import me.grantland.widget.AutofitHelper;

/**
 * @deprecated Temperature text view widget to display a {@link Temperature}.
 * Some check will be added:
 * - Value of C or F
 * - Preferences check to display the correct temperature unit.
 * Users can provide formatting parameters such as Bold and if the string is shortened to compact.
 * See {@link #addTemperature(Temperature, boolean, boolean, boolean)} method.
 * <p>
 * Spannable string is also supported, to add additional content and formatting to the text display.
 * Format the value and the unit with the following method:
 * {@link #addTemperature(Temperature, boolean, boolean, boolean)}.
 * Add extra text with :
 * {@link #addText(CharSequence)} or {@link #addText(CharSequence, Object...)}.
 * Apply the changes to the view with {@link #applySpanny()}.
 */
@Deprecated
public class TemperatureTextView extends FontTextView {

    /**
     * A single builder collects everything added by the add calls until applySpanny() empties it.
     */
    private final Spanny mSpanny = new Spanny();

    public TemperatureTextView(Context context) {
        super(context);
        init();
    }

    public TemperatureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        // AutofitHelper adjusts the text size to fit the view; it is skipped in the layout editor.
        AutofitHelper.create(this);
    }

    /**
     * Add a {@link Temperature} to the {@link Spanny}.
     *
     * @param temp     to be added.
     * @param isShort  to shorten the display string into a compact form.
     * @param isBold   format to add to the string.
     * @param withUnit display the unit in Celsius or Fahrenheit based on stored prefs.
     * @return the instance of this {@link TemperatureTextView} to allow the chain usage.
     */
    @Deprecated
    public TemperatureTextView addTemperature(Temperature temp, boolean isShort, boolean isBold, boolean withUnit) {
        updateSpannyTemp(temp, isShort, isBold, withUnit, mSpanny);
        return this;
    }

    /**
     * @deprecated Utility method to generate the spanny to display the temperature of the view.
     */
    @Deprecated
    private static void updateSpannyTemp(Temperature temp, boolean isShort, boolean isBold, boolean withUnit, Spanny spanny) {
        // The unit preference is read on every call, so a change applies to the next temperature
        // added.
        boolean isFahr = SharedPrefsHelper.getIsTemperatureInFahrenheit();
        // getDisplay() takes a Celsius flag, hence the negated Fahrenheit preference.
        spanny.append(temp.getDisplay(!isFahr, isShort), new StyleSpan(isBold ? Typeface.BOLD : Typeface.NORMAL));
        // Add unit to display.
        if (withUnit && !(isShort && temp.getServerTemp() == 0)) {
            // The unit is raised and drawn at 60% of the text size, in the same weight as the
            // value.
            spanny.append(CommonMethods.getTemperatureUnicodeChar(isFahr),
                    new SuperscriptSpan(), new RelativeSizeSpan(0.60f), new StyleSpan(isBold ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /**
     * Add text to be applied to the final string.
     *
     * @param text to display to the final string.
     * @return the instance of this {@link TemperatureTextView} to allow the chain usage.
     */
    public TemperatureTextView addText(CharSequence text) {
        mSpanny.append(text);
        return this;
    }

    /**
     * Add text to be applied to the final string.
     *
     * @param text    to display to the final string.
     * @param formats to apply to the string.
     * @return the instance of this {@link TemperatureTextView} to allow the chain usage.
     */
    public TemperatureTextView addText(CharSequence text, Object... formats) {
        mSpanny.append(text, formats);
        return this;
    }

    /**
     * Apply the accumulated text to the view, then clear it.
     */
    public void applySpanny() {
        // The builder is emptied after each apply, so the next chain starts from an empty string.
        setText(mSpanny);
        mSpanny.clear();
    }
}
