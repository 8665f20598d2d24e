package com.solrano.mywarmupandroid.network.responsemodel.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.enums.Currency4iE;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

/**
 * Reply of the location resolver: the position found for an address and the currency used there.
 */
public class LocationResolverResponseData extends ErrorCodeOnly {
    @SerializedName("geoLocation")
    private GeoLocation mGeoLocation;
    /**
     * Same JSON form as the currency of a location's address ("0".."6").
     */
    @SerializedName("currency")
    private Currency4iE mCurrency4IE;

    /**
     * super(in) must read the inherited fields before the position and the currency.
     */
    protected LocationResolverResponseData(Parcel in) {
        super(in);
        mGeoLocation = in.readParcelable(GeoLocation.class.getClassLoader());
        mCurrency4IE = (Currency4iE) in.readSerializable();
    }

    public LocationResolverResponseData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent's fields first, then the position and the currency.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mGeoLocation, flags);
        dest.writeSerializable(mCurrency4IE);
    }

    public static final Parcelable.Creator<LocationResolverResponseData> CREATOR = new Parcelable.Creator<LocationResolverResponseData>() {
        @Override
        public LocationResolverResponseData createFromParcel(Parcel in) {
            return new LocationResolverResponseData(in);
        }

        @Override
        public LocationResolverResponseData[] newArray(int size) {
            return new LocationResolverResponseData[size];
        }
    };

    public GeoLocation getGeoLocation() {
        return mGeoLocation;
    }

    public Currency4iE getCurrency4IE() {
        return mCurrency4IE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Latitude and longitude of the resolved address, in degrees.
     */
    public static class GeoLocation implements Parcelable {
        @SerializedName("latitude")
        private double mLatitude;
        @SerializedName("longitude")
        private double mLongitude;

        protected GeoLocation(Parcel in) {
            // Latitude is read before longitude, in the order writeToParcel uses.
            mLatitude = in.readDouble();
            mLongitude = in.readDouble();
        }

        public double getLatitude() {
            return mLatitude;
        }

        public double getLongitude() {
            return mLongitude;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(mLatitude);
            dest.writeDouble(mLongitude);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GeoLocation> CREATOR = new Creator<GeoLocation>() {
            @Override
            public GeoLocation createFromParcel(Parcel in) {
                return new GeoLocation(in);
            }

            @Override
            public GeoLocation[] newArray(int size) {
                return new GeoLocation[size];
            }
        };
    }
}
