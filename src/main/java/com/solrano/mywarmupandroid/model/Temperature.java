/*
 * Holds one temperature as an int plus the scale it was given in: the server scale, which is
 * tenths of a degree Celsius since getCelsius divides it by ten, or whole Fahrenheit. Values are
 * converted on each read rather than stored twice. Gson reads and writes it through the nested
 * adapter as a zero-padded server-scale string. Parcels carry the raw int and type, so nothing is
 * converted across a parcel. getServerTemp, getFahrenheit and getDisplay switch on the stored type
 * and call the private converters only when the requested scale differs. equals and compareTo fall
 * back to whole Fahrenheit when either side is Fahrenheit.
 */
package com.solrano.mywarmupandroid.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.application.CoreApplication;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

@JsonAdapter(Temperature.TemperatureJsonAdapter.class)
public class Temperature implements Parcelable, Comparable<Temperature> {

    /**
     * Says how mTemp is scaled: SERVER values are tenths of a degree Celsius and FAHRENHEIT values
     * are whole degrees.
     */
    public enum Type {
        SERVER,
        FAHRENHEIT
    }

    public static class TemperatureJsonAdapter extends TypeAdapter<Temperature> {
        @Override
        public void write(JsonWriter jsonWriter, Temperature value) throws IOException {
            // Always writes the server scale, whatever the stored type, so a Fahrenheit 72 goes
            // out as "222".
            jsonWriter.value(value.getServerTempInString());
        }

        @Override
        public Temperature read(JsonReader jsonReader) throws IOException {
            String temp = jsonReader.nextString();
            // An empty string becomes a null Temperature rather than an error; any other string
            // goes through Integer.parseInt as server scale, so text that is not an integer throws
            // NumberFormatException.
            return TextUtils.isEmpty(temp) ? null : new Temperature(temp);
        }
    }

    /**
     * Raw value in the scale named by mType; it is never converted in place, which keeps parcel
     * round trips exact.
     */
    private final int mTemp;

    private final Type mType;

    public Temperature(int tempValue, Type type) {
        mTemp = tempValue;
        mType = type;
    }

    @Deprecated
    public Temperature(String tempValue) {
        this(Integer.parseInt(tempValue), Type.SERVER);
    }

    public int getServerTemp() {
        switch (mType) {
            case SERVER:
                return mTemp;
            case FAHRENHEIT:
                return convertFahrenheitToServer(mTemp);
            default:
                return mTemp;
        }
    }

    public String getServerTempInString() {
        return convertServerTempToServerString(getServerTemp());
    }

    public float getTempInFloat(boolean celcius) {
        // Celsius keeps one decimal (215 gives 21.5); Fahrenheit is a whole number, produced
        // through the half-degree rounding in convertServerToFahrenheit.
        return celcius ? (float) getCelsius() : (float) getFahrenheit();
    }

    private double getCelsius() {
        int serverTemp;
        switch (mType) {
            case SERVER:
                serverTemp = mTemp;
                break;
            case FAHRENHEIT:
                serverTemp = convertFahrenheitToServer(mTemp);
                break;
            default:
                serverTemp = mTemp;
                break;
        }
        // Dividing by 10.0 rather than 10 keeps the tenths digit: 215 gives 21.5.
        return serverTemp/10.0;
    }

    public int getFahrenheit() {
        switch (mType) {
            case SERVER:
                return convertServerToFahrenheit(mTemp);
            case FAHRENHEIT:
                return mTemp;
            default:
                return convertServerToFahrenheit(mTemp);
        }
    }

    public String getDisplay(boolean celcius, boolean showOffAsWord) {
        return getDisplay(celcius, showOffAsWord, null);
    }

    public String getDisplay(boolean celcius, boolean showOffAsWord, Locale locale) {
        String returnString;
        // The off word is looked up on every call, even when a number is returned, so the
        // CoreApplication instance must already exist.
        String offTemp = CoreApplication.getInstance().getString(R.string.common_off);
        if (celcius) {
            int serverTempVal;
            if (mType == Type.FAHRENHEIT) {
                serverTempVal = convertFahrenheitToServer(mTemp);
            } else {
                serverTempVal = mTemp;
            }

            // With showOffAsWord set, any server value of zero or below, meaning 0.0 Celsius or
            // colder, shows the off word instead of a number.
            returnString = showOffAsWord && serverTempVal <= 0 ? offTemp : getCelsiusDisplay(serverTempVal, locale);
        } else {
            int fahrenheitTempVal;
            if (mType == Type.SERVER) {
                fahrenheitTempVal = convertServerToFahrenheit(mTemp);
            } else {
                fahrenheitTempVal = mTemp;
            }
            // Fahrenheit uses 32 as its cut-off; a server value of 3 rounds down to 0.0 Celsius,
            // converts to 32, and so reads as off here while the Celsius branch shows 0.3.
            returnString = showOffAsWord && fahrenheitTempVal <= 32 ? offTemp : getFahrenheitDisplay(
                    fahrenheitTempVal, locale);
        }
        return returnString;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Temperature that = (Temperature) o;

        // If either side is Fahrenheit, both are compared as whole Fahrenheit, so server 222
        // equals Fahrenheit 72; two server values are compared exactly.
        return ((that.mType == Type.FAHRENHEIT || mType == Type.FAHRENHEIT) ? that
                .getFahrenheit() == getFahrenheit() : that.getServerTemp() == getServerTemp());
    }

    @Override
    public int hashCode() {
        // Equal temperatures always share the same whole Fahrenheit value, whatever their type.
        return getFahrenheit();
    }


    @Override
    public int compareTo(Temperature another) {
        // Chooses the scale the same way equals does, so compareTo returns 0 exactly when equals
        // would be true.
        boolean checkFahrenheit = mType == Type.FAHRENHEIT || another.mType == Type.FAHRENHEIT;
        int myTemp = checkFahrenheit ? getFahrenheit() : getServerTemp();
        int anotherTemp = checkFahrenheit ? another.getFahrenheit() : another.getServerTemp();

        if (myTemp == anotherTemp) {
            return 0;
        }

        return myTemp > anotherTemp ? 1 : -1;
    }

    @Override
    public String toString() {
        // Shows the raw stored value and its type, such as "72 (FAHRENHEIT)", with no conversion.
        return mTemp + " (" + mType.toString() + ")";
    }

    private String convertServerTempToServerString(double currentTemp) {
        // Pattern "000" pads to at least three digits, so 50 becomes "050"; US symbols keep the
        // output the same whatever the device locale.
        DecimalFormat nf = new DecimalFormat("000", DecimalFormatSymbols.getInstance(Locale.US));
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(currentTemp);
    }

    private int convertFahrenheitToServer(int fahrenheit) {
        // Multiplies by 5/9 and then by ten to reach the server scale: 72 Fahrenheit gives 40 ×
        // 0.5556 × 10 = 222.2, which rounds to 222.
        return (int) Math.round((fahrenheit - 32.0) * 0.5555555555555556 * 10.0)/*round to nearest int*/;
    }

    private int convertServerToFahrenheit(int serverTemp) {
        // Snaps Celsius down to a half degree before converting: 222 becomes 22.2, then 22.0, then
        // 71.6, which rounds to 72; 225 stays 22.5 and gives 72.5, which rounds to 73.
        double deviceSentEquivalentCelcius = roundDownToPointFive(serverTemp / 10.0);
        return (int) Math.round(deviceSentEquivalentCelcius * 1.8 + 32.0)/*round to nearest int*/;
    }

    /**
     * Rounds down to the nearest 0.5.
     *
     * @param celsius returned from the server
     * @return the celsius value rounded down to the nearest 0.5
     */
    private double roundDownToPointFive(double celsius) {
        double flooredDouble = Math.floor(celsius);
        double decimal = celsius - flooredDouble;
        // Because floor is used first, this rounds down for negative values too: -0.3 floors to
        // -1, leaves 0.7 and ends at -0.5.
        if (decimal >= 0.5) {
            flooredDouble += 0.5;
        }
        return flooredDouble;
    }

    private String getCelsiusDisplay(int tempValue, Locale locale) {
        DecimalFormat celciusFormat;
        if (locale == null) {
            celciusFormat = (DecimalFormat) NumberFormat.getInstance();
        } else {
            celciusFormat = (DecimalFormat) NumberFormat.getInstance(locale);
        }
        // Uses the separator of the given or default locale, so 215 shows as "21.5" in English but
        // "21,5" in German.
        double cTemp = (double) tempValue / 10;
        celciusFormat.applyPattern("0.0");
        return celciusFormat.format(cTemp);
    }

    private String getFahrenheitDisplay(int tempValue, Locale locale) {
        DecimalFormat fahrenhiet;
        if (locale == null) {
            fahrenhiet = (DecimalFormat) NumberFormat.getInstance();
        } else {
            fahrenhiet = (DecimalFormat) NumberFormat.getInstance(locale);
        }
        // Pattern "##" does not cap the digit count, so 105 still prints in full.
        fahrenhiet.applyPattern("##");
        return fahrenhiet.format(tempValue);
    }

    /**
     * Reads in the same order writeToParcel writes, int first and then type; changing one order
     * without the other scrambles the value.
     */
    protected Temperature(Parcel in) {
        mTemp = in.readInt();
        mType = (Type) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTemp);
        dest.writeSerializable(mType);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Temperature> CREATOR = new Parcelable.Creator<Temperature>() {
        @Override
        public Temperature createFromParcel(Parcel in) {
            return new Temperature(in);
        }

        @Override
        public Temperature[] newArray(int size) {
            return new Temperature[size];
        }
    };
}
