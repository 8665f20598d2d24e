package com.solrano.mywarmupandroid.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Host contract for swapping screens in the activity's fragment container. The add variant keeps
 * what the container already shows and puts the new fragment over it, while every replace overload
 * removes the current one first. The replace overloads differ only in extras: enter and exit
 * animation resource ids, pop animations, or clearing the back stack before the replace. Pop
 * animations only have something to reverse when addToBackStack is true, because without a back
 * stack entry a back press never undoes the transaction. setBackgroundForWindow expects a colour
 * resource id, not a resolved colour int.
 */
public interface BaseActivityInterface {

    /**
     * Performs a basic fragment transaction with the specified fragment.
     * In this one the fragment will be added to the fragment container.
     *
     * @param fragment       The actual instance of the fragment.
     * @param addToBackStack If this transaction should be added to the back stack, so you can navigate back
     *                       to it.
     */
    void performAddFragmentTransaction(Fragment fragment, boolean addToBackStack);

    /**
     * Performs a basic replace transaction with the specified fragment.
     *
     * @param fragment       The actual instance of the fragment.
     * @param addToBackStack If this transaction should be added to the back stack, so you can navigate back
     *                       to it.
     */
    void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackStack);

    /**
     * Performs a replace transaction with the specified fragment.
     *
     * @param fragment       The actual instance of the fragment.
     * @param addToBackStack If this transaction should be added to the back stack, so you can navigate back
     *                       to it.
     * @param enterAnim      The resource id of an animation to apply when the view of the instance of the
     *                       new fragment inflates.
     * @param exitAnim       The resource id of an animation to apply when the view of the instance of the
     *                       new fragment detaches.
     */
    void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackStack, int enterAnim,
                                           int exitAnim);

    /**
     * Performs a replace transaction with the specified fragment.
     *
     * @param fragment          The actual instance of the fragment.
     * @param addToBackStack    If this transaction should be added to the back stack, so you can navigate back
     *                          to it.
     * @param enterAnim         The resource id of an animation to apply when the view of the instance of the
     *                          new fragment inflates.
     * @param exitAnim          The resource id of an animation to apply when the view of the instance of the
     *                          new fragment detaches.
     * @param popEnterAnimation The resource id of an animation to apply when the added instance of the
     *                          new fragment returns to the view due to a back press.
     * @param popExitAnim       The resource id of an animation to apply when the previous fragment detaches
     *                          due to a back press.
     */
    void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackStack, int enterAnim,
                                           int exitAnim, int popEnterAnimation, int popExitAnim);

    /**
     * Performs a replace transaction with the specified fragment.
     *
     * @param fragment       The actual instance of the fragment.
     * @param addToBackStack If this transaction should be added to the back stack, so you can navigate back
     *                       to it.
     * @param pop            If we should pop all back stack up to 0 (it doesn't pop the current fragment
     *                       that is displayed) before replacing the current fragment with the one being added.
     */
    void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackStack, boolean pop);

    /**
     * Changes the background for the specified window.
     *
     * @param resId The resource id of the color.
     */
    void setBackgroundForWindow(int resId);
}
