/*
 * Shows a location's heating modes as one RecyclerView list and keeps the mode and extra option
 * the user picks until the caller reads them. Main mode rows, option rows with a switch, and plain
 * spacer objects sit together in one flat list, and each element's class decides its row type.
 * Clicks write the pending choice into mSelectedMode and mSelectedOption, sometimes only after a
 * location-permission dialog or a location-services check. notifyChanges then rebinds every row
 * and tells the listener whether the choice differs from the location's stored modes, and
 * getSelectedMode turns the pending pair into two string values.
 */
package com.solrano.mywarmupandroid.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.GeoMode;
import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.fragments.HolidayFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.EnableLocServicesDialogFragment;
import com.solrano.mywarmupandroid.interfaces.BaseActivityInterface;
import com.solrano.mywarmupandroid.interfaces.ModeItemInterface;
import com.solrano.mywarmupandroid.interfaces.OnSelectionChangedListener;
import com.solrano.mywarmupandroid.interfaces.PermissionInterface;
import com.solrano.mywarmupandroid.model.ModeItem;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.LocationPermissionHelper;

import java.util.ArrayList;

public class ModesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; any value other than the first two is handled as a separator.
     */
    private final int MODE_MAIN_ITEM = 1;
    private final int MODE_OPTION_ITEM = 2;
    private final int MODE_SEPARATOR = 3;

    /**
     * Background colours resolved once from resources; main rows alternate between them.
     */
    private final int mColorLightGrey;
    private final int mColorWhite;

    private final FragmentActivity mActivity;
    private final PermissionInterface mActivityPermissionCallback;

    /**
     * Colour of the last bound main row, flipped on each main-row bind and reused when a separator
     * is bound.
     */
    private int mColorCurrent;
    private final LocationGQL mLocation;

    /*
     * mSelectedMode is a temp value for mode user will assign to location.
     * mSelectedOption is a temp extra option for mode user will assign to location.
     * */
    private LocationMode mSelectedMode;
    /**
     * Holds either a GeoMode or LocationMode.FROST, and the class it holds decides how
     * getSelectedMode and hasSelectionChanged read it.
     */
    private Object mSelectedOption;

    private final OnSelectionChangedListener mOnSelectionChangedListener;
    /**
     * Built once in the constructor; its order fixes row positions, and click handlers cast the
     * element at their adapter position back to that row's class.
     */
    private ArrayList<Object> mModeItems;

    public ModesAdapter(FragmentActivity activity, PermissionInterface activityPermissionCallback, LocationGQL location, OnSelectionChangedListener onSelectionChangedListener) {
        mActivity = activity;
        mActivityPermissionCallback = activityPermissionCallback;

        mLocation = location;
        mColorLightGrey = ContextCompat.getColor(activity, R.color.default_row_background);
        mColorWhite = ContextCompat.getColor(activity, R.color.white);
        mColorCurrent = mColorWhite;

        // A stored FROST mode is split into the OFF main mode with FROST as its option, so the off
        // row and its frost switch show as selected; any other stored mode is kept, with the
        // stored GeoMode as its option.
        mSelectedMode = mLocation.getLocMode() == LocationMode.FROST ? LocationMode.OFF : mLocation.getLocMode();
        mSelectedOption = mLocation.getLocMode() == LocationMode.FROST ? LocationMode.FROST : mLocation.getGeoMode();

        mOnSelectionChangedListener = onSelectionChangedListener;
        mModeItems = generateModeItems(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final RecyclerView.ViewHolder viewHolder;

        if (viewType == MODE_MAIN_ITEM) {
            final View view = inflater.inflate(R.layout.item_mode, parent, false);
            viewHolder = new ModeViewHolder(view);
        } else if (viewType == MODE_OPTION_ITEM) {
            final View view = inflater.inflate(R.layout.item_mode_option, parent, false);
            viewHolder = new ModeOptionViewHolder(view);
        } else {
            final View view = inflater.inflate(R.layout.item_separator, parent, false);
            viewHolder = new ModeSeparatorViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The element's class picks the row type, and anything that is neither class, such as the
        // bare spacer Object, becomes a separator row.
        if (mModeItems.get(position) instanceof ModeItem) {
            return MODE_MAIN_ITEM;
        } else if (mModeItems.get(position) instanceof ModeItem.ModeOptionItem) {
            return MODE_OPTION_ITEM;
        } else {
            return MODE_SEPARATOR;
        }
    }

    /*
    * Gets the current selected mode and its option as a two-element array:
    * <p>index 0 - LocationMode value<br/>
    *    index 1 - GeoMode option value
    * </p>
    * */
    public String[] getSelectedMode() {
        LocationMode modeType;
        GeoMode geoModeOption;

        // A FROST option overrides the main mode: OFF with FROST yields the FROST value and
        // GeoMode.OFF, while GEO with ON_INVISIBLE yields GEO and ON_INVISIBLE.
        if (mSelectedOption instanceof LocationMode) {
            modeType = (LocationMode) mSelectedOption;
            geoModeOption = GeoMode.OFF;
        } else {
            modeType = mSelectedMode;
            geoModeOption = (GeoMode) mSelectedOption;
        }

        return new String[] { modeType.getV1Value(), geoModeOption.getValue() };
    }

    /**
     * Compares the pending choice with the location's stored modes; notifyChanges passes the
     * result to the listener.
     */
    private boolean hasSelectionChanged() {
        LocationMode mode = mLocation.getLocMode();
        GeoMode geoMode = mLocation.getGeoMode();

        // A FROST option counts as changed only when the stored mode is not FROST; a GeoMode
        // option counts as changed when either the GeoMode or the main mode differs from what is
        // stored; any other value counts as changed.
        if (mSelectedOption instanceof LocationMode) {
            return mSelectedOption != mode;
        } else if (mSelectedOption instanceof GeoMode) {
            return mSelectedOption != geoMode || mSelectedMode != mode;
        } else {
            return true;
        }
    }

    /**
     * Each option keeps a reference to its parent row, and the share-location option's parent is
     * the geo-location option rather than the GEO row, so it follows that switch.
     */
    private static ArrayList<Object> generateModeItems(Context context) {
        ArrayList<Object> modes = new ArrayList<>();

        /* Geo Mode */
        final String smartGeoName = context.getString(R.string.smartgeo_name);

        ModeItem smartGeo = new ModeItem(LocationMode.GEO,
                R.drawable.vc_smart_geo_grey,
                context.getString(R.string.modes_geo_active, smartGeoName),
                R.string.modes_geo_description);

        ModeItem.ModeOptionItem smartGeo_smartGeo = new ModeItem.ModeOptionItem(context.getString(R.string.modes_geo_option_geo_location, smartGeoName),
                GeoMode.ON_INVISIBLE,
                smartGeo);

        ModeItem.ModeOptionItem smartGeo_shareLoc = new ModeItem.ModeOptionItem(context.getString(R.string.modes_geo_option_share_location),
                GeoMode.ON_AND_VISIBLE_TO_OTHERS,
                smartGeo_smartGeo);

        /* Object used to draw empty space between 2 nested modes. If you need more separation, modify this
        line accordingly or create separation line. */
        Object separator = new Object();

        /* Not Geo Mode */
        ModeItem notGeo = new ModeItem(LocationMode.NOT_GEO,
                R.drawable.vc_mode_smartgeo_inactif,
                context.getString(R.string.modes_geo_inactive, smartGeoName),
                R.string.modes_geo_inactive_description);

        /* Holiday Mode */
        ModeItem holiday = new ModeItem(LocationMode.HOLIDAYS,
                R.drawable.vc_mode_holidays,
                context.getString(R.string.modes_holiday),
                R.string.modes_holiday_description);

        /* Off Mode */
        ModeItem off = new ModeItem(LocationMode.OFF,
                R.drawable.vc_mode_heating_off,
                context.getString(R.string.modes_off),
                R.string.modes_off_description);

        ModeItem.ModeOptionItem off_frost = new ModeItem.ModeOptionItem(context.getString(R.string.modes_frost_protection),
                LocationMode.FROST, off);

        /* Arrange modes and options for displaying. */
        modes.add(smartGeo);
        // List order is screen order, with the spacer placed between the geo-location option and
        // the share-location option.
        modes.add(smartGeo_smartGeo);
        modes.add(separator);
        modes.add(smartGeo_shareLoc);
        modes.add(notGeo);
        modes.add(holiday);
        modes.add(off);
        modes.add(off_frost);

        return modes;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final int viewType = getItemViewType(position);
        if (viewType == MODE_MAIN_ITEM) {

            // The colour flips before each main row is bound, so consecutive main rows alternate
            // between grey and white, while option rows take their parent's colour instead of
            // flipping it.
            mColorCurrent = mColorCurrent == mColorWhite ? mColorLightGrey : mColorWhite;

            final ModeItem mode = (ModeItem) mModeItems.get(position);

            // The OFF row also counts as selected when FROST is the pending main mode.
            final boolean isModeSelected = mode.getLocMode() == mSelectedMode ||
                    (mode.getLocMode() == LocationMode.OFF && mSelectedMode == LocationMode.FROST);

            // The selected flag is stored on the item so that option rows can read it later
            // through getParent().
            mode.setSelected(isModeSelected);
            mode.setColor(mColorCurrent);

            final ModeViewHolder modeViewHolder = (ModeViewHolder) holder;

            modeViewHolder.mModeImage.setImageResource(mode.getIcon());
            modeViewHolder.mModeTitle.setText(mode.getTitle());
            modeViewHolder.mModeDescription.setText(mode.getDescription());
            modeViewHolder.mModeCheckbox.setChecked(mode.isSelected());
            modeViewHolder.mRootView.setBackgroundColor(mode.getColor());

        } else if (viewType == MODE_OPTION_ITEM) {

            ModeItem.ModeOptionItem option = (ModeItem.ModeOptionItem) mModeItems.get(position);

            // An option reads the selected flag that its parent received on its own last bind, so
            // a nested option follows the geo-location switch.
            ModeItemInterface parent = option.getParent();
            boolean isParentSelected = parent.isSelected();

            // An option is on only under a selected parent and when its mode equals the pending
            // option; the geo-location option also shows on when sharing is chosen. Example: GEO
            // with ON_AND_VISIBLE_TO_OTHERS turns both geo switches on.
            option.setSelected(isParentSelected && (option.getMode() == mSelectedOption || (option.getMode() == GeoMode.ON_INVISIBLE && mSelectedOption == GeoMode.ON_AND_VISIBLE_TO_OTHERS)));

            final ModeOptionViewHolder optionViewHolder = (ModeOptionViewHolder) holder;

            optionViewHolder.mModeOptionSwitch.setChecked(option.isSelected() && isParentSelected);
            optionViewHolder.mModeOptionText.setText(option.getText());
            optionViewHolder.mRootView.setBackgroundColor(parent.getColor());

            // Rows under an unselected parent stay visible, but they take no clicks and show their
            // text disabled.
            optionViewHolder.mRootView.setClickable(isParentSelected);
            optionViewHolder.mModeOptionText.setEnabled(isParentSelected);

        } else {

            ModeSeparatorViewHolder separatorViewHolder = (ModeSeparatorViewHolder) holder;
            // The spacer takes the colour of the last main row bound, so it matches that block.
            separatorViewHolder.mRootView.setBackgroundColor(mColorCurrent);

        }
    }

    @Override
    public int getItemCount() {
        return mModeItems.size();
    }

    /**
     * Holiday mode does not enter the pending selection; instead the holiday screen for this
     * location replaces the current one through the activity, with true passed as the second
     * argument.
     */
    private void holidayModeSelected() {
        ((BaseActivityInterface) mActivity).performReplaceFragmentTransaction(HolidayFragment.newInstance(mLocation), true);
    }

    private void warnUserAboutGeoModeResourceUsage() {
        // Both fine and background location must be granted; if either is missing, a
        // non-cancellable warning appears whose OK starts the permission request, and the option
        // is settled later in that callback.
        boolean needsLocationPerm = !(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED);

        if (needsLocationPerm) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.common_app_name)
                    .setMessage(R.string.new_gps_warning)
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> requestLocationPermissions())
                    .show();
        } else {
            // With both permissions held, location services decide the option: if they are on,
            // sharing is picked; if they are off, the option falls back to GeoMode.OFF and the
            // user is prompted to enable them.
            boolean enabled = CommonMethods.isLocationServiceEnabled();

            if (enabled) {
                mSelectedOption = GeoMode.ON_AND_VISIBLE_TO_OTHERS;
            } else {
                mSelectedOption = GeoMode.OFF;

                EnableLocServicesDialogFragment.show(mActivity);
            }

            notifyChanges();
        }
    }

    /**
     * Same flow as warnUserAboutGeoModeResourceUsage, but success selects ON_INVISIBLE, the
     * geo-location option without sharing.
     */
    private void warnUserAboutGeoModeResourceUsageOnInvisible() {
        boolean needsLocationPerm = !(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED);

        if (needsLocationPerm) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.common_app_name)
                    .setMessage(R.string.new_gps_warning)
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> requestLocationPermissionsOnInvisible())
                    .show();
        } else {
            boolean enabled = CommonMethods.isLocationServiceEnabled();

            if (enabled) {
                mSelectedOption = GeoMode.ON_INVISIBLE;
            } else {
                mSelectedOption = GeoMode.OFF;

                EnableLocServicesDialogFragment.show(mActivity);
            }

            notifyChanges();
        }
    }

    private void requestLocationPermissions() {
        // On grant, the option again depends on location services being on; on denial, the geo
        // option drops to GeoMode.OFF. Both paths call notifyChanges themselves because the result
        // arrives after the click handler has returned.
        LocationPermissionHelper.accessLocation(mActivityPermissionCallback, mActivity, new LocationPermissionHelper.OnLocationPermission() {
            @Override
            public void onGranted() {
                boolean enabled = CommonMethods.isLocationServiceEnabled();

                if (enabled) {
                    mSelectedOption = GeoMode.ON_AND_VISIBLE_TO_OTHERS;
                } else {
                    mSelectedOption = GeoMode.OFF;

                    EnableLocServicesDialogFragment.show(mActivity);
                }

                notifyChanges();
            }

            @Override
            public void onDenied() {
                mSelectedOption = GeoMode.OFF;

                notifyChanges();
            }
        });
    }

    /**
     * Mirrors requestLocationPermissions, with ON_INVISIBLE as the result when access is granted.
     */
    private void requestLocationPermissionsOnInvisible() {
        LocationPermissionHelper.accessLocation(mActivityPermissionCallback, mActivity, new LocationPermissionHelper.OnLocationPermission() {
            @Override
            public void onGranted() {
                boolean enabled = CommonMethods.isLocationServiceEnabled();

                if (enabled) {
                    mSelectedOption = GeoMode.ON_INVISIBLE;
                } else {
                    mSelectedOption = GeoMode.OFF;

                    EnableLocServicesDialogFragment.show(mActivity);
                }

                notifyChanges();
            }

            @Override
            public void onDenied() {
                mSelectedOption = GeoMode.OFF;

                notifyChanges();
            }
        });
    }

    /**
     * Rebinds the whole list rather than single rows, because one choice can change the selected
     * state of several main and option rows.
     */
    private void notifyChanges() {
        notifyDataSetChanged();
        mOnSelectionChangedListener.onSelectionChanged(hasSelectionChanged());
    }

    public class ModeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View mRootView;
        public final ImageView mModeImage;
        public final TextView mModeTitle;
        public final TextView mModeDescription;
        public final CheckBox mModeCheckbox;

        public ModeViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;

            mModeImage = itemView.findViewById(R.id.modeImage);
            mModeTitle = itemView.findViewById(R.id.modeTitle);
            mModeDescription = itemView.findViewById(R.id.modeDescription);
            mModeCheckbox = itemView.findViewById(R.id.modeCheckbox);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks on a row that has no adapter position, as during a layout change, are
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            ModeItem mode = (ModeItem) mModeItems.get(getAdapterPosition());

            // Clicking the row that is already selected does nothing, so the listener is not
            // called.
            if (mode.isSelected())
                return;

            switch (mode.getLocMode()) {
                case GEO:
                    mSelectedMode = LocationMode.GEO;

                    // The main mode becomes GEO at once, but its option is set only when the
                    // permission and services checks finish, so the notifyChanges below may still
                    // report the previous option.
                    warnUserAboutGeoModeResourceUsage();
                    break;
                case NOT_GEO:
                    mSelectedMode = LocationMode.NOT_GEO;
                    // NOT_GEO carries no geo option, so the option resets to GeoMode.OFF.
                    mSelectedOption = GeoMode.OFF;

                    break;
                case HOLIDAYS:
                    holidayModeSelected();

                    break;
                case OFF:
                    mSelectedMode = LocationMode.OFF;
                    // Choosing OFF turns frost protection on by default; the frost switch can turn
                    // it off again.
                    mSelectedOption = LocationMode.FROST;

                    break;
            }

            // Runs for every branch, including HOLIDAYS, which leaves the pending choice as it
            // was.
            notifyChanges();
        }
    }

    public class ModeOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View mRootView;
        private final TextView mModeOptionText;
        private final SwitchCompat mModeOptionSwitch;

        public ModeOptionViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;

            mModeOptionText = itemView.findViewById(R.id.modeExtraOptionText);
            mModeOptionSwitch = itemView.findViewById(R.id.modeExtraOptionSwitch);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            ModeItem.ModeOptionItem option = (ModeItem.ModeOptionItem) mModeItems.get(getAdapterPosition());
            // The switch state before the click gives the target: an unchecked switch means the
            // user is turning the option on.
            boolean enabled = !mModeOptionSwitch.isChecked();

            if (option.getMode() instanceof GeoMode) {
                switch ((GeoMode) option.getMode()) {
                    case ON_AND_VISIBLE_TO_OTHERS:
                        // Turning sharing off keeps geo-location on by falling back to
                        // ON_INVISIBLE rather than OFF.
                        mSelectedOption = enabled ? GeoMode.ON_AND_VISIBLE_TO_OTHERS : GeoMode.ON_INVISIBLE;

                        break;
                    case ON_INVISIBLE:
                        if (enabled) {
                            // Turning geo-location on goes through the permission and services
                            // checks; turning it off stores OFF, which also leaves the sharing
                            // option unmatched.
                            warnUserAboutGeoModeResourceUsageOnInvisible();
                        } else {
                            mSelectedOption = GeoMode.OFF;
                        }

                        break;
                }
            } else if (option.getMode() instanceof LocationMode) {
                switch ((LocationMode) option.getMode()) {
                    case FROST:
                        // Turning frost off stores GeoMode.OFF, so getSelectedMode changes from
                        // returning FROST and OFF to returning OFF and OFF.
                        mSelectedOption = enabled ? LocationMode.FROST : GeoMode.OFF;

                        break;
                }
            }

            notifyChanges();
        }
    }

    public class ModeSeparatorViewHolder extends RecyclerView.ViewHolder {

        public final View mRootView;

        public ModeSeparatorViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;

            // Five density-independent pixels of padding on each side give the spacer its height.
            int padding = CommonMethods.convertDpToPixels(5);
            itemView.setPadding(padding, padding, padding, padding);
        }
    }
}
