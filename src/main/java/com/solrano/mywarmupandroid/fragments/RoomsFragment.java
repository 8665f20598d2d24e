package com.solrano.mywarmupandroid.fragments;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.adapter.RoomsAdapter;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.interfaces.ManageErrorCallback;
import com.solrano.mywarmupandroid.interfaces.RequestErrorCallback;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.RoomGQL;
import com.solrano.mywarmupandroid.network.GraphQLRequests;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.v2.SetRoomDetailsRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.gql.GetUserResponseData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.SpacesItemDecoration;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * A fragment used for displaying List of Rooms for the selected Location
 */
public class RoomsFragment extends TAVContainerFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private SwipeRefreshLayout mRefreshLayout;

    private RoomsAdapter mAdapter;

    @Override
    protected View onCreateViewTAVFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rooms, container, false);

        mRefreshLayout = view.findViewById(R.id.rooms_refresh_layout);
        mEmptyView = view.findViewById(R.id.rooms_empty_view);
        mRecyclerView = view.findViewById(R.id.rooms_recycler_view);
        View addRoomBtn = view.findViewById(R.id.rooms_add_room_btn);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.cardview_item_spacing);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRooms();
            }
        });

        // Items are only updated or removed in place, so the list never resizes the RecyclerView
        // itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //Enable or disable the swipeToRefreshLayout depending on if the
            //recyclerView is scrolled to the top or not
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager
                        = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int firstVisibleItemPosition
                        = layoutManager.findFirstCompletelyVisibleItemPosition();
                // When no item is fully visible the position is -1, which also disables refresh.
                mRefreshLayout.setEnabled(firstVisibleItemPosition == 0);
            }
        });
        if (SharedPrefsHelper.getIsLocationOwner()) {
            //If the logged in user is the owner of the selected location show the
            //emptyView with the add_room button
            mEmptyView.setText(replaceCharByIcon(getString(R.string.rooms_list_no_rooms_info),
                    R.drawable.vc_schedule_add, '+'));
            // Set bottom padding to make space for the AddRoom btn
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(),
                    mRecyclerView.getPaddingTop(),
                    mRecyclerView.getPaddingRight(),
                    CommonMethods.convertDpToPixels(90));

            addRoomBtn.setOnClickListener(this);
        } else {
            //If the logged in user isn't the owner of the selected location show
            //appropriate message in the emptyView and hide the add_room button
            mEmptyView.setText(R.string.error_127_not_owner);
            // Non-owners never get the click listener, so onClick only sees the button for owners.
            addRoomBtn.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResumeBaseFragment() {
        super.onResumeBaseFragment();

        if (mAdapter != null) {
            // The retained adapter is reattached before refetching, so the previous list shows
            // while the request runs.
            mRecyclerView.setAdapter(mAdapter);
            manageEmptyView(mAdapter.getItemCount() == 0);
        }

        // Rooms are always refetched on resume, even when an adapter exists.
        getRooms();
    }

    @Override
    public void onPause() {
        super.onPause();

        //Stop the recyclerView from reacting to clicks while the fragment is paused
        mRecyclerView.setClickable(false);
    }

    @Override
    protected boolean isFragmentOnNavDrawer() {
        return true;
    }

    /**
     * Informs RoomsFragment about room changes and applies them to the adapter.
     *
     * @param roomId     The roomId of the room which received the changes
     * @param roomValues The new room values as a payload
     * @param removeRoom If the room should be removed from the Adapter
     */
    public void onRoomStateChanged(int roomId, SetRoomDetailsRequestData roomValues, boolean removeRoom) {
        // With no adapter the rooms were never loaded; the change is dropped and the next getRooms
        // shows the server state.
        if (mAdapter != null) {
            if (removeRoom) {
                // When removeRoom is true, roomValues is ignored.
                mAdapter.removeRoomById(roomId);
            } else {
                mAdapter.updateRoomWithNewChangesById(roomId, roomValues);
            }
        }
    }

    /**
     * Will make a getRooms request, which onSuccess will set a new adapter to the
     * recycler
     */
    private void getRooms() {
        // The swipe spinner is cleared at once; progress for this request is shown through the
        // container and text set on the callback below.
        mRefreshLayout.setRefreshing(false);

        String locId = SharedPrefsHelper.getLocationId(getContext());
        RequestBody requestBody = NetworkUtilities.generateJsonRequestBody(GraphQLRequests.getRooms(locId));
        // Each call fetches the rooms of the location id stored at the time of the call, so
        // switching location and refreshing loads the new list.
        Call<ResponseBaseApi<GetUserResponseData>> call = RetrofitClient.getInstance().getApi().getUserGQL(requestBody);

        final int loadingStringRes = R.string.tav_about_rooms_list;
        final String methodName = "getRooms";

        // Utilizing the ServerRequestCallbackBuilder to build the network callbacks
        ServerRequestCallback<GetUserResponseData> loginRequestCallback =
                new ServerRequestCallbackBuilder<GetUserResponseData>(mNAICallback, mTAG, methodName)
                        .setTAVContainerAndText(this, loadingStringRes)
                        .setRequestSuccessCallback(getRequestSuccessCallBack(loadingStringRes, methodName))
                        .setRequestErrorCallback(getRequestErrorCallBack())
                        //There is a special case of error (127, no rooms) we want to display as a view while
                        //not ignoring the error code in order to perform an appropriate action in our onError()
                        .setManageErrorCallback(new ManageErrorCallback() {
                            @Override
                            public boolean manageError(int errorCode) {
                                // Returning false for 127 only; every other code is passed back as
                                // true.
                                return errorCode != 127;
                            }
                        })
                        .build();

        mNAICallback.performRequest(new RequestHelper<>(call, loginRequestCallback, false));
    }

    /**
     * The implementation of the RequestSuccessCallback which will be executed in case of a successful api request.
     * Will search through the response for a list of RoomGQL elements and set
     * the appropriate view to the recyclerView
     *
     * @param aboutTextRes The about text string resource used
     *                     to show in case of error (and display the same text as appropriate view)
     * @param methodName   The String name of the method used for the api request
     * @return The implementation of the RequestSuccessCallback
     */
    protected RequestSuccessCallback<GetUserResponseData> getRequestSuccessCallBack(final int aboutTextRes, final String methodName) {
        return new RequestSuccessCallback<GetUserResponseData>() {
            @Override
            public void onSuccess(GetUserResponseData userResponse) {
                ArrayList<RoomGQL> rooms = userResponse.getCurrLoc().getRoomsSorted();
                if (rooms != null && rooms.size() > 0) {
                    onGetRoomsSuccess(rooms);
                } else {
                    // A null or empty room list is routed through the same 127 path as a server
                    // error, so both cases end in the empty view.
                    mNAICallback.onError(127, RoomsFragment.this,
                            aboutTextRes, methodName);
                }
            }
        };
    }

    protected RequestErrorCallback getRequestErrorCallBack() {
        //On the "no rooms" error show the emptyView, otherwise
        //reattach the existing adapter if there is one
        return new RequestErrorCallback() {
            @Override
            public void onError(int errorCode) {
                switch (errorCode) {
                    case 127:
                        // On the first load with no rooms an empty adapter is still created, so
                        // needsInitialData() turns false and onResume can reattach it.
                        if (mAdapter == null)
                            onGetRoomsSuccess(new ArrayList<RoomGQL>());
                        else
                            manageEmptyView(true);
                        removeTAView();
                        break;
                    default:
                        // On any other error the last loaded list is reattached and kept on screen
                        // instead of being cleared.
                        if (mAdapter != null)
                            mRecyclerView.setAdapter(mAdapter);
                        break;
                }
            }
        };
    }

    private void onGetRoomsSuccess(ArrayList<RoomGQL> roomListSorted) {
        // Every successful load replaces the adapter instead of updating the existing one.
        mAdapter = new RoomsAdapter(mActivityCallback, roomListSorted);
        mRecyclerView.setAdapter(mAdapter);
        manageEmptyView(roomListSorted.size() == 0);
    }

    /**
     * Will set the RecyclerView and EmptyView visibilities appropriately -
     * if the provided hasNoRooms is true the emptyView
     * will show and the RecyclerView will be INVISIBLE.
     *
     * @param hasNoRooms true if there is no Rooms and vice versa
     */
    private void manageEmptyView(boolean hasNoRooms) {
        // The list stays INVISIBLE rather than GONE, so it keeps its place in the layout.
        mRecyclerView.setVisibility(hasNoRooms ? View.INVISIBLE : View.VISIBLE);
        mEmptyView.setVisibility(hasNoRooms ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the first occurrence of charToReplace by the given icon.
     *
     * @param s             The string in which the symbol should be replaced by icon.
     * @param iconId        The drawable resource of the icon
     * @param charToReplace The char to be replaced by an icon
     * @return the resulting SpannableString
     */
    private SpannableString replaceCharByIcon(String s, @DrawableRes int iconId, Character charToReplace) {
        SpannableString spannableString;
        final int newImageSizeDp = 22;

        // If the char is absent, startIndex is -1 and is passed on unchanged.
        int startIndex = s.indexOf(charToReplace);

        spannableString = CommonMethods.insertDrawableInString(getContext(), iconId, s,
                startIndex, newImageSizeDp);

        return spannableString;
    }

    @Override
    public boolean needsInitialData() {
        // True until the first adapter is created, either from a successful load or from the 127
        // path.
        return mAdapter == null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rooms_add_room_btn:
                CommonMethods.goToAddRoom(getActivity());
                break;
        }
    }

    @Override
    protected int getBackgroundForWindow() {
        return R.drawable.white;
    }
}
