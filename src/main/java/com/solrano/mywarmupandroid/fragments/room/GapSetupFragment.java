package com.solrano.mywarmupandroid.fragments.room;

import androidx.annotation.StringRes;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.interfaces.OnBackPressedListener;

/**
 * Extension of BaseFragment that supplies the text of the back confirmation dialog.
 *
 * @see BaseFragment
 */
public abstract class GapSetupFragment extends BaseFragment implements OnBackPressedListener {

    /**
     * Subclasses inherit a back-confirmation text about cancelling adding a room, unless they
     * override this.
     */
    @StringRes
    @Override
    public int getTextForBackDialog() {
        return R.string.add_room_cancel_add_room;
    }
}
