/*
 * Lists rooms, showing each room's name over a background chosen by its room type, and opens a
 * room's settings or customise screen from the two buttons on its row. The adapter works on the
 * list passed in, so removeRoomById and updateRoomWithNewChangesById change that same list and
 * notify only the affected row.
 */
package com.solrano.mywarmupandroid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.Customise4iEFragment;
import com.solrano.mywarmupandroid.fragments.RoomSettingsFragment;
import com.solrano.mywarmupandroid.interfaces.BaseActivityInterface;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.network.requestmodel.v2.SetRoomDetailsRequestData;

import java.util.ArrayList;

public class RoomsAdapter extends RecyclerView.Adapter<RoomsAdapter.MyViewHolder> {

    private static final String TAG = "RoomsAdapter";

    private final BaseActivityInterface mActivityCallback;
    private final ArrayList<RoomGQL> mRooms;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView mRoomName;
        final LinearLayout mMainBackground;

        public MyViewHolder(View view) {
            super(view);

            mRoomName = view.findViewById(R.id.roomName);
            mMainBackground = view.findViewById(R.id.main_background);

            // Both buttons share this handler, which tells them apart by view id; taps elsewhere
            // on the row are not handled here.
            view.findViewById(R.id.rooms_settings_btn).setOnClickListener(this);
            view.findViewById(R.id.rooms_customise_btn).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Ignores taps while the row has no adapter position, as during a removal animation.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            switch (view.getId()) {
                case R.id.rooms_settings_btn:
                    // The room at the row's current position is handed to the new screen, which
                    // replaces the current fragment through the activity callback, with true
                    // passed as the second argument.
                    mActivityCallback.performReplaceFragmentTransaction(RoomSettingsFragment.newInstance(mRooms.get(getAdapterPosition())), true);

                    break;
                case R.id.rooms_customise_btn:
                    mActivityCallback.performReplaceFragmentTransaction(Customise4iEFragment.newInstance(mRooms.get(getAdapterPosition())), true);

                    break;
            }

        }
    }

    /**
     * The list is stored by reference, not copied, so changes made here and by the caller act on
     * the same list.
     */
    public RoomsAdapter(BaseActivityInterface activityInterface, ArrayList<RoomGQL> rooms) {
        mActivityCallback = activityInterface;
        mRooms = rooms;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rooms_list, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RoomGQL room = mRooms.get(position);
        room.getThermostat4iE();

        holder.mRoomName.setText(room.getRoomName());


        // Each room type supplies its own small background drawable.
        int smallBgResId = room.getRoomType().getSmallBgResId();

        holder.mMainBackground.setBackgroundResource(smallBgResId);

    }

    @Override
    public int getItemCount() {
        return mRooms.size();
    }

    /**
     * Removes only the first room with a matching id and animates its row out; an unknown id
     * leaves the list untouched.
     */
    public void removeRoomById(int id) {
        for (int i = 0; i < mRooms.size(); i++) {
            RoomGQL item = mRooms.get(i);

            if (item.getId() == id) {
                mRooms.remove(i);
                notifyItemRemoved(i);

                break;
            }
        }
    }

    /**
     * A null change set is ignored; otherwise the first room with a matching id applies the
     * changes in place, and only its row is rebound.
     */
    public void updateRoomWithNewChangesById(int roomId, @Nullable SetRoomDetailsRequestData changedData) {
        if (changedData == null) return;

        for (int i = 0; i < mRooms.size(); i++) {
            RoomGQL room = mRooms.get(i);

            if (room.getId() == roomId) {
                room.update(changedData);

                notifyItemChanged(i);

                break;
            }
        }
    }
}
