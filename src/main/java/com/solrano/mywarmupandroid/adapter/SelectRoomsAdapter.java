/*
 * Shows a checklist of rooms led by an "All rooms" header row, and tracks which rooms the user
 * picks. The constructor builds one flat list of items: the header at index 0, then one Row per
 * room. Each click goes through the view holder to one of two selection policies, chosen by
 * mFunctionality. Value 4 gives an energy mode, where "All rooms" and single rooms exclude each
 * other and at most 3 single rooms may be picked. Any other value gives an override mode, where
 * the header mirrors whether every room is picked. After each change the listener is told whether
 * anything is selected, and getSelectedRooms turns the state back into RoomGQL objects.
 */
package com.solrano.mywarmupandroid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.application.CoreApplication;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;

import java.util.ArrayList;
import java.util.List;

public class SelectRoomsAdapter extends RecyclerView.Adapter<SelectRoomsAdapter.SelectRoomsViewHolder> {
    private final FragmentActivity mFragmentActivity;
    private final List<SelectableItem> mListData;
    /**
     * A value of 4 selects the energy click policy and the 3-room limit; any other value selects
     * the override policy.
     */
    private final int mFunctionality;
    private final OnSelectionUpdatedListener mListener;

    /**
     * The constructor calls the listener at its end, so the listener must be ready before the
     * adapter is built. When allSelected is true it empties the caller's selectedRooms list, so
     * every Row starts unselected. A room starts selected only if selectedRooms.contains() finds
     * it, which depends on how RoomGQL defines equality.
     */
    public SelectRoomsAdapter(final FragmentActivity fragmentActivity, final ArrayList<RoomGQL> allRooms, final ArrayList<RoomGQL> selectedRooms, final int functionality, boolean allSelected, final OnSelectionUpdatedListener listener) {
        mFragmentActivity = fragmentActivity;
        mListData = new ArrayList<>();
        mFunctionality = functionality;
        mListener = listener;
        // Nothing ever removes or reorders items, so the header stays at index 0. Code below
        // relies on this: it reads index 0 as the header and casts indexes 1 and up to Row.
        mListData.add(new Header(allSelected));// first row is "All rooms"
        if(allSelected)
            selectedRooms.clear();// we don't want anything selected in the list if All rooms are selected
        for (RoomGQL currentRoom : allRooms) {
            mListData.add(new Row(currentRoom, selectedRooms.contains(currentRoom)));
        }
        mListener.onSelectionUpdated(isSomethingSelected());
    }

    @Override
    public SelectRoomsViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(mFragmentActivity).inflate(R.layout.item_select_room, parent, false);
        return new SelectRoomsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SelectRoomsViewHolder holder, final int position) {
        // alternating row background colors
        if (position % 2 == 0) {
            // Even positions use the shared default row colour and odd positions use opaque white.
            // The header at position 0 therefore always gets the default colour.
            holder.mRootView.setBackgroundColor(ContextCompat.getColor(CoreApplication.getInstance(),
                    R.color.default_row_background));
        } else {
            holder.mRootView.setBackgroundColor(0xffffffff);
        }

        SelectableItem item = getItem(position);
        if(item instanceof Header){
            holder.mRoomImage.setImageResource(R.drawable.vc_select_room_all_rooms);
            holder.mRoomTitle.setText(mFragmentActivity.getString(R.string.change_temp_nlp_all_rooms));
            holder.mRoomCheckBox.setChecked(item.isSelected());
        }else{
            Row currentRow = (Row) item;
            holder.mRoomTitle.setText(currentRow.getRoom().getRoomName());
            holder.mRoomImage.setImageResource(currentRow.getRoom().getRoomType().getIconResId());
            holder.mRoomCheckBox.setChecked(currentRow.isSelected());
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }


    /**
     * If the header is selected, every room is returned even though its Row is unselected. For
     * example, with 3 rooms and "All rooms" checked, the result holds all 3 rooms. Otherwise only
     * rows marked selected are returned, in list order.
     */
    public ArrayList<RoomGQL> getSelectedRooms() {
        ArrayList<RoomGQL> list = new ArrayList<>();
        boolean allSelected = isAllRoomsSelected();
        for (int position = 1; position < getItemCount();position++) {
            Row currentRow = (Row) mListData.get(position);
            RoomGQL currentRoom = currentRow.getRoom();
            if(allSelected || currentRow.isSelected())
                list.add(currentRoom);
        }
        return list;
    }

    public boolean isAllRoomsSelected() {
        return mListData.get(0).isSelected();
    }

    /**
     * Counts selected Rows only; the header at index 0 is skipped.
     */
    private int countRoomsSelected(){
        int amountOfSelectedRooms = 0;
        for (int position = 1; position < getItemCount();position++) {
            if(mListData.get(position).isSelected())
                amountOfSelectedRooms++;
        }
        return amountOfSelectedRooms;
    }

    /**
     * True if "All rooms" is checked or at least one single room is checked. This is the value
     * passed to the listener.
     */
    private boolean isSomethingSelected(){
        if(isAllRoomsSelected())
            return true;
        else
            return countRoomsSelected() > 0;
    }

    private SelectableItem getItem(int position){
        return mListData.get(position);
    }

    /**
     * Energy policy. Toggling the header on clears every room; toggling it off leaves nothing
     * selected at all.
     */
    private void manageOnClickForEnergy(int position){
        SelectableItem clickedItem = getItem(position);
        if(clickedItem instanceof Header){
            clickedItem.setSelected(!clickedItem.isSelected());
            notifyItemChanged(0);
            if(clickedItem.isSelected()){
                //De-select the rooms, because when All rooms are selected we can't have other rooms selected
                for (int index = 1;index < getItemCount();index++)
                    mListData.get(index).setSelected(false);
                notifyItemRangeChanged(1, getItemCount());
            }
        }else{
            // The count the selection would have after this click. For example, with 2 rooms
            // selected, clicking an unselected room gives 2 + 1 = 3, and clicking a selected one
            // gives 2 - 1 = 1.
            int newAmountOfRoomsSelected = countRoomsSelected() + (clickedItem.isSelected() ? -1 : 1);
            // If the limit refuses, the click does nothing and no row is redrawn.
            if(canSelectTheRoom(newAmountOfRoomsSelected)){
                clickedItem.setSelected(!clickedItem.isSelected());
                notifyItemChanged(position);
                SelectableItem header = getItem(0);
                //If we select specific rooms we need "All rooms" option to be unselected
                if(header.isSelected()){
                    header.setSelected(false);
                    notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Override policy. Toggling the header copies its new state to every room, then redraws the
     * whole list.
     */
    private void manageOnClickForOverride(int position){
        SelectableItem clickedItem = getItem(position);
        if(clickedItem instanceof Header){
            clickedItem.setSelected(!clickedItem.isSelected());
            for (int index = 1;index < getItemCount();index++)
                mListData.get(index).setSelected(clickedItem.isSelected());
            notifyItemRangeChanged(0, getItemCount());
        }else{
            int newAmountOfRoomsSelected = countRoomsSelected() + (clickedItem.isSelected() ? -1 : 1);
            clickedItem.setSelected(!clickedItem.isSelected());
            notifyItemChanged(position);
            // The header becomes checked once every room is selected. For example, with 4 rooms
            // (list size 5), picking the 4th room gives 4 == 5 - 1. It is unchecked as soon as any
            // room is deselected while it was on.
            boolean shouldSelectAllRoomsOption = newAmountOfRoomsSelected == mListData.size() - 1;
            SelectableItem header = getItem(0);
            if(shouldSelectAllRoomsOption || header.isSelected()){
                header.setSelected(shouldSelectAllRoomsOption);
                notifyItemChanged(0);
            }
        }
    }

    /**
     * Blocks the click only in energy mode, with "All rooms" off, when it would leave more than 3
     * rooms selected. Selecting a 4th room shows an OK dialog and returns false. Deselecting never
     * lowers the count above 3, so it always passes.
     */
    private boolean canSelectTheRoom(int newAmountOfRoomsSelected){
        if(mFunctionality == 4 && !getItem(0).isSelected() && newAmountOfRoomsSelected > 3){
            InfoDialogFragment.showOkDialog(mFragmentActivity, R.string.energy_select_rooms_limit_message, true);
            return false;
        }
        return true;
    }

    public class SelectRoomsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView mRoomImage;
        public final TextView mRoomTitle;
        public final CheckBox mRoomCheckBox;
        public final View mRootView;

        public SelectRoomsViewHolder(final View view) {
            super(view);
            mRootView = view;
            mRoomImage = view.findViewById(R.id.roomImageView);
            mRoomTitle = view.findViewById(R.id.roomTextView);
            mRoomCheckBox = view.findViewById(R.id.roomCheckBox);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A row whose position is not yet known, for example during a pending layout update,
            // is ignored so that no item is read at an invalid index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if(mFunctionality == 4){
                manageOnClickForEnergy(getAdapterPosition());
            }else{
                manageOnClickForOverride(getAdapterPosition());
            }
            // Runs after either policy, including a refused click, so the listener always sees the
            // current state.
            mListener.onSelectionUpdated(isSomethingSelected());
        }
    }

    /**
     * Mutable selection flag shared by the header and by rows; the adapter flips it in place and
     * then asks RecyclerView to redraw.
     */
    private class SelectableItem{
        protected boolean isSelected;

        public SelectableItem(boolean isSelected){
            this.isSelected = isSelected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    private class Header extends SelectableItem{
        public Header(boolean isSelected) {
            super(isSelected);
        }
    }

    private class Row extends SelectableItem{
        private final RoomGQL room;

        public Row(RoomGQL room, boolean isSelected) {
            super(isSelected);
            this.room = room;
        }

        public RoomGQL getRoom() {
            return room;
        }
    }

    /**
     * Receives true when "All rooms" or any single room is checked, and false otherwise.
     */
    public interface OnSelectionUpdatedListener {
        void onSelectionUpdated(boolean isSomethingSelected);
    }

}
