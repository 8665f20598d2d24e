/*
 * Binds the activity_login layout, a LinearLayout holding the email and password fields, the login
 * and create-account buttons, a forgot-password image, a remember-me checkbox and two containers.
 * bind looks up each child by id in a fixed order and stops at the first one that is absent. It
 * then throws a NullPointerException that names that id's resource, so a partly filled binding is
 * never returned. The inflate overloads only create the view tree and then pass it to bind.
 */
package com.solrano.mywarmupandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.widgets.AutoHideKeyboardEditText;
import com.solrano.mywarmupandroid.widgets.FontButton;
import com.solrano.mywarmupandroid.widgets.ForegroundButton;

import me.grantland.widget.AutofitTextView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ForegroundButton createAccountTextview;

  @NonNull
  public final AutoHideKeyboardEditText emailText;

  @NonNull
  public final ImageView forgotPasswordImageview;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final FontButton loginBtn;

  @NonNull
  public final AutofitTextView loginMore4iEInfo;

  @NonNull
  public final LinearLayout loginTextsContainer;

  @NonNull
  public final AutoHideKeyboardEditText passwordText;

  @NonNull
  public final CheckBox rememberMeCheckbox;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ForegroundButton createAccountTextview,
      @NonNull AutoHideKeyboardEditText emailText, @NonNull ImageView forgotPasswordImageview,
      @NonNull LinearLayout linearLayout2, @NonNull FontButton loginBtn,
      @NonNull AutofitTextView loginMore4iEInfo, @NonNull LinearLayout loginTextsContainer,
      @NonNull AutoHideKeyboardEditText passwordText, @NonNull CheckBox rememberMeCheckbox) {
    this.rootView = rootView;
    this.createAccountTextview = createAccountTextview;
    this.emailText = emailText;
    this.forgotPasswordImageview = forgotPasswordImageview;
    this.linearLayout2 = linearLayout2;
    this.loginBtn = loginBtn;
    this.loginMore4iEInfo = loginMore4iEInfo;
    this.loginTextsContainer = loginTextsContainer;
    this.passwordText = passwordText;
    this.rememberMeCheckbox = rememberMeCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form inflates with no parent and no attaching. The caller then places the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching it, and is added only when attachToParent is true.
    // That case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the first child that could not be found. It is assigned before every break,
    // so it is always set when the code below the block runs.
    int id;
    // Children are checked in the order listed. Only the first missing one is reported, even if
    // several are absent.
    missingId: {
      ForegroundButton createAccountTextview = ViewBindings.findChildViewById(rootView, R.id.create_account_textview);
      if (createAccountTextview == null) {
        id = R.id.create_account_textview;
        break missingId;
      }
      AutoHideKeyboardEditText emailText = ViewBindings.findChildViewById(rootView, R.id.email_text);
      if (emailText == null) {
        id = R.id.email_text;
        break missingId;
      }
      ImageView forgotPasswordImageview = ViewBindings.findChildViewById(rootView, R.id.forgot_password_imageview);
      if (forgotPasswordImageview == null) {
        id = R.id.forgot_password_imageview;
        break missingId;
      }
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linearLayout2);
      if (linearLayout2 == null) {
        id = R.id.linearLayout2;
        break missingId;
      }
      FontButton loginBtn = ViewBindings.findChildViewById(rootView, R.id.login_btn);
      if (loginBtn == null) {
        id = R.id.login_btn;
        break missingId;
      }
      AutofitTextView loginMore4iEInfo = ViewBindings.findChildViewById(rootView, R.id.login_more_4iE_info);
      if (loginMore4iEInfo == null) {
        id = R.id.login_more_4iE_info;
        break missingId;
      }
      LinearLayout loginTextsContainer = ViewBindings.findChildViewById(rootView, R.id.login_texts_container);
      if (loginTextsContainer == null) {
        id = R.id.login_texts_container;
        break missingId;
      }
      AutoHideKeyboardEditText passwordText = ViewBindings.findChildViewById(rootView, R.id.password_text);
      if (passwordText == null) {
        id = R.id.password_text;
        break missingId;
      }
      CheckBox rememberMeCheckbox = ViewBindings.findChildViewById(rootView, R.id.remember_me_checkbox);
      if (rememberMeCheckbox == null) {
        id = R.id.remember_me_checkbox;
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type throws
      // ClassCastException here after all the lookups have passed.
      return new ActivityLoginBinding((LinearLayout) rootView, createAccountTextview, emailText,
          forgotPasswordImageview, linearLayout2, loginBtn, loginMore4iEInfo, loginTextsContainer,
          passwordText, rememberMeCheckbox);
    }
    // Converts the failed id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
