/*
 * Parcelable Tariff whose no-argument constructor fixes the type to ELECT, while the Parcel
 * constructor lets Tariff read the type and every other field back from the stream.
 */
package com.solrano.mywarmupandroid.model.tariff;

import android.os.Parcel;

@Deprecated
public class ElectTariff extends Tariff {

    public ElectTariff() {
        super(Type.ELECT);
    }

    public ElectTariff(Parcel in) {
        super(in);
    }

    public static final Creator<ElectTariff> CREATOR = new Creator<ElectTariff>() {
        @Override
        public ElectTariff createFromParcel(Parcel in) {
            return new ElectTariff(in);
        }

        @Override
        public ElectTariff[] newArray(int size) {
            return new ElectTariff[size];
        }
    };
}
