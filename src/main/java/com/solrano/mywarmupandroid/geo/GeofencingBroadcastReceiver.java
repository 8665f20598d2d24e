/*
 * Registers geofences for the user's locations with the Google Play services location API whenever
 * a broadcast arrives. A setup broadcast carries the geo flag and the location list, which are
 * saved to shared preferences; any other broadcast restores them from there. Each broadcast then
 * connects a GoogleApiClient, and onConnected removes the geofences tied to this receiver's
 * PendingIntent and adds fresh ones built from the locations. mPendingResults counts the
 * outstanding remove and add requests so the client is disconnected only after their callbacks
 * return. The first successful result after setup also sets the initial zone through
 * GeofenceSetZoneHelper.
 */
package com.solrano.mywarmupandroid.geo;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solrano.mywarmupandroid.enums.GeoMode;
import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.model.LocationGQL;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import java.util.ArrayList;

public class GeofencingBroadcastReceiver extends BroadcastReceiver
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status> {

    private static final String TAG = GeofencingBroadcastReceiver.class.getSimpleName();
    /**
     * Comes from the intent extra on setup or from shared preferences otherwise; when false, no
     * geofences are added and no initial zone is set.
     */
    private boolean isGeoMode = false;
    private GoogleApiClient mGoogleApiClient;
    private ArrayList<LocationGQL> mLocations;
    private Context mContext;
    private PendingIntent mGeofencePendingIntent;
    /**
     * Cleared by the first successful result in geo mode, so later results handled by the same
     * instance do not set the zone again; the setup action turns it back on.
     */
    private boolean sendInitialSetZone = true;
    /**
     * Incremented only when a remove or add request is actually submitted and decremented in
     * onResult; the client is disconnected once this reaches zero or below.
     */
    private int mPendingResults = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive", false);

        mContext = context;

        Gson gson = initGson();

        // Only the setup action brings fresh data; every other action reuses whatever the last
        // setup stored.
        if (intent.getAction().equals("com.solrano.mywarmupandroid.setUpGeoBroadcastReceiver")) {
            Log.i(TAG, "SET_UP_GEO_BROADCAST_RECEIVER", false);

            isGeoMode = intent.getBooleanExtra("com.solrano.mywarmupandroid.GEO_RECEIVER_INTENT_IS_GEO", false);

            String locationsJson = "";

            if(isGeoMode) {
                // When geo mode is off, mLocations is not read here and the stored JSON stays
                // blank.
                mLocations = intent.getParcelableArrayListExtra("com.solrano.mywarmupandroid.GEO_RECEIVER_INTENT_LOCATIONS");
                locationsJson = gson.toJson(mLocations);
            }

            SharedPrefsHelper.storeIsGeoAndLocationsJson(mContext, isGeoMode, locationsJson);

            sendInitialSetZone = true;
        }
        else
        {
            isGeoMode = SharedPrefsHelper.getIsGeoMode(context);
            if(isGeoMode) {
                String getLocationJson = SharedPrefsHelper.getLocationsJson(context);
                // A TypeToken is needed because the list's element type is erased at runtime; the
                // Gson from initGson applies the custom LocationGQL deserializer to each element.
                mLocations = gson.fromJson(getLocationJson, new TypeToken<ArrayList<LocationGQL>>() {}.getType());
            }
        }

        Log.i(TAG, "Geomode = " + isGeoMode, true);

        // A new client is built on every broadcast; connect() is asynchronous, so the work
        // continues in onConnected or onConnectionFailed.
        buildGoogleApiClient();

        mGoogleApiClient.connect();
    }

    /**
     * Builds the Gson used both to write the locations JSON and to read it back, registering the
     * LocationGQL deserializer.
     */
    @NonNull
    public static Gson initGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LocationGQL.class, new LocationGQL.LocationGQLJsonDeserializer());
        return gsonBuilder.create();
    }

    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(TAG, "Connected to GoogleApiClient", false);

        // Stale geofences from an earlier registration are cleared before new ones are added, and
        // both requests are counted in mPendingResults.
        removeGeofencesMonitor();

        if(isGeoMode) {
            ArrayList<Geofence> geofenceList = getGeofenceList(mLocations);

            if(geofenceList.size()>0) {
                addGeofencesMonitor(geofenceList);
            }
        }

        // If neither request was submitted, because the client was not connected or a
        // SecurityException was caught, no onResult will arrive, so the client is disconnected
        // here.
        if (mPendingResults <= 0) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Log.e(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode(), false);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.e(TAG, "Connection suspended", false);
    }

    @NonNull
    private GeofencingRequest getGeofencingRequest(ArrayList<Geofence> geofenceList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);
        builder.addGeofences(geofenceList);
        return builder.build();
    }

    private ArrayList<Geofence> getGeofenceList(ArrayList<LocationGQL> locations) {
        Log.i(TAG, "getGeofenceList()", false);
        ArrayList<Geofence> geofenceList = new ArrayList<>();

        for (LocationGQL location : locations) {
            // Only locations in GEO location mode with geo mode switched on, whether visible to
            // others or invisible, produce geofences; the rest are just logged.
            if (location.getLocMode() == LocationMode.GEO &&
                    (location.getGeoMode() == GeoMode.ON_AND_VISIBLE_TO_OTHERS ||
                    location.getGeoMode() == GeoMode.ON_INVISIBLE)) {

                // Coordinates are stored as strings; parseDouble throws NumberFormatException if
                // one is not numeric.
                Double latitude = Double.parseDouble(location.getLatitude());
                Double longitude = Double.parseDouble(location.getLongitude());
                // Each positive radius in the fence array becomes a circle around the same centre,
                // with the radius in metres. For location 42 with fence array [0, 150], index 0 is
                // skipped and one fence with request id "42|1|150" is built.
                for (int i = 0; i < location.getFenceArray().size(); i++) {
                    int fence  = location.getFenceArray().get(i);
                    if(fence > 0) {
                        String requestId = location.getId() + "|" + i + "|" + fence;
                        geofenceList.add(new Geofence.Builder()
                                        .setRequestId(requestId)
                                        .setCircularRegion(latitude, longitude, fence)
                                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                                        Geofence.GEOFENCE_TRANSITION_EXIT)
                                        .build());
                        Log.i(TAG, "Geofence added for id: " + requestId, false);
                    }

                }
            }
            else {
               Log.e(TAG, "Location " + location.getId() + " not in geo mode", false);
            }
        }

        for (Geofence geofence : geofenceList) {
            Log.i(TAG, "Geofence: " + geofence.toString(), false);
        }

        return geofenceList;
    }

    private void addGeofencesMonitor(ArrayList<Geofence> geofenceList) {
        if (!mGoogleApiClient.isConnected()) {
            Log.e(TAG, "Geofence service is not connected", false);

        }
        else {
            try {
                Log.i(TAG,"addGeofencesMonitor", false);
                LocationServices.GeofencingApi.addGeofences(
                        mGoogleApiClient,
                        getGeofencingRequest(geofenceList),
                        getGeofencePendingIntent()
                ).setResultCallback(this);
                // The count rises only after the call returns, so a caught SecurityException
                // leaves it unchanged.
                mPendingResults++;
            } catch (SecurityException securityException) {
                // Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
                logSecurityException(securityException);
            }
        }
    }

    private void removeGeofencesMonitor() {
        if (!mGoogleApiClient.isConnected()) {
            Log.e(TAG, "Geofence service is not connected", false);
        }
        else {
            try {
                LocationServices.GeofencingApi.removeGeofences(
                        mGoogleApiClient,
                        getGeofencePendingIntent()
                ).setResultCallback(this);
                // Counted like the add request, so the disconnect waits for this callback as well.
                mPendingResults++;
            } catch (SecurityException securityException) {
                // Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
                logSecurityException(securityException);
            }
        }
    }

    private void logSecurityException(SecurityException securityException) {
        Log.e(TAG, "Invalid location permission. " +
                "You need to use ACCESS_FINE_LOCATION with geofences" + securityException, false);
    }

    @Override
    public void onResult(@NonNull Status status) {
        // Decremented for both successful and failed results, so every submitted request is
        // released.
        mPendingResults--;
        if (status.isSuccess()) {

            Log.i(TAG, "onResult status.isSuccess() with status" + status.toString(), false);

            // Whichever successful result arrives first, from the remove or the add request,
            // triggers the initial zone update.
            if(sendInitialSetZone && isGeoMode) {
                Log.i(TAG, "sendInitialSetZone", false);

                sendInitialSetZone = false;
                GeofenceSetZoneHelper geofenceSetZoneHelper = new GeofenceSetZoneHelper(mContext);

                geofenceSetZoneHelper.setZoneForLocation(true,null);
            }
        } else {
            // Get the status code for the error and log it using a user-friendly message.
            String errorMessage = GeofenceErrorMessages.getErrorString(status.getStatusCode());

            Log.e(TAG, errorMessage, false);
        }

        // The isConnected check skips disconnecting a client that is already disconnected.
        if (mPendingResults <= 0 && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * The PendingIntent is cached so the remove and add requests in one instance use the same one.
     * Because the service intent, request code 0 and flags match each time, a new instance also
     * gets a matching PendingIntent, so removal reaches geofences registered on an earlier
     * broadcast.
     */
    private PendingIntent getGeofencePendingIntent() {
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(mContext, GeoFenceIntentService.class);
        mGeofencePendingIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }
}
