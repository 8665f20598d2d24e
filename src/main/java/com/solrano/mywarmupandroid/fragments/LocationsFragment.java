/*
 * Lists the user's locations in a swipeable list and lets them pick the current one, delete or
 * leave one, or start adding another. On resume with no adapter yet, getLocations sends a GraphQL
 * query and takes the current location from the stored location id, or stores the first location
 * when no id is stored. It then builds the adapter, and later resumes only rebind that adapter. A
 * swipe shows Delete for row view type 0 and Leave for any other type, and a confirmation dialog
 * sends the delete request. On success the entry is removed from mLocations and the adapter is
 * refreshed. Tapping a row stores that location and restarts MainActivity in a new task.
 */
package com.solrano.mywarmupandroid.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.activities.SetupActivity;
import com.solrano.mywarmupandroid.adapter.ChangeLocationListAdapter;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnSelectionChangedListener;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.errormanager.ErrorManager;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.gql.GetGlobalResponseData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.setupmanager.Initializer;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;

public class LocationsFragment extends TAVContainerFragment implements View.OnClickListener,
    OnSelectionChangedListener, AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {
  /**
   * Set only after a fetch returns a non-empty list. While it is null, onResumeBaseFragment
   * fetches again and needsInitialData returns true.
   */
  private ChangeLocationListAdapter mChangeLocationAdapter;
  private SwipeMenuListView mLocationList;
  /**
   * Locations from the last fetch. Swipe, delete and tap handlers all use list positions directly
   * as indexes into this list.
   */
  private ArrayList<LocationGQL> mLocations;

  @Override protected View onCreateViewTAVFragment(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_locations, container, false);
    mLocationList = v.findViewById(R.id.locs_list);
    // The menu for a row is built from that row's view type, so owned and shared locations get
    // different actions.
    mLocationList.setMenuCreator(getSwipeMenuCreator());
    mLocationList.setOnItemClickListener(this);
    mLocationList.setOnMenuItemClickListener(this);
    v.findViewById(R.id.locs_add_loc_btn).setOnClickListener(this);
    return v;
  }

  @Override protected void onResumeBaseFragment() {
    super.onResumeBaseFragment();
    // A null adapter means no successful fetch yet, so the list is requested. Otherwise a
    // recreated view rebinds the existing adapter without a network call.
    if (mChangeLocationAdapter == null) {
      getLocations();
    } else {
      mLocationList.setAdapter(mChangeLocationAdapter);
    }
  }

  // region SwipeMenu
  private SwipeMenuCreator getSwipeMenuCreator() {
    return new SwipeMenuCreator() {
      @Override public void create(SwipeMenu menu) {
        menu.addMenuItem(createSwipeMenu(menu.getViewType()));
      }
    };
  }

  private SwipeMenuItem createSwipeMenu(int locType) {
    SwipeMenuItem swipe = new SwipeMenuItem(getContext());
    // View type 0 gets a red Delete item and any other type gets a yellow Leave item. The
    // confirmation dialog and its success toast use the same test on 0.
    boolean isOwner = locType == 0;
    swipe.setBackground(
        new ColorDrawable(ContextCompat.getColor(getContext(),
            isOwner ? R.color.default_red_delete : R.color.default_yellow_leave)));
    // Converts 90 dp to pixels so the button keeps the same physical width on every screen
    // density.
    swipe.setWidth(CommonMethods.convertDpToPixels(90));
    swipe.setTitle(getString(isOwner ? R.string.common_delete : R.string.common_leave));
    swipe.setTitleColor(Color.WHITE);
    swipe.setTitleSize(16);
    return swipe;
  }
  // endregion

  @Override public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
    int menuType = menu.getViewType();
    showDeleteLocConfirmationDialog(position, menuType);
    return true;
  }

  /**
   * Dialog text and button label follow menuType: 0 means delete, anything else means leave. Only
   * the positive-button callback is supplied, and it starts the request with the same position and
   * type.
   */
  protected void showDeleteLocConfirmationDialog(final int loc, final int menuType) {
    InfoDialogFragment.showDialog(getActivity(),
        menuType == 0 ? R.string.location_settings_delete_confirmation
            : R.string.location_settings_leave_confirmation,
        menuType == 0 ? R.string.common_delete : R.string.common_leave, R.string.common_cancel,
        true, false, new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            performDeleteLocationRequest(loc, menuType);
          }
        }, null, null);
  }

  /**
   * Runs after the server confirms. loc is the position captured when the swipe happened and is
   * read again as an index into mLocations.
   */
  private void deleteLocationRequestOnSuccess(int loc, int menuType) {
    ArrayList<LocationGQL> locs = this.mLocations;
    // The entry is fetched before removal so its id can still be compared with the stored location
    // id afterwards.
    LocationGQL removedLoc = locs.get(loc);
    locs.remove(removedLoc);
    Toast.makeText(getContext(),
        menuType == 0 ? R.string.location_settings_location_deleted
            : R.string.location_settings_location_left, Toast.LENGTH_LONG).show();
    // Removing the last location leaves nothing to select, so the user is sent to setup.
    if (locs.size() == 0) {
      // go to setup activity
      ErrorManager.redirectToSetup(getActivity());
    } else {
      String storedLocId = SharedPrefsHelper.getLocationId(getContext());
      // If the removed entry was the stored current location, the first remaining entry becomes
      // current in preferences and in the adapter. For example, removing current A from [A, B, C]
      // makes B current.
      if (storedLocId.equals(removedLoc.getId())) {
        // we are deleting the currently stored location, we have to store
        // the first location in our adapter
        LocationGQL firstLocation = locs.get(0);
        SharedPrefsHelper.storeLocationData(getContext(), firstLocation);
        mChangeLocationAdapter.setCurrentSelection(firstLocation);
      }
    }
    // Runs in both branches, including after the redirect to setup.
    mChangeLocationAdapter.notifyDataSetChanged();
  }

  // region NETWORK
  private void performDeleteLocationRequest(int loc, int menuType) {
    // The location is resolved by position when the request starts. Its id goes to the server, and
    // the same position and type are handed to the success handler.
    LocationGQL locationToDelete = mLocations.get(loc);
    Call<ResponseBaseApi<ErrorCodeOnly>> call =
        RetrofitClient.getInstance().getApi().deleteLocation(locationToDelete.getId());
    ServerRequestCallback callback =
        new ServerRequestCallbackBuilder<ErrorCodeOnly>(mNAICallback, mTAG, "deleteLocation")
            .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
              @Override public void onSuccess(ErrorCodeOnly response) {
                deleteLocationRequestOnSuccess(loc, menuType);
              }
            }).build();
    // The host callback runs the call, and the built callback handles the success path.
    mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
  }
  // endregion

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.locs_add_loc_btn:
        addLocation();
        break;
    }
  }

  /**
   * Opens SetupActivity with an Initializer flagged through setLocation(true), passed as a
   * serializable or parcelable extra under this key.
   */
  private void addLocation() {
    // start SetupActivity and perform adding loc
    Intent intent = new Intent(getActivity(), SetupActivity.class);
    Initializer initializer = new Initializer();
    initializer.setLocation(true);
    intent.putExtra("com.solrano.mywarmupandroid.SETUP_ACTIVITY_INITIALIZER", initializer);
    startActivity(intent);
  }

  // region needsInitialData
  @Override public boolean needsInitialData() {
    // Initial data counts as needed until a fetch has produced the adapter.
    return mChangeLocationAdapter == null;
  }
  // endregion

  // region Implementations
  @Override protected boolean isFragmentOnNavDrawer() {
    return true;
  }

  /**
   * buttonsEnabled is ignored: any selection change is applied at once.
   */
  @Override public void onSelectionChanged(boolean buttonsEnabled) {
    changeLocation();
  }

  // GET LOCATIONS
  private void getLocations() {
    // The GraphQL query is embedded as an escaped string in a JSON body. For each location it asks
    // for id, name, owner flag, mode ints, temperature unit, currency and country code.
    RequestBody requestBody = NetworkUtilities.generateJsonRequestBody("{\"query\":\"query QUERY{ user {" + "    locations {"
        + "        id"
        + "        name"
        + "        isOwner"
        + "        locModeInt"
        + "        settings{ isFahrenheit }"
        + "        address { currency countryCode }"
        + "        geoModeInt"
        + "    }"
        + "}}\"}");

    Call<ResponseBaseApi<GetGlobalResponseData>> call =
        RetrofitClient.getInstance().getApi().getLocationsGQL(requestBody);
    ServerRequestCallback callback;
    // Ties this request to this fragment and the about-locations text, the same pair passed to
    // onError below for an empty result.
    callback = new ServerRequestCallbackBuilder<GetGlobalResponseData>(mNAICallback, mTAG, "getLocation")
            .setTAVContainerAndText(this, R.string.tav_about_locations)
            .setRequestSuccessCallback(new RequestSuccessCallback<GetGlobalResponseData>() {
          @Override public void onSuccess(GetGlobalResponseData response) {
            mLocations = response.getUser().getLocations();
            // A missing or empty list is reported as error code 122 and no adapter is built, so
            // needsInitialData stays true.
            if (mLocations == null || mLocations.size() == 0) {
              mNAICallback.onError(122, LocationsFragment.this,
                  R.string.tav_about_locations, "getLocation");
              return;
            }

            // extract the location saved in shared preferences, in case this was the
            // first time opening the app, there won't be a stored location thus
            // we'll mark the first one as current
            LocationGQL selectedLocation = null;
            String locationId = SharedPrefsHelper.getLocationId(getContext());
            // A stored id that matches none of the fetched locations leaves selectedLocation null.
            // indexOf(null) then passes -1 as the selected index.
            if (!TextUtils.isEmpty(locationId)) {
              for (LocationGQL location : mLocations) {
                if (locationId.equals(location.getId())) {
                  selectedLocation = location;
                  break;
                }
              }
            } else {
              // no stored location yet
              selectedLocation = mLocations.get(0);
              SharedPrefsHelper.storeLocationData(getContext(), selectedLocation);
            }

            mChangeLocationAdapter =
                new ChangeLocationListAdapter(getContext(), mLocations, mLocations.indexOf(
                    selectedLocation));
            mLocationList.setAdapter(mChangeLocationAdapter);
          }
        }).build();
    mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
  }

  // CHANGE LOCATION
  private void changeLocation() {
    // store the selected location and go back to the main activity
    SharedPrefsHelper.storeLocationData(getContext(),
        mChangeLocationAdapter.getCurrentSelectedLocation());
    // CLEAR_TASK together with NEW_TASK replaces the existing task, so MainActivity starts fresh
    // with the newly stored location.
    Intent intent = new Intent(getActivity(), MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
        | Intent.FLAG_ACTIVITY_NEW_TASK);
    getActivity().startActivity(intent);
  }
  // endregion

  // AdapterView.OnItemClickListener
  @Override public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
    mChangeLocationAdapter.notifyDataSetChanged();
    // The tapped position picks the entry from mLocations, then onSelectionChanged stores it and
    // leaves for MainActivity.
    mChangeLocationAdapter.setCurrentSelection(mLocations.get(pos));
    onSelectionChanged(true); // a location was selected
  }

  @Override protected int getBackgroundForWindow() {
    return R.drawable.white;
  }
}
