/*
 * Binds the fragment_pdf_viewer layout to a PDFView and a ProgressBar. inflate turns the layout
 * resource into views and passes the root to bind, which checks both children in order and builds
 * the binding through the private constructor. If either child is missing, bind throws a
 * NullPointerException naming the first absent id, so a returned binding never holds a null field.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.solrano.mywarmupandroid.R;

/**
 * View binding for the {@code fragment_pdf_viewer} layout.
 */
public final class FragmentPdfViewerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final ProgressBar progress;

    private FragmentPdfViewerBinding(@NonNull RelativeLayout rootView, @NonNull PDFView pdfView,
            @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.pdfView = pdfView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so parent only provides layout parameters. When attachToParent
     * is true, the root is added to parent by hand, which requires parent to be non-null.
     */
    @NonNull
    public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // pdf_view is checked before progress, so when both are absent the exception names
        // pdf_view.
        missingId: {
            id = R.id.pdf_view;
            PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout makes this cast throw ClassCastException.
            return new FragmentPdfViewerBinding((RelativeLayout) rootView, pdfView, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
