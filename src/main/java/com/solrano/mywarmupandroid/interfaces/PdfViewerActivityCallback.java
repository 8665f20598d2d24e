/*
 * Signals that a PDF download has finished.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface PdfViewerActivityCallback {
    void onPdfDownloadCompleted();
}
