/*
 * Hosts the signed-in screens: a navigation drawer whose rows swap fragments into one container,
 * plus the user data, permission, room selection and room setup callbacks that those fragments
 * call into. Each drawer click clears the back stack before showing its screen, so that screen
 * becomes the only entry. getUserDataGQL fetches the user for the stored location, caches it in
 * mUser and updates the drawer header; onRoomStateChanged later edits that cached user in place.
 * Back presses with a single entry left either finish the activity on Home or return to Home.
 */
package com.solrano.mywarmupandroid.activities;

import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseNavDrawerActivity;
import com.solrano.mywarmupandroid.adapter.TopNavDrawerAdapter;
import com.solrano.mywarmupandroid.fragments.ChangeLanguageFragment;
import com.solrano.mywarmupandroid.fragments.ChangePasswordFragment;
import com.solrano.mywarmupandroid.fragments.EnergyFragment;
import com.solrano.mywarmupandroid.fragments.HomeFragment;
import com.solrano.mywarmupandroid.fragments.LocationsFragment;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.fragments.room.SelectingRoomInitFrament;
import com.solrano.mywarmupandroid.interfaces.GetLocationDataCallback;
import com.solrano.mywarmupandroid.interfaces.ManageErrorCallback;
import com.solrano.mywarmupandroid.interfaces.OnBackPressedListener;
import com.solrano.mywarmupandroid.interfaces.OnCancelDialogAction;
import com.solrano.mywarmupandroid.interfaces.OnGetLocationDataResponseCallback;
import com.solrano.mywarmupandroid.interfaces.OnRoomStateChangedListener;
import com.solrano.mywarmupandroid.interfaces.PermissionInterface;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.interfaces.SelectRoomsFragmentCallback;
import com.solrano.mywarmupandroid.interfaces.SetupCallback;
import com.solrano.mywarmupandroid.model.TopNavDrawerItem;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.model.gql.UserGQL;
import com.solrano.mywarmupandroid.network.GraphQLRequests;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.LocationRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.SetRoomDetailsRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.gql.GetGlobalResponseData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Constants.DrawerItemInfo;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.helpers.VersionHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MainActivity extends BaseNavDrawerActivity implements GetLocationDataCallback, SelectRoomsFragmentCallback,
        OnRoomStateChangedListener, SetupCallback, PermissionInterface {
    /**
     * Code passed to onRoomsSelected when rooms were picked for the energy screen; the IntDef
     * below limits parameters annotated with SelectRoomFunctions to this value at lint time.
     */
    public static final int SELECT_ROOMS_ENERGY = 4;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SELECT_ROOMS_ENERGY})
    //define any new SelectRoomFunction here
    public @interface SelectRoomFunctions {
    }

    /**
     * User from the last successful getUserDataGQL. It stays null until the first response is
     * handled, and getUserDataGQL relies on that null to run the app version check only on the
     * first load.
     */
    private UserGQL mUser;

    /**
     * Drawer header view, set in setupTopNavDrawerListView and filled by updateMenuTitle with the
     * current location name.
     */
    private TextView mMenuTitleTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 the window gets a translucent pixel format; newer versions keep the default
        // format.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }

        setContentView(R.layout.activity_main);
        // Must follow setContentView, since it looks up the sliding layout, toolbar and drawer
        // list by id.
        setupOnCreate(savedInstanceState);

        //custom transition animation
        overridePendingTransition(R.anim.do_nothing_medium, R.anim.do_nothing_medium);
    }

    protected void setupOnCreate(Bundle savedInstanceState) {
        init((SlidingUpPanelLayout) findViewById(R.id.sliding_layout), (Toolbar) findViewById(R.id.toolbar),
                (ListView) findViewById(R.id.drawer_list_view));
        setupTopNavDrawerListView();

        // On recreation the fragment manager restores the previous screen, so Home is added only
        // on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            //show the home screen by default
            HomeFragment mHomeFragment = new HomeFragment();
            performReplaceFragmentTransaction(mHomeFragment, true);
        }
    }

    protected void setupTopNavDrawerListView() {
        // Rows appear in the order they are added; each carries the DrawerItemInfo value that
        // displayView switches on.
        ArrayList<TopNavDrawerItem> navDrawerItems = new ArrayList<>();
        navDrawerItems.add(new TopNavDrawerItem(R.string.title_home, R.drawable.vc_menu_home,
                DrawerItemInfo.ITEM_HOME));
        navDrawerItems.add(new TopNavDrawerItem(R.string.add_room_add_room_title, R.drawable.vc_menu_rooms,
                DrawerItemInfo.ITEM_ADD_ROOM));
        navDrawerItems.add(new TopNavDrawerItem(R.string.title_locations, R.drawable.vc_menu_location,
                DrawerItemInfo.ITEM_CHANGE_LOCATION));
        navDrawerItems.add(new TopNavDrawerItem(R.string.title_change_password, R.drawable.vc_menu_change_password,
                DrawerItemInfo.ITEM_CHANGE_PASSWORD));
        navDrawerItems.add(new TopNavDrawerItem(R.string.title_change_language,
                R.drawable.vc_menu_change_language, DrawerItemInfo.ITEM_CHANGE_LANGUAGE));
        navDrawerItems.add(new TopNavDrawerItem(R.string.title_logout, R.drawable.vc_logout,
                DrawerItemInfo.ITEM_LOGOUT));

        ListView listView = getDrawerListView();
        TopNavDrawerAdapter topNavDrawerAdapter = new TopNavDrawerAdapter(this, navDrawerItems);
        View header = getLayoutInflater().inflate(R.layout.item_drawer_header, listView, false);
        mMenuTitleTV = (TextView) header;
        // The header is added as non-selectable before setAdapter, which older platform versions
        // require. It takes list position 0, so the click handler reads the tag from the clicked
        // row instead of indexing navDrawerItems by position.
        listView.addHeaderView(header, null, false);
        listView.setAdapter(topNavDrawerAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // displayView casts the tag of the row's title view to DrawerItemInfo, so every
                // adapter row must set that tag.
                displayView(view.findViewById(R.id.drawer_row_title));
            }
        });
    }

    private void updateMenuTitle(LocationGQL location) {
        if (mMenuTitleTV != null) {
            // A null location clears the header to an empty string rather than leaving the
            // previous name.
            mMenuTitleTV.setText(location != null ? location.getName() : "");
        }
    }

    private void displayView(View view) {
        closeDrawer();
        FragmentManager fm = getSupportFragmentManager();

        // Each screen-changing case pops the whole back stack inclusively before replacing,
        // leaving the chosen screen as the single entry that onBackPressedMainActivity treats as
        // the point to go Home or finish. Logout only shows a dialog and leaves the stack as it
        // is.
        switch ((DrawerItemInfo) view.getTag()) {
            case ITEM_HOME:
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                performReplaceFragmentTransaction(new HomeFragment(), true);
                break;
            case ITEM_CHANGE_LOCATION:
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                performReplaceFragmentTransaction(new LocationsFragment(), true);
                break;
            case ITEM_CHANGE_PASSWORD:
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                performReplaceFragmentTransaction(new ChangePasswordFragment(), true);
                break;
            case ITEM_CHANGE_LANGUAGE:
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                performReplaceFragmentTransaction(new ChangeLanguageFragment(), true);
                break;
            case ITEM_LOGOUT:
                CommonMethods.displayLogoutDialog(this);
                break;
            case ITEM_ADD_ROOM:
                // Records that the room flow starts from the menu rather than from setup, before
                // the room selection screen opens with the cached user.
                SharedPrefsHelper.storeFromSetup(this, false);
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                new SelectingRoomInitFrament();
                performReplaceFragmentTransaction(SelectingRoomInitFrament.newInstance(mUser), true);
                break;
            default:
                break;
        }
    }

    //region Permission interface
    private final SparseArray<PermissionRequestedCallback> mPermissionsCallbacks = new SparseArray<>();

    @Override
    public void checkPermission(String permission, PermissionCheckCallback callback) {
        // Only reports the current state; the callback decides whether to call requestPermission.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionRequired();
        } else {
            callback.onPermissionAlreadyGranted();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Callbacks are dropped on stop, so a result arriving afterwards finds no entry and
        // onRequestPermissionsResult ignores it.
        mPermissionsCallbacks.clear();
    }

    @Override
    public void requestPermission(@NonNull String permission, final int permissionCode, final PermissionRequestedCallback callback) {
        // The callback is stored before the request so the entry exists when the result returns;
        // reusing a code replaces the earlier callback.
        mPermissionsCallbacks.put(permissionCode, callback);
        ActivityCompat.requestPermissions(this, new String[]{permission}, permissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionRequestedCallback callback = mPermissionsCallbacks.get(requestCode);
        if (callback != null) {
            // Only the first result is checked because requestPermission always asks for one
            // permission; an empty array, which the platform returns when the request is
            // interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            // Removing the entry makes each callback fire at most once.
            mPermissionsCallbacks.delete(requestCode);
        }
    }
    //endregion

    @Override
    public void getUserDataGQL(final ManageErrorCallback manageErrorCallback,
                               final OnGetLocationDataResponseCallback locationDataResponseCallback, final boolean showProgressDialog,
                               final TAVContainerFragment tavFragment, @StringRes final int aboutTextRes,
                               final boolean shouldIRemoveTav, boolean cancellable) {
        // The query is built for the location id stored in shared preferences, not for any id
        // passed by the caller.
        RequestBody params = NetworkUtilities.generateJsonRequestBody(GraphQLRequests
                .getUser(SharedPrefsHelper.getLocationId(this)));
        Call<ResponseBaseApi<GetGlobalResponseData>> globalData = RetrofitClient.getInstance().getApi().getGlobalDataGQL(params);
        final String methodName = "getUser";

        // The builder is told not to remove the view itself; getUserDataGQLonResult removes it
        // only when shouldIRemoveTav is true and the location has rooms.
        ServerRequestCallback<GetGlobalResponseData> requestCallback =
                new ServerRequestCallbackBuilder<GetGlobalResponseData>(this, mTAG, methodName)
                        .setShowProgressDial(showProgressDialog)
                        .setTAVContainerAndText(tavFragment, aboutTextRes)
                        .setRemoveTAV(false).setManageErrorCallback(manageErrorCallback)
                        .setRequestSuccessCallback(new RequestSuccessCallback<GetGlobalResponseData>() {
                            @Override
                            public void onSuccess(GetGlobalResponseData responseData) {
                                final UserGQL user = responseData.getUser();
                                // The current location is stored before the version check, so it
                                // is saved even if handling of the user waits on the dialog.
                                SharedPrefsHelper.storeLocationData(MainActivity.this, user.getCurrLoc());

                                // The rest of the handling is passed as the dialog's cancel
                                // action, so on first load it runs only once VersionHelper calls
                                // onCancelDialog.
                                if (mUser == null) { //Check app version only when it is launching
                                    VersionHelper.testAppVersion(MainActivity.this, responseData.getVersionGQL(), new OnCancelDialogAction() {
                                        @Override
                                        public void onCancelDialog() {
                                            getUserDataGQLonResult(user, tavFragment, aboutTextRes,
                                                    shouldIRemoveTav, methodName, locationDataResponseCallback);
                                        }
                                    });
                                } else { //If not launching, just go ahead with it
                                    getUserDataGQLonResult(user, tavFragment, aboutTextRes,
                                            shouldIRemoveTav, methodName, locationDataResponseCallback);
                                }
                            }
                        }).build();

        // cancellable is handed to RequestHelper together with the call and the callback built
        // above.
        performRequest(new RequestHelper<>(globalData, requestCallback, cancellable));
    }

    private void getUserDataGQLonResult(UserGQL user, TAVContainerFragment tavFragment, @StringRes final int aboutTextRes,
                                        final boolean shouldIRemoveTav, final String methodName,
                                        OnGetLocationDataResponseCallback locationDataResponseCallback) {
        // The user is cached and the header updated before the room check, so even a location
        // without rooms becomes the current user data.
        mUser = user;
        updateMenuTitle(mUser.getCurrLoc());
        // Example: if the current location's room list is empty, onError gets 127 and the method
        // returns, so the view is not removed and locationDataResponseCallback is never called.
        if (mUser.getCurrLoc().getRooms().isEmpty()) {
            //error code for a location without rooms
            onError(127, tavFragment, aboutTextRes, methodName);
            return;
        }
        // tavFragment is dereferenced only when shouldIRemoveTav is true, so a caller passing a
        // null fragment must pass false.
        if (shouldIRemoveTav) {
            tavFragment.removeTAView();
        }
        locationDataResponseCallback.onUserDataResponse(mUser);
    }

    @Override
    public UserGQL getUserData() {
        return mUser;
    }

    @Override
    public void onBackPressedNavDrawer() {
        onBackPressedMainActivity(true);
    }

    /**
     * With checkFragment false, a fragment implementing OnBackPressedListener gets no chance to
     * block the back press.
     */
    protected void onBackPressedMainActivity(boolean checkFragment) {
        final FragmentManager fm = getSupportFragmentManager();
        Fragment currFragment = fm.findFragmentById(R.id.frame_container);
        //only one entry left on the back stack
        if (fm.getBackStackEntryCount() == 1) {
            // Drawer navigation always leaves exactly one entry, so this branch handles every
            // top-level screen and never consults shouldGoBack.
            handleHomeFragmentWhenBackIsPressed(fm, currFragment);
        } else if (currFragment instanceof OnBackPressedListener && checkFragment) {
            // The fragment vetoes the back press by returning false from shouldGoBack.
            if (((OnBackPressedListener) currFragment).shouldGoBack()) {
                super.onBackPressedNavDrawer();
            }
        } else {
            super.onBackPressedNavDrawer();
        }
    }

    protected void handleHomeFragmentWhenBackIsPressed(final FragmentManager fm, Fragment currFragment) {
        // Back on Home as the last entry leaves the activity.
        if (currFragment instanceof HomeFragment) {
            finish();
        } else {
            //We are here if we are in an action fragment, like Change Password or ChangeRoom, and the back is pressed
            //lets remove all fragments on the backStack to avoid UI glitches as they remain there forever after that
            //We need to set Fragment[0] = Home, since if we go to it we finish()
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Example: on Locations opened from the drawer the count is 1, so back clears the
            // stack and shows Home; the next back finds HomeFragment and finishes.
            performReplaceFragmentTransaction(new HomeFragment(), true);
        }
    }

    @Override
    public void onRoomsSelected(@SelectRoomFunctions int selectRoomFunction, ArrayList<RoomGQL> selectedRooms, boolean shouldIFlattenLocationRooms) {
        // Any other selection code is ignored.
        if (selectRoomFunction == SELECT_ROOMS_ENERGY) {
            FragmentManager fm = getSupportFragmentManager();
            //brings back EnergyFrag to the top of the backstack, then hands it the selected rooms
            fm.popBackStackImmediate();
            // popBackStackImmediate runs synchronously, so the selection screen is gone before
            // this lookup. The energy screen must have been added with the tag "EnergyFragment";
            // otherwise the rooms are not handed to anything.
            Fragment currFragment = fm.findFragmentByTag("EnergyFragment");
            if (currFragment instanceof EnergyFragment) {
                ((EnergyFragment) currFragment).handleSelectedRooms(selectedRooms, shouldIFlattenLocationRooms);
            }
        }
    }

    @Override
    public void onRoomStateChanged(int roomId, SetRoomDetailsRequestData roomDetails, boolean shouldDeleteRoom) {
        // Without a cached user or current location there is nothing to update.
        if (mUser == null || mUser.getCurrLoc() == null) {
            return;
        }

        // The cached list is edited in place, so later getUserData callers see the change without
        // a new request.
        ArrayList<RoomGQL> locationRooms = mUser.getCurrLoc().getRooms();

        RoomGQL selectedRoom = null;
        // The first room with a matching id is used; an id not in the list changes nothing.
        for (RoomGQL room : locationRooms) {
            if (room.getId() == roomId) {
                selectedRoom = room;
                break;
            }
        }

        if (selectedRoom != null) {
            if (shouldDeleteRoom) {
                //remove the deleted room from the current location
                locationRooms.remove(selectedRoom);
            } else {
                //Update the mUser.
                selectedRoom.update(roomDetails);
            }
        }
    }

    @Override
    public <T> void goToNextView(T data, Class<T> classType) {
        // Only AddRoomRequestData starts a request; any other type is ignored.
        if (classType == AddRoomRequestData.class) {
            performAddRoomRequest((AddRoomRequestData) data);
        }
    }

    @Override
    public void performAddRoomRequest(AddRoomRequestData requestData) {
        // The room is created under the location id stored in shared preferences, and
        // requestData.mMethodName names the request for the callback builder.
        final Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi().createRoom(SharedPrefsHelper.getLocationId(this), requestData);

        ServerRequestCallback<ErrorCodeOnly> requestCallback =
                new ServerRequestCallbackBuilder<ErrorCodeOnly>(this, mTAG, requestData.mMethodName)
                        .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                            @Override
                            public void onSuccess(ErrorCodeOnly responseData) {
                                Toast.makeText(MainActivity.this, R.string.add_room_request_successful,
                                        Toast.LENGTH_LONG).show();
                                // After the toast, the back press goes through
                                // onBackPressedNavDrawer handling to leave the add room screen.
                                MainActivity.this.onBackPressed();
                            }
                        }).build();

        // The request is marked cancellable.
        performRequest(new RequestHelper<>(call, requestCallback, true));
    }

    @Override
    public void performCreateLocationRequest(LocationRequestData requestData) {
        //not needed
    }

    @Override
    public void finishSetup() {
        //not needed
    }

    @Override
    public <T> void skipNext(T data, Class<T> classType) {
        //not needed
    }
}
