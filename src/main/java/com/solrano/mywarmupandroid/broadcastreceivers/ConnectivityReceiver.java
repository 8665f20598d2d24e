/*
 * Listens for broadcasts and, whenever one arrives while NetworkUtilities reports a data
 * connection, calls the callback's onConnectivityRestored.
 */
package com.solrano.mywarmupandroid.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrano.mywarmupandroid.network.NetworkUtilities;

public class ConnectivityReceiver extends BroadcastReceiver {
    private OnConnectivityChangeCallback mCallback;

    public ConnectivityReceiver(OnConnectivityChangeCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is not read. Any received broadcast triggers a check, and the
        // callback fires only when a connection is available.
        if (NetworkUtilities.isDataConnectionAvailable(context))
            mCallback.onConnectivityRestored();
    }

    public interface OnConnectivityChangeCallback {
        public void onConnectivityRestored();
    }
}
