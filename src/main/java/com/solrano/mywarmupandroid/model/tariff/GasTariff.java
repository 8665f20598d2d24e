/*
 * Parcelable Tariff whose no-argument constructor fixes the type to GAS, while the Parcel
 * constructor leaves Tariff to read the type and costs back from the stream.
 */
package com.solrano.mywarmupandroid.model.tariff;

import android.os.Parcel;

@Deprecated
public class GasTariff extends Tariff {

    public GasTariff() {
        super(Type.GAS);
    }

    public GasTariff(Parcel in) {
        super(in);
    }

    public static final Creator<GasTariff> CREATOR = new Creator<GasTariff>() {
        @Override
        public GasTariff createFromParcel(Parcel in) {
            return new GasTariff(in);
        }

        @Override
        public GasTariff[] newArray(int size) {
            return new GasTariff[size];
        }
    };
}
