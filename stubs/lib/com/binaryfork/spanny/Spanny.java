/*
 * Stand-in for Spanny (com.binaryfork:spanny), which the registry does not serve: only the
 * members this app calls.
 */
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * A {@link SpannableStringBuilder} whose append calls chain and can style the appended text.
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    /**
     * Appends the text and sets every given span over exactly the appended part.
     *
     * @param text  the text to append.
     * @param spans span objects such as StyleSpan or RelativeSizeSpan; each covers the new text.
     * @return this instance, for chained calls.
     */
    public Spanny append(CharSequence text, Object... spans) {
        int start = length();
        append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }
}
