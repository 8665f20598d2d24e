/*
 * Shows at most one non-cancellable, dimmed progress dialog at a time, tracked in a static field
 * that show fills and dismissDialog clears.
 */
package com.solrano.mywarmupandroid.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solrano.mywarmupandroid.R;

public class ProgressDialogFragment extends DialogFragment {

	private static final String TAG = "DialogFragment";
	/**
	 * Shared across callers; non-null means a progress dialog counts as showing, so repeated show
	 * calls are ignored.
	 */
	private static ProgressDialogFragment mDialog;

	public static void show(FragmentActivity activity) {
		if (mDialog == null) {
			mDialog = new ProgressDialogFragment();
			mDialog.show(activity.getSupportFragmentManager(), TAG);
		}
	}

	public static void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismissAllowingStateLoss();
			mDialog = null;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reassigned here so an instance the system recreates becomes the one dismissDialog
		// closes.
		mDialog = this;
		final Dialog dialog = new Dialog(getActivity(), R.style.ProgressCustomDialog);
		dialog.setContentView(R.layout.custom_progress_dialog);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Dim amount 0.4 on the 0 to 1 scale for the content behind.
		dialog.getWindow().getAttributes().dimAmount = 0.4f;
		setCancelable(false);
		return dialog;
	}
}
