/*
 * Base for the app's activities: on creation it applies the default window background and the
 * stored language. It tracks whether the activity is between resume and pause, and routes fragment
 * changes through one private method that adds to or replaces the frame container. Subclasses
 * check isRunning before touching UI such as dialogs. They also override the public transaction
 * overloads to add their own steps before delegating here.
 */
package com.solrano.mywarmupandroid.activities.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.application.CoreApplication;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.interfaces.BaseActivityInterface;

public abstract class BaseActivity
		extends AppCompatActivity
		implements BaseActivityInterface
{
	/**
	 * Simple class name of the runtime subclass, so each activity logs and builds request
	 * callbacks under its own name.
	 */
	protected final String mTAG = getClass().getSimpleName();
	/**
	 * Set in onResume and onRequestPermissionsResult, cleared in onPause.
	 */
	private boolean mIsRunning;
	/**
	 * Last resource applied to the window; it starts at 0, so the first call with a real resource
	 * id always goes through.
	 */
	private @DrawableRes
	int mCurrentWindowBackgroundRes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setBackgroundForWindow(R.drawable.bg_default);
		CoreApplication.getInstance();
		CoreApplication.updateLanguage(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Marks the activity running as soon as a permission result arrives, not only once
		// onResume runs.
		mIsRunning = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mIsRunning = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Info dialogs are dismissed on every pause, before the running flag is cleared.
		InfoDialogFragment.dismissIfShowing(this, InfoDialogFragment.class);
		mIsRunning = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only results for request code 42 that carry data are handled, and the returned intent is
		// then started as it is.
		if (requestCode == 42 && data != null)
		{
			if (data.getBooleanExtra("com.solrano.mywarmupandroid.IS_FROM_TAV", false))
			{
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
				// The thank-you is shown only when the current container fragment is a
				// TAVContainerFragment; the intent is started either way.
				if (fragment instanceof TAVContainerFragment)
				{
					((TAVContainerFragment) fragment).displayThankYou();
				}
			}

			startActivity(data);
		}
	}

	public boolean isRunning()
	{
		return mIsRunning;
	}

	@Override
	public void performAddFragmentTransaction(Fragment fragment, boolean addToBackstack)
	{
		// Same path as replace, but with add, so the previous fragment stays in the container
		// under the new one; there is no animation and a plain commit.
		performReplaceFragmentTransaction(fragment, addToBackstack, 0, 0, 0, 0, false, false);
	}

	@Override
	public void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackstack)
	{
		performReplaceFragmentTransaction(fragment, addToBackstack, 0, 0, 0, 0, false, true);
	}

	@Override
	public void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackstack, boolean allowStateLoss)
	{
		performReplaceFragmentTransaction(fragment, addToBackstack, 0, 0, 0, 0, allowStateLoss, true);
	}

	@Override
	public void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackstack, int enterAnim, int exitAnim)
	{
		performReplaceFragmentTransaction(fragment, addToBackstack, enterAnim, exitAnim, 0, 0, false, true);
	}

	@Override
	public void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackstack, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim)
	{
		performReplaceFragmentTransaction(fragment, addToBackstack, enterAnim, exitAnim, popEnterAnim, popExitAnim, false, true);
	}

	@Override
	public void setBackgroundForWindow(@DrawableRes int resId)
	{
		// Asking again for the same resource skips the window call.
		if (mCurrentWindowBackgroundRes == resId)
		{
			return;
		}

		mCurrentWindowBackgroundRes = resId;
		getWindow().setBackgroundDrawableResource(resId);
	}

	private void performReplaceFragmentTransaction(Fragment replacementFragment,
												   boolean addToBackStack,
												   int enterAnim,
												   int exitAnim,
												   int popEnterAnim,
												   int popExitAnim,
												   boolean allowStateLoss,
												   boolean isReplace)
	{
		// The fragment's simple class name is both its tag and its back stack entry name, so two
		// fragments of the same class share a tag.
		String className = replacementFragment.getClass().getSimpleName();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// Animations are set only if at least one id is non-zero; all zeros keep the defaults.
		if (enterAnim != 0 || exitAnim != 0 || popEnterAnim != 0 || popExitAnim != 0)
		{
			fragmentTransaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
		}

		if (isReplace)
		{
			fragmentTransaction.replace(R.id.frame_container, replacementFragment, className);
		}
		else
		{
			fragmentTransaction.add(R.id.frame_container, replacementFragment, className);
		}

		if (addToBackStack)
		{
			fragmentTransaction.addToBackStack(className);
		}

		// commitAllowingStateLoss lets the transaction through after the state was saved, at the
		// cost of losing it on recreation; a plain commit throws in that case.
		if (allowStateLoss)
		{
			fragmentTransaction.commitAllowingStateLoss();
		}
		else
		{
			fragmentTransaction.commit();
		}
	}
}
