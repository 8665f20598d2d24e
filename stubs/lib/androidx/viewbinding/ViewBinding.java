/*
 * Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which the
 * registry does not serve: only the member the checked-in binding classes use.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A class that holds the views of one layout. The binding classes implement it.
 */
public interface ViewBinding {

    /**
     * Returns the outermost view of the bound layout.
     */
    @NonNull
    View getRoot();
}
