/*
 * Shows the home screen for the user's current location as a list of room, location, energy and
 * holiday cards, and reacts to taps and swipes on them. Each start asks the host activity for
 * fresh user data. onUserDataResponse stores the current location, refreshes the adapter and, once
 * per start, sends a local broadcast that sets up geofencing. When any location has geo mode on,
 * that broadcast waits until location permission has been handled. A zone update receiver,
 * registered while the current location is in geo mode, refetches user data on every broadcast.
 * Card actions either open other fragments or send requests through mNAICallback, whose success
 * handlers update the adapter or reload the data.
 */
package com.solrano.mywarmupandroid.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseNavDrawerActivity;
import com.solrano.mywarmupandroid.adapter.HomeAdapter;
import com.solrano.mywarmupandroid.enums.GeoMode;
import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.enums.RunMode;
import com.solrano.mywarmupandroid.fragments.base.BaseDialogFragment;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.EnableLocServicesDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.OverrideDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.RatingDialogFragment;
import com.solrano.mywarmupandroid.geo.StartGeofencingBroadcastReceiver;
import com.solrano.mywarmupandroid.interfaces.GetLocationDataCallback;
import com.solrano.mywarmupandroid.interfaces.HomeFragmentCallback;
import com.solrano.mywarmupandroid.interfaces.ManageErrorCallback;
import com.solrano.mywarmupandroid.interfaces.OnGetLocationDataResponseCallback;
import com.solrano.mywarmupandroid.interfaces.OnOverrideSetListener;
import com.solrano.mywarmupandroid.interfaces.PermissionInterface;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.interfaces.SendFeedBackCallback;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.model.gql.UserGQL;
import com.solrano.mywarmupandroid.network.GraphQLRequests;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.errormanager.ErrorManager;
import com.solrano.mywarmupandroid.network.requestmodel.CancelLocationHolidayRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.requestmodel.SetOverrideRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.gql.CancelOverrideResponseData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.LocationPermissionHelper;
import com.solrano.mywarmupandroid.util.helpers.RatingDialogHelper;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Hosted by an activity that must implement both GetLocationDataCallback and PermissionInterface,
 * which onAttach enforces. It acts as the adapter's card callback, the override dialog's listener
 * and the rating dialog's feedback sender.
 */
public class HomeFragment extends TAVContainerFragment implements
        OnGetLocationDataResponseCallback, HomeFragmentCallback,
        OnOverrideSetListener, SendFeedBackCallback {

    /**
     * Host activity that loads user data. Set in onAttach and cleared in onDetach, so
     * getUserLocation checks it for null before use.
     */
    private GetLocationDataCallback mGetLocationDataCallback;
    private PermissionInterface mActivityPermissionCallback;
    private RecyclerView mRecyclerView;

    /**
     * Location whose rooms are on screen. It stays null until user data arrives, and each
     * onUserDataResponse replaces it with the user's current location.
     */
    private LocationGQL mLocation;
    private HomeAdapter mHomeAdapter;
    /**
     * Non-null only while registered. onStop uses it as the signal to unregister.
     */
    private BroadcastReceiver mZoneUpdateBroadCastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created and registered lazily by startGeofencingBroadcastReceiver, then unregistered and
     * nulled in onPause, so a later call registers a new one.
     */
    private StartGeofencingBroadcastReceiver mStartGeofencingBroadcastReceiver;

    /**
     * Set to true on each onStart and cleared once the geofencing broadcast is sent. Later data
     * responses in the same start therefore skip the setup. A denied permission or disabled
     * location service leaves it true, so the next response tries again.
     */
    private boolean mShouldSetupGeoFences;

    private Handler mRatingHandler;
    private Runnable mRatingRunnable;
    /**
     * Becomes true once the rating check has run in a start. It is reset to false when the delayed
     * dialog is cancelled or can't be shown, so a later start checks again.
     */
    private boolean mIsRatingChecked;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the location data interface. Any other host fails here
        // with a ClassCastException, before any other setup runs.
        Activity currentActivity = getActivity();
        if (currentActivity instanceof GetLocationDataCallback) {
            mGetLocationDataCallback = (GetLocationDataCallback) currentActivity;
        } else {
            throw new ClassCastException(currentActivity.getClass().getSimpleName() +
                    " must implement GetLocationDataCallback");
        }
        // Gets the process-wide local broadcast manager. The geofencing receiver is registered and
        // unregistered through it, and the trigger intent is sent through it.
        localBroadcastManager = LocalBroadcastManager.getInstance(currentActivity);


        try {
            // A host that doesn't implement PermissionInterface fails this cast, and the exception
            // is rethrown with a clearer message.
            mActivityPermissionCallback = (PermissionInterface) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PermissionInterface");
        }
    }

    @Override
    protected View onCreateViewTAVFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        // initRecyclerView reads mLocation before the next lines assign it. On a first view it is
        // still null and the adapter starts with no rooms; refreshData fills it when a current
        // location is known.
        initRecyclerView(v);
        UserGQL user = mGetLocationDataCallback.getUserData() == null ? null : mGetLocationDataCallback.getUserData();
        mLocation = user != null ? user.getCurrLoc() : null;
        if (mLocation != null)
            refreshData(mLocation);


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so scrollToRecyclerItemPos does nothing after the view is gone.
        mRecyclerView = null;
    }

    /**
     * Builds the adapter from the rooms of mLocation, sorted by its getRoomsSorted, or from null
     * when there is no location yet. Scrolling uses the sticky-header layout manager below, and
     * swipe-to-cancel is limited to the holiday card.
     */
    private void initRecyclerView(View v) {
        mRecyclerView = v.findViewById(R.id.home_recycler_view);
        ArrayList<RoomGQL> rooms = null;
        if (mLocation != null)
            rooms = mLocation.getRoomsSorted();
        mHomeAdapter = new HomeAdapter(getActivity(), rooms, mLocation, this);
        // The adapter is passed as the StickyHeaderHandler, so it also reports which rows are
        // sticky headers.
        LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity(), mHomeAdapter);
        mRecyclerView.setLayoutManager(layoutManager);


        mRecyclerView.setAdapter(mHomeAdapter);

        // No drag directions, and left or right swipes allowed. getSwipeDirs then narrows swiping
        // to holiday rows only.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only the holiday card can be swiped. Every other holder returns 0, which
                // disables swiping for it.
                if (viewHolder instanceof HomeAdapter.HomeHolidaysViewHolder) {
                    return super.getSwipeDirs(recyclerView, viewHolder);
                } else {
                    return 0;
                }
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                // Rows can't be reordered, so a move is never accepted.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                // The adapter position is captured at swipe time. The confirm dialog and the
                // cancel request both use this position later.
                int position = viewHolder.getAdapterPosition();
                displayCancelHolidayConfirm(position);
            }
        };
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(mRecyclerView);
    }

    /**
     * Asks before cancelling the holiday. Yes sends the cancel request. No re-binds the row, which
     * brings the swiped-out card back into view because ItemTouchHelper leaves it off screen.
     */
    private void displayCancelHolidayConfirm(int position) {
        InfoDialogFragment.showDialog(getActivity(), R.string.holiday_alert_cancel, R.string.common_yes,
                R.string.common_no, true, false, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        cancelLocationHoliday(position);
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mHomeAdapter.notifyItemChanged(position);
                    }
                }, null);
    }

    /**
     * Sends the cancel-holiday request for the location id kept in shared preferences. On success
     * it removes the holiday card at the swiped position and strips the holiday from mLocation, so
     * a refresh of mLocation keeps the card gone.
     */
    private void cancelLocationHoliday(final int position) {
        CancelLocationHolidayRequestData requestData = new CancelLocationHolidayRequestData(SharedPrefsHelper.getLocationId(getContext()));
        RequestBase<CancelLocationHolidayRequestData> requestBase = new RequestBase<>(getContext(), requestData);
        Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi().cancelLocationHoliday(requestBase);
        ServerRequestCallback<ErrorCodeOnly> callback = new ServerRequestCallbackBuilder<ErrorCodeOnly>(mNAICallback, mTAG, requestData.getMethodName())
                .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess(ErrorCodeOnly response) {
                        // removeItem changes the adapter's list, and notifyItemRemoved then
                        // animates that single row away. The position is the one captured when the
                        // swipe happened.
                        mHomeAdapter.removeItem(position);
                        mHomeAdapter.notifyItemRemoved(position);
                        CommonMethods.removeHolidayFromLocation(mLocation);
                        Toast.makeText(getContext(), R.string.holiday_cancelled_successful, Toast.LENGTH_SHORT).show();
                    }
                }).build();
        mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
    }

    @Override
    protected void onResumeBaseFragment() {
        super.onResumeBaseFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads user data on every start. The response comes back through onUserDataResponse.
        getUserLocation();
        // Registers for zone updates only if the location already known from an earlier load is in
        // geo mode. onUserDataResponse covers the case where the location is still null here.
        if (isGeoActivated()) {
            registerZoneUpdateReceiver();
        }

        mShouldSetupGeoFences = true; //Set up geo fences again on every start
        if (!mIsRatingChecked) {
            // The rating check runs once per start, as tracked by mIsRatingChecked. When
            // RatingDialogHelper allows it, the dialog is posted on the main thread 2000 ms later.
            if (RatingDialogHelper.checkRating(getActivity())) {
                mRatingHandler = new Handler();
                mRatingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the runnable tells onStop that it has already run, so onStop
                        // won't reset the flag a second time.
                        mRatingRunnable = null;
                        FragmentActivity attachedActivity = getActivity();
                        // The dialog isn't shown over another dialog or an open nav drawer. In
                        // that case the flag is reset and the next onStart checks again.
                        if (!BaseDialogFragment.isADialogShowing(attachedActivity) && !((BaseNavDrawerActivity) getActivity()).isNavDrawerOpened()) {
                            RatingDialogFragment.showDialog(
                                    attachedActivity,
                                    HomeFragment.this);
                        } else {
                            mIsRatingChecked = false;
                        }
                    }
                };

                mRatingHandler.postDelayed(mRatingRunnable, 2000);
            }
            mIsRatingChecked = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the registration done in onStart or onUserDataResponse. The field is nulled so
        // the next start decides afresh whether to register.
        if (mZoneUpdateBroadCastReceiver != null) {
            unregisterZoneUpdateReceiver();
            mZoneUpdateBroadCastReceiver = null;
        }
        // A rating dialog still pending when the fragment stops is cancelled and not shown later.
        if (mRatingHandler != null && mRatingRunnable != null) {
            mRatingHandler.removeCallbacks(mRatingRunnable);
            mRatingRunnable = null;
            // Removed before it ran, so the next start checks again.
            mIsRatingChecked = false;
        }

        // Saves which cards are collapsed before the fragment stops.
        mHomeAdapter.saveCollapsedCardState();

        // A location services dialog left open would outlive the stop, so it is dismissed here.
        BaseDialogFragment.dismissIfShowing(getActivity(), EnableLocServicesDialogFragment.class);
    }

    @Override
    public void onDestroy() {
        mHomeAdapter = null;
        super.onDestroy();
    }

    /**
     * Looks only at the current location's mode. Other locations of the user don't count.
     */
    private boolean isGeoActivated() {
        return mLocation != null &&
                mLocation.getLocMode() == LocationMode.GEO;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mGetLocationDataCallback = null;
    }

    @Override
    public boolean needsInitialData() {
        // True when nothing has been loaded yet or the location has no rooms. The result is passed
        // on as a flag in getUserLocation.
        return mLocation == null ||
                mLocation.getRooms().isEmpty();
    }

    /**
     * Replaces the adapter's rooms with the location's sorted rooms and gives it the location
     * itself for the other cards.
     */
    private void refreshData(LocationGQL loc) {
        mHomeAdapter.updateData(loc.getRoomsSorted(), loc);
    }

    private void getUserLocation() {
        if (mGetLocationDataCallback == null)
            return;

        // Returns true for every status code and is handed to the host with the request.
        ManageErrorCallback manageErrorCallback = new ManageErrorCallback() {
            @Override
            public boolean manageError(int statusCode) {
                return true;
            }
        };

        mGetLocationDataCallback.getUserDataGQL(manageErrorCallback, this,
                needsInitialData(), this, R.string.tav_about_home, true, false);
    }

    /**
     * Called with fresh user data. First it decides whether geofencing needs permissions by
     * checking all locations, not only the current one. Then it adopts the current location and
     * redraws the list.
     */
    @Override
    public void onUserDataResponse(UserGQL user) {
        boolean hasGeoEnabledZones = false;
        for (LocationGQL location : user.getLocations()) {
            Log.i(mTAG, location.getName() + ": locMode = " + location.getLocMode() + " geoMode " + location.getGeoMode());
            // A location counts only when its location mode is GEO and its geo mode is one of the
            // two "on" values. For example, GEO with any other geo mode counts as off.
            if (location.getLocMode() == LocationMode.GEO &&
                    (location.getGeoMode() == GeoMode.ON_AND_VISIBLE_TO_OTHERS || location.getGeoMode() == GeoMode.ON_INVISIBLE)) {
                hasGeoEnabledZones = true;
            }
        }
        Activity activity = getActivity();
        // Geofence setup happens at most once per start, as mShouldSetupGeoFences allows, and only
        // while attached to an activity. Without geo zones the broadcast still goes out, with its
        // flag set to false.
        if (mShouldSetupGeoFences && activity != null) {
            if (hasGeoEnabledZones) {
                warnUserAboutGeoModeResourceUsage(user, activity);
            } else {
                startGeofencingBroadcastReceiver(user, false, activity);
            }
        }


        LocationGQL currLoc = user.getCurrLoc();
        // Registers for zone updates when the new current location is in geo mode and no location
        // was known at onStart. When mLocation was already set, onStart handled the registration.
        if (currLoc.getLocMode() == LocationMode.GEO && mLocation == null) {
            registerZoneUpdateReceiver();
        }
        mLocation = currLoc;
        refreshData(mLocation);
    }

    private void warnUserAboutGeoModeResourceUsage(UserGQL user, Activity attachedActivity) {
        // Despite its name, this flag is true when fine or background location permission is not
        // yet granted. In that case a non-cancelable explanation dialog comes first, and only its
        // OK button moves on to the permission request.
        boolean hasPermissionToUseLocationServicesGranted = !(ContextCompat.checkSelfPermission(attachedActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(attachedActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED);
        if (hasPermissionToUseLocationServicesGranted) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.common_app_name)
                    .setMessage(R.string.new_gps_warning)
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> {
                        requestLocationPermissions(user, attachedActivity);
                    })
                    .show();
        } else {
            requestLocationPermissions(user, attachedActivity);
        }
    }

    /**
     * Runs the permission flow through the host's PermissionInterface. On grant, the geofencing
     * broadcast goes out with its permission flag set to true, but only if location services are
     * on.
     */
    private void requestLocationPermissions(UserGQL user, Activity attachedActivity) {
        LocationPermissionHelper.accessLocation(mActivityPermissionCallback, getActivity(), new LocationPermissionHelper.OnLocationPermission() {
            @Override
            public void onGranted() {
                // With location services off, geofencing isn't started. Error 1005 is reported
                // through ErrorManager and the data usage warning preference is stored as false.
                // mShouldSetupGeoFences stays true, so a later response retries.
                if (!CommonMethods.isLocationServiceEnabled()) {
                    ErrorManager.onError(getActivity(), mNAICallback, 1005);
                    SharedPrefsHelper.storeWarnUserAboutDataUsage(requireContext(), false);
                } else
                    startGeofencingBroadcastReceiver(user, true, attachedActivity);
            }

            // A denial sends no broadcast and leaves mShouldSetupGeoFences set.
            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Sends a local broadcast carrying the permission flag and all of the user's locations. The
     * receiver is registered first, if needed, so this fragment's own receiver gets the broadcast.
     * Clearing mShouldSetupGeoFences ends setup for this start.
     */
    private void startGeofencingBroadcastReceiver(UserGQL user, boolean iAlreadyHavePermissions, Activity attachedActivity) {
        Intent intent = new Intent("com.solrano.mywarmupandroid.setUpGeoBroadcastReceiver")
                .putExtra("com.solrano.mywarmupandroid.GEO_RECEIVER_INTENT_IS_GEO", iAlreadyHavePermissions)
                .putExtra("com.solrano.mywarmupandroid.GEO_RECEIVER_INTENT_LOCATIONS", user.getLocations());

        if (mStartGeofencingBroadcastReceiver == null) {
            mStartGeofencingBroadcastReceiver = new StartGeofencingBroadcastReceiver();
            localBroadcastManager.registerReceiver(mStartGeofencingBroadcastReceiver, new IntentFilter("com.solrano.mywarmupandroid.setUpGeoBroadcastReceiver"));
        }
        localBroadcastManager.sendBroadcast(intent);
        mShouldSetupGeoFences = false;
    }

    @Override
    public void onPause() {
        // Undoes the lazy registration from startGeofencingBroadcastReceiver. Nulling the field
        // makes the next send register a new receiver.
        if (mStartGeofencingBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(mStartGeofencingBroadcastReceiver);
            mStartGeofencingBroadcastReceiver = null;
        }
        super.onPause();
    }

    /**
     * Replaces the field with a new receiver and registers it with the context for the zone update
     * action, marked as exported. onStop unregisters whichever receiver the field holds.
     */
    private void registerZoneUpdateReceiver() {
        mZoneUpdateBroadCastReceiver = new ZoneUpdateBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solrano.mywarmupandroid.zoneUpdateBroadcastReceiver");
        ContextCompat.registerReceiver(requireContext(), mZoneUpdateBroadCastReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    private void unregisterZoneUpdateReceiver() {
        try {
            // unregisterReceiver throws if this receiver is not registered. The exception is
            // logged and ignored.
            requireActivity().unregisterReceiver(mZoneUpdateBroadCastReceiver);
        } catch (Exception e) {
            Log.e("HomeFragment", "unregisterZoneUpdateReceiver: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Inner receiver for zone update broadcasts. Each broadcast triggers a full user data reload,
     * which ends in onUserDataResponse.
     */
    private class ZoneUpdateBroadCastReceiver extends BroadcastReceiver {
        private final String TAG = ZoneUpdateBroadCastReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive", false);
            getUserLocation();
        }
    }

    /**
     * Sends the GraphQL cancel-override mutation for one room. On success it copies run mode,
     * target temperature, override temperature and override duration from the server's room into
     * the passed room object, then redraws from mLocation without refetching all data.
     */
    private void performCancelOverride(final int locationId, final RoomGQL room) {
        RequestBody body = NetworkUtilities.generateJsonRequestBody(GraphQLRequests.cancelOverride(locationId, room.getId()));

        Call<ResponseBaseApi<CancelOverrideResponseData>> cancelOverrideCall = RetrofitClient.getInstance().getApi().cancelOverride(body);

        ServerRequestCallback<CancelOverrideResponseData> callback = new ServerRequestCallbackBuilder<CancelOverrideResponseData>(mNAICallback, mTAG, "deleteLocation")
                .setRequestSuccessCallback(new RequestSuccessCallback<CancelOverrideResponseData>() {
                    @Override
                    public void onSuccess(CancelOverrideResponseData response) {
                        RoomGQL roomFromServer = response.getRoom();
                        room.setRunMode(roomFromServer.getRunMode());
                        room.setTargetTemp(roomFromServer.getTargetTemp());
                        room.setOverrideTemp(roomFromServer.getOverrideTemp());
                        room.setOverrideDuration(roomFromServer.getOverrideDuration());
                        refreshData(mLocation);
                    }
                })
                .build();

        mNAICallback.performRequest(new RequestHelper<>(cancelOverrideCall, callback, true));
    }


    /**
     * Sends the user's rating and feedback. shouldFragmentManageErrors controls three things
     * together: the progress dialog, the value that manageError returns for every status code, and
     * the success toast. With false, the request runs without a progress dialog or toast.
     */
    @Override
    public void performAddFeedback(int rating, final String feedback, final boolean shouldFragmentManageErrors) {
        RequestBody body = NetworkUtilities.generateJsonRequestBody(GraphQLRequests.addFeedBack(rating, feedback));

        Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi().addFeedback(body);

        ServerRequestCallback<ErrorCodeOnly> callback = new ServerRequestCallbackBuilder<ErrorCodeOnly>(mNAICallback, mTAG, "addFeedback")
                .setShowProgressDial(shouldFragmentManageErrors)
                .setManageErrorCallback(new ManageErrorCallback() {
                    @Override
                    public boolean manageError(int statusCode) {
                        return shouldFragmentManageErrors;
                    }
                })
                .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess(ErrorCodeOnly response) {
                        if (shouldFragmentManageErrors) {
                            Toast.makeText(getContext(), R.string.rate_our_app_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .build();

        mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
    }

    /**
     * Sticky-header layout manager, vertical and not reversed. Smooth scrolls use
     * CustomSmoothScroller so their speed can be set per screen density.
     */
    private class LinearLayoutManagerWithSmoothScroller extends StickyLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context, StickyHeaderHandler stickyHeaderHandler) {
            super(context, LinearLayoutManager.VERTICAL, false, stickyHeaderHandler);

        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // Each call builds a new scroller aimed at the requested adapter position.
            RecyclerView.SmoothScroller smoothScroller = new CustomSmoothScroller(recyclerView.getContext());

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class CustomSmoothScroller extends LinearSmoothScroller {
            private final String mTAG = CustomSmoothScroller.class.getSimpleName();

            private static final float MILLISECS_PER_INCH = 125f;

            public CustomSmoothScroller(Context context) {
                super(context);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives the time in milliseconds per pixel: 125 ms for each inch divided by the
                // screen's dots per inch. At 480 dpi that is 125 / 480 ≈ 0.26 ms per pixel, so a
                // 1000-pixel scroll takes about 260 ms.
                return MILLISECS_PER_INCH / (float) displayMetrics.densityDpi;
            }
        }
    }

    /**
     * Returns the index of the room with the given id in the list. When no room matches, including
     * an empty list, it returns 0.
     */
    private int getNewAdapterPos(List<RoomGQL> newRooms, int targetId) {
        for (int i = 0; i < newRooms.size(); i++) {
            if (newRooms.get(i).getId() == targetId) {
                return i;
            }
        }

        return 0;
    }

    @Override
    protected boolean isFragmentOnNavDrawer() {
        return true;
    }

    /**
     * Asks for confirmation before removing a room's override. Only Yes sends the request; No just
     * closes the dialog.
     */
    public void cancelOverride(final int locationId, final RoomGQL room) {
        InfoDialogFragment.showDialog(getActivity(), R.string.home_override_cancel,
                R.string.common_yes, R.string.common_no, true, false,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        performCancelOverride(locationId, room);
                    }
                }, null, null);
    }

    @Override
    public void onRoomCardButtonClicked(View view, ArrayList<RoomGQL> allhomeRooms, RoomGQL room) {
        Fragment fragment;
        // Dispatches on the id of the tapped button. Ids without a case are ignored.
        switch (view.getId()) {
            case R.id.ihc_room_temp_current:

                if (room.getRunMode() == RunMode.OVERRIDE) {
                    // The current temperature and override buttons both toggle the override. A
                    // room already in override mode asks to cancel it, and any other room opens
                    // the override dialog. The location id is a string parsed with
                    // Integer.parseInt, so a non-numeric id throws.
                    cancelOverride(Integer.parseInt(mLocation.getId()), room);
                } else {
                    OverrideDialogFragment.showOverrideDialog(getActivity(), allhomeRooms, room, this);
                }

                break;

            case R.id.ihc_room_programme_btn:
                // Opens the room's programme screen, passing the current location's mode along
                // with the room.
                fragment = RoomDetailsFragment.newInstance(room, mLocation.getLocMode());
                mActivityCallback.performReplaceFragmentTransaction(fragment, true);
                break;

            case R.id.ihc_room_override_btn:
                if (room.getRunMode() == RunMode.OVERRIDE) {
                    cancelOverride(Integer.parseInt(mLocation.getId()), room);
                } else {
                    OverrideDialogFragment.showOverrideDialog(getActivity(), allhomeRooms, room, this);
                }
                break;

            case R.id.ihc_room_settings_btn:
                fragment = RoomSettingsFragment.newInstance(room);
                mActivityCallback.performReplaceFragmentTransaction(fragment, true);
                break;

            case R.id.ihc_room_customise_btn:
                fragment = Customise4iEFragment.newInstance(room);
                mActivityCallback.performReplaceFragmentTransaction(fragment, true);
                break;
        }
    }

    @Override
    public void onLocationCardButtonClicked(View view, ArrayList<RoomGQL> allhomeRooms, LocationGQL location) {
        Fragment fragment = ModesFragment.newInstance(location);
        mActivityCallback.performReplaceFragmentTransaction(fragment, true);
    }

    @Override
    public void onEnergyCardButtonClicked(View view, ArrayList<RoomGQL> allhomeRooms) {
        mActivityCallback.performReplaceFragmentTransaction(EnergyFragment.newInstance(allhomeRooms), true);
    }

    @Override
    public void onHolidaysCardButtonClicked(View view, LocationGQL location) {
        // Opens the holiday screen for the fragment's current location, not for the location
        // argument.
        mActivityCallback.performReplaceFragmentTransaction(HolidayFragment.newInstance(mLocation), true);
    }

    @Override
    public void scrollToRecyclerItemPos(int newCardPosition) {
        // The recycler is null between onDestroyView and the next view creation, and scroll
        // requests in that window are dropped.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(newCardPosition);
        }
    }

    @Override
    public void setOverride(Temperature temperature, String duration, ArrayList<RoomGQL> pickedRooms) {
        ArrayList<String> roomIds = new ArrayList<>();
        for (RoomGQL room : pickedRooms)
            roomIds.add(Integer.toString(room.getId()));

        SetOverrideRequestData requestData = new SetOverrideRequestData(roomIds, temperature, duration);
        RequestBase<SetOverrideRequestData> requestBase = new RequestBase<>(getContext(), requestData);

        Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi().setOverride(requestBase);
        ServerRequestCallback<ErrorCodeOnly> callback = new ServerRequestCallbackBuilder<ErrorCodeOnly>(mNAICallback, mTAG, requestData.getMethodName())
                .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess(ErrorCodeOnly response) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.change_temp_change_temperature_successful), Toast.LENGTH_LONG).show();
                        // Reload the user data
                        getUserLocation();
                    }
                }).build();
        mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
    }
}
