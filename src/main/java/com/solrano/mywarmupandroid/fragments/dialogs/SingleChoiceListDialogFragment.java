/*
 * Shows a single-choice list in a MaterialDialog hosted by a dialog fragment, and reports the
 * user's choice to callbacks. The static show methods build the dialog settings, hand them to a
 * new fragment, and the fragment builds the dialog in onCreateDialog. The current selection is
 * held by the SingleChoiceAdapterForDialog's selected index, which getSelectedItem reads. In
 * automatic mode a tap accepts the item at once; otherwise a Select button accepts it. An accepted
 * item reaches the listener either right away or, with standardDelivery, only once the fragment's
 * view has been destroyed.
 */
package com.solrano.mywarmupandroid.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseActivity;
import com.solrano.mywarmupandroid.adapter.SingleChoiceAdapterForDialog;
import com.solrano.mywarmupandroid.fragments.base.BaseDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnChoiceSelectedListener;
import com.solrano.mywarmupandroid.interfaces.OnSingleChoiceListDialogListener;
import com.solrano.mywarmupandroid.interfaces.OnSingleChoiceListDialogListener.OnSingleChoiceListDialogWithCancelListener;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;

import java.util.ArrayList;

public class SingleChoiceListDialogFragment extends BaseDialogFragment
{

	/**
	 * Set only when standardDelivery is on, and consumed at most once by onDestroyView.
	 */
	private PendingPositiveResult mPendingPositiveResult;
	
	public static void showSingleChoiceListDialog(
			FragmentActivity activity, 
			ArrayList<SingleChoiceAdapterItem> adapterItems, 
			int title, 
			boolean automaticListSelect, 
			final OnSingleChoiceListDialogListener listener, 
			int initiallySelectedItemIndex)
	{
		// Wraps the plain listener in the cancel-aware variant with an empty onChoiceRejected, so
		// Cancel is silently ignored; standardDelivery is false here, so acceptance is delivered
		// before the dialog is dismissed.
		showSingleChoiceListDialog(activity, adapterItems, title, automaticListSelect, new OnSingleChoiceListDialogWithCancelListener()
		{
			@Override
			public void onChoiceRejected()
			{
				
			}
			
			@Override
			public void onChoiceAccepted(SingleChoiceAdapterItem choice)
			{
				listener.onChoiceAccepted(choice);
			}
		}, false /* standardDelivery */, null /* onChoiceSelectedListener*/, initiallySelectedItemIndex);
	}
	
	
	public static void showSingleChoiceListDialog(
			final FragmentActivity activity,
			final ArrayList<SingleChoiceAdapterItem> adapterItems,
			final int title,
			final boolean automaticListSelect,
			final OnSingleChoiceListDialogWithCancelListener listener, 
			final boolean standardDelivery,
			final OnChoiceSelectedListener onChoiceSelectedListener,
			int initiallySelectedItemIndex)
	{
		dismissIfShowing(activity, SingleChoiceListDialogFragment.class);
		
		// Created before the builder so that the anonymous callbacks below can capture it.
		final SingleChoiceListDialogFragment dialogFrag = new SingleChoiceListDialogFragment();
		final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
			.title(title)
			.neutralText(R.string.common_cancel)
			.autoDismiss(false)
			.adapter(new SingleChoiceAdapterForDialog(activity, adapterItems, initiallySelectedItemIndex), new MaterialDialog.ListCallback()
			{
				@Override
				public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
				{
					((SingleChoiceAdapterForDialog)dialog.getListView().getAdapter()).selectItem(which);
					// In automatic mode a tap accepts the item at once; the dismissal listener is
					// then cleared so that a completed choice is not reported through
					// onDialogDismissed.
					if (automaticListSelect)
					{
						onItemSelected(standardDelivery, dialog, listener, dialogFrag, onChoiceSelectedListener);
						dialogFrag.setOnChoiceListDialogListener(null);
					}
					else
					{
						// In manual mode a tap only marks the item and previews it; acceptance
						// waits for the Select button.
						if (onChoiceSelectedListener != null)
							onChoiceSelectedListener.onChoiceSelected(getSelectedItem(dialog));
					}
				}
			})
			.onNeutral(new MaterialDialog.SingleButtonCallback()
			{
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which)
				{
					// With autoDismiss off, the Cancel button must close the dialog itself after
					// reporting the rejection.
					listener.onChoiceRejected();
					dialog.dismiss();
				}
			});
		
		if (!automaticListSelect)
		{
			builder.positiveText(R.string.common_select);
			builder.onPositive(new MaterialDialog.SingleButtonCallback()
			{
				
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which)
				{
					// Cleared before accepting when an item is chosen, so the dismissal that
					// follows is not reported as onDialogDismissed.
					if (getSelectedItem(dialog) != null)
						dialogFrag.setOnChoiceListDialogListener(null);
					// If nothing is selected, onItemSelected does nothing and the dialog stays
					// open.
					onItemSelected(standardDelivery, dialog, listener, dialogFrag, onChoiceSelectedListener);
				}
			});
		}
		
		dialogFrag.setBuilder(builder);
		// The same listener that previews choices is also told when the dialog is dismissed.
		dialogFrag.setOnChoiceListDialogListener(onChoiceSelectedListener);
		// The cast requires the activity to be a BaseActivity; while it is not running, nothing is
		// shown.
		if (((BaseActivity)activity).isRunning())
			dialogFrag.show(activity.getSupportFragmentManager(), "InfoDialogFragment");
        
	}


	/**
	 * Returns null when the adapter reports INVALID_POSITION, meaning no item is marked yet.
	 */
	private static SingleChoiceAdapterItem getSelectedItem(MaterialDialog dialog)
	{
		SingleChoiceAdapterForDialog adapter = (SingleChoiceAdapterForDialog) dialog.getListView().getAdapter();
		int selectedIndex = adapter.getSelectedIndex();
		SingleChoiceAdapterItem selectedItem = null;
		if (selectedIndex != ListView.INVALID_POSITION)
		{
			selectedItem = (SingleChoiceAdapterItem) adapter.getItem(selectedIndex);
		}
		return selectedItem;
	}


	/**
	 * onPositive on the choice listener always runs before delivery, and the dialog is dismissed
	 * only when an item is actually selected.
	 */
	private static void onItemSelected(boolean standardDelivery, MaterialDialog dialog, final OnSingleChoiceListDialogWithCancelListener listener, 
			SingleChoiceListDialogFragment dialogFrag, 
			OnChoiceSelectedListener onChoiceSelectedListener)
	{
		SingleChoiceAdapterItem selectedItem = getSelectedItem(dialog);
		if (selectedItem != null)
		{
			if (onChoiceSelectedListener != null)
			{
				onChoiceSelectedListener.onPositive(selectedItem);
			}
			if (standardDelivery)
			{
				// Deferred delivery: onChoiceAccepted runs from onDestroyView, after the dialog
				// has been torn down, instead of while it is still on screen.
				dialogFrag.storePendingResult(new PendingPositiveResult(listener, selectedItem));
			}
			else
			{
				listener.onChoiceAccepted(selectedItem);
			}
			dialog.dismiss();
		}
	}


	private OnChoiceSelectedListener mOnChoiceListDialogListener;
	private MaterialDialog.Builder mBuilder;
	
	/**
	 * The builder comes from the static show method; after building, the list is scrolled so that
	 * the initially selected row is visible.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		
        // Create the Dialog here
		MaterialDialog dialog = mBuilder.build();
		
		//select the item that should be initialy selected
		ListView listView = dialog.getListView();
		
		SingleChoiceAdapterForDialog tempAdapter = ((SingleChoiceAdapterForDialog)listView.getAdapter());
		int selectedIndex = tempAdapter.getSelectedIndex();
		if (selectedIndex != ListView.INVALID_POSITION)
			listView.setSelection(selectedIndex);
		return dialog;
    }
	
	
	/**
	 * Fires for every dismissal, including Cancel and back presses, unless the listener was
	 * cleared first by an accepted choice.
	 */
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		if (mOnChoiceListDialogListener != null)
			mOnChoiceListDialogListener.onDialogDismissed();
	}
	
	/**
	 * Drops the listener reference; if the host activity is finishing, the dialog is dismissed as
	 * well.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mOnChoiceListDialogListener = null;
		if (getActivity().isFinishing())
			dismiss();
	}
	
	public void setOnChoiceListDialogListener(OnChoiceSelectedListener listener)
	{
		mOnChoiceListDialogListener = listener;
	}
	
	private void setBuilder(MaterialDialog.Builder builder)
	{
		mBuilder = builder;
	}
	
	/**
	 * Pairs a listener with the item to hand it, so that delivery can run later from
	 * onDestroyView.
	 */
	private static class PendingPositiveResult
	{
		private final OnSingleChoiceListDialogWithCancelListener mListener;
		private final SingleChoiceAdapterItem mResultItem;
		
		public PendingPositiveResult(OnSingleChoiceListDialogWithCancelListener listener, SingleChoiceAdapterItem item)
		{
			mListener = listener;
			mResultItem = item;
		}
		
		public void performPendingPositiveResult()
		{
			mListener.onChoiceAccepted(mResultItem);
		}
	}
	
	private void storePendingResult(PendingPositiveResult result)
	{
		mPendingPositiveResult = result;
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Delivered once, then cleared so that a later view destruction cannot repeat the
		// callback.
		if (mPendingPositiveResult != null)
		{
			mPendingPositiveResult.performPendingPositiveResult();
			mPendingPositiveResult = null;
		}
	}
}
