package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.model.gql.UserGQL;

/**
 * Receives the refreshed UserGQL once a user data request returns.
 */
public interface OnGetLocationDataResponseCallback {

    //this means the list was updated!
    void onUserDataResponse(UserGQL user);
}
