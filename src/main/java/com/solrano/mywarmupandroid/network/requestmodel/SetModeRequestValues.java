/*
 * Mutable values for changing a location's mode: ids, mode strings, holiday start, end and
 * temperature, and a fixed Temperature. The holiday fields begin as the dash placeholder. The
 * holiday temperature is kept as a string and converted to and from Temperature only in its getter
 * and setter.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import android.text.TextUtils;

import com.solrano.mywarmupandroid.model.Temperature;

public class SetModeRequestValues {
    private static final String DEFAULT_VALUE = "-";

    private String geoMode;
    private String locId;
    private String locMode;
    private String holStart = DEFAULT_VALUE;
    private String holEnd = DEFAULT_VALUE;
    private String holTemp = DEFAULT_VALUE;
    private Temperature fixedTemp;

    /**
     * Default value for all hol Values will be
     * holStart = "-";
     * holEnd = "-";
     * holTemp = "-";
     */
    public SetModeRequestValues() {

    }

    public String getGeoMode() {
        return geoMode;
    }

    public void setGeoMode(String geoMode) {
        this.geoMode = geoMode;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getLocMode() {
        return locMode;
    }

    public void setLocMode(String locMode) {
        this.locMode = locMode;
    }

    public String getHolStart() {
        return holStart;
    }

    public void setHolStart(String holStart) {
        this.holStart = holStart;
    }

    public String getHolEnd() {
        return holEnd;
    }

    public void setHolEnd(String holEnd) {
        this.holEnd = holEnd;
    }

    public Temperature getHolTemp() {
        // Null, empty or the dash all give null; any other text builds a new Temperature on every
        // call. For example, after setHolTemp(null) the field holds "-" and this returns null.
        if (!TextUtils.isEmpty(holTemp) && !holTemp.equals(DEFAULT_VALUE)) {
            return new Temperature(holTemp);
        }
        return null;
    }

    public void setHolTemp(Temperature holTemp) {
        // A null argument restores the dash placeholder; otherwise the temperature's server string
        // form is stored, not the object itself.
        this.holTemp = holTemp == null ? DEFAULT_VALUE : holTemp.getServerTempInString();
    }

    public Temperature getFixedTemp() {
        return fixedTemp;
    }

    public void setFixedTemp(Temperature fixedTemp) {
        this.fixedTemp = fixedTemp;
    }
}
