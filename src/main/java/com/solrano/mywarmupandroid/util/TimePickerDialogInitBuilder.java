/*
 * The builder keeps only a minute interval, and build() hands it to the private Initializer
 * constructor with fixed values for every other setting. Initializer is an immutable Parcelable,
 * so it can be written to a Parcel and rebuilt through CREATOR. Its Parcel constructor and
 * writeToParcel must list the nine fields in the same order. A builder can be reused, since each
 * build() takes the interval set at that moment.
 */
package com.solrano.mywarmupandroid.util;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import com.solrano.mywarmupandroid.R;

/**
 * Builds the {@link Initializer} that sets up TimePickerDialogFragment2. Anything not set keeps the
 * default of the time picker dialogs: the "specific time" title, a Done button, a Cancel button
 * (neutral) and no negative button, a 5 minute interval, and no time check on Done.
 */
public class TimePickerDialogInitBuilder {

    private static final int DEFAULT_MINUTE_INTERVAL = 5;

    /**
     * Starts at the default, so build() without setMinuteInterval gives a 5 minute step.
     */
    private int mMinuteInterval = DEFAULT_MINUTE_INTERVAL;

    public TimePickerDialogInitBuilder() {
    }

    /**
     * The minute spinner offers only multiples of this interval, so it must divide 60 (e.g. 5, 15,
     * 30).
     */
    public TimePickerDialogInitBuilder setMinuteInterval(int minuteInterval) {
        // Returns the builder so that calls can be chained, e.g. new
        // TimePickerDialogInitBuilder().setMinuteInterval(15).build().
        mMinuteInterval = minuteInterval;
        return this;
    }

    public Initializer build() {
        // The arguments are positional and all but one are ints, so a swap still compiles. Here
        // the negative button and the positive and negative short texts are 0 (none), and only the
        // neutral Cancel button gets a short text.
        return new Initializer(mMinuteInterval,
                false,
                R.string.change_temp_specific_time,
                R.string.common_done,
                R.string.common_cancel,
                0,
                0,
                R.string.common_cancel_short,
                0);
    }

    /**
     * The set-up of one time picker dialog. A button or short text res of 0 means none: the button
     * is not shown, or keeps its long text.
     */
    public static class Initializer implements Parcelable {

        private final int mMinuteInterval;
        private final boolean mCheckTimeOnPositiveClick;
        @StringRes
        private final int mDialogTitleRes;
        @StringRes
        private final int mPositiveButtonRes;
        @StringRes
        private final int mNeutralButtonRes;
        @StringRes
        private final int mNegativeButtonRes;
        @StringRes
        private final int mPositiveButtonShortRes;
        @StringRes
        private final int mNeutralButtonShortRes;
        @StringRes
        private final int mNegativeButtonShortRes;

        /**
         * Private, so apart from the Parcel path the only way to get an Initializer is through
         * build().
         */
        private Initializer(int minuteInterval, boolean checkTimeOnPositiveClick,
                            @StringRes int dialogTitleRes, @StringRes int positiveButtonRes,
                            @StringRes int neutralButtonRes, @StringRes int negativeButtonRes,
                            @StringRes int positiveButtonShortRes, @StringRes int neutralButtonShortRes,
                            @StringRes int negativeButtonShortRes) {
            mMinuteInterval = minuteInterval;
            mCheckTimeOnPositiveClick = checkTimeOnPositiveClick;
            mDialogTitleRes = dialogTitleRes;
            mPositiveButtonRes = positiveButtonRes;
            mNeutralButtonRes = neutralButtonRes;
            mNegativeButtonRes = negativeButtonRes;
            mPositiveButtonShortRes = positiveButtonShortRes;
            mNeutralButtonShortRes = neutralButtonShortRes;
            mNegativeButtonShortRes = negativeButtonShortRes;
        }

        /**
         * Read order must match writeToParcel exactly.
         */
        protected Initializer(Parcel in) {
            mMinuteInterval = in.readInt();
            // The boolean travels as a byte: 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            mCheckTimeOnPositiveClick = in.readByte() != 0;
            mDialogTitleRes = in.readInt();
            mPositiveButtonRes = in.readInt();
            mNeutralButtonRes = in.readInt();
            mNegativeButtonRes = in.readInt();
            mPositiveButtonShortRes = in.readInt();
            mNeutralButtonShortRes = in.readInt();
            mNegativeButtonShortRes = in.readInt();
        }

        /**
         * Android calls this to rebuild an Initializer from a Parcel, so it must stay public,
         * static and named CREATOR.
         */
        public static final Creator<Initializer> CREATOR = new Creator<Initializer>() {
            @Override
            public Initializer createFromParcel(Parcel in) {
                return new Initializer(in);
            }

            @Override
            public Initializer[] newArray(int size) {
                // The array holds only nulls.
                return new Initializer[size];
            }
        };

        public int getMinuteInterval() {
            return mMinuteInterval;
        }

        /**
         * When true the dialog does not close by itself on a button press.
         */
        public boolean checkTimeOnPositiveClick() {
            return mCheckTimeOnPositiveClick;
        }

        @StringRes
        public int getDialogTitleRes() {
            return mDialogTitleRes;
        }

        @StringRes
        public int getPositiveButtonRes() {
            return mPositiveButtonRes;
        }

        @StringRes
        public int getNeutralButtonRes() {
            return mNeutralButtonRes;
        }

        @StringRes
        public int getNegativeButtonRes() {
            return mNegativeButtonRes;
        }

        @StringRes
        public int getPositiveButtonShortRes() {
            return mPositiveButtonShortRes;
        }

        @StringRes
        public int getNeutralButtonShortRes() {
            return mNeutralButtonShortRes;
        }

        @StringRes
        public int getNegativeButtonShortRes() {
            return mNegativeButtonShortRes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new field must be written here and read at the same position in the Parcel
            // constructor, or every later field reads the wrong value.
            dest.writeInt(mMinuteInterval);
            dest.writeByte((byte) (mCheckTimeOnPositiveClick ? 1 : 0));
            dest.writeInt(mDialogTitleRes);
            dest.writeInt(mPositiveButtonRes);
            dest.writeInt(mNeutralButtonRes);
            dest.writeInt(mNegativeButtonRes);
            dest.writeInt(mPositiveButtonShortRes);
            dest.writeInt(mNeutralButtonShortRes);
            dest.writeInt(mNegativeButtonShortRes);
        }
    }
}
