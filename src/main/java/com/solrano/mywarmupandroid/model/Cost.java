/*
 * Holds one money amount as a double and moves it between three forms: text parsed by setCost, a
 * locale-formatted display string, and a plain dot-decimal JSON string. The @JsonAdapter
 * annotation sends every Gson read and write of Cost through CostJsonAdapter, and parcelling
 * stores only the double.
 */
package com.solrano.mywarmupandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

@JsonAdapter(Cost.CostJsonAdapter.class)
public class Cost implements Parcelable {

    private static final String TAG = "Cost";
    private double mCost;

    public Cost() {
    }

    public Cost(String cost) {
        setCost(cost);
    }

    protected Cost(Parcel in) {
        mCost = in.readDouble();
    }

    public void setCost(String cost) {
        double costNumber;

        // Commas become dots and spaces are removed before parsing, so "1 234,5" becomes "1234.5"
        // and gives 1234.5. Null input throws NullPointerException, and text that still does not
        // parse throws NumberFormatException.
        cost = cost.replace(",", ".").replace(" ", "");
        costNumber = Double.parseDouble(cost);

        mCost = costNumber;
    }

    public double getCost() {
        return mCost;
    }

    public String getCostFormatted(Locale locale) {
        if (locale == null) locale = Locale.getDefault();
        // NumberFormat applies the locale's grouping and separator with at most three fraction
        // digits, so 1234.5678 in Locale.US gives "1,234.568".
        return NumberFormat.getNumberInstance(locale).format(mCost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(mCost);
    }

    public static final Creator<Cost> CREATOR = new Creator<Cost>() {
        @Override
        public Cost createFromParcel(Parcel in) {
            return new Cost(in);
        }

        @Override
        public Cost[] newArray(int size) {
            return new Cost[size];
        }
    };

    @Override
    public String toString() {
        return Double.toString(mCost);
    }

    public static class CostJsonAdapter extends TypeAdapter<Cost> {

        @Override
        public void write(JsonWriter out, Cost value) throws IOException {
            out.value(formatCostForServer(value.getCost()));
        }

        @Override
        public Cost read(JsonReader in) throws IOException {
            // nextString also accepts a JSON number token, so both 12.5 and "12,5" reach setCost
            // as text.
            return new Cost(in.nextString());
        }

        protected static String formatCostForServer(double cost) {
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
            otherSymbols.setDecimalSeparator('.');

            // Pattern "0" has no grouping and allows no fraction digits, so without the raised
            // maximum 12.5 would print as "12". With it, 12.5 gives "12.5" and 3.0 gives "3", and
            // exponent notation is never used.
            DecimalFormat decimalFormat = new DecimalFormat("0");
            decimalFormat.setMaximumFractionDigits(340);
            decimalFormat.setDecimalFormatSymbols(otherSymbols);

            return decimalFormat.format(cost);
        }
    }

}
