/*
 * Registration events: completion, confirmation resumed from background, and a debug completion
 * carrying credentials and an auth token.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface RegisterActivityCallback {
    void onRegistrationCompleted();

    void onRegistrationConfirmationResumedFromBackground();

    void onRegistrationCompletedForDebug(String username, String password, String userAuthToken);
}
