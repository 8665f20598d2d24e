package com.solrano.mywarmupandroid.geo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.solrano.mywarmupandroid.util.Log;

/**
 * Receives the geofence transitions of the fences added by StartGeofencingBroadcastReceiver and
 * sends the user's zone for the triggering location when it has changed.
 */
public class GeofenceActionBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = GeofenceActionBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Null when the intent carries no geofencing data.
        if (geofencingEvent == null) {
            Log.e(TAG, "onReceive without a geofencing event", false);
            return;
        }
        if (geofencingEvent.hasError()) {
            Log.e(TAG, "Geofencing error: " + GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode()), false);
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            Log.i(TAG, "Geofence transition " + geofenceTransition, true);
            // Not forced: the zones are sent only if one of them changed. A missing or inaccurate
            // triggering location makes the helper get a fresh fix first.
            new GeofenceSetZoneHelper(context).setZoneForLocation(false, geofencingEvent.getTriggeringLocation());
        } else {
            Log.e(TAG, "Invalid geofence transition type: " + geofenceTransition, false);
        }
    }
}
