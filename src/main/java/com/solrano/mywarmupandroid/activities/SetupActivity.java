/*
 * Runs a multi-step setup flow in which each step is a fragment supplied by SetupManager and shown
 * in the shared frame container. mCurrStep holds the index of the step on screen. goToNextView and
 * skipNext move it forward with a fragment replace that is added to the back stack, and back
 * presses move it back. It is saved and restored with the instance state, together with the
 * manager's own state. Passing the last step hands control to SetupManager.finalStep, and a
 * successful create-room or create-location request ends the flow through finishSetup.
 */
package com.solrano.mywarmupandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseNavDrawerActivity;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnBackPressedListener;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.interfaces.SetupCallback;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.LocationRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.v2.LocationResponseData;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.setupmanager.Initializer;
import com.solrano.mywarmupandroid.util.setupmanager.SetupManager;

import retrofit2.Call;

public class SetupActivity
		extends BaseNavDrawerActivity
		implements SetupCallback
{
	private static final String STATE_CURR_STEP = "com.solrano.mywarmupandroid.SETUP_ACTIVITY_CURR_STEP";

	private int mCurrStep;
	/**
	 * True when this activity starts the app, in which case finishing setup opens MainActivity
	 * instead of only closing this screen.
	 */
	private boolean mFromStart;
	private SetupManager mSetupManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Intent intent = getIntent();
		// Both extras are read by exact key: a missing initializer reaches SetupManager as null,
		// and a missing flag reads as false.
		Initializer initializer = intent.getParcelableExtra("com.solrano.mywarmupandroid.SETUP_ACTIVITY_INITIALIZER");
		mFromStart = intent.getBooleanExtra("com.solrano.mywarmupandroid.SETUP_ACTIVITY_FROM_START", false);
		mSetupManager = new SetupManager(initializer, this);
		// The room screens read this to tell setup from the main screen's add room.
		SharedPrefsHelper.storeFromSetup(this, true);
		// Starts at 0, or at the saved step when recreated. Step 0 is put on the back stack too, so
		// while no step is skipped the back stack holds mCurrStep + 1 entries.
		mCurrStep = 0;
		if (savedInstanceState != null)
		{
			mCurrStep = savedInstanceState.getInt(STATE_CURR_STEP, 0);
			// Restored before setupOnCreate, which may ask the manager for a step.
			mSetupManager.restoreState(savedInstanceState);
		}

		setupOnCreate();

		overridePendingTransition(R.anim.do_nothing_medium, R.anim.do_nothing_medium);
	}

	protected void setupOnCreate()
	{
		init((SlidingUpPanelLayout) findViewById(R.id.sliding_layout),
				(Toolbar) findViewById(R.id.toolbar),
				(ListView) findViewById(R.id.drawer_list_view));

		// On recreation the fragment manager restores its own back stack, including the step on
		// screen, so only a fresh start with an empty back stack builds step mCurrStep. Without
		// this check a second copy of the step would be stacked, and the two-argument overload
		// used here also resets request tracking in BaseNetworkActivity.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			performReplaceFragmentTransaction(mSetupManager.getStep(mCurrStep, null, null), true);
		}
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_CURR_STEP, mCurrStep);
		mSetupManager.saveState(outState);
	}

	@Override
	public void finishSetup()
	{
		// NEW_TASK with CLEAR_TASK clears the whole task, this activity included, so this branch
		// needs no finish call.
		if (mFromStart)
		{
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		else
		{
			finish();
		}
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	public <T> void skipNext(@Nullable T responseData, Class<T> responseClassType)
	{
		// The step index grows here and again in goToNextView, so the step after next is shown.
		// For example, from step 1 of 5 it jumps to step 3, while from step 2 of 4 the index
		// becomes 3, which is not below 3, so finalStep runs.
		mCurrStep++;
		goToNextView(responseData, responseClassType);
	}

	@Override
	public <T> void goToNextView(@Nullable T responseData, Class<T> responseClassType)
	{
		// With n steps the indices run from 0 to n-1. With 3 steps, a call at step 1 shows step 2,
		// while a call at step 2 fails the test (2 < 2) and hands the response data to finalStep.
		// The finished step's response data is what the manager uses to build the next fragment.
		if (mCurrStep < mSetupManager.getNumberOfSteps() - 1)
		{
			mCurrStep++;
			// BaseNetworkActivity does not override this six-argument overload, so moving forward
			// leaves any tracked request in place. The pop animations play when back removes this
			// entry.
			performReplaceFragmentTransaction(mSetupManager.getStep(mCurrStep, responseData, responseClassType),
					true,
					R.anim.enter_from_right,
					R.anim.exit_to_left,
					R.anim.enter_from_left,
					R.anim.exit_to_right);
		}
		else
		{
			mSetupManager.finalStep(responseData, responseClassType);
		}
	}

	/**
	 * Asks the given question with yes and no buttons; only yes has a callback, and it closes the
	 * whole setup.
	 */
	private void displayGoBackDialog(@StringRes int messageResId)
	{
		InfoDialogFragment.showDialog(this,
				messageResId,
				R.string.common_yes,
				R.string.common_no,
				true,
				false,
				new MaterialDialog.SingleButtonCallback()
				{
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
					{
						finish();
					}
				},
				null,
				null);
	}

	// v.2 ------------------------------

	@Override
	public void performAddRoomRequest(AddRoomRequestData addRoomRequestData)
	{
		// The room is created under the location id held in shared preferences, so a location id
		// must already be stored there.
		Call call = RetrofitClient.getInstance().getApi().createRoom(SharedPrefsHelper.getLocationId(this), addRoomRequestData);
		ServerRequestCallback callback = new ServerRequestCallbackBuilder<ErrorCodeOnly>(this, mTAG, addRoomRequestData.mMethodName)
				.setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>()
				{
					@Override
					public void onSuccess(ErrorCodeOnly response)
					{
						// A created room ends the setup at once, whatever step is showing.
						Toast.makeText(SetupActivity.this, R.string.add_room_request_successful, Toast.LENGTH_LONG).show();
						finishSetup();
					}
				})
				.build();
		RequestHelper requestHelper = new RequestHelper<>(call, callback, true);
		performRequest(requestHelper);
	}

	@Override
	public void performCreateLocationRequest(LocationRequestData locationRequestData)
	{
		Call call = RetrofitClient.getInstance().getApi().createLocation(locationRequestData);
		ServerRequestCallback callback = new ServerRequestCallbackBuilder<LocationResponseData>(this, mTAG, locationRequestData.mMethodName)
				.setRequestSuccessCallback(new RequestSuccessCallback<LocationResponseData>()
				{
					@Override
					public void onSuccess(LocationResponseData response)
					{
						Toast.makeText(SetupActivity.this, R.string.add_location_request_successful, Toast.LENGTH_LONG).show();
						// Old location data is cleared before the new id is stored; the numeric id
						// is kept as a string.
						SharedPrefsHelper.clearLocationData(SetupActivity.this);
						SharedPrefsHelper.storeLocationId(SetupActivity.this, Integer.toString(response.getId()));

						finishSetup();
					}
				}).build();
		RequestHelper requestHelper = new RequestHelper<>(call, callback, true);
		performRequest(requestHelper);
	}

	// ----------------------------------

	@Override
	protected void onBackPressedNavDrawer()
	{
		FragmentManager fragmentManager = getSupportFragmentManager();

		OnBackPressedListener onBackPressedListener;
		try
		{
			// The fragment in the frame container must implement OnBackPressedListener; any other
			// type makes the cast fail, and the failure is rethrown with a clearer message.
			onBackPressedListener = (OnBackPressedListener) fragmentManager.findFragmentById(R.id.frame_container);
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException("All Fragments used with SetupActivity must implement OnBackPressedListener.");
		}

		// More than one entry means a step after the first is showing. The base class pops it,
		// cancelling any tracked request, and mCurrStep steps back by one.
		if (fragmentManager.getBackStackEntryCount() > 1)
		{
			super.onBackPressedNavDrawer();
			mCurrStep--;
		}
		else if (onBackPressedListener.shouldGoBack() || mSetupManager.hasSomethingChanged())
		{
			// Reached on the first step when the fragment allows leaving or the manager reports a
			// change; otherwise the user is asked, using the fragment's own text.
			finish();
		}
		else
		{
			displayGoBackDialog(onBackPressedListener.getTextForBackDialog());
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mSetupManager = null;
	}
}
