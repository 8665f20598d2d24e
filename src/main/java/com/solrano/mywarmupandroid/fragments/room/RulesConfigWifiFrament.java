/*
 * Guides the user onto a thermostat's own Wi-Fi hotspot, whose SSID and password come from QR code
 * data kept in shared preferences, and then moves on to the Wi-Fi password screen. Once the
 * location and Wi-Fi permissions are granted, it stores the phone's current network as the home
 * network and, while started, listens to Wi-Fi broadcasts. The connect button checks that GPS is
 * on. If the phone is already on the hotspot it opens the find-and-connect dialog; otherwise it
 * offers to join, using a network request on Android Q and later or a WifiConfiguration before
 * that. Each broadcast and each resume runs checkWIFIConnection, which shows the same dialog once
 * the hotspot is reached, and isDisplayFindAndConnect keeps that to one dialog at a time.
 * wifiManager is assigned only in saveOwnWifi, so that method must run before the button, the
 * receiver or onResume use it.
 */
package com.solrano.mywarmupandroid.fragments.room;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.ProgressIndicator;

import java.util.List;

public class RulesConfigWifiFrament extends GapSetupFragment implements
        View.OnClickListener {

    /**
     * Set when checkWIFIConnection schedules the find-and-connect dialog, so repeated broadcasts
     * or resumes while on the hotspot schedule it only once. It is cleared when the dialog is
     * answered or dismissed, when the password screen opens, and at each new connect attempt.
     */
    private boolean isDisplayFindAndConnect;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int LOCATION_REQUEST_CODE = 555;

    private static final String TAG = "1RulesConfig WIFICode";
    /**
     * Created in onCreateView; mReceiverRegistered records whether it is registered right now, so
     * onStop unregisters only after onStart or the permission result has registered it.
     */
    private BroadcastReceiver mReceiver;
    private boolean mReceiverRegistered;
    /**
     * The hotspot request that startConnectToWifi makes on Q and later; onDestroy releases it.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * Assigned only in saveOwnWifi. onClick, checkWIFIConnection and startConnectToWifi all read
     * it, so they depend on saveOwnWifi having run after the permissions were granted.
     */
    private WifiManager wifiManager;
    /**
     * Loaded in onCreateView; its SSID and password identify the thermostat's hotspot for every
     * comparison and connect attempt below.
     */
    private QRcodeData qrCode;
    /**
     * Returned by getBackgroundForWindow; nothing in this class changes it from the default
     * drawable.
     */
    private int mRoomTypeBgRes = R.drawable.bg_default;
    private IntentFilter mIntentFilter;
    protected ProgressIndicator mIndicator;


    /**
     * Shown on a first attempt; text_retry_configure_wifi replaces it whenever isRetry reports
     * true.
     */
    public static final String text_rules_configure_wifi =
            "<p align = center>To set up Wifi on your thermostat we need to connect your device to the thermostat&apos;s own hotspot.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>Please ensure you are connected to your Wifi network. Your thermostat support 2.4 GHz Wifi networks only. Consult your router settings for quidance.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>To configure your Wifi you will need to enable Location Services. Please enable access to your location when prompted.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>Tap the button below to get started. You will be asked to join your thermostat's Wifi hotspot to continue.</p>";

    public static final String text_retry_configure_wifi =
            "<p align = center>We were unable to set up your thermostat. Please check the possible issues below and try again.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>1. Ensure you&apos;re connected to the correct Wifi hotspot.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>2. Make sure your Wifi password is correct.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>3. Your thermostat support 2.4 GHz Wifi networks only. Please consult with your Internet Service Provider to set up your router.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>Before tapping the retry button please ensure your thermostat is displaying the QR code.</p>";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast requires the layout's root view to be a RelativeLayout.
        ViewGroup vg = (RelativeLayout) inflater.inflate(R.layout.fragment_rules_config_wifi, container, false);


        vg.setLayoutTransition(CommonMethods.generateLayoutTransition(null));


        TextView pairUsb = vg.findViewById(R.id.tvMessage);
        // The message text and the button label both follow the same retry flag read from shared
        // preferences.
        String text = (isRetry()) ? text_retry_configure_wifi : text_rules_configure_wifi;
        // The two-argument Html.fromHtml exists only from API 24, so older versions fall back to
        // the deprecated single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pairUsb.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            pairUsb.setText(Html.fromHtml(text));
        }

        Button pair = vg.findViewById(R.id.connect_btn);

        int buttonText = (isRetry()) ? R.string.common_retry
                : R.string.text_button_connect;
        pair.setText(buttonText);
        pair.setOnClickListener(this);

        // new progress indicator
        mIndicator = vg.findViewById(R.id.setup_indicator);
        if (SharedPrefsHelper.isFromSetup(requireContext())) {
            mIndicator.setup(9, 6);
        } else {
            mIndicator.setup(5, 2);
        }

        qrCode = SharedPrefsHelper.getQRCodeData(requireActivity());

        // Listens for Wi-Fi network-state and enabled-state changes. The receiver is not
        // registered here but in onStart, or after permissions are granted.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        mReceiver = new WifiBroadcastReceiver();

        // Without permissions, saveOwnWifi waits until onRequestPermissionsResult reports them
        // granted; with them, the home network is stored at once.
        if (!hasPermissions()) {
            getPermissions();
        } else {
          saveOwnWifi();
        }

        return vg;
    }



    /**
     * Records the network the phone is on before it joins the hotspot and stores it as
     * OwnWifiData, unless that network is already the thermostat's SSID.
     */
    private void saveOwnWifi(){

        String ssid ="";
        // On O and later the name comes from the active network's extra info, and on older
        // versions from WifiManager. In both cases this ssid value is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ConnectivityManager cm = (ConnectivityManager) requireActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                ssid = networkInfo.getExtraInfo();
                Log.d(TAG, "WiFi SSID: " + ssid);
            }
        } else {
            // < Android Oreo
            wifiManager = (WifiManager) requireActivity()
                    .getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            ssid = wifiManager.getConnectionInfo().getSSID();
        }
        Log.d(TAG, "Home SSID NEW = " + ssid);

                        // wifiManager is assigned here on every version, and the stored name comes
                        // from this second lookup, not from ssid above.
                        wifiManager = (WifiManager) requireActivity()
                                .getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                        // getSSID wraps the name in double quotes. Turning each quote into a space
                        // and trimming strips them, so a quoted MyNet becomes MyNet and can be
                        // compared with the QR code's unquoted SSID.
                        String  homeSSSID = wifiManager.getConnectionInfo().getSSID().replace("\"", " ").trim();

        // If the phone is already on the hotspot, nothing is stored, so any home network saved
        // earlier is kept.
        if (!homeSSSID.equals(qrCode.getSSID())) {
        Log.d(TAG, "Home SSID = " + homeSSSID);

            OwnWifiData ownWifiData = new OwnWifiData(homeSSSID);
            SharedPrefsHelper.storeOwnWifiData(requireActivity(), ownWifiData);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume, for example on return from the system Wi-Fi settings, checks again whether
        // the phone is now on the hotspot.
        if (hasPermissions()) {
            checkWIFIConnection();


        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Registers only when permissions are held; otherwise onRequestPermissionsResult registers
        // the receiver once they are granted.
        if (hasPermissions()) {
            Log.d(TAG, "registerReceiver");
            getActivity().registerReceiver(mReceiver, mIntentFilter);
            mReceiverRegistered = true;
        }
    }

    @Override
    public void onStop() {
        // Clearing the flag after unregistering keeps a later onStop from unregistering the same
        // receiver twice.
        if (mReceiverRegistered) {
            Log.d(TAG, "unregisterReceiver");
            getActivity().unregisterReceiver(mReceiver);
            mReceiverRegistered = false;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the hotspot request and the process binding that onAvailable made.
        if (mNetworkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(mNetworkCallback);
            cm.bindProcessToNetwork(null);
        }
        super.onDestroy();
    }


    /**
     * All three permissions must be granted, while getPermissions asks for a larger set of seven.
     */
    private boolean hasPermissions() {
        return ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
               ;

    }

    private void getPermissions() {
        String[] permissions;
        permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.WRITE_SETTINGS};

        // The answer arrives in onRequestPermissionsResult under LOCATION_REQUEST_CODE.
        requestPermissions(permissions, LOCATION_REQUEST_CODE);

    }


    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.configure_wifi_heading);
    }

    /**
     * Only connect_btn is handled; any other view id falls through to the default case and does
     * nothing.
     */
    @Override
    public void onClick(View v) {


            switch (v.getId()) {
                case R.id.connect_btn: {

                    // Clearing the retry flag makes the next onCreateView show the first-attempt
                    // text and the connect label.
                    SharedPrefsHelper.storeRetryConnect(requireContext(), false);

                    if (hasPermissions()) {
                        LocationManager locationManager = (LocationManager) requireActivity()
                                .getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                        // if gps is off, ask the user to turn it on
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            Toast.makeText(requireActivity(), "Turn on GPS", Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            // WifiManager reports the SSID in double quotes, so the QR SSID is
                            // quoted before comparing. A match goes straight to the
                            // find-and-connect dialog; any other network leads to the join prompt.
                            if (wifiManager.getConnectionInfo().getSSID().equals("\"" + qrCode.getSSID() + "\"")) {
                                Log.d(TAG, "WI-FI ip = "+ Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress()));
                                mNAICallback.dismissProgressDialog();
                                displayFindAndConnect();
                            } else {
                                displayJoinWifi(qrCode.getSSID());
                            }


                        }
                    } else {
                        getPermissions(); // Approval check permission

                    }

                    break;
                }
                default:
                    break;
            }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // An empty result array leaves everything unchanged.
                if (grantResults.length > 0) {
                    if (grantResults.length > 0) {
                        // the last requested permission is not checked
                        for (int i = 0; i < grantResults.length - 1; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                getPermissions();
                                return;
                            }

                        }
                        // Storing the home network and registering the receiver happen here
                        // because onStart ran before the permissions were held and skipped
                        // registration.
                        saveOwnWifi();

                        Log.d(TAG, "registerReceiver");
                        getActivity().registerReceiver(mReceiver, mIntentFilter);
                        mReceiverRegistered = true;
                    } else {
                        getPermissions();
                    }
                }
                break;
        }


    }


    @Override
    protected int getBackgroundForWindow() {
        return mRoomTypeBgRes;
    }


    /**
     * Asks the user to join the named hotspot. Only the positive button calls startConnectToWifi,
     * and nothing is shown once the fragment is detached from its activity.
     */
    private void displayJoinWifi(String ssid) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            InfoDialogFragment.showDialog(activity,
                    getString(R.string.wants_to_join_wifi_network, ssid),
                    R.string.common_join, R.string.common_cancel, true, false,
                    (dialog, which) -> startConnectToWifi(), null, null);
        }
    }


    /**
     * The positive button opens the password screen. The negative button and dismissal both clear
     * isDisplayFindAndConnect, so a later Wi-Fi check can show the dialog again.
     */
    private void displayFindAndConnect() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            InfoDialogFragment.showDialog(activity,
                    R.string.would_like_to_find_and_connect_to_devices,
                    R.string.common_ok, R.string.common_dont_allow, true, false,
                    (dialog, which) -> PasswordConfigWifiFrament(), (dialog, which) -> isDisplayFindAndConnect = false, dialog -> isDisplayFindAndConnect = false);
        }
    }

    /**
     * Clears the flag, then asks the activity callback to replace this fragment with a new
     * PasswordConfigWifiFrament.
     */
    private void PasswordConfigWifiFrament() {
        isDisplayFindAndConnect = false;
        mActivityCallback.performReplaceFragmentTransaction(new PasswordConfigWifiFrament(), true);

    }






    /**
     * Called from onResume and from every broadcast the receiver gets. Only the enabled state
     * returns early; every other state logs its name, shows the turn-on toast and dismisses the
     * progress dialog.
     */
    private void checkWIFIConnection() {
        String wifiStatus = "";
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLING:
                wifiStatus = "Enabling";
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                Log.d(TAG, "WI-FI status = Enabled");

                // A match on the quoted QR SSID while no dialog is pending sets the flag first, so
                // the burst of broadcasts that follows a join schedules the dialog only once.
                if (wifiManager.getConnectionInfo().getSSID().equals("\"" + qrCode.getSSID() + "\"") && !isDisplayFindAndConnect) {
                    Log.d(TAG, "WI-FI ip = "+ Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress()));
                    isDisplayFindAndConnect = true;
                    mNAICallback.dismissProgressDialog();

                    // displayFindAndConnect runs 2000 ms later on the main looper. The flag stays
                    // true until the dialog is answered, so checks in between do not queue a
                    // second dialog.
                    new Handler(Looper.getMainLooper()).postDelayed(this::displayFindAndConnect, 2000);
                }
                // Wi-Fi that is enabled but on another network also returns here, without a toast.
                return;
            case WifiManager.WIFI_STATE_DISABLING:
                wifiStatus = "Disabling";
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                wifiStatus = "Disabled";
                break;
            default:
                wifiStatus = "Unknown";
                break;
        }
        Log.d(TAG, "WI-FI status = " + wifiStatus);
        Toast.makeText(requireActivity(), "Turn on WI-FI", Toast.LENGTH_LONG)
                .show();
        mNAICallback.dismissProgressDialog();
    }

    /**
     * Runs after the user confirms in displayJoinWifi and joins the hotspot using the QR code's
     * SSID and password. With Wi-Fi off, it only shows a toast.
     */
    private void startConnectToWifi(){

        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            Toast.makeText(requireActivity(), "Turn on WI-FI", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        String ssidWifi = qrCode.getSSID();
        String pwWifi = qrCode.getWifiPassword();

        // Clearing the flag lets the Wi-Fi check that runs once the phone lands on the hotspot
        // schedule the find-and-connect dialog again.
        isDisplayFindAndConnect = false;
        // On Q and later the app requests a specific network through ConnectivityManager with a
        // WPA2 specifier, and the system shows its own prompt to connect. Earlier versions add and
        // enable a WifiConfiguration directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q Options require Android version 10.0 (API level 29) or later.
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
        builder.setSsid(ssidWifi);
        builder.setWpa2Passphrase(pwWifi);
        WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();

        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
        requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        requestBuilder.setNetworkSpecifier(wifiNetworkSpecifier);
        final NetworkRequest request = requestBuilder.build();

        final ConnectivityManager connectivityManager = (ConnectivityManager)
                requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request from an earlier try is released first.
        if (mNetworkCallback != null) connectivityManager.unregisterNetworkCallback(mNetworkCallback);
        // Keeping the callback in mNetworkCallback lets a retry or onDestroy unregister it.
        connectivityManager.requestNetwork(request, mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            /**
             * Binds the process to the thermostat's network once it is available.
             *
             * @param network The {@link Network} of the network that is now connected.
             */
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                // Binding the process makes this app's sockets use the hotspot network rather than
                // the system default until onDestroy unbinds it.
                connectivityManager.bindProcessToNetwork(network);
                Log.d(TAG, "onAvailable");
                Log.d(TAG, "Connect to SSID = " + ssidWifi);
            }
        });

        } else {
            // pre Android Q
            WifiConfiguration wfc = new WifiConfiguration();
            // WifiConfiguration expects the SSID and pre-shared key in double quotes, so a name
            // Thermo is stored with quotes around it.
            wfc.SSID = String.format("\"%s\"", ssidWifi);
            wfc.preSharedKey = String.format("\"%s\"", pwWifi);
            // The network id returned by addNetwork is not kept; the loop below finds the entry
            // again by its quoted SSID.
            wifiManager.addNetwork(wfc);

            try {

                // Only the first matching entry is used. The steps are to disconnect, enable it
                // with the other networks disabled, reconnect, save, and then show the progress
                // dialog that checkWIFIConnection dismisses later.
                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                for (WifiConfiguration i : list) {
                    if (i.SSID != null && i.SSID.equals(String.format("\"%s\"", ssidWifi))) {
                        Log.d(TAG, "Enable Network = " + i.SSID);
                        wifiManager.disconnect();
                        wifiManager.enableNetwork(i.networkId, true);
                        wifiManager.reconnect();
                        wifiManager.saveConfiguration();
                        mNAICallback.displayProgressDialog();
                        break;
                    }
                }
            } catch (SecurityException e) {
                Log.e(TAG, e.getMessage());
            }
        }

    }

    /**
     * Handles the broadcasts matched by mIntentFilter; whatever the action, it only logs it and
     * then calls checkWIFIConnection.
     */
    class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
           Log.d(TAG, "onRecieve");
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d(TAG, ConnectivityManager.CONNECTIVITY_ACTION);
            }
            if (intent.getAction().equals(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                Log.d(TAG, WifiManager.WIFI_STATE_CHANGED_ACTION);
            }
            if (intent.getAction().equals(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                Log.d(TAG, WifiManager.NETWORK_STATE_CHANGED_ACTION);
            }
                checkWIFIConnection();

        }


    }

    @Override
    public boolean shouldGoBack() {
        return true;
    }

    /**
     * Return whether or not this is a "retry" flow or not.
     *
     * @return True if this is a retry, False otherwise.
     */
    private boolean isRetry() {
        return SharedPrefsHelper.isRetryConnect(requireContext());
    }
}
