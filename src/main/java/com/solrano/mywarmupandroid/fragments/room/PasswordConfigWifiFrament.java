/*
 * Lets the user confirm the home Wi-Fi password for a thermostat, then carries setup through to
 * registration. The next button sends the network name and password to the thermostat. Each
 * success triggers the next request: wapinfo, then cloudinfo, then command. The last success makes
 * the phone join the home network. Once the phone is on the home SSID, checkWIFIConnection starts
 * polling the server for the thermostat's registration; the broadcast receiver, the network
 * callback and onResume can each trigger it. Polling repeats until an answer without a firmware
 * error, a cancel or five minutes. These paths share connectStarted, isStarted, cancelRequest and
 * startRequestTime.
 */
package com.solrano.mywarmupandroid.fragments.room;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.NetworkActivityInterface;
import com.solrano.mywarmupandroid.interfaces.RequestErrorCallback;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.network.GraphQLRequests;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.device6ie.CommandRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.device6ie.WapinfoRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.device6ie.Device6ieResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.gql.Gen2CvmGQL;
import com.solrano.mywarmupandroid.network.responsemodel.gql.GetRegisterThermostatResponseData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.AutoHideKeyboardEditText;
import com.solrano.mywarmupandroid.widgets.ProgressIndicator;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;

public class PasswordConfigWifiFrament extends GapSetupFragment implements View.OnClickListener {

    private static final String TAG = "PasswordConfig WIFICode";
    private FragmentActivity activity;
    private OwnWifiData ownWifiData;
    private QRcodeData qrCode;
    private WifiManager wifiManager;
    private BroadcastReceiver mReceiver;
    private IntentFilter mIntentFilter;

    private int mRoomTypeBgRes = R.drawable.bg_default;
    private Button button;
    /**
     * Set once polling has been scheduled, so repeated connectivity broadcasts for the same
     * network don't start a second polling chain. Only the next button and startConnectToWifi
     * clear it, to allow a fresh start.
     */
    private boolean isStarted;
    /**
     * The home network request that startConnectToWifi makes on Q and later; onDestroy releases it.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Set by startConnectToWifi. Until then the receiver ignores broadcasts, and the next button
     * runs the request chain rather than restarting polling.
     */
    boolean connectStarted;
    private AutoHideKeyboardEditText password;

    /**
     * Static, so all instances share one dialog; each onCreateView replaces it through
     * createCancelDialog.
     */
    private static Dialog cancelDialog;
    /**
     * Set by the dialog's cancel button. sendRequst reads it only when a poll answer arrives, so a
     * poll already in flight still completes before polling stops.
     */
    private boolean cancelRequest;

    /**
     * Wall-clock time in ms when polling began; checkWIFIConnection sets it and pollTimeExpired
     * measures from it.
     */
    private long startRequestTime;

    /**
     * The most recent polling call; each sendRequst replaces it with a new one.
     */
    private Call<ResponseBaseApi<GetRegisterThermostatResponseData>> call;

    protected ProgressIndicator mIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_password_config_wifi, container, false);
        root.setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        // ownWifiData holds the home SSID that every connection check compares against. qrCode
        // holds the device data that polling sends.
        ownWifiData = SharedPrefsHelper.getOwnWifiData(requireActivity());
        qrCode = SharedPrefsHelper.getQRCodeData(requireActivity());

        button = root.findViewById(R.id.next_btn);
        button.setOnClickListener(this);

        TextView netName = root.findViewById(R.id.tvNetName);
        netName.setText(ownWifiData.getWifiSSID());

        password = root.findViewById(R.id.tvPassword);
        // A stored password, such as the one the next button saves, is filled in so a later
        // attempt need not retype it.
        if (ownWifiData.isPresentPassword()) {
            password.setText(ownWifiData.getWifiPassword());
        }

        mIndicator = root.findViewById(R.id.setup_indicator);
        if (SharedPrefsHelper.isFromSetup(requireContext())) {
            mIndicator.setup(9, 7);
        } else {
            mIndicator.setup(5, 3);
        }

        // The dialog must exist before any connection check, because checkWIFIConnection shows it
        // as soon as the SSID matches.
        createCancelDialog();

        wifiManager = (WifiManager) requireActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, " onRecieve");
                ConnectivityManager cm = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // The active network test only logs; the decision below rests on the SSID alone.
                if (activeNetwork != null) {
                    // connected to the internet
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.d(TAG, "Have Wifi Connection");
                    }
                }

                WifiManager wifiManager = (WifiManager) requireActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // getSSID returns the name wrapped in double quotes when it decodes as UTF-8, so
                // every comparison in this class quotes the stored SSID first.
                String ssid = wifiManager.getConnectionInfo().getSSID();
                // Broadcasts that arrive before startConnectToWifi has run are ignored. Merely
                // being on the home network does not start polling from here, though onResume
                // still can.
                if (connectStarted && ssid.equals(String.format("\"%s\"", ownWifiData.getWifiSSID()))) {
                    checkWIFIConnection();
                } else {
                    Log.d(TAG, "Don't Connect to = " + ownWifiData.getWifiSSID());
                }
            }
        };

        mIntentFilter = new IntentFilter();
        // Connectivity changes and Wi-Fi on/off changes both lead to the same SSID check.
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen repeats the check whatever connectStarted holds. If the phone is
        // already on the home SSID and polling has not begun, polling starts; if Wi-Fi is off, the
        // toast appears.
        checkWIFIConnection();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "registerReceiver");
        // Paired with the unregister in onStop, so the receiver only listens while the fragment is
        // started.
        getActivity().registerReceiver(mReceiver, mIntentFilter);
    }

    @Override
    public void onStop() {
        // The receiver is kept, so onStart registers it again when the screen comes back.
        if (mReceiver != null) {
            Log.d(TAG, "unregisterReceiver");
            getActivity().unregisterReceiver(mReceiver);
        }
        super.onStop();
    }

    /**
     * Starts polling at most once per isStarted reset, and only when Wi-Fi is enabled and the
     * current SSID equals the quoted home SSID. In the enabled state it returns without a message
     * whether or not the SSID matches. Every other state, including an unrecognised one, falls
     * through to the log and the toast asking to turn Wi-Fi on.
     */
    private void checkWIFIConnection() {
        String wifiStatus = "Unknown";
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLED:
                wifiStatus = "Disabled";
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                wifiStatus = "Disabling";
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                wifiStatus = "Enabling";
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                String ssid = wifiManager.getConnectionInfo().getSSID();

                Log.d(TAG, "SSID = " + ssid);
                Log.d(TAG, "OLD SSID = " + String.format("\"%s\"", ownWifiData.getWifiSSID()));

                if (ssid.equals(String.format("\"%s\"", ownWifiData.getWifiSSID())) && !isStarted) {
                    isStarted = true;
                    Log.d(TAG, "Connect to = " + ssid);

                    // Posted to the main looper because this method can also run from the network
                    // callback, which by default is not called on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        cancelDialog.show();
                    });

                    // The clock starts before the delay below, so the five-minute limit includes
                    // the 2 000 ms wait before the first poll.
                    startRequestTime = System.currentTimeMillis();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        sendRequst(qrCode);
                    }, 2000);
                }
                return;
        }

        Log.d(TAG, "WI-FI status = " + wifiStatus);
        Toast.makeText(requireActivity(), "Turn on WI-FI", Toast.LENGTH_LONG).show();
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.configure_wifi_heading);
    }

    @Override
    protected int getBackgroundForWindow() {
        return mRoomTypeBgRes;
    }

    @Override
    public boolean shouldGoBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reading the SSID needs location services on recent Android versions, so with the GPS
            // provider off the click stops at a toast.
            case R.id.next_btn:
                LocationManager manager = (LocationManager) requireActivity().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Toast.makeText(requireActivity(), "Turn on GPS", Toast.LENGTH_LONG).show();
                    return;
                }

                WifiManager wifiManager = (WifiManager) requireActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                String ssid = wifiManager.getConnectionInfo().getSSID();
                // A second tap, after the chain has run and while on the home SSID, clears
                // isStarted. The check then starts a new polling chain instead of resending the
                // setup requests.
                if (connectStarted && ssid.equals(String.format("\"%s\"", ownWifiData.getWifiSSID()))) {
                    isStarted = false;
                    checkWIFIConnection();
                } else {
                    // An empty password field makes the click do nothing, with no message shown.
                    if (password.getText().toString().isEmpty()) {
                        return;
                    }
                    // Saved before the chain starts, because startConnectToWifi later reads the
                    // password back from ownWifiData.
                    ownWifiData.setWifiPassword(password.getText().toString());
                    SharedPrefsHelper.storeOwnWifiData(requireActivity(), ownWifiData);
                    // Starts the chain: wapinfo, then cloudinfo, then command, then
                    // startConnectToWifi. An error at any step only dismisses the cancel dialog,
                    // and the chain ends there.
                    performSendWapinfoRequest(getWapinfoRequestData());
                }
                break;
            case R.id.cancelButton:
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                    cancelRequest = true;
                }
                break;
        }
    }

    /**
     * Joins the phone to the home network after the command step succeeds. Setting connectStarted
     * lets the receiver act. Clearing isStarted lets the next SSID match start a fresh poll.
     */
    private void startConnectToWifi() {
        connectStarted = true;
        isStarted = false;
        String ssid = ownWifiData.getWifiSSID();
        String wifiPassword = ownWifiData.getWifiPassword();
        Log.e(TAG, "startConnectTo OLD Wifi = " + ssid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the app cannot switch the system network itself, so it requests a
            // WPA2 network with this SSID and passphrase, and the system asks the user to approve
            // it.
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
            builder.setSsid(ssid);
            builder.setWpa2Passphrase(wifiPassword);
            WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();
            NetworkRequest.Builder builder1 = new NetworkRequest.Builder();
            builder1.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder1.setNetworkSpecifier(wifiNetworkSpecifier);
            NetworkRequest networkRequest = builder1.build();
            ConnectivityManager cm = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                // A request from an earlier try is released first.
                if (mNetworkCallback != null) cm.unregisterNetworkCallback(mNetworkCallback);
                cm.requestNetwork(networkRequest, mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        Log.d(TAG, "onAvailable");
                        // Routes all of this app's sockets over the requested network. The
                        // SSID check then begins polling, unless a connectivity broadcast has
                        // already begun it.
                        cm.bindProcessToNetwork(network);
                        Log.d(TAG, "Connect to SSID = " + ssid);
                        checkWIFIConnection();
                    }
                });
            }
        } else {
            // Before Q the network is added as a saved configuration. The SSID and key are wrapped
            // in double quotes so the framework reads them as text rather than hex.
            WifiManager wifi = (WifiManager) requireActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Log.e(TAG, "RulesConfigWifiFrament Home SSID = " + wifi.getConnectionInfo().getSSID());
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = String.format("\"%s\"", ssid);
            wifiConfig.preSharedKey = String.format("\"%s\"", wifiPassword);
            wifi.addNetwork(wifiConfig);
            try {
                // The added entry is found again by its quoted SSID. Only the first match is used:
                // enableNetwork with true also disables the other saved networks, then the phone
                // reconnects and the list is saved.
                List<WifiConfiguration> list = wifi.getConfiguredNetworks();
                for (WifiConfiguration i : list) {
                    if (i.SSID != null && i.SSID.equals(String.format("\"%s\"", ssid))) {
                        Log.d(TAG, i.SSID);
                        wifi.disconnect();
                        wifi.enableNetwork(i.networkId, true);
                        wifi.reconnect();
                        wifi.saveConfiguration();
                        break;
                    }
                }
            } catch (SecurityException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the home network request and the process binding that onAvailable made.
        if (mNetworkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(mNetworkCallback);
            cm.bindProcessToNetwork(null);
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so the poll callbacks can store the retry flag and go back through it.
        activity = getActivity();
    }

    /**
     * Sends one poll, and its answer decides whether to send the next, give up or move on. The
     * device number carries the checksum suffix from QRcodeData. The type sent is the first three
     * SSID characters in lower case, so an SSID of ABC123 gives abc.
     */
    private void sendRequst(QRcodeData data) {
        RequestBody body = NetworkUtilities.generateJsonRequestBody(GraphQLRequests.repeatedlyPollsServer(data.getDeviceNumber(),
                data.getCvmToken(), data.getSSIDInclDeviceType().toLowerCase()));

        call = RetrofitClient.getInstance()
                .getApi()
                .getRegisterThermostatDataGQL(body);

        RequestSuccessCallback<GetRegisterThermostatResponseData> requestSuccessCallback = result -> {
            // An answer with a firmware error counts as not ready yet. The poll is posted again at
            // once on the main thread until the time runs out or the user cancels.
            if (result.isFwError()) {
                if (!pollTimeExpired() && !cancelRequest) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        sendRequst(data);
                    });
                } else {
                    // On timeout or cancel the retry flag is stored before going back, for the
                    // previous screen to read.
                    if (cancelDialog != null) cancelDialog.dismiss();
                    SharedPrefsHelper.storeRetryConnect(activity, true);
                    activity.onBackPressed();
                }
            } else {
                // Any answer without a firmware error counts as success. The registration data is
                // stored, where getCloudinfoRequestData later reads it, and AddRoomWifiFragment
                // replaces this screen.
                if (cancelDialog != null) cancelDialog.dismiss();
                SharedPrefsHelper.storeRegisterThermostatData(getContext(), result);
                mActivityCallback.performReplaceFragmentTransaction(new AddRoomWifiFragment(), true);
            }
        };

        // A request error only closes the dialog. No further poll is sent and isStarted stays set,
        // so only the next button or startConnectToWifi can start polling again.
        RequestErrorCallback callback = error -> {
            if (cancelDialog != null) cancelDialog.dismiss();
        };

        NetworkActivityInterface naiCallback = mNAICallback;

        if (naiCallback != null) {
            // The progress dialog is turned off because the cancel dialog stays on screen
            // throughout polling.
            ServerRequestCallback serverCallback = new ServerRequestCallbackBuilder<GetRegisterThermostatResponseData>(naiCallback, mTAG, "getTermostat")
                    .setShowProgressDial(false)
                    .setRequestSuccessCallback(requestSuccessCallback)
                    .setRequestErrorCallback(callback)
                    .build();

            naiCallback.performRequest(new RequestHelper<>(call, serverCallback, true));
        }
    }

    private WapinfoRequestData getWapinfoRequestData() {
        // Any double quotes are removed from the SSID before it is sent to the thermostat.
        String ssid = ownWifiData.getWifiSSID().replace("\"", "");
        return new WapinfoRequestData(ssid, ownWifiData.getWifiPassword(), 0, 1);
    }

    private void performSendWapinfoRequest(WapinfoRequestData wapinfoRequestData) {
        Call<ResponseBaseApi<Device6ieResponseData>> wapinfoCall = RetrofitClient.getInstance().getApi()
                .sendWapinfo(wapinfoRequestData);

        // Success leads to the cloudinfo step; the response body is not read.
        RequestSuccessCallback<Device6ieResponseData> sccall1 = response -> {
            performSendCloudinfoRequest(getCloudinfoRequestData());
        };

        RequestErrorCallback reCall1 = error -> {
            if (cancelDialog != null) cancelDialog.dismiss();
        };


        NetworkActivityInterface naiCallback = mNAICallback;

        ServerRequestCallback callback = new ServerRequestCallbackBuilder<Device6ieResponseData>(naiCallback, mTAG, wapinfoRequestData.mMethodName)
                .setShowProgressDial(true)
                .setRequestSuccessCallback(sccall1)
                .setRequestErrorCallback(reCall1)
                .build();

        naiCallback.performRequest(new RequestHelper<>(wapinfoCall, callback, true));
    }

    /**
     * Reads registration data that must already be in shared prefs. A missing entry throws here.
     * The result is a JSON string with these five keys in a fixed order; the values are escaped,
     * as the newlines of a certificate or key must be.
     */
    private String getCloudinfoRequestData() {
        Gen2CvmGQL data = SharedPrefsHelper.getRegisterThermostatData(getActivity()).getGen2CvmGQL();
        JsonObject json = new JsonObject();
        json.addProperty("devcert", data.getDevcert());
        json.addProperty("devname", data.getDevname());
        json.addProperty("endpoint", data.getEndpoint());
        json.addProperty("environment", data.getEnvironment());
        json.addProperty("privatekey", data.getPrivatekey());
        return json.toString();
    }

    private void performSendCloudinfoRequest(String data) {
        Call<ResponseBaseApi<Device6ieResponseData>> call = RetrofitClient.getInstance().getApi()
                .sendCloudinfo(data);

        RequestSuccessCallback<Device6ieResponseData> callback1 = new RequestSuccessCallback<Device6ieResponseData>() {
            @Override
            public void onSuccess(Device6ieResponseData response) {
                // Success sends command 1; the response body is not read.
                performSendCommandRequest(new CommandRequestData(1));
            }
        };

        RequestErrorCallback reCall1 = error -> {
            if (cancelDialog != null) cancelDialog.dismiss();
        };

        NetworkActivityInterface naiCallback = mNAICallback;

        ServerRequestCallback callback = new ServerRequestCallbackBuilder<Device6ieResponseData>(naiCallback, mTAG, "sendCloudinfo")
                .setShowProgressDial(true)
                .setRequestSuccessCallback(callback1)
                .setRequestErrorCallback(reCall1)
                .build();

        naiCallback.performRequest(new RequestHelper<>(call, callback, true));
    }

    private void performSendCommandRequest(CommandRequestData data) {
        Call<ResponseBaseApi<Device6ieResponseData>> call = RetrofitClient.getInstance().getApi()
                .sendCommand(data);

        RequestSuccessCallback<Device6ieResponseData> callback1 = new RequestSuccessCallback<Device6ieResponseData>() {
            @Override
            public void onSuccess(Device6ieResponseData response) {
                // Only after the command step succeeds does the phone try to join the home
                // network.
                startConnectToWifi();
            }
        };

        RequestErrorCallback reCall1 = error -> {
            if (cancelDialog != null) cancelDialog.dismiss();
        };


        NetworkActivityInterface naiCallback = mNAICallback;

        ServerRequestCallback callback = new ServerRequestCallbackBuilder<Device6ieResponseData>(naiCallback, mTAG, data.mMethodName)
                .setShowProgressDial(true)
                .setRequestSuccessCallback(callback1)
                .setRequestErrorCallback(reCall1)
                .build();

        naiCallback.performRequest(new RequestHelper<>(call, callback, true));
    }

    private void createCancelDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        // Its cancel button reports to this fragment's onClick, which tells it apart from the next
        // button by its view id.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.cancel_checking_dialog, null);
        dialogBuilder.setView(layout);
        Button btn = layout.findViewById(R.id.cancelButton);
        btn.setOnClickListener(this);
        cancelDialog = dialogBuilder.create();
    }

    /**
     * 60 × 5 × 1000 = 300 000 ms, so polling gives up once more than five minutes have passed
     * since startRequestTime.
     */
    private boolean pollTimeExpired() {
        return ((System.currentTimeMillis() - startRequestTime) > (60 * 5 * 1000));
    }
}
