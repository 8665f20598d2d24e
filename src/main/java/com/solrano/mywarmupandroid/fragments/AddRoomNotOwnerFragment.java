/*
 * Shows a fixed message screen using the shared tav_layout: an image, an error line and an info
 * line saying that a room cannot be added by a user who is not its owner, with the layout's action
 * button hidden.
 */
package com.solrano.mywarmupandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;

/**
 * Ένα fragment για τις περιπτώσεις στις οποίες ο χρήστης προσπαθεί να προσθέσει
 * αίθουσα για την οποία δεν είναι ιδιοκτήτης.
 */
public class AddRoomNotOwnerFragment extends BaseFragment {


    @Override
    protected boolean isFragmentOnNavDrawer() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tav_layout, container, false);
        ((ImageView) v.findViewById(R.id.tav_img)).setImageResource(R.drawable.vc_tav_no_rooms);
        ((TextView) v.findViewById(R.id.tav_text_error)).setText(R.string.add_room_not_owner);
        ((TextView) v.findViewById(R.id.tav_text_info)).setText(R.string.add_room_not_owner_about);
        // INVISIBLE hides the button but keeps the space it takes in the layout, since this screen
        // offers no action to perform.
        v.findViewById(R.id.tav_action_btn).setVisibility(View.INVISIBLE);
        return v;
    }
}
