/*
 * Shows a list of rooms for multi-selection with an apply button and hands the chosen rooms back
 * to the hosting activity. newInstance packs the room list, the preselected rooms, a request code
 * and an all-rooms flag into arguments, and onCreate unpacks them. The view setup then binds a
 * SelectRoomsAdapter built from those values. The adapter reports selection changes so the apply
 * button can be enabled or disabled; on apply, the fragment reads the selection back from the
 * adapter, validates it and forwards it through SelectRoomsFragmentCallback with the same request
 * code. The host must implement that callback, which is held only between onAttach and onDetach.
 */
package com.solrano.mywarmupandroid.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.adapter.SelectRoomsAdapter;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.interfaces.SelectRoomsFragmentCallback;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;

import java.util.ArrayList;

public class SelectRoomsFragment extends TAVContainerFragment implements View.OnClickListener,
        SelectRoomsAdapter.OnSelectionUpdatedListener {

    private SelectRoomsFragmentCallback mSelectRoomsFragmentCallback;
    private ArrayList<RoomGQL> mRooms;
    private ArrayList<RoomGQL> mSelectedRooms;
    /**
     * Request code from newInstance. It is passed to the adapter, compared with 4 in the apply
     * check, and returned unchanged to the callback so the host can tell which request the result
     * answers.
     */
    private int mFunctionalityForFragment;
    /**
     * Starts from the argument and is overwritten with the adapter's value on each apply click.
     */
    private boolean mIsAllRoomsChecked;
    private RecyclerView mRoomRecycler;
    /**
     * Kept across view recreation by setAdapter, so the adapter's selection state outlives the
     * RecyclerView it is bound to.
     */
    private SelectRoomsAdapter mSelectRoomsAdapter;
    private View mApplyBtn;

    /**
     * The Bundle keys here must match the ones read in onCreate. The lists are stored as
     * Parcelable lists so the arguments survive fragment recreation.
     */
    public static SelectRoomsFragment newInstance(int requestCode, ArrayList<RoomGQL> roomPassInList,
                                                  ArrayList<RoomGQL> selectedRooms,
                                                  boolean areAllRoomsSelected) {
        SelectRoomsFragment selectRoomsFragment = new SelectRoomsFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("com.solrano.mywarmupandroid.ROOMS_DATA", roomPassInList);
        args.putParcelableArrayList("com.solrano.mywarmupandroid.SELECT_ROOMS_SELECTED_ROOMS", selectedRooms);
        args.putInt("com.solrano.mywarmupandroid.SELECT_ROOMS_FUNC", requestCode);
        args.putBoolean("com.solrano.mywarmupandroid.IS_ALL_ROOMS", areAllRoomsSelected);

        selectRoomsFragment.setArguments(args);

        return selectRoomsFragment;
    }

    @Override
    public boolean needsInitialData() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final FragmentActivity activity = getActivity();

        // Fails at attach time when the host cannot receive results, rather than at the first
        // apply click.
        if (!(activity instanceof SelectRoomsFragmentCallback)) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement SelectRoomsFragmentCallback");
        }

        mSelectRoomsFragmentCallback = (SelectRoomsFragmentCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        Bundle args = getArguments();

        mRooms = args.getParcelableArrayList("com.solrano.mywarmupandroid.ROOMS_DATA");
        mSelectedRooms = args.getParcelableArrayList("com.solrano.mywarmupandroid.SELECT_ROOMS_SELECTED_ROOMS");
        mFunctionalityForFragment = args.getInt("com.solrano.mywarmupandroid.SELECT_ROOMS_FUNC");
        // Defaults to false when the flag is absent from the arguments.
        mIsAllRoomsChecked = args.getBoolean("com.solrano.mywarmupandroid.IS_ALL_ROOMS", false);
    }

    @Override
    protected View onCreateViewTAVFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_with_apply, container, false);

        mRoomRecycler = view.findViewById(R.id.list);

        // Turning off change animations makes a changed item, such as a toggled checkbox, rebind
        // in place instead of cross-fading.
        RecyclerView.ItemAnimator animator = mRoomRecycler.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        mRoomRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        mApplyBtn = view.findViewById(R.id.list_fragment_applyButton);
        mApplyBtn.setOnClickListener(this);

        setAdapter();

        return view;
    }

    private void setAdapter() {
        // With a null room list no adapter is created; an apply click then sees an empty selection
        // and shows the room-required dialog.
        if (mRooms != null) {
            // Only the first call builds the adapter; later calls rebind the same instance, with
            // its current selection, to the newly inflated RecyclerView.
            if (mSelectRoomsAdapter == null) {
                mSelectRoomsAdapter = new SelectRoomsAdapter(getActivity(), mRooms,
                        mSelectedRooms, mFunctionalityForFragment, mIsAllRoomsChecked, this);
            }

            mRoomRecycler.setAdapter(mSelectRoomsAdapter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment no longer holds it.
        mSelectRoomsFragmentCallback = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_fragment_applyButton:
                ArrayList<RoomGQL> selectedRooms = mSelectRoomsAdapter != null
                        ? mSelectRoomsAdapter.getSelectedRooms() : new ArrayList<RoomGQL>();
                // Refreshes the all-rooms flag from the adapter so the limit check below and the
                // callback both use the current state.
                mIsAllRoomsChecked = mSelectRoomsAdapter != null
                        ? mSelectRoomsAdapter.isAllRoomsSelected() : mIsAllRoomsChecked;

                if (selectedRooms.isEmpty()) {
                    InfoDialogFragment.showOkDialog(getActivity(), R.string.validation_room_required, true);
                } else if (mFunctionalityForFragment == 4
                        && !mIsAllRoomsChecked && (selectedRooms.size() > 3)) {
                    InfoDialogFragment.showOkDialog(getActivity(), R.string.energy_select_rooms_limit_message, true);
                } else {
                    mSelectRoomsFragmentCallback.onRoomsSelected(
                            mFunctionalityForFragment, selectedRooms, mIsAllRoomsChecked);
                }
                break;
        }
    }

    @Override
    public void onSelectionUpdated(boolean hasSelectedRooms) {
        // Called by the adapter when the selection changes; the button is only touched when its
        // enabled state actually differs.
        if (mApplyBtn.isEnabled() != hasSelectedRooms) {
            mApplyBtn.setEnabled(hasSelectedRooms);
        }
    }

    @Override
    protected int getBackgroundForWindow() {
        return R.drawable.white;
    }
}
