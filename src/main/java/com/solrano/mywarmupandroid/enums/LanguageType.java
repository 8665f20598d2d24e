/*
 * Supported app languages, each pairing a lowercase language code with a default uppercase country
 * code and a label string resource. Gson reads and writes the language code, and getValue returns
 * that same code. getAvailableLanguageChoices wraps the given constants into
 * SingleChoiceAdapterItem objects for a single-choice list. The enum can also pass through a
 * Parcel by writing itself as a serialized constant.
 */
package com.solrano.mywarmupandroid.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.SingleChoiceAdapterItemInterface;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;

import java.util.ArrayList;

public enum LanguageType implements SingleChoiceAdapterItemInterface, Parcelable {
    @SerializedName("de") GERMAN("de", "DE", R.string.language_german),
    @SerializedName("en") ENGLISH("en", "GB", R.string.language_english),
    @SerializedName("es") SPANISH("es", "ES", R.string.language_spanish),
    @SerializedName("fr") FRENCH("fr", "FR", R.string.language_french),
    @SerializedName("hu") HUNGARIAN("hu", "HU", R.string.language_hungarian),
    @SerializedName("it") ITALIAN("it", "IT", R.string.language_italian),
    @SerializedName("nl") DUTCH("nl", "NL", R.string.language_dutch),
    @SerializedName("no") NORWEGIAN("no", "NO", R.string.language_norwegian),
    @SerializedName("pt") PORTUGUESE("pt", "PT", R.string.language_portuguese),
    @SerializedName("sk") SLOVAK("sk", "SK", R.string.language_slovak),
    @SerializedName("sl") SLOVENE("sl", "SI", R.string.language_slovene),
    @SerializedName("sv") SWEDISH("sv", "SE", R.string.language_swedish),
    @SerializedName("tr") TURKISH("tr", "TR", R.string.language_turkish),
    @SerializedName("hr") CROATIAN("hr", "HR", R.string.language_croatian),
    @SerializedName("ro") ROMANIAN("ro", "RO", R.string.language_romanian),
    @SerializedName("pl") POLISH("pl", "PL", R.string.language_polish);

    private final int mTextRes;
    /**
     * Not always the language code in capitals: ENGLISH uses "GB", SLOVENE uses "SI" and SWEDISH
     * uses "SE".
     */
    private final String mDefaultCountryCode;
    private final String mLanguageCode;

    LanguageType(String languageCode, String isoCountry, int languageRes) {
        this.mTextRes = languageRes;
        this.mDefaultCountryCode = isoCountry;
        this.mLanguageCode = languageCode;
    }

    /**
     * Keeps the input order and any duplicates, an empty list yields an empty list, and a null
     * list throws NullPointerException at the loop.
     */
    public static ArrayList<SingleChoiceAdapterItem> getAvailableLanguageChoices(ArrayList<LanguageType> availableLanguages) {
        ArrayList<SingleChoiceAdapterItem> choices = new ArrayList<>();
        for (LanguageType availableLang : availableLanguages) {
            // Unlike the background and style lists, each item is built from the constant itself
            // rather than from a title resource and an id.
            choices.add(new SingleChoiceAdapterItem(availableLang));
        }

        return choices;
    }

    @Override
    public String getValue() {
        // The value is the lowercase code, e.g. "fr" for FRENCH, which matches its Gson name.
        return getISOLanguage();
    }

    public String getISOLanguage() {
        return mLanguageCode;
    }

    @Override
    public int getStringRes() {
        return mTextRes;
    }

    public String getISOCountry() {
        return mDefaultCountryCode;
    }

    public static LanguageType getLanguageTypeFromValue(String value) {
        try {
            // Matches the constant name, so "FRENCH" gives FRENCH, while the code "fr" gives null.
            return valueOf(value);
        }
        catch (IllegalArgumentException e) {
            return null;
        }
    }

    /* Parcelable stuff */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readSerializable in CREATOR restores the same constant, because enum serialization
        // resolves a constant by its name.
        dest.writeSerializable(this);
    }

    public static final Creator<LanguageType> CREATOR = new Creator<LanguageType>() {
        @Override
        public LanguageType createFromParcel(Parcel source) {
            return (LanguageType) source.readSerializable();
        }

        @Override
        public LanguageType[] newArray(int size) {
            return new LanguageType[size];
        }
    };
}
