/*
 * Maps seven currencies to display symbols, and Gson reads and writes each one by its numbered
 * name, from "0" for GBP through "6" for HRK.
 */
package com.solrano.mywarmupandroid.enums;

import com.google.gson.annotations.SerializedName;

public enum Currency4iE {
    @SerializedName("0") GBP("\u00A3"),
    @SerializedName("1") EUR("\u20AC"),
    @SerializedName("2") USD("$"),
    @SerializedName("3") JPY("\u00A5"),
    @SerializedName("4") PLN("z\u0142"),
    @SerializedName("5") SEK("kr"),
    @SerializedName("6") HRK("kn");

    private String mCurrencySymbol;

    Currency4iE(String currencySymbol) {
        this.mCurrencySymbol = currencySymbol;
    }

    /**
     * Matches the constant name, so "EUR" gives EUR, while "1" or any other unknown code falls
     * back to GBP.
     */
    public static Currency4iE getCurrencyCode(String code) {
        try {
            return valueOf(code);
        }
        catch (IllegalArgumentException e) {
            return GBP;
        }
    }

    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }
}
