/*
 * Wraps one fixed Temperature, set by the one-argument constructor or by setFixedTemp; the
 * no-argument constructor leaves it null.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import com.solrano.mywarmupandroid.model.Temperature;

public class SetProgramRequestDataFixedData {
    private Temperature fixedTemp;

    public SetProgramRequestDataFixedData() {
        super();
    }

    public SetProgramRequestDataFixedData(Temperature fixedTempInternal) {
        fixedTemp = fixedTempInternal;
    }

    public Temperature getFixedTemp() {
        return fixedTemp;
    }

    public void setFixedTemp(Temperature fixedTemp) {
        this.fixedTemp = fixedTemp;
    }
}
