/*
 * Scans a QR code with the camera, checks it, stores it and sends a registration request whose
 * success moves the flow on to the Wi-Fi rules screen. onCreateView either starts the camera at
 * once or asks for permissions, and onRequestPermissionsResult then starts it. Each decoded text
 * goes through validateQRcode on the UI thread and, if it is valid, on to sendRequst. The scanner
 * exists only after startCamera has run, and onResume and onPause touch it only while all four
 * permissions are held.
 */
package com.solrano.mywarmupandroid.fragments.room;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.network.GraphQLRequests;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.responsemodel.gql.GetRegisterThermostatResponseData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.ProgressIndicator;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ScanFrament extends GapSetupFragment {

    TextView message;
    CodeScannerView scannerView;
    protected ProgressIndicator mIndicator;
    /**
     * Created only in startCamera; onResume, onPause, the tap listener and the invalid-code dialog
     * buttons all use it to start or release the preview.
     */
    private CodeScanner mCodeScanner;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult so that only this
     * fragment's own request is handled there.
     */
    private static final int CAMERA_REQUEST_CODE = 333;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_scan,  container, false);
        rootView.setLayoutTransition(CommonMethods.generateLayoutTransition(null));
        message = rootView.findViewById(R.id.tvMessage);
        scannerView = rootView.findViewById(R.id.scanner_view);

        // The camera starts immediately only when all four permissions are already granted;
        // otherwise the system dialog is shown and the camera is started from
        // onRequestPermissionsResult.
        if (hasPermissions()){
                startCamera();
            } else {
                getPermissions();
            }


        mIndicator = rootView.findViewById(R.id.setup_indicator);
        // The indicator is set up with (9, 5) when the setup-flow flag is stored and with (5, 1)
        // otherwise.
        if(SharedPrefsHelper.isFromSetup(requireContext())){
            mIndicator.setup(9,5);
        } else {
            mIndicator.setup(5,1);
        }

        // Resets the stored retry-connect flag to false every time this view is built.
        SharedPrefsHelper.storeRetryConnect(requireContext(),false);
        return rootView;
    }

    /**
     * Returns true only if camera, coarse location, fine location and Wi-Fi state are all granted;
     * a single missing one makes it false.
     */
    private boolean hasPermissions() {
        return (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED  &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED  &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED  &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED );


    }

    //Need to get CAMERA and LOCATION Permission
    private void getPermissions() {

        requestPermissions(new String[]{Manifest.permission.CAMERA,  Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE}, CAMERA_REQUEST_CODE);

    }


    private void startCamera() {

        mCodeScanner = new CodeScanner(getActivity(), scannerView);
        // The decode result is posted to the UI thread because validateQRcode shows dialogs and
        // replaces fragments.
        mCodeScanner.setDecodeCallback(result -> getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                validateQRcode(result.getText());
            }
        }));

        // Tapping the scanner view starts the preview again.
        scannerView.setOnClickListener(view -> mCodeScanner.startPreview());

}

    /**
     * Splits the text on '|' and strips all whitespace from each part. For example, "a b|c|d|e"
     * gives ["ab","c","d","e"], which has four parts and goes on to QRcodeData. "x|y" gives two
     * parts, so the invalid dialog appears.
     */
    private void validateQRcode(String text) {

        ArrayList<String> arrayList = new ArrayList<>();

        QRcodeData qRcodeData;

        String parts[] = text.split("\\|");
        for (String parth:parts){
            parth =   parth.replaceAll("\\s","");
            arrayList.add(parth);
            Log.d("Code", parth);
        }


        if(arrayList.size()==4){

            qRcodeData = new QRcodeData(arrayList);
            boolean isFullDeviceData = false;

            // All four fields must be non-empty, and the token must also contain "=="; if either
            // check fails, the invalid dialog is shown and its OK button restarts the preview.
            if (!qRcodeData.getSSIDInclDeviceType().isEmpty() &&
                    !qRcodeData.getWifiPassword().isEmpty() &&
                    !qRcodeData.getDeviceNumber().isEmpty() &&
                    !qRcodeData.getCvmToken().isEmpty()) {
                isFullDeviceData = true;
            }

            if (!qRcodeData.getCvmToken().contains("==")) {
                isFullDeviceData = false;
            }

            if (!isFullDeviceData) {

                InfoDialogFragment.showOkDialog(getActivity(), getString(R.string.qr_code_is_not_valid),
                        false, (dialog, which) -> mCodeScanner.startPreview());
            } else {


                // The parsed data is saved to shared preferences before the request is sent.
                SharedPrefsHelper.storeQRCodeData(getContext(),qRcodeData);
                sendRequst(qRcodeData);

            }





        } else {

            InfoDialogFragment.showOkDialog(getActivity(), getString(R.string.qr_code_is_not_valid),
                    false, (dialog, which) -> mCodeScanner.startPreview());

        }

    }

    /**
     * Builds a GraphQL body from the device number, the token and the lower-cased SSID field. It
     * runs the call with a progress dialog, and on success stores the response and replaces this
     * screen with RulesConfigWifiFrament.
     */
    private void sendRequst(QRcodeData qRcodeData) {


        RequestBody requestBody = NetworkUtilities.generateJsonRequestBody(
                GraphQLRequests.initShadow(qRcodeData.getDeviceNumber(),qRcodeData.getCvmToken(),qRcodeData.getSSIDInclDeviceType().toLowerCase()));
        Call call =
                RetrofitClient.getInstance(). getApi().getRegisterThermostatDataGQL(requestBody);
        ServerRequestCallback<GetRegisterThermostatResponseData> callback =
                new ServerRequestCallbackBuilder<GetRegisterThermostatResponseData>
                        (mNAICallback, mTAG, "getTermostat")
                        .setShowProgressDial(true)
                        .setRequestSuccessCallback(data -> {
                            SharedPrefsHelper.storeRegisterThermostatData(getContext(),data);

                            mActivityCallback.performReplaceFragmentTransaction(new RulesConfigWifiFrament(),true);


                        })
                        .build();
        RequestHelper<GetRegisterThermostatResponseData> requestHelper = new RequestHelper<>(call, callback, true);
        // The request is handed to mNAICallback, which executes it.
        mNAICallback.performRequest(requestHelper);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The preview is started or released only when the permissions are held, which is when
        // startCamera has already created the scanner.
        if(hasPermissions()){
            mCodeScanner.startPreview();
        }

    }

    @Override
    public void onPause() {
        if(hasPermissions()){
            mCodeScanner.releaseResources();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode==CAMERA_REQUEST_CODE ){

            if (grantResults.length > 0){

                // At the first result that is not granted, the method returns without starting the
                // camera.
                for (int i=0;i<grantResults.length-1;i++) {

                    // Asked again only while the system would still ask the user; a permanent
                    // denial is answered at once, and asking again would never end.
                    if(grantResults[i]!=PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(permissions[i])) {
                            getPermissions();
                        }
                        return;
                    }
                }
                startCamera();

            } else {
                // An empty result array means the request produced no answer, so the permissions
                // are requested again.
                getPermissions();
            }
        }
    }

    @Override
    protected String getInitialTitleTextForToolbar() {
        return getString(R.string.scan_qr_code_heading);
    }

    @Override
    public boolean shouldGoBack() {
        return true;
    }
}
