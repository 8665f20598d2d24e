/*
 * Restarts geofence monitoring on each broadcast. It first removes the geofences registered under
 * a shared PendingIntent, and then, if geo mode is on, adds circular ENTER/EXIT geofences for each
 * positive fence radius of each geo-enabled location. A setup intent carries geo mode and the
 * locations as extras and saves them to shared preferences; any other action reloads both from
 * preferences. The remove and add steps are chained through CallBack so they run in that order,
 * and a static AtomicBoolean ignores broadcasts that arrive while an earlier cycle is still
 * running. After a successful add, while sendInitialSetZone is set, GeofenceSetZoneHelper is asked
 * to force a zone send.
 */
package com.solrano.mywarmupandroid.geo;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solrano.mywarmupandroid.enums.GeoMode;
import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class (re)starts geofence monitoring.
 * <p>
 * This class is also responsible for knowing if we're in geo mode or not.
 */
public class StartGeofencingBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = StartGeofencingBroadcastReceiver.class.getSimpleName();

    /**
     * Static so that every receiver instance reuses the same PendingIntent, which lets
     * removeGeofences clear the fences added by an earlier broadcast.
     */
    private static PendingIntent mGeofencePendingIntent;

    /**
     * Set in onReceive before any Play Services callback reads it.
     */
    private Context mContext;
    
    private boolean isGeoMode = false;

    private ArrayList<LocationGQL> mLocations;

    /**
     * Cleared after the first forced zone send and set again by each setup intent.
     */
    private boolean sendInitialSetZone = true;

    /**
     * Prevents a new intent from being processed while a previous one is still being handled.
     */
    private static final AtomicBoolean isProcessing = new AtomicBoolean(false);

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.v(TAG, "onReceive", false);
        // A broadcast that arrives while the flag is still set is dropped, not queued. Each
        // completion path of the callbacks below clears the flag again.
        if(isProcessing.compareAndSet(false, true)) {

            //Record the context for use in the CallBacks
            this.mContext = context;

            final GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);

            Gson gson = initGson();
            String locationJson;
            // A setup broadcast carries fresh settings; any other action reuses the ones saved
            // earlier.
            if ("com.solrano.mywarmupandroid.setUpGeoBroadcastReceiver".equals(intent.getAction())) {
                Log.i(TAG, "SET_UP_GEO_BROADCAST_RECEIVER", false);

                isGeoMode = intent.getBooleanExtra("com.solrano.mywarmupandroid.GEO_RECEIVER_INTENT_IS_GEO", false);
                if (isGeoMode) {
                    mLocations = intent.getParcelableArrayListExtra("com.solrano.mywarmupandroid.GEO_RECEIVER_INTENT_LOCATIONS");
                    locationJson = gson.toJson(mLocations);
                } else {
                    locationJson = "";
                }
                // Saved so that later restart broadcasts and GeofenceSetZoneHelper read the same
                // geo mode and location list.
                SharedPrefsHelper.storeIsGeoAndLocationsJson(StartGeofencingBroadcastReceiver.this.mContext, isGeoMode, locationJson);
                sendInitialSetZone = true;
            } else {
                // When geo mode is off, mLocations is not reloaded, but it is not needed because
                // the add step is skipped.
                isGeoMode = SharedPrefsHelper.getIsGeoMode(context);
                if (isGeoMode) {
                    locationJson = SharedPrefsHelper.getLocationsJson(context);
                    mLocations = gson.fromJson(locationJson, new TypeToken<ArrayList<LocationGQL>>() {
                    }.getType());
                }
            }
            Log.i(TAG, "Geomode = " + isGeoMode, true);

            // Runs after the removal whether it succeeded or not, since the success flag is
            // ignored.
            final CallBack mStartGeofencesCallback = new CallBack() {
                @Override
                public void onComplete(boolean success) {
                    if (isGeoMode) {
                        /*
                         * Add the in/out geofences, we will send zone during the onSuccess of the add method
                         */
                        addGeofencesMonitor(geofencingClient, new CallBack() {
                            @Override
                            public void onComplete(boolean success) {
                                isProcessing.set(false);
                            }
                        });
                    } else {
                        isProcessing.set(false);
                    }
                }
            };

            // Remove all previously set monitored geofences
            removeGeofencesMonitor(geofencingClient, mStartGeofencesCallback);
        }
    }

    /**
     * Shared with GeofenceSetZoneHelper so that both write and read LocationGQL JSON through the
     * same deserializer.
     */
    public static Gson initGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(LocationGQL.class, new LocationGQL.LocationGQLJsonDeserializer());
        return builder.create();
    }

    private GeofencingRequest getGeofencingRequest(ArrayList<Geofence> fencesList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With both initial triggers, the service reports ENTER for fences the device is already
        // inside and EXIT for those it is already outside as soon as they are added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT);
        builder.addGeofences(fencesList);
        return builder.build();
    }

    /**
     * Fence index i is kept in the request ID even when a radius is skipped. For example, location
     * "7" with fences [0, 200, 800] yields "7|1|200" and "7|2|800", with a circle of that many
     * metres around the location.
     */
    private ArrayList<Geofence> getGeofenceList(ArrayList<LocationGQL> locations) {
        Log.i(TAG, "getGeofenceList()", false);
        // Capture fences from each location and add to current list of fences
        ArrayList<Geofence> fences = new ArrayList<>();
        for (LocationGQL location : locations) {
            if (location.getLocMode() == LocationMode.GEO &&
                    (location.getGeoMode() == GeoMode.ON_AND_VISIBLE_TO_OTHERS || location.getGeoMode() == GeoMode.ON_INVISIBLE)) {

                double lat = Double.parseDouble(location.getLatitude());
                double lon = Double.parseDouble(location.getLongitude());

                for (int i = 0; i < location.getFenceArray().size(); i++) {
                    // Only add fences for a size greater than 0 to support the undefined option
                    if (location.getFenceArray().get(i) > 0) {
                        Integer fenceValue = location.getFenceArray().get(i);

                        // Construct unique request ID from loc.id | i | fence value
                        String requestId = location.getId() + "|" + i + "|" + fenceValue;

                        // NEVER_EXPIRE keeps the fence registered until the next removal.
                        fences.add(new Geofence.Builder()
                                .setRequestId(requestId)
                                .setCircularRegion(lat, lon, fenceValue)
                                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                                .build());
                        Log.i(TAG, "Geofence added for id: " + requestId, false);
                    }
                }
            }else{
                Log.e(TAG, "Location " + location.getId() + " not in geo mode",false);
            }
        }
        for (Geofence geofence:fences) {
            Log.i(TAG, "Geofence: " + geofence.toString(), false);
        }
        return fences;
    }

    /**
     * An empty fence list reports false without calling the service. The forced zone send happens
     * only after a successful add.
     */
    private void addGeofencesMonitor(GeofencingClient geofencingClient, final CallBack callBack) {
        Log.v(TAG, "addGeofencesMonitor", false);
        ArrayList<Geofence> geofenceList = getGeofenceList(mLocations);
        if (geofenceList.size() > 0) {
            try {
                geofencingClient.addGeofences(getGeofencingRequest(geofenceList), getGeofencePendingIntent())
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.i(TAG, "AddGeoFences onSuccess", false);
                                //Force zone here as the add has succeeded
                                if (sendInitialSetZone && isGeoMode) {
                                    Log.i(TAG, "sendInitialSetZone", false);
                                    sendInitialSetZone = false;
                                    GeofenceSetZoneHelper zoneHelper = new GeofenceSetZoneHelper(mContext);
                                    // Passing null makes the helper request a fresh accurate fix,
                                    // and true sends the zones even if none changed.
                                    zoneHelper.setZoneForLocation(true, null);
                                }
                                callBack.onComplete(true);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                android.util.Log.e(TAG, "Failed to add GeoFence: ", e);
                                Log.e(TAG, e.getMessage(), false);
                                callBack.onComplete(false);
                            }
                        });
            } catch (SecurityException e) {
                logSecurityException(e);
                callBack.onComplete(false);
            }
        } else {
            callBack.onComplete(false);
        }
    }

    /**
     * Removes every geofence registered with the shared PendingIntent. Both success and failure
     * continue the chain.
     */
    private void removeGeofencesMonitor(GeofencingClient geofencingClient, final CallBack callBack) {
        Log.v(TAG, "removeGeofencesMonitor", false);
        try {
            geofencingClient.removeGeofences(getGeofencePendingIntent()).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.i(TAG, "removeGeoFences onSuccess", false);
                    callBack.onComplete(true);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.e(TAG, "removeGeoFences OnError: " + e.getMessage(), false);
                    //NOTE: If removing geofences fails it is not fatal
                    callBack.onComplete(false);
                }
            });
        } catch (SecurityException e) {
            logSecurityException(e);
            callBack.onComplete(false);
        }
    }

    private void logSecurityException(SecurityException securityException) {
        Log.e(TAG, "Invalid location permission. You need to use ACCESS_FINE_LOCATION with geofences" + securityException, false);
    }

    /**
     * Created lazily once per process with double-checked locking. FLAG_MUTABLE lets the
     * geofencing service add transition details to the intent, and FLAG_UPDATE_CURRENT reuses any
     * existing PendingIntent with the same request code 0 and target.
     */
    private PendingIntent getGeofencePendingIntent() {

        if (mGeofencePendingIntent == null) {
            synchronized (mContext) {
                if (mGeofencePendingIntent == null) {
                    Intent intent = new Intent(mContext, GeofenceActionBroadcastReceiver.class);

                    mGeofencePendingIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                            PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
        }
        return mGeofencePendingIntent;
    }

    /**
     * success tells whether the service call of that step succeeded; the chain in onReceive goes
     * on either way.
     */
    private interface CallBack {
        void onComplete(boolean success);
    }
}
