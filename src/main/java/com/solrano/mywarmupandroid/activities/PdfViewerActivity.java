/*
 * Shows a PDF from a URL passed in the start intent and, for the terms of use and privacy policy
 * purposes, lets the user accept or cancel. getStartIntent packs the URL and purpose extras;
 * onCreate reads the purpose to set the title and buttons, then adds the viewer fragment on a
 * fresh start. Accept stays disabled until onPdfDownloadCompleted is called, and accepting returns
 * RESULT_OK while cancel finishes without setting a result, which the caller receives as canceled.
 */
package com.solrano.mywarmupandroid.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseNetworkActivity;
import com.solrano.mywarmupandroid.fragments.PdfViewerFragment;
import com.solrano.mywarmupandroid.interfaces.PdfViewerActivityCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class PdfViewerActivity extends BaseNetworkActivity implements View.OnClickListener, PdfViewerActivityCallback {

    public static final int PURPOSE_SHOW_PDF = 1;
    public static final int PURPOSE_SHOW_PDF_FOR_TERMS_OF_USE = 2;
    public static final int PURPOSE_SHOW_PDF_FOR_PRIVACY_POLICY = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PURPOSE_SHOW_PDF, PURPOSE_SHOW_PDF_FOR_TERMS_OF_USE, PURPOSE_SHOW_PDF_FOR_PRIVACY_POLICY})
    public @interface PdfViewerPurpose {
    }

    /**
     * Purpose read from the start intent in onCreate; it decides whether the buttons act at all.
     */
    private int mPurpose;
    private Button mRightButton;

    /**
     * These extra keys must match the ones onCreate reads, or the activity falls back to defaults.
     */
    public static Intent getStartIntent(Context context, String pdfUrl, @PdfViewerPurpose int purpose) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra("com.solrano.mywarmupandroid.URL", pdfUrl);
        intent.putExtra("com.solrano.mywarmupandroid.PURPOSE", purpose);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_viewer);

        TextView tvTitle = findViewById(R.id.pdfTitle);
        Button leftButton = findViewById(R.id.leftButton);
        mRightButton = findViewById(R.id.rightButton);

        leftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);

        Intent startIntent = getIntent();
        // A missing purpose extra gives the plain viewing mode, which configures no title or
        // buttons here.
        mPurpose = startIntent.getIntExtra("com.solrano.mywarmupandroid.PURPOSE", PURPOSE_SHOW_PDF);

        switch (mPurpose) {
            case PURPOSE_SHOW_PDF_FOR_TERMS_OF_USE:
                tvTitle.setText(getString(R.string.registration_terms_title));
                leftButton.setText(getString(R.string.common_cancel));
                mRightButton.setText(getString(R.string.common_accept));
                // Accept starts disabled so the document cannot be accepted before it has loaded.
                mRightButton.setEnabled(false);

                leftButton.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);
                break;
            case PURPOSE_SHOW_PDF_FOR_PRIVACY_POLICY:
                tvTitle.setText(getString(R.string.registration_privacy_title));
                leftButton.setText(getString(R.string.common_cancel));
                mRightButton.setText(getString(R.string.common_accept));
                mRightButton.setEnabled(false);

                leftButton.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);
                break;
            // Plain viewing keeps the title and buttons as the layout defines them.
            case PURPOSE_SHOW_PDF:
            default:
                //nothing else to configure
        }

        // On recreation the fragment manager restores the viewer, so it is added only on a fresh
        // start.
        if (savedInstanceState == null) {
            PdfViewerFragment pdfViewerFragment = PdfViewerFragment.newInstance(startIntent.getStringExtra("com.solrano.mywarmupandroid.URL"));

            performReplaceFragmentTransaction(pdfViewerFragment, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                // In plain viewing mode both buttons do nothing.
                if (mPurpose == PURPOSE_SHOW_PDF_FOR_TERMS_OF_USE || mPurpose == PURPOSE_SHOW_PDF_FOR_PRIVACY_POLICY) {
                    finish();
                }
                break;
            case R.id.rightButton:
                if (mPurpose == PURPOSE_SHOW_PDF_FOR_TERMS_OF_USE || mPurpose == PURPOSE_SHOW_PDF_FOR_PRIVACY_POLICY) {
                    // RESULT_OK is set only here, so callers can tell acceptance from cancel or
                    // back.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onPdfDownloadCompleted() {
        // Only the accept-or-cancel modes depend on the download, since only they disabled the
        // button.
        if (mPurpose == PURPOSE_SHOW_PDF_FOR_TERMS_OF_USE || mPurpose == PURPOSE_SHOW_PDF_FOR_PRIVACY_POLICY) {
            mRightButton.setEnabled(true);
        }
    }

    @Override
    public void retry() {
        // Forwards the retry to the first fragment the manager holds, which onCreate fills with
        // the viewer; nothing happens if the list is empty or that fragment is of another type.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof PdfViewerFragment) {
                ((PdfViewerFragment) fragment).retry();
            }
        }
    }

}
