/*
 * Downloads the PDF at the URL argument and shows it in a PDFView. The downloaded bytes stay in
 * memory, so a recreated view shows them again without a new download. The download runs through
 * RxJava: the body is read fully on the io scheduler and the result is delivered on the main
 * thread. On success the bytes are wrapped in a stream, the host is told through
 * PdfViewerActivityCallback, and the document is displayed. Errors go to the host error handler,
 * and retry() restarts the download. onDestroy disposes any pending download and closes the
 * stream.
 */
package com.solrano.mywarmupandroid.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.interfaces.PdfViewerActivityCallback;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PdfViewerFragment extends TAVContainerFragment {
  private static final String PDF_METHOD_NAME = "viewPDF";
  /**
   * Holds the download subscription. Clearing it in onDestroy stops a pending download from
   * delivering to a destroyed fragment.
   */
  private final CompositeDisposable mDisposable = new CompositeDisposable();
  // callbacks
  private PdfViewerActivityCallback mPdfViewerActivityCallback;

  private PDFView mPdfView;
  private ProgressBar mProgress;

  /**
   * Set only on a successful download and nulled in removeDownload. Its non-null state is the
   * downloaded-already test in doesPDFFileExist.
   */
  private InputStream mPDFStream;
  private String mPdfUrl;

  public static PdfViewerFragment newInstance(String url) {
    Bundle bundle = new Bundle();
    PdfViewerFragment pdfViewFragment = new PdfViewerFragment();
    bundle.putString("com.solrano.mywarmupandroid.URL", url);
    pdfViewFragment.setArguments(bundle);
    return pdfViewFragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    FragmentActivity activity = getActivity();
    // The instanceof check runs before the cast, so a host without the interface gets a
    // ClassCastException naming the host class.
    if (activity instanceof PdfViewerActivityCallback) {
      mPdfViewerActivityCallback = (PdfViewerActivityCallback) activity;
    } else {
      throw new ClassCastException(
          activity.getClass().getSimpleName() + " must implement PdfViewerActivityCallback");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPdfUrl = getArguments().getString("com.solrano.mywarmupandroid.URL");
  }

  @Override protected View onCreateViewTAVFragment(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_pdf_viewer, container, false);
    mProgress = v.findViewById(R.id.progress);
    mPdfView = v.findViewById(R.id.pdf_view);
    // mPDFStream outlives the view and holds the downloaded bytes. A recreated view rewinds and
    // reuses it instead of downloading again.
    if (doesPDFFileExist()) {
      try {
        // For the in-memory ByteArrayInputStream, reset rewinds to the mark, which is position 0
        // because no mark is ever set. The next display then reads from the start.
        mPDFStream.reset();
      } catch (IOException e) {
        e.printStackTrace();
      }
      mPdfView.setVisibility(View.VISIBLE);
      displayPDF(mPDFStream);
    } else {
      downloadPdf(mPdfUrl);
    }
    return v;
  }

  @Override public void onDetach() {
    super.onDetach();
    mPdfViewerActivityCallback = null;
  }

  @Override protected void onResumeBaseFragment() {
    super.onResumeBaseFragment();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // clear disposes a running download, which runs the doOnDispose hook, and then the cached
    // stream is closed.
    mDisposable.clear();
    removeDownload();
  }

  private void removeDownload() {
    try {
      if (mPDFStream != null) {
        mPDFStream.close();
        mPDFStream = null;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  // DOWNLOAD PDF
  private boolean doesPDFFileExist() {
    boolean exists = false;
    if (mPDFStream != null) exists = true;
    return exists;
  }

  private void downloadPdf(String url) {
    showProgress();
    mDisposable.add(RetrofitClient.getInstance()
        .getApi()
        .downloadPDF(url)
        .map(responseBody -> responseBody.bytes())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnDispose(this::dismissProgress)
        .subscribe(bytes -> onDownloadSuccess(new ByteArrayInputStream(bytes)),
            this::onError
        ));
  }

  private void onError(Throwable throwable) {
    int errorCode = ServerRequestCallback.getErrorCodeFromThrowable(throwable);
    // The error code is derived from the throwable and reported with this fragment and the viewPDF
    // method name, so retry can be routed back here.
    mNAICallback.onError(errorCode, this, 0, PDF_METHOD_NAME);
    mProgress.setVisibility(View.GONE);
  }

  private void showProgress() {
    mProgress.setVisibility(View.VISIBLE);
  }

  private void dismissProgress() {
    mProgress.setVisibility(View.GONE);
  }

  private void onDownloadSuccess(InputStream stream) {
    removeTAView();
    // The stream is stored before it is displayed, so a later view recreation can rewind and reuse
    // it.
    mPDFStream = stream;
    mPdfViewerActivityCallback.onPdfDownloadCompleted();
    mPdfView.setVisibility(View.VISIBLE);
    displayPDF(mPDFStream);
    dismissProgress();
  }

  private void displayPDF(InputStream inputStream) {
    mPdfView.fromStream(inputStream).defaultPage(0).spacing(5).load();
  }

  public void retry() {
    downloadPdf(mPdfUrl);
  }

  /**
   * Always true, even when a stream is already cached from an earlier download.
   */
  @Override public boolean needsInitialData() {
    return true;
  }
}
