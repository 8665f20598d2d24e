/*
 * Holds typed references to the views of the item_rooms_list layout: a CardView root, a text
 * label, two LinearLayout containers, two RelativeLayout buttons and their images. Both inflate
 * overloads end in bind, which looks up each required child once, in a fixed order, and passes the
 * results to the private constructor. A caller therefore either gets a binding with every field
 * set or an exception naming the first id that could not be found.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;

public final class ItemRoomsListBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts its argument to CardView only after all seven lookups
   * succeed, so a root of another type fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout mainBackground;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final LinearLayout roomsButtonsContainer;

  @NonNull
  public final RelativeLayout roomsCustomiseBtn;

  @NonNull
  public final RelativeLayout roomsSettingsBtn;

  @NonNull
  public final AppCompatImageView roomsSettingsImg;

  @NonNull
  public final AppCompatImageView roomsStyleImg;

  private ItemRoomsListBinding(@NonNull CardView rootView, @NonNull LinearLayout mainBackground,
      @NonNull TextView roomName, @NonNull LinearLayout roomsButtonsContainer,
      @NonNull RelativeLayout roomsCustomiseBtn, @NonNull RelativeLayout roomsSettingsBtn,
      @NonNull AppCompatImageView roomsSettingsImg, @NonNull AppCompatImageView roomsStyleImg) {
    this.rootView = rootView;
    this.mainBackground = mainBackground;
    this.roomName = roomName;
    this.roomsButtonsContainer = roomsButtonsContainer;
    this.roomsCustomiseBtn = roomsCustomiseBtn;
    this.roomsSettingsBtn = roomsSettingsBtn;
    this.roomsSettingsImg = roomsSettingsImg;
    this.roomsStyleImg = roomsStyleImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params here. The explicit addView below does the attaching, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_rooms_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomsListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Each id is assigned before its lookup, so after a break the variable names the view that was
    // missing. If several are absent, the earliest in this order is reported: without both
    // roomName and rooms_style_img, the message names roomName.
    missingId: {
      id = R.id.main_background;
      LinearLayout mainBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.rooms_buttons_container;
      LinearLayout roomsButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomsButtonsContainer == null) {
        break missingId;
      }

      id = R.id.rooms_customise_btn;
      RelativeLayout roomsCustomiseBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomsCustomiseBtn == null) {
        break missingId;
      }

      id = R.id.rooms_settings_btn;
      RelativeLayout roomsSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomsSettingsBtn == null) {
        break missingId;
      }

      id = R.id.rooms_settings_img;
      AppCompatImageView roomsSettingsImg = ViewBindings.findChildViewById(rootView, id);
      if (roomsSettingsImg == null) {
        break missingId;
      }

      id = R.id.rooms_style_img;
      AppCompatImageView roomsStyleImg = ViewBindings.findChildViewById(rootView, id);
      if (roomsStyleImg == null) {
        break missingId;
      }

      return new ItemRoomsListBinding((CardView) rootView, mainBackground, roomName,
          roomsButtonsContainer, roomsCustomiseBtn, roomsSettingsBtn, roomsSettingsImg,
          roomsStyleImg);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
