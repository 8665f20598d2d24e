package com.solrano.mywarmupandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.binaryfork.spanny.Spanny;
import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.geo.GeoDiagramView;
import com.solrano.mywarmupandroid.interfaces.HomeFragmentCallback;
import com.solrano.mywarmupandroid.model.TimelineData;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.HomeHelper;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.FontTextView;
import com.solrano.mywarmupandroid.widgets.HeatingTimelineView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The adapter to be used for the home card items
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderHandler {

    /**
     * Card types for Home screen
     */
    private static final int CARD_GEO = 0;
    private static final int CARD_HOLIDAYS = 1;
    private static final int CARD_ENERGY = 2;
    private static final int CARD_SEPARATOR = 3;
    private static final int CARD_ROOM = 4;
    private static final int CARD_ROOM_COLLAPSED = 5;
    private static final int CARD_LOC_INFO = 6;
    private static final int CARD_LOC_NAME = 7;

    /* Class variables */
    private final ArrayList<RoomGQL> mRooms;
    /**
     * Holds ExtraCard or ExtraCardHeader items first, then RoomGQL items. getItemViewType casts
     * every non-room item to ExtraCard, so no other item type may be added.
     */
    private final ArrayList<Object> mData = new ArrayList<>();
    private LocationGQL mLocation;
    private final HomeFragmentCallback mHomeCallback;
    private final Context mContext;
    /**
     * Rooms are keyed by room id and other cards by card type, all in one set, so a room id equal
     * to a card type value shares its entry.
     */
    private final HashSet<Integer> mExpandedCards;

    /**
     * A null rooms list becomes empty. A null location leaves mData empty, so no cards show until
     * updateData is called with a location.
     */
    public HomeAdapter(Context context, ArrayList<RoomGQL> rooms, LocationGQL location, HomeFragmentCallback callback) {
        /* Set the parameters */
        if (rooms == null) {
            rooms = new ArrayList<>();
        }
        // Keeps the caller's list object itself, so updateData's clear and addAll also change the
        // caller's list.
        mRooms = rooms;
        mContext = context;
        mLocation = location;
        mHomeCallback = callback;
        // The saved expanded state is read for the location id held in shared preferences, not for
        // the id of the location passed in.
        HashSet<Integer> expandedCards = SharedPrefsHelper.getHomeCardsExpandedState(context, SharedPrefsHelper.getLocationId(context));
        mExpandedCards = expandedCards == null ? new HashSet<Integer>() : expandedCards;
        if (mLocation != null) {
            generateDataArray(mData, mLocation, rooms);
        }
    }

    /**
     * Check if the card with the specified key is expanded
     *
     * @param key The room id or card type
     * @return Bool
     */
    private boolean isExpanded(int key) {
        return mExpandedCards.contains(key);
    }

    /**
     * Stores under the shared-preferences location id, the same key the constructor reads from.
     */
    public void saveCollapsedCardState() {
        String id = SharedPrefsHelper.getLocationId(mContext);
        SharedPrefsHelper.storeHomeCardsExpandedState(mContext, mExpandedCards, id);
    }

    /**
     * Rebuilds the list in a fixed order: optional geo card, sticky location name header, location
     * info, optional holidays, energy, separator, then rooms. For a NOT_GEO location with no
     * holidays, rooms start at position 4.
     */
    private void generateDataArray(ArrayList<Object> oldArrayList, LocationGQL loc, ArrayList<RoomGQL> rooms) {
        oldArrayList.clear();
        if (loc.getLocMode() != LocationMode.NOT_GEO) {
            oldArrayList.add(new ExtraCard(CARD_GEO));
        }
        oldArrayList.add(new ExtraCardHeader(CARD_LOC_NAME));
        oldArrayList.add(new ExtraCard(CARD_LOC_INFO));
        // The holidays card is shown only while a holiday is planned but not yet running. In
        // HOLIDAYS mode it is left out.
        if (loc.isHolidaysPlanned() && loc.getLocMode() != LocationMode.HOLIDAYS) {
            oldArrayList.add(new ExtraCard(CARD_HOLIDAYS));
        }
        oldArrayList.add(new ExtraCard(CARD_ENERGY));
        oldArrayList.add(new ExtraCard(CARD_SEPARATOR));
        // Rooms are added last, so every position after the separator is a RoomGQL.
        oldArrayList.addAll(rooms);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case CARD_GEO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card_geo, parent, false);
                return new HomeGeoViewHolder(v);

            case CARD_HOLIDAYS:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card_holidays, parent, false);
                return new HomeHolidaysViewHolder(v);

            case CARD_ENERGY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card_energy, parent, false);
                return new HomeEnergyViewHolder(v);

            case CARD_SEPARATOR:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card_separator, parent, false);
                return new HomeSeparatorViewHolder(v);

            case CARD_ROOM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card_room, parent, false);
                return new HomeRoomExpandedViewHolder(v);

            case CARD_ROOM_COLLAPSED:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card_room_collapsed, parent, false);
                return new HomeRoomViewHolder(v);

            case CARD_LOC_INFO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card_loc_info, parent, false);
                return new HomeLocInfoViewHolder(v);

            case CARD_LOC_NAME:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card_loc_name, parent, false);
                return new HomeLocNameViewHolder(v);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        final Object object = mData.get(position);

        // A room's view type follows its expanded state, so toggling the state makes RecyclerView
        // bind the room with a holder of the other layout.
        if (object instanceof RoomGQL) {
            final int id = ((RoomGQL) object).getId();
            return isExpanded(id) ? CARD_ROOM : CARD_ROOM_COLLAPSED;
        } else {
            // ExtraCardHeader extends ExtraCard, so the sticky header also passes through this
            // cast.
            final ExtraCard extraCard = (ExtraCard) object;
            return extraCard.getCardType();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();

        switch (type) {
            case CARD_GEO:
                displayCardGeo((HomeGeoViewHolder) holder, mLocation);
                break;

            case CARD_HOLIDAYS:
                displayCardHolidays((HomeHolidaysViewHolder) holder, mLocation);
                break;

            case CARD_ENERGY:
                displayCardEnergy((HomeEnergyViewHolder) holder, mLocation);
                break;

            // Both room types share one binder. HomeRoomExpandedViewHolder extends
            // HomeRoomViewHolder, and displayCardRoom tells the two apart by the holder class.
            case CARD_ROOM_COLLAPSED:
            case CARD_ROOM:
                RoomGQL room = (RoomGQL) mData.get(position);
                displayCardRoom((HomeRoomViewHolder) holder, room);
                break;

            case CARD_LOC_INFO:
                displayCardLocInfo((HomeLocInfoViewHolder) holder, mLocation);
                break;

            case CARD_LOC_NAME:
                displayCardLocName((HomeLocNameViewHolder) holder, mLocation);
                break;
        }
    }

    /**
     * Display the energy data in the specified viewholder
     *
     * @param holder The viewholder to use
     * @param loc    The location from where to get the data
     */
    private void displayCardEnergy(HomeEnergyViewHolder holder, LocationGQL loc) {
        HomeHelper.updateEnergyInfo(mContext, holder, loc);
    }

    /**
     * Display the holidays data in the specified viewholder
     *
     * @param holder The viewholder to use
     * @param loc    The location from where to get the data
     */
    private void displayCardHolidays(HomeHolidaysViewHolder holder, LocationGQL loc) {
        // The locale is fixed to UK, so month names use English abbreviations whatever the device
        // language.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.UK);
        holder.mStart.setText(df.format(loc.getHolStart().getTime()));
        holder.mEnd.setText(df.format(loc.getHolEnd().getTime()));
        Spanny tempText = CommonMethods.getFormattedTemperature(loc.getHolTemp(), true,
                false, true);
        holder.mTemp.setText(tempText);
    }

    /**
     * Display the geo data in the specified viewholder
     *
     * @param holder The viewholder to use
     * @param loc    The location from where to get the data
     */
    private void displayCardGeo(HomeGeoViewHolder holder, LocationGQL loc) {
        // Mobile positions are only set in GEO mode. Other modes that show this card still run the
        // animation.
        if (loc.getLocMode() == LocationMode.GEO) {
            holder.mGeoDiagramView.setMobileLocations(loc.getMobiles());
        }
        holder.mGeoDiagramView.startGeoAnimation();
    }

    /**
     * Display the loc name data in the specified viewholder
     *
     * @param holder The viewholder to use
     * @param loc    The location from where to get the data
     */
    private void displayCardLocName(HomeLocNameViewHolder holder, LocationGQL loc) {
        holder.mLocName.setText(loc.getName());
    }

    /**
     * Display the loc info data in the specified viewholder
     *
     * @param holder The viewholder to use
     * @param loc    The location from where to get the data
     */
    private void displayCardLocInfo(HomeLocInfoViewHolder holder, LocationGQL loc) {
        holder.mModeTitleText.setText(HomeHelper.getModeBtnText(loc.getLocMode(), mContext));
        holder.mExtraInfo.setText(HomeHelper.getLocExtraInfo(mContext, loc));
        holder.mExtraInfo.setGravity(HomeHelper.getLocExtraInfoGravity(loc.getLocMode()));
    }

    /**
     * Display the room data in the specified viewholder
     *
     * @param holder The viewholder to use
     * @param room   The room from where to get the data
     */
    private void displayCardRoom(HomeRoomViewHolder holder, RoomGQL room) {
        // The collapsed state comes from the holder class, not from mExpandedCards, so it always
        // matches the layout that was inflated.
        boolean isCollapsed = !(holder instanceof HomeRoomExpandedViewHolder);
        // Get the data from the helper
        final HomeHelper.RoomCardHelper roomHelper = new HomeHelper.RoomCardHelper(mContext, room, mLocation, isCollapsed);

        final String tempUnit = roomHelper.getTempUnit();
        final CharSequence targetInfo;
        // The collapsed layout has no extra info view, so the target extra text is shown in the
        // target info slot when there is no target info.
        if (isCollapsed) {
            if (roomHelper.getTargetInfo() != null) {
                targetInfo = roomHelper.getTargetInfo();
            } else {
                targetInfo = roomHelper.getTargetExtra();
            }
        } else {
            targetInfo = roomHelper.getTargetInfo();
        }

        //Setting all the view text data
        holder.mRoomNameTV.setText(roomHelper.getRoomName());
        holder.mTempCurrTV.setText(roomHelper.getCurrTemp());
        if (tempUnit != null) {
            holder.mTempUnitTV.setText(tempUnit);
            holder.mTempUnitTV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the unit still takes its space and the rest of the
            // row does not shift.
            holder.mTempUnitTV.setVisibility(View.INVISIBLE);
        }
        holder.mTargetSurfaceTV.setText(roomHelper.getTargetSurface());
        //Setting the temp unit extra info margin on top
        setTempUnitMarginTop(holder.mTempCurrTV, holder.mTempUnitTV);

        //Setting the text for the target info. The target info is given a gone
        //visibility so that if there is no target info, it won't take up space
        if (!TextUtils.isEmpty(targetInfo)) {
            holder.mTargetInfoTV.setText(targetInfo);
            holder.mTargetInfoTV.setVisibility(View.VISIBLE);
        } else {
            holder.mTargetInfoTV.setVisibility(View.GONE);
        }

        //Apply the expanded card fields if card is not collapsed
        if (!isCollapsed) {
            // isCollapsed is false only for HomeRoomExpandedViewHolder, so this cast holds.
            displayCardRoomExpanded((HomeRoomExpandedViewHolder) holder, roomHelper);
        }
    }

    /**
     * Set the extra card fields for the expanded room card
     *
     * @param holder     The viewholder
     * @param roomHelper The room helper data
     */
    private void displayCardRoomExpanded(HomeRoomExpandedViewHolder holder, HomeHelper.RoomCardHelper roomHelper) {
        final TimelineData timelineData = roomHelper.getTimeline();
        final int overrideBtnImg = roomHelper.getOverrideBtnImg();
        final CharSequence targetExtra = roomHelper.getTargetExtra();
        if (!TextUtils.isEmpty(targetExtra)) {
            holder.mExtraInfoTV.setText(targetExtra);
            holder.mExtraInfoTV.setVisibility(View.VISIBLE);
        } else {
            holder.mExtraInfoTV.setVisibility(View.GONE);
        }
        holder.mOverrideBtn.setImageResource(overrideBtnImg);

        if (timelineData != null) {
            holder.mHeatingTimelineView.setTimelineData(timelineData);
            holder.mHeatingTimelineView.setVisibility(View.VISIBLE);
        } else {
            holder.mHeatingTimelineView.setVisibility(View.GONE);
        }
    }

    /**
     * Set the temperature unit textview's margin on top
     *
     * @param tempCurrTV The textview i.e., fonttextview on the left with the current temperature
     * @param tempUnitTV The textview i.e., textview on the right with the temperature unit
     */
    private void setTempUnitMarginTop(TextView tempCurrTV, TextView tempUnitTV) {
        //Getting the appropriate margin
        int marginTop = (int) (HomeHelper.getExtraTextSpace(tempCurrTV) - HomeHelper.getExtraTextSpace(tempUnitTV));
        //Updating the margin so that the temperature unit is shown slightly higher
        final RelativeLayout.LayoutParams tempUnitLP = (RelativeLayout.LayoutParams) tempUnitTV.getLayoutParams();
        // The difference is truncated toward zero, e.g. 12.7 - 4.2 = 8.5 gives 8. It is negative
        // when the unit text has more extra space than the current temperature.
        tempUnitLP.topMargin = marginTop;
        tempUnitLP.setMargins(tempUnitLP.leftMargin, tempUnitLP.topMargin, tempUnitLP.rightMargin, tempUnitLP.bottomMargin);
        // Assigning the params back requests a new layout, so the new margin is applied.
        tempUnitTV.setLayoutParams(tempUnitLP);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * loc must not be null, because generateDataArray reads its mode. The whole list is rebuilt
     * and redrawn, not diffed.
     */
    public void updateData(ArrayList<RoomGQL> newRooms, LocationGQL loc) {
        mLocation = loc;
        mRooms.clear();
        mRooms.addAll(newRooms);
        generateDataArray(mData, loc, newRooms);
        notifyDataSetChanged();
    }

    /**
     * Only mData changes. mRooms still holds the room, and the caller must notify the adapter of
     * the removal.
     */
    public void removeItem(int position) {
        mData.remove(position);
    }

    /**
     * Returns the live list. The sticky headers library pins the items that implement
     * StickyHeader.
     */
    @Override
    public List<?> getAdapterData() {
        return mData;
    }

    /**
     * A card with attached header data
     */
    private static class ExtraCardHeader extends ExtraCard implements StickyHeader {
        /**
         * Implementing StickyHeader is what makes the location name card stick at the top while
         * scrolling.
         */
        public ExtraCardHeader(int cardType) {
            super(cardType);
        }
    }

    /**
     * A non-room card item identified by its card type
     */
    private static class ExtraCard {
        private final int mCardType;

        public ExtraCard(int cardType) {
            mCardType = cardType;
        }

        public int getCardType() {
            return mCardType;
        }
    }

    /**
     * Change the collapse state of a card
     *
     * @param holder The viewholder for collapse state change
     */
    private void changeCollapseState(RecyclerView.ViewHolder holder) {
        // Positions are read from the holder at click time, so earlier inserts or removals do not
        // shift the toggled card.
        int adapterPos = holder.getAdapterPosition();
        if (adapterPos == RecyclerView.NO_POSITION) {
            return;
        }
        int key;
        if (mData.get(adapterPos) instanceof RoomGQL) {
            key = ((RoomGQL) mData.get(adapterPos)).getId();
        } else {
            key = ((ExtraCard) mData.get(adapterPos)).getCardType();
        }
        if (isExpanded(key)) {
            mExpandedCards.remove(key);
        } else {
            mExpandedCards.add(key);
        }
        // Rebinding this position asks getItemViewType again, and the room then switches between
        // the collapsed and expanded layouts.
        notifyItemChanged(adapterPos);
        // The position is read again after the change notification, so the scroll targets the
        // card's current position.
        mHomeCallback.scrollToRecyclerItemPos(holder.getAdapterPosition());
    }

    /**
     * Home Card viewholder views for the Geo card
     */
    public class HomeGeoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final GeoDiagramView mGeoDiagramView;

        public HomeGeoViewHolder(View v) {
            super(v);
            //Initialise all the views
            mGeoDiagramView = v.findViewById(R.id.ihc_loc_geo_diagram);
            //Setting the root view clickListener
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tapping the card replays the animation without updating the mobile positions.
            mGeoDiagramView.startGeoAnimation();
        }
    }

    /**
     * Home Card viewholder views for the Energy card
     */
    public class HomeEnergyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView mEnergyCost;
        public final TextView mEnergyUsage;

        public HomeEnergyViewHolder(View v) {
            super(v);
            //Initialise all the views
            mEnergyCost = v.findViewById(R.id.ihc_energy_cost);
            mEnergyUsage = v.findViewById(R.id.ihc_energy_usage);
            //Setting the root view clickListener
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mHomeCallback.onEnergyCardButtonClicked(v, mRooms);
        }
    }

    /**
     * Home Card viewholder views for the Holidays card
     */
    public class HomeHolidaysViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mStart;
        private TextView mEnd;
        private TextView mTemp;

        public HomeHolidaysViewHolder(View v) {
            super(v);
            //Initialise all the views
            mStart = v.findViewById(R.id.ihc_hol_start);
            mEnd = v.findViewById(R.id.ihc_hol_end);
            mTemp = v.findViewById(R.id.ihc_hol_temp);
            //Setting the root view clickListener
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mHomeCallback.onHolidaysCardButtonClicked(v, mLocation);
        }
    }

    /**
     * Home Card viewholder views for the Loc Info card
     */
    public class HomeLocInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView mExtraInfo;
        public final TextView mModeTitleText;

        public HomeLocInfoViewHolder(View v) {
            super(v);
            //Initialise all the views
            mExtraInfo = v.findViewById(R.id.ihc_loc_extra_info);
            mModeTitleText = v.findViewById(R.id.ihc_loc_mode);
            //Setting the root view clickListener
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is set on the root view. The callback fires only when that root is a
            // CardView.
            if (v instanceof CardView) {
                mHomeCallback.onLocationCardButtonClicked(v, mRooms, mLocation);
            }
        }
    }

    /**
     * Home Card viewholder views for the Loc Name card
     * This card is a sticky header item and has no click listener.
     */
    public class HomeLocNameViewHolder extends RecyclerView.ViewHolder {
        public final TextView mLocName;

        public HomeLocNameViewHolder(View v) {
            super(v);
            //Initialise all the views
            mLocName = v.findViewById(R.id.ihc_loc_name);
        }
    }

    /**
     * Home Card viewholder views for the Room card
     */
    private class HomeRoomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView mRoomNameTV;
        final FontTextView mTempCurrTV;
        final TextView mTempUnitTV;
        final TextView mTargetSurfaceTV;
        final FontTextView mTargetInfoTV;

        public HomeRoomViewHolder(View v) {
            super(v);
            //Initialise all the views
            mRoomNameTV = v.findViewById(R.id.ihc_room_name);
            mTempCurrTV = v.findViewById(R.id.ihc_room_temp_current);
            mTempUnitTV = v.findViewById(R.id.ihc_room_temp_unit);
            mTargetSurfaceTV = v.findViewById(R.id.ihc_room_targeting_surface);
            mTargetInfoTV = v.findViewById(R.id.ihc_room_target_info);
            //Setting the root view clickListener
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            changeCollapseState(this);
        }
    }

    /**
     * Home Card viewholder views for the Expanded Room card
     */
    private class HomeRoomExpandedViewHolder extends HomeRoomViewHolder {
        final FontTextView mExtraInfoTV;
        final HeatingTimelineView2 mHeatingTimelineView;
        final ImageView mOverrideBtn;
        final ImageView mProgramBtn;
        final ImageView mCustomiseBtn;
        final ImageView mSettingsBtn;

        public HomeRoomExpandedViewHolder(View v) {
            super(v);
            //Initialise all the views
            mExtraInfoTV = v.findViewById(R.id.ihc_room_extra_info);
            mHeatingTimelineView = v.findViewById(R.id.ihc_room_timeline);
            mOverrideBtn = v.findViewById(R.id.ihc_room_override_btn);
            mProgramBtn = v.findViewById(R.id.ihc_room_programme_btn);
            mCustomiseBtn = v.findViewById(R.id.ihc_room_customise_btn);
            mSettingsBtn = v.findViewById(R.id.ihc_room_settings_btn);
            //Tint the quick action buttons
            mOverrideBtn.setImageTintList(mContext.getResources().getColorStateList(R.color.selector_btn_home_quick));
            mProgramBtn.setImageTintList(mContext.getResources().getColorStateList(R.color.selector_btn_home_quick));
            mCustomiseBtn.setImageTintList(mContext.getResources().getColorStateList(R.color.selector_btn_home_quick));
            mSettingsBtn.setImageTintList(mContext.getResources().getColorStateList(R.color.selector_btn_home_quick));
            //Setting the click listeners
            mTempCurrTV.setOnClickListener(this);
            mOverrideBtn.setOnClickListener(this);
            mProgramBtn.setOnClickListener(this);
            mCustomiseBtn.setOnClickListener(this);
            mSettingsBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click on the root card collapses it. Any other view is passed to the callback so
            // it can tell which button was pressed.
            if (v instanceof CardView) {
                changeCollapseState(this);
            } else {
                // The room is looked up by the holder's current adapter position, so it matches
                // the card that was clicked.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                RoomGQL room = (RoomGQL) mData.get(getAdapterPosition());
                mHomeCallback.onRoomCardButtonClicked(v, mRooms, room);
            }
        }
    }

    private class HomeSeparatorViewHolder extends RecyclerView.ViewHolder {

        public HomeSeparatorViewHolder(View v) {
            super(v);
        }
    }

}
