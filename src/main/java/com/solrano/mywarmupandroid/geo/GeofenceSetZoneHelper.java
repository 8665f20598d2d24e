/*
 * Works out which distance zone the device is in for each geofenced location and, when a zone has
 * changed or a send is forced, posts all stored zones to the server. setZoneForLocation uses the
 * given location if its accuracy is better than 50 metres, otherwise asks AccurateLocationProvider
 * for one, and then calls sendZone. sendZone loads the location list from shared preferences,
 * isZoneChanged computes the new zone map and stores it, and SetZoneAsync makes the Retrofit call
 * off the main thread and broadcasts a refresh on success. Zones are kept in preferences as an
 * "id=zone;id=zone" string, written by setZonePreference and parsed by getZoneFromPreference.
 */
package com.solrano.mywarmupandroid.geo;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrano.mywarmupandroid.application.CoreApplication;
import com.solrano.mywarmupandroid.enums.GeoMode;
import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.requestmodel.SetFenceRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.UserZone;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uses a AccurateLocationProvider to get location and sends it the server if it requires submission.
 */
public class GeofenceSetZoneHelper {

    private static final String TAG = GeofenceSetZoneHelper.class.getSimpleName();

    /**
     * Used for shared preferences access, for building the request and for the location provider.
     */
    private final Context mContext;

    private ArrayList<Geofence> geoFenceList;
    /**
     * Filled from the stored JSON on each sendZone and read by isZoneChanged, so isZoneChanged
     * only works after sendZone has set it.
     */
    private ArrayList<LocationGQL> mLocations;

    public GeofenceSetZoneHelper(Context context) {
        mContext = context;
    }

    /**
     * forceSetZone sends the stored zones even when no zone changed. A null location, as
     * StartGeofencingBroadcastReceiver passes, always goes through the location provider; if that
     * provider fails, nothing is sent.
     */
    public void setZoneForLocation(boolean forceSetZone, Location location) {
        Log.i(TAG, "setZoneForLocation forceSetZone = " + forceSetZone, true);

        // If we already have a location then skip the Location Provider and send zone immediately
        if (location != null && location.getAccuracy() < 50) {
            // getAccuracy is a radius in metres, so a fix reported as 30 m is used directly while
            // one at 50 m or worse triggers a fresh request.
            sendZone(forceSetZone, location);
        } else {
            //Request a location if the given one didn't meet our minimum accuracy requirement
            new AccurateLocationProvider(mContext, new AccurateLocationProvider.OnLocationReadyCallback(){
                @Override
                public void onLocationReady(Location location) {
                    Log.i(TAG, "onLocationReady", true);
                    sendZone(forceSetZone, location);
                }

                @Override
                public void onLocationFailed() {
                    Log.i(TAG, "onLocationFailed - We had no location which satisfied our accuracy requirement", true);
                    //No Action
                }
            });
        }
    }

    /**
     * Because || evaluates isZoneChanged first, the new zones are written to preferences even when
     * forceSetZone is true, and getZoneFromPreference below then reads those freshly stored zones,
     * so the request carries the current zones rather than the previous ones.
     */
    private void sendZone(final boolean forceSetZone, Location location) {
        // Uses the same Gson setup, with the LocationGQL deserializer, as the receiver that stored
        // the JSON.
        Gson gson = StartGeofencingBroadcastReceiver.initGson();

        String locationJson = SharedPrefsHelper.getLocationsJson(mContext);
        Log.i(TAG, "getLocationJson: " + locationJson, false);

        // Gson returns null for an empty string, which is what the receiver stores when geo mode
        // is off, so outside geo mode no zone is sent.
        mLocations = gson.fromJson(locationJson, new TypeToken<ArrayList<LocationGQL>>() {
        }.getType());
        if (mLocations != null) {
            if (isZoneChanged(location) || forceSetZone) {

                // Convert map to list of UserZone data
                ArrayList<UserZone> data = new ArrayList<>();
                for (Map.Entry<String, Integer> entry : getZoneFromPreference().entrySet()) {
                    String locationId = entry.getKey();
                    Integer locationZone = entry.getValue();

                    // Zones go out as decimal strings, so zone 2 is sent as "2".
                    data.add(new UserZone(locationId, Integer.toString(locationZone)));
                }

                // Package the data for the request
                SetFenceRequestData requestBase = new SetFenceRequestData(data);
                // This JSON copy is only logged; setZoneData is what is handed to the API call.
                String paramsToBeSent = gson.toJson(requestBase);
                RequestBase<SetFenceRequestData> setZoneData = new RequestBase<>(mContext, requestBase);

                Log.d(TAG, "Calling SetZoneAsync with data " + paramsToBeSent, true);

                // AsyncTask runs doInBackground on a worker thread and then onPostExecute on the
                // main thread.
                new SetZoneAsync(paramsToBeSent, setZoneData).execute();
            } else {
                Log.d(TAG, "SetZone NOT started." + " isZoneChanged was " + isZoneChanged(location) + " and forceSetZone was " + forceSetZone, true);
            }
        } else {
            Log.e(TAG, "SetZone NOT started. mLocations was null", true);
        }
    }

    /**
     * Static, so it keeps no reference to the helper; it holds only the request object and its
     * JSON copy for logging.
     */
    private static class SetZoneAsync extends AsyncTask<Void, Void, Response<ResponseBaseApi<ErrorCodeOnly>>> {

        private String mParamsToBeSent;
        private RequestBase<SetFenceRequestData> mSetZoneData;

        public SetZoneAsync(String mParamsToBeSent, RequestBase<SetFenceRequestData> mSetZoneData) {
            Log.i(TAG, "SetZoneAsync constructor", false);

            this.mParamsToBeSent = mParamsToBeSent;
            this.mSetZoneData = mSetZoneData;
        }

        @Override
        protected Response<ResponseBaseApi<ErrorCodeOnly>> doInBackground(Void... params) {
            Log.i(TAG, "Sending SetZoneRequest. The request data to be sent: " + mParamsToBeSent, true);

            Call<ResponseBaseApi<ErrorCodeOnly>> setZoneCall = RetrofitClient.getInstance().getApi().setZone(mSetZoneData);

            try {
                NetworkUtilities.updateCrashlyticsLogs(TAG + ": setZone request");

                // execute is a blocking call, which is acceptable here because doInBackground runs
                // off the main thread. HTTP error statuses come back as a Response, while an
                // IOException is turned into null and reported in onPostExecute.
                return setZoneCall.execute();
            } catch (IOException e) {
                e.printStackTrace();
                Log.i(TAG, "SetZoneRequest reports FAILURE " + e.getMessage(), true);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Response<ResponseBaseApi<ErrorCodeOnly>> response) {
            // Four outcomes are told apart: no response, HTTP or empty-body failure, a server-side
            // error flag, and full success, which alone triggers the broadcast.
            if (response != null) {
                ResponseBaseApi<ErrorCodeOnly> errorOnlyResponseBaseApi = response.body();
                if (response.isSuccessful() && errorOnlyResponseBaseApi != null) {
                    if (errorOnlyResponseBaseApi.isServerSideSuccessful()) {
                        Log.i(TAG, "SetZoneRequest response was SUCCESSFUL!. The request data sent: " + mParamsToBeSent, true);
                        Intent refreshBroadcastIntent = new Intent();
                        // Listeners registered for this action are told that the zones were
                        // updated.
                        refreshBroadcastIntent.setAction("com.solrano.mywarmupandroid.zoneUpdateBroadcastReceiver");
                        CoreApplication.getInstance().sendBroadcast(refreshBroadcastIntent);
                    } else {
                        // When the body has no inner response, 1008 is logged in place of an error
                        // code.
                        Log.e(TAG, "SetZoneRequest was UNSUCCESSFUL server side! Code: " + (errorOnlyResponseBaseApi.getResponse() != null ?
                                errorOnlyResponseBaseApi.getResponse().getErrorCode() : 1008) +
                                ". The request data was " + mParamsToBeSent, true);
                    }
                } else {
                    Log.e(TAG, "SetZoneRequest was UNSUCCESSFUL, we failed to communicate to the server: HTTP Code  " + response.code() +
                            ". The request data was " + mParamsToBeSent, true);
                }
            } else {
                Log.e(TAG, "SetZoneRequest Response was null", true);
            }
        }
    }

    /**
     * A location counts only if it is in GEO mode with geo mode on, visible or invisible. Its zone
     * is the index of the first fence radius larger than the distance, or the fence count when it
     * is outside every fence. For example, with fences [100, 500, 1000], 50 m gives 0, 650 m gives
     * 2 and 1200 m gives 3. Returns true if any current zone differs from the stored one. location
     * must be non-null.
     */
    private boolean isZoneChanged(Location location) {
        Log.i(TAG, "isZoneChanged", false);
        HashMap<String, Integer> currentFenceValues = new HashMap<>();
        for (LocationGQL loc : mLocations) {
            Log.i(TAG, loc.getName() + ": geoMode = " + loc.getGeoMode() + " locMode = " + loc.getLocMode(), false);
            if (loc.getLocMode() == LocationMode.GEO &&
                    (loc.getGeoMode() == GeoMode.ON_AND_VISIBLE_TO_OTHERS || loc.getGeoMode() == GeoMode.ON_INVISIBLE)) {
                // Coordinates are stored as strings; a non-numeric value makes parseDouble throw
                // NumberFormatException.
                double userDistanceInMetres = calculateDistance(Double.parseDouble(loc.getLatitude()),
                        Double.parseDouble(loc.getLongitude()), location.getLatitude(), location.getLongitude(), "M");
                Log.i(TAG, "userDistanceInMetres = " + userDistanceInMetres, true);
                List<Integer> fencesMetres = loc.getFenceArray();

                // i is declared outside the loop so that, after the loop, i equal to the size
                // means no fence matched.
                int i = 0;
                for (int j = fencesMetres.size(); i < j; i++) {
                    // Set zone index as the first fence that you are within
                    if (userDistanceInMetres < fencesMetres.get(i)) {
                        currentFenceValues.put(loc.getId(), i);
                        break;
                    }
                }

                // If no fences matched then we must be in the last zone
                if (i == fencesMetres.size()) {
                    // An empty fence list also ends up here and gets zone 0.
                    currentFenceValues.put(loc.getId(), fencesMetres.size());
                }
            }
        }

        // The previous zones must be read before setZonePreference overwrites them below.
        HashMap<String, Integer> prevLocationFence = getZoneFromPreference();

        // Always store the zone you just got in preferences
        setZonePreference(currentFenceValues);

        // Only current entries are compared, so a location that dropped out does not count as a
        // change, while a new location compares against null and does.
        for (Map.Entry<String, Integer> entry : currentFenceValues.entrySet()) {
            String locationId = entry.getKey();
            Integer locationZone = entry.getValue();
            Log.i(TAG, "Current entry: " + locationId + "|" + locationZone.toString(), true);
            Log.i(TAG, "Previous entry: " + locationId + "|" + prevLocationFence.get(locationId), true);
            if (locationZone != prevLocationFence.get(locationId)) {
                setZonePreference(currentFenceValues);
                return true;
            }
        }
        return false;
    }

    /**
     * A map of {a=1, b=3} is written as "a=1;b=3". The order follows HashMap iteration, and an
     * empty map is stored as "".
     */
    private void setZonePreference(HashMap<String, Integer> currentFenceValues) {
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, Integer> entry : currentFenceValues.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();

            builder.append(key).append("=").append(value).append(";");
        }

        // Drop the trailing separator, if any
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        SharedPrefsHelper.storeGeoFences(mContext, builder.toString());
    }

    /**
     * Reverses setZonePreference. An empty string gives an empty map and blank segments are
     * skipped, but each other segment must be "id=integer"; otherwise indexing parts[1] or
     * parseInt throws.
     */
    private HashMap<String, Integer> getZoneFromPreference() {
        String fencePreferenceString = SharedPrefsHelper.getGeoFences(mContext);
        Log.d(TAG, "fencePreferenceString: " + fencePreferenceString);
        HashMap<String, Integer> prevLocationFence = new HashMap<>();

        if (fencePreferenceString.equalsIgnoreCase("")) {
            return prevLocationFence;
        }

        String[] fenceValues = fencePreferenceString.split(";");
        for (String value : fenceValues) {
            if (value != null && !TextUtils.isEmpty(value.trim())) {
                String[] parts = value.split("=");
                String locationId = parts[0];
                int locationFence = Integer.parseInt(parts[1]);
                prevLocationFence.put(locationId, locationFence);
            }
        }
        return prevLocationFence;
    }

    /**
     * Uses the spherical law of cosines to find the arc in degrees. Multiplying by 60 gives
     * nautical miles, and by 1.1515 statute miles. "K" converts to kilometres, "M" to metres and
     * "N" back to nautical miles; any other unit returns statute miles. For example, two points
     * 0.01° of latitude apart give 0.6 × 1.1515 ≈ 0.6909 miles, or about 1112 m.
     */
    private double calculateDistance(double lat1, double lon1, double lat2, double lon2, String unit) {

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        if (unit.equals("K")) {
            dist = dist * 1.609344;
        } else if (unit.equals("M")) {
            dist = dist * 1.609344 * 1000;
        } else if (unit.equals("N")) {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}
