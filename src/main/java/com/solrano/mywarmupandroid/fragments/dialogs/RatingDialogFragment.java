/*
 * Shows a star-rating dialog and, once the user picks stars, swaps its content: more than three
 * stars asks the user to rate the app in the store, while one to three stars offers a feedback
 * form. Each outcome reports the rating, optional feedback text and whether feedback was sent
 * through SendFeedBackCallback.performAddFeedback. showDialog must set the builder and callback
 * before the fragment is displayed, because onCreateDialog builds from the builder and the button
 * handlers call the callback.
 */
package com.solrano.mywarmupandroid.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.solrano.customratingbar.CustomRatingBarView;
import com.solrano.customratingbar.interfaces.OnRatingChangeListener;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.BaseDialogFragment;
import com.solrano.mywarmupandroid.interfaces.SendFeedBackCallback;
import com.solrano.mywarmupandroid.util.AnalyticsUtils;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.helpers.RatingDialogHelper;

import java.util.Locale;

public class RatingDialogFragment extends BaseDialogFragment {

	/**
	 * Ratings above this value take the store path, so 4 stars goes to the store prompt and 3 to
	 * feedback.
	 */
	private static final int MINIMUM_RATING_EXPECTED = 3;
	private static final boolean IS_CANCELLABLE = false;

	private MaterialDialog.Builder mBuilder;
	private int mRating;
	private SendFeedBackCallback mCallback;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The builder supplies the stars layout, the title and the not-now button set up in
		// showDialog.
		final MaterialDialog dialog = mBuilder.build();
		final FragmentActivity activity = getActivity();
		String appName = getString(R.string.common_app_name);

		((TextView) dialog.findViewById(R.id.prs_rating_stars_txt))
				.setText(getString(R.string.rate_our_app_stars, appName));

		CustomRatingBarView ratingBar = (CustomRatingBarView) dialog.findViewById(R.id.prs_rating_bar);
		ratingBar.setOnRatingChangeListener(new OnRatingChangeListener() {
			@Override
			public void onRatingChange(float userRating) {
				// The float rating is truncated to an int before it is logged and later sent.
				mRating = (int) userRating;
				AnalyticsUtils.sendRatingEvent(mRating);

				if (userRating > MINIMUM_RATING_EXPECTED) {
					String msg = getString(R.string.rate_our_app_rate_message, appName);
					updateToLikeDislike(dialog, msg, R.string.rate_our_app_rate, IS_CANCELLABLE, new View.OnClickListener() {
						@Override
						public void onClick(View sender) {
							// Records the display, reports the rating with no feedback and
							// dismisses before opening the store.
							RatingDialogHelper.recordDialogHasBeenDisplayed(activity);
							sendRatingDataToServer(mRating, null, false);
							dismiss();
							redirectToStore();
						}
					});
				} else if (userRating > 0) {
					String msg = getString(R.string.rate_our_app_feedback_message, appName);
					updateToLikeDislike(dialog, msg, R.string.rate_our_app_leave_feedback, true, new View.OnClickListener() {
						@Override
						public void onClick(View sender) {
							RatingDialogHelper.recordDialogHasBeenDisplayed(activity);
							updateToFeedback(dialog);
						}
					});
				}
			}
		});
		return dialog;
	}

	/**
	 * Replaces the custom view's contents with a message, turns the neutral button into not now,
	 * which reports the rating without feedback and dismisses, and gives the positive button the
	 * supplied text and listener. Does nothing if the dialog has no custom view.
	 */
	private void updateToLikeDislike(final MaterialDialog dialog, final String message, final int msgButText, final boolean isCancellable , View.OnClickListener cl) {
		LinearLayout container = (LinearLayout) dialog.getCustomView();
		if (container == null) {
			return;
		}
		container.removeAllViews();

		LayoutInflater.from(getContext())
				.inflate(R.layout.partial_rate_like_dislike, container);
		((TextView) container.findViewById(R.id.prld_text))
				.setText(message);
		dialog.setCancelable(isCancellable);

		MDButton btn = dialog.getActionButton(DialogAction.NEUTRAL);
		btn.setVisibility(View.VISIBLE);
		btn.setText(R.string.common_not_now);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRatingDataToServer(mRating, null, false);
				dismiss();
			}
		});

		btn = dialog.getActionButton(DialogAction.POSITIVE);
		btn.setVisibility(View.VISIBLE);
		btn.setText(msgButText);
		btn.setOnClickListener(cl);
	}

	private void updateToFeedback(final MaterialDialog dialog) {
		LinearLayout container = (LinearLayout) dialog.getCustomView();
		if (container == null) {
			return;
		}
		container.removeAllViews();

		LayoutInflater.from(getContext())
				.inflate(R.layout.partial_rate_feedback, container);
		final EditText feedback = container.findViewById(R.id.prf_edit_text);
		// The feedback form can't be cancelled, so it ends only through one of its two buttons.
		dialog.setCancelable(false);

		MDButton btn = dialog.getActionButton(DialogAction.NEUTRAL);
		btn.setVisibility(View.VISIBLE);
		btn.setText(R.string.common_cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel still reports the typed text, but with sendFeedback false; Send reports
				// the same text with true.
				sendRatingDataToServer(mRating, feedback.getText().toString(), false);
				dismiss();
			}
		});

		btn = dialog.getActionButton(DialogAction.POSITIVE);
		btn.setVisibility(View.VISIBLE);
		btn.setText(R.string.rate_our_app_send_feedback);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRatingDataToServer(mRating, feedback.getText().toString(), true);
				dismiss();
			}
		});
	}

	private void setBuilder(MaterialDialog.Builder builder) {
		mBuilder = builder;
	}

	private void sendRatingDataToServer(int rated, String feedback, boolean sendFeedback) {
		mCallback.performAddFeedback(rated, feedback, sendFeedback);
	}

	private void redirectToStore() {
		// Store link for this package, with the default locale's language code as the hl
		// parameter.
		String url = "market://details?id=com.solrano.mywarmupandroid&hl=" + Locale.getDefault().getLanguage();
		CommonMethods.openWebPage(getContext(), url);
	}

	public static void showDialog(final FragmentActivity activity, SendFeedBackCallback callback) {
		dismissIfShowing(activity, RatingDialogFragment.class);
		MaterialDialog.Builder mb = new MaterialDialog.Builder(activity)
				.customView(R.layout.partial_rate_stars, false)
				.title(R.string.rate_our_app)
				.neutralText(R.string.common_not_now)
				.onNeutral(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// Not now on the stars screen only records that the dialog was displayed;
						// no rating is reported.
						RatingDialogHelper.recordDialogHasBeenDisplayed(activity);
					}
				});
		RatingDialogFragment dialog = new RatingDialogFragment();
		dialog.setBuilder(mb);
		// Starts non-cancellable; updateToLikeDislike and updateToFeedback later set the dialog's
		// own cancellable flag for each path.
		dialog.setCancelable(false);
		dialog.setCallback(callback);
		displayDialog(activity, dialog);
	}

	public void setCallback(SendFeedBackCallback callback) {
		mCallback = callback;
	}
}
