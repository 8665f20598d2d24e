/*
 * Starts high-accuracy fused location updates as soon as it is constructed, every 2 seconds, for
 * at most 10 deliveries, and reports the outcome through OnLocationReadyCallback. Each delivered
 * batch is scanned for fixes within the accuracy limit. Any such fix is passed to onLocationReady,
 * and then updates are removed. If the delivery count passes the limit without any such fix,
 * onLocationFailed is called instead. Results arrive on the looper of the thread that built the
 * object.
 */
package com.solrano.mywarmupandroid.geo;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.solrano.mywarmupandroid.util.Log;

public class AccurateLocationProvider
{
    protected final String mTAG = this.getClass().getSimpleName();
    /**
     * Compared against Location.getAccuracy(), in meters; a fix counts when its accuracy radius is
     * at most 50.
     */
    public static final float DESIRED_ACCURACY = 50;
    private static final long UPDATE_INTERVAL = 2000; //2 seconds
    private static final int MAX_LOCATION_UPDATES = 10;
    /**
     * Starts at 1 and rises once per delivered result. After the tenth result it reaches 11, which
     * exceeds 10 and triggers the failure check.
     */
    private int mLocationUpdateNumber = 1;
    private final OnLocationReadyCallback mOnLocationReadyCallback;
    /**
     * Set once a good fix has been reported, so the update limit no longer produces a failure.
     */
    private boolean mWasDesiredAccuracySatisfied;

    private LocationCallback mLocationCallback = new LocationCallback()
    {
        @Override
        public void onLocationResult(LocationResult locationResult)
        {
            if (locationResult == null)
            {
                return;
            }

            // Every location in a batch is checked, so several qualifying fixes in one batch each
            // reach onLocationReady.
            for (Location location : locationResult.getLocations())
            {
                // only report locations with desired accuracy
                if (location.getAccuracy() <= DESIRED_ACCURACY)
                {
                    Log.d(mTAG, "Location update number " + mLocationUpdateNumber + " with accuracy of " + location.getAccuracy() + " || " + location.getLatitude() + " " + location.getLongitude(), true);
                    mWasDesiredAccuracySatisfied = true; // do not report failures because of max updates reached when desired accuracy was already satisfied
                    mOnLocationReadyCallback.onLocationReady(location);
                    fusedLocationClient.removeLocationUpdates(mLocationCallback); // done, remove updates
                }
            }

            // Counts result batches, not individual locations.
            mLocationUpdateNumber++;

            // reached the maximum number of updates and still no reported location with desired accuracy
            if (!mWasDesiredAccuracySatisfied && mLocationUpdateNumber > MAX_LOCATION_UPDATES)
            {
                mOnLocationReadyCallback.onLocationFailed();
            }
        }
    };

    public AccurateLocationProvider(Context context,
                                    AccurateLocationProvider.OnLocationReadyCallback locationUpdateCallback)
    {
        Log.d(mTAG, "AccurateLocationProvider constructor", true);
        mOnLocationReadyCallback = locationUpdateCallback;

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Caps deliveries at the same limit the failure check uses, so the tenth delivery is the
        // last chance to report either outcome.
        request.setNumUpdates(MAX_LOCATION_UPDATES);
        request.setInterval(UPDATE_INTERVAL);
        fusedLocationClient.requestLocationUpdates(request, mLocationCallback, Looper.myLooper());
    }


    /**
     * Assigned in the constructor and used by the callback to stop updates once a good fix
     * arrives.
     */
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Receives exactly one of two outcomes: a fix within DESIRED_ACCURACY, or failure after
     * MAX_LOCATION_UPDATES results without one.
     */
    public interface OnLocationReadyCallback
    {
        void onLocationReady(Location location);

        void onLocationFailed();
    }
}
