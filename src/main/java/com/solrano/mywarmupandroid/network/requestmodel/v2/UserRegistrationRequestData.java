/*
 * Carries the sign-up form for a userRegistration call and adds a preferred language taken from
 * the device locale when the object is built.
 */
package com.solrano.mywarmupandroid.network.requestmodel.v2;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class UserRegistrationRequestData extends RequestBaseDataV2 {
    @SerializedName("email")
    private String mEmail;

    @SerializedName("password")
    private String mPassword;

    /**
     * Both passwords are sent as given, and nothing in this class compares them.
     */
    @SerializedName("confirmPassword")
    private String mConfirmPassword;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("optInMarketing")
    private final boolean mOptInMarketing;

    @SerializedName("preferredLanguage")
    private final String mPreferredLanguage;

    public UserRegistrationRequestData(
            String email,
            String password,
            String confirmPassword,
            String firstName,
            String lastName,
            boolean optInMarketing
    ) {
        super("userRegistration");
        this.mEmail = email;
        this.mPassword = password;
        this.mConfirmPassword = confirmPassword;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mOptInMarketing = optInMarketing;

        // The locale is read once, at construction, so a later locale change does not alter an
        // existing object. A locale for English in Great Britain gives "en_GB", and a locale with
        // no country gives "en_" with nothing after the underscore.
        final Locale locale = Locale.getDefault();
        mPreferredLanguage = locale.getLanguage() + "_" + locale.getCountry();
    }
}
