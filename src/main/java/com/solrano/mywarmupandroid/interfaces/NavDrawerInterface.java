/*
 * Controls the navigation drawer and toolbar: drawer setup, toolbar title, whether back navigation
 * is allowed, and toolbar spacing.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface NavDrawerInterface {

    void setupDrawer(boolean shouldAddButtonInToolbar, String toolbarTitle, boolean shouldShowDrawerIcon);

    void setToolbarTitleText(String text);

    void canGoBack(boolean canGoBack);

    void determineIfToolbarSpaceShouldBeVisible();
}
