/*
 * Shows why Wi-Fi setup of the thermostat failed and offers a retry. It inflates the
 * fragment_rules_config_wifi layout, writes a fixed HTML message into its text view and relabels
 * its connect button as retry. A retry tap opens a new RulesConfigWifiFrament in place of this
 * screen.
 */
package com.solrano.mywarmupandroid.fragments.room;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.widgets.ProgressIndicator;

public class RetryConfigWifiFrament extends BaseFragment implements View.OnClickListener {

    private int mRoomTypeBgRes = R.drawable.bg_default;

    protected ProgressIndicator mIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_rules_config_wifi, container, false);
        root.setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        TextView messageTV = root.findViewById(R.id.tvMessage);
        // Both branches must hold the same text, so a change to the wording goes in both. The
        // message lists three checks: the hotspot, the password and 2.4 GHz-only support. It then
        // asks for the QR code to be on show before retrying. From N the compact mode flag is
        // passed; older versions only have the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageTV.setText(Html.fromHtml("<p align = center>We were unable to set up your thermostat. Please check the possible issues below and try again.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>1. Ensure you&apos;re connected to the correct Wifi hotspot.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>2. Make sure your Wifi password is correct.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>3. Your thermostat support 2.4 GHz Wifi networks only. Please consult with your Internet Service Provider to set up your router.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>Before tapping the retry button please ensure your thermostat is displaying the QR code.</p>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            messageTV.setText(Html.fromHtml("<p align = center>We were unable to set up your thermostat. Please check the possible issues below and try again.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>1. Ensure you&apos;re connected to the correct Wifi hotspot.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>2. Make sure your Wifi password is correct.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>3. Your thermostat support 2.4 GHz Wifi networks only. Please consult with your Internet Service Provider to set up your router.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p align = center>Before tapping the retry button please ensure your thermostat is displaying the QR code.</p>"));
        }

        Button nextBtn = root.findViewById(R.id.connect_btn);
        // The layout's connect button becomes the retry button, and its id is what onClick
        // matches.
        nextBtn.setText(R.string.common_retry);
        nextBtn.setOnClickListener(this);

        mIndicator = root.findViewById(R.id.setup_indicator);
        // The indicator arguments are fixed here, while the password screen picks its arguments by
        // isFromSetup.
        mIndicator.setup(4, 2);

        return root;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_btn:
                // Retry replaces this screen with a new RulesConfigWifiFrament, so setup starts
                // again from that screen.
                mActivityCallback.performReplaceFragmentTransaction(new RulesConfigWifiFrament(), true);
                break;
        }
    }
}
