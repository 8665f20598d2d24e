/*
 * Runs a multi-step setup flow built from an Initializer's step list. The host calls getStep for
 * each index to get a new fragment, and passes in whatever the previous screen produced. setData
 * files that value by its class token, and getStep copies the stored location and tariff data into
 * the next fragment's arguments. finalStep stores the last value and picks one of three
 * SetupCallback outcomes. saveState and restoreState carry the location and tariff data across a
 * recreated host.
 */
package com.solrano.mywarmupandroid.util.setupmanager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solrano.mywarmupandroid.enums.SetupStep;
import com.solrano.mywarmupandroid.fragments.room.SelectingRoomInitFrament;
import com.solrano.mywarmupandroid.fragments.setup.AddLocationFragment;
import com.solrano.mywarmupandroid.fragments.setup.AddLocationMapFragment;
import com.solrano.mywarmupandroid.fragments.setup.AddRoomFragment;
import com.solrano.mywarmupandroid.fragments.setup.MobileNameFragment;
import com.solrano.mywarmupandroid.fragments.setup.TariffChoiceFragment;
import com.solrano.mywarmupandroid.fragments.setup.TariffElectGasFragment;
import com.solrano.mywarmupandroid.interfaces.SetupCallback;
import com.solrano.mywarmupandroid.model.tariff.ElectTariff;
import com.solrano.mywarmupandroid.model.tariff.GasTariff;
import com.solrano.mywarmupandroid.model.tariff.Tariff;
import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomWifiRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.LocationRequestData;

import java.util.List;

public class SetupManager {

    private final SetupCallback mSetupCallback;

    /**
     * Argument keys shared with the step fragments, which read back the values getStep puts under
     * them.
     */
    public static final String ARG_PROGRESS_TOTAL_STEPS = "ARG_PROGRESS_TOTAL_STEPS";
    public static final String ARG_PROGRESS_CURR_STEP = "ARG_PROGRESS_CURR_STEP";
    public static final String ARG_TARIFF_TYPE = "ARG_TARIFF_TYPE";
    public static final String ARG_TARIFF_DATA = "ARG_TARIFF_DATA";
    public static final String ARG_TARIFF_CURRENCY_4IE = "ARG_TARIFF_CURRENCY_4IE";
    public static final String ARG_LOCATION_DATA = "ARG_LOCATION_DATA";
    public static final String ARG_IS_BACK_ALLOWED = "ARG_IS_BACK_ALLOWED";
    private static final String STATE_LOCATION_DATA = "com.solrano.mywarmupandroid.SETUP_MANAGER_LOCATION_DATA";
    private static final String STATE_TARIFF_ELECT = "com.solrano.mywarmupandroid.SETUP_MANAGER_TARIFF_ELECT";
    private static final String STATE_TARIFF_GAS = "com.solrano.mywarmupandroid.SETUP_MANAGER_TARIFF_GAS";

    /**
     * Copied once from the Initializer, so later changes to that Initializer do not reach this
     * manager.
     */
    private final boolean mIsBackAllowed;

    private AddRoomRequestData mRoomRequestData;
    private AddRoomWifiRequestData mRoomWifiRequestData;
    private LocationRequestData mLocationData;
    private ElectTariff mTariffElect;
    private GasTariff mTariffGas;

    private final List<SetupStep> mSteps;

    public SetupManager(Initializer initializer, SetupCallback setupCallback) {
        mIsBackAllowed = initializer.isBackAllowed();
        mSteps = initializer.getStepList();
        mSetupCallback = setupCallback;
    }

    /**
     * The data from the previous screen is stored first, so a LocationRequestData passed when
     * moving from LOCATION to LOCATION_MAP is already in mLocationData when the map step's bundle
     * is built. stepNum is a zero-based index into mSteps, and an index outside the list makes
     * List.get throw. Example: with the six steps from setLocation(true), getStep(2, …) builds the
     * electricity tariff screen with total 6 and current 2.
     */
    public <T> Fragment getStep(int stepNum, T data, Class<T> clazz){
        setData(data, clazz);
        SetupStep step = mSteps.get(stepNum);
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PROGRESS_TOTAL_STEPS, mSteps.size());
        bundle.putInt(ARG_PROGRESS_CURR_STEP, stepNum);
        bundle.putBoolean(ARG_IS_BACK_ALLOWED, mIsBackAllowed);
        switch (step) {
            case STEP_MOBILE_NAME:
                fragment = new MobileNameFragment();
                break;
            case STEP_LOCATION:
                fragment = new AddLocationFragment();
                bundle.putParcelable(ARG_LOCATION_DATA, mLocationData);
                break;
            case STEP_LOCATION_MAP:
                fragment = new AddLocationMapFragment();
                bundle.putParcelable(ARG_LOCATION_DATA, mLocationData);
                break;
            case STEP_TARIFFS_ELECT_CHOICE:
                fragment = new TariffChoiceFragment();
                bundle.putSerializable(ARG_TARIFF_TYPE, Tariff.Type.ELECT);
                break;
            case STEP_TARIFFS_ELECT:
                fragment = new TariffElectGasFragment();
                bundle.putSerializable(ARG_TARIFF_TYPE, Tariff.Type.ELECT);
                bundle.putParcelable(ARG_TARIFF_DATA, mTariffElect);
                // Needs mLocationData already set by an earlier step or by restoreState; the shown
                // code calls getCurrency4IE on it without a null check.
                bundle.putSerializable(ARG_TARIFF_CURRENCY_4IE, mLocationData.getCurrency4IE());
                break;
            case STEP_TARIFFS_GAS_CHOICE:
                fragment = new TariffChoiceFragment();
                bundle.putSerializable(ARG_TARIFF_TYPE, Tariff.Type.GAS);
                break;
            case STEP_TARIFFS_GAS:
                fragment = new TariffElectGasFragment();
                bundle.putSerializable(ARG_TARIFF_TYPE, Tariff.Type.GAS);
                bundle.putParcelable(ARG_TARIFF_DATA, mTariffGas);
                bundle.putSerializable(ARG_TARIFF_CURRENCY_4IE, mLocationData.getCurrency4IE());
                break;
            case STEP_SELECT_DEVICE:
                fragment = new SelectingRoomInitFrament();
                fragment = SelectingRoomInitFrament.newInstance(null);
                // The key is a literal rather than one of the ARG_ constants, so the receiving
                // fragment must read this exact string.
                bundle.putBoolean("com.solrano.mywarmupandroid.IS_SETUP", true);
                break;
            case STEP_ADD_ROOM:
                fragment = new AddRoomFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creating a location needs both location and room data, and it bundles in the tariffs, which
     * may still be null if no tariff step ran. Room data alone adds a room to an existing
     * location. Any other mix, including location data without a room, just finishes setup.
     */
    public <T> void finalStep(T data, Class<T> clazz){
        setData(data, clazz);
        if (mLocationData != null && mRoomRequestData != null) {
            mLocationData.setNewRoom(mRoomRequestData);
            mLocationData.setElectricity(mTariffElect);
            mLocationData.setGas(mTariffGas);
            mSetupCallback.performCreateLocationRequest(mLocationData);
        } else if (mRoomRequestData != null) {
            mSetupCallback.performAddRoomRequest(mRoomRequestData);
        } else {
            mSetupCallback.finishSetup();
        }
    }

    /**
     * Keeps the data collected so far across a recreated SetupActivity. The room data is only set
     * at finalStep, so it is not kept.
     */
    public void saveState(Bundle outState) {
        outState.putParcelable(STATE_LOCATION_DATA, mLocationData);
        outState.putParcelable(STATE_TARIFF_ELECT, mTariffElect);
        outState.putParcelable(STATE_TARIFF_GAS, mTariffGas);
    }

    /**
     * Overwrites all three fields, leaving null for any key missing from the bundle. It should run
     * before getStep builds screens that need location data.
     */
    public void restoreState(Bundle savedState) {
        mLocationData = savedState.getParcelable(STATE_LOCATION_DATA);
        mTariffElect = savedState.getParcelable(STATE_TARIFF_ELECT);
        mTariffGas = savedState.getParcelable(STATE_TARIFF_GAS);
    }

    public int getNumberOfSteps() {
        return mSteps.size();
    }

    /**
     * Matches on exact class identity, so a subclass token or any other type stores nothing.
     * Passing null data with a matching class clears that field.
     */
    private <T> void setData(T data, Class<T> clazz){
        if (clazz == AddRoomRequestData.class) {
            mRoomRequestData = (AddRoomRequestData) data;
        } else if (clazz == AddRoomWifiRequestData.class) {
            mRoomWifiRequestData = (AddRoomWifiRequestData) data;
        } else if (clazz == LocationRequestData.class) {
            mLocationData = (LocationRequestData) data;
        } else if (clazz == ElectTariff.class) {
            mTariffElect = (ElectTariff) data;
        } else if (clazz == GasTariff.class) {
            mTariffGas = (GasTariff) data;
        }
    }

    /**
     * Tariff data alone does not count; only stored location or room data makes this true.
     */
    public boolean hasSomethingChanged() {
        return mLocationData != null || mRoomRequestData != null;
    }
}
