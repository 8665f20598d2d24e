package com.solrano.mywarmupandroid.fragments.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.SetupFragment;
import com.solrano.mywarmupandroid.network.requestmodel.v2.LocationRequestData;
import com.solrano.mywarmupandroid.util.setupmanager.SetupManager;

/**
 * Setup step that shows the position resolved from the address on a map. The user can drag the
 * marker or long-press the map to correct it, switch to satellite view, and then passes the
 * location data on to the next setup view.
 */
public class AddLocationMapFragment extends SetupFragment implements View.OnClickListener, OnMapReadyCallback,
        GoogleMap.OnMarkerDragListener, GoogleMap.OnMapLongClickListener {

    /**
     * The MapView keeps its own state in a separate bundle under this key.
     */
    private static final String MAP_VIEW_BUNDLE_KEY = "MAP_VIEW_BUNDLE_KEY";
    /**
     * Street level, close enough to tell the building.
     */
    private static final float MAP_ZOOM = 17f;

    private LocationRequestData mLocationData;
    private MapView mMapView;
    private GoogleMap mGoogleMap;
    private Marker mMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edited in place, so the position chosen here travels on with the same object.
        mLocationData = getArguments().getParcelable(SetupManager.ARG_LOCATION_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_location_map, container, false);

        Bundle mapViewBundle = savedInstanceState != null ? savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY) : null;
        mMapView = rootView.findViewById(R.id.map);
        mMapView.onCreate(mapViewBundle);
        // Without Google Play services the map is never ready; the next button still works.
        mMapView.getMapAsync(this);

        rootView.findViewById(R.id.loc_map_sat_view).setOnClickListener(this);

        Button nextButton = rootView.findViewById(R.id.al_next_btn);
        nextButton.setText(getNextBtnText(0));
        nextButton.setOnClickListener(this);

        initProgressIndicator(rootView);
        return rootView;
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.location_address_title);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        LatLng latLng = new LatLng(mLocationData.getLatitude(), mLocationData.getLongitude());
        mMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng).draggable(true));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM));
        mGoogleMap.setOnMarkerDragListener(this);
        mGoogleMap.setOnMapLongClickListener(this);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        mLocationData.setLatLng(marker.getPosition());
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        mMarker.setPosition(latLng);
        mLocationData.setLatLng(latLng);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loc_map_sat_view:
                // Toggles between the road map and the satellite view; nothing to do before the
                // map is ready.
                if (mGoogleMap != null) {
                    mGoogleMap.setMapType(mGoogleMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE
                            ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_SATELLITE);
                }
                break;

            case R.id.al_next_btn:
                // The next view receives the location data, identified by its class.
                mSetupCallback.goToNextView(mLocationData, LocationRequestData.class);
                break;
        }
    }

    @Override
    public boolean shouldGoBack() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        // The state of a fragment on the back stack is saved without its view.
        mMapView = null;
        mGoogleMap = null;
        mMarker = null;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            Bundle mapViewBundle = new Bundle();
            mMapView.onSaveInstanceState(mapViewBundle);
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle);
        }
    }
}
