package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.model.gql.UserGQL;

/**
 * Source of user data. getUserData can return null until a fetch has finished, so code that must
 * have data should go through getUserDataGQL.
 */
public interface GetLocationDataCallback {

    //call may performed or not depending on if there was already a data cached.
    void getUserDataGQL(ManageErrorCallback manageErrorCallback, OnGetLocationDataResponseCallback successCallback,
                        boolean displayProgressDialog, TAVContainerFragment fragment, int requestId,
                        boolean retryOnSuccess, boolean showErrorDialogOnError);

    //null may be returned if no data was previously set.
    // CAN happen if a callback to get the updated data is not performed at least once since the App's foaground.
    UserGQL getUserData();
}
