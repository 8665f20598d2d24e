/*
 * Lets the user choose a thermostat background (light, dark, black or an uploaded photo) and a
 * display style for one room. It previews each choice live on a thermostat widget that sits over
 * an optional camera preview, and it saves only the fields that changed. The picker listeners and
 * the Glide image target record changes as bits in mSettingsHaveChanged. That mask drives the Save
 * button, the discard prompt on back navigation, and which requests Save sends. When a newly
 * picked photo is part of the change, saving first encodes it to Base64 and uploads it, then sends
 * a room-details request for any remaining bits. The camera preview is started on resume, released
 * on pause and toggled from an options-menu item.
 */
package com.solrano.mywarmupandroid.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.ThermostatBackground;
import com.solrano.mywarmupandroid.enums.ThermostatStyle;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.ProgressDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.SingleChoiceListDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnBackPressedListener;
import com.solrano.mywarmupandroid.interfaces.OnBitmapEncodedToBase64Listener;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.RoomGQL;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.model.Thermostat4iE;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.v2.SetRoomDetailsRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.UploadRoomImageRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.v2.UploadRoomImageResponseData;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.CurrentTemperatureEvaluator;
import com.solrano.mywarmupandroid.util.EncodeBitmapToBase64Task;
import com.solrano.mywarmupandroid.util.FitTargetTransformation;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.Interactive4iEWithProgress;
import com.solrano.mywarmupandroid.widgets.camera.CameraHelper;
import com.solrano.mywarmupandroid.widgets.camera.CameraUtils;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

public class ThermostatStyleFragment extends BaseFragment
        implements View.OnClickListener, OnBackPressedListener, CameraHelper.OnCameraInitializedListener {

	/**
	 * Size requested from Glide for the loaded bitmap, passed to the SimpleTarget constructor of
	 * mGlideTarget.
	 */
	private static final int GLIDE_TARGET_WIDTH = 640;
	private static final int GLIDE_TARGET_HEIGHT = 480;

	/**
	 * Distinct bits so changes combine in mSettingsHaveChanged, e.g. a changed background plus a
	 * changed style gives 1 | 4 = 5.
	 */
	private static final int CHANGE_BG = 1;
	private static final int CHANGE_BG_IMG = 1 << 1;
	private static final int CHANGE_STYLE = 1 << 2;
	/**
	 * Matched in onActivityResult to recognise the gallery pick started by openUserPhotoGallery.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 0;

	/**
	 * Bit mask of fields that differ from the room's stored values; zero means there is nothing to
	 * save.
	 */
	private int mSettingsHaveChanged = 0;
	/**
	 * Whether the camera preview should be visible; seeded from preferences in onCreate and
	 * flipped by the menu item.
	 */
	private boolean mIsShowingCamera;
	/**
	 * True from Glide's load start until its ready or failed callback; getUploadedBackground shows
	 * a placeholder and progress meanwhile.
	 */
	private boolean mIsLoading = false;
	/**
	 * Zero until the first accepted shouldGoBack call, so that first call is never debounced.
	 */
	private long mLastSGBCall; // Used in shouldGoBack() method

	protected Interactive4iEWithProgress m4iEPreview;

	private View mSaveButton;
	private View mChooseBgImg;
	private RoomGQL mRoom;
	/**
	 * URI string of the image last loaded into the preview, replaced by the server URL once an
	 * upload succeeds.
	 */
	private String mCurrentUrl;
	/**
	 * URI of the load in flight; promoted to mCurrentUrl when ready, dropped when it equals
	 * mCurrentUrl or a non-server load fails.
	 */
	private String mTmpUrl;
	private ThermostatBackground mCurrentBackground;
	private ThermostatStyle mCurrentStyle;
	/**
	 * Drawable built from the last loaded bitmap; the source encoded for upload on save.
	 */
	private Drawable mCurrentUploadedBackground;
	private FrameLayout mPreviewLayout;
	private CameraHelper mCameraHelper; // Responsible for performing operation related to camera
	private MenuItem mMenuItem;
	/**
	 * Set when Base64 encoding finishes and cleared when a new image is picked.
	 */
	@Nullable private UploadRoomImageRequestData mUploadRoomImageRequestData;
	/**
	 * Rebuilt on each save with only the flagged fields set.
	 */
	private SetRoomDetailsRequestData mSetRoomDetailsRequestData;

	public ThermostatStyleFragment() {
	}

	/**
	 * The room travels as a parcelable under the same key onCreate reads back.
	 */
	public static ThermostatStyleFragment newInstance(RoomGQL room) {
		Bundle args = new Bundle();
		args.putParcelable("com.solrano.mywarmupandroid.ROOMS_DATA", room);
		ThermostatStyleFragment fragment = new ThermostatStyleFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRoom = getArguments().getParcelable("com.solrano.mywarmupandroid.ROOMS_DATA");
		mIsShowingCamera = SharedPrefsHelper.getCameraOn(getContext());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_thermostat_style, container, false);
		initView(root);
		return root;
	}

	/**
	 * Wires both pickers and both buttons, seeds the current background and style from the room,
	 * then builds the preview.
	 */
	private void initView(View root) {
		ViewGroup inputContainer = root.findViewById(R.id.thermostat_input_container);
		inputContainer.setLayoutTransition(CommonMethods.generateLayoutTransition(null));

		ValidationPickerField backgroundTypePicker =
				(ValidationPickerField) root.findViewById(R.id.thermostat_set_background);

		backgroundTypePicker.setDialogContent(getActivity(),
				ThermostatBackground.getBackgroundChoices(),
				R.string.room_settings_thermostat_background_heading, false);

		backgroundTypePicker.setOnChoiceSelectedListener(mOnThermostatBackgroundSelected);

		mChooseBgImg = root.findViewById(R.id.thermostat_button_choose_bg_img);
		mChooseBgImg.setOnClickListener(this);

		ValidationPickerField stylePicker =
				(ValidationPickerField) root.findViewById(R.id.thermostat_set_style);

		ArrayList<SingleChoiceAdapterItem> styles = ThermostatStyle.getStylesChoices();

		stylePicker.setDialogContent(getActivity(), styles,
				R.string.room_settings_thermostat_style_heading, false);

		stylePicker.setOnChoiceSelectedListener(mOnThermostatStyleSelected);

		mSaveButton = root.findViewById(R.id.thermostat_button_save);
		mSaveButton.setOnClickListener(this);

		Thermostat4iE thermostat4iE = mRoom.getThermostat4iE();

		mCurrentBackground = thermostat4iE.getThermostatBackground();
		mCurrentStyle = thermostat4iE.getThermostatStyle();

		backgroundTypePicker.setSelectedChoice(mCurrentBackground.getId());
		stylePicker.setSelectedChoice(thermostat4iE.getThermostatStyle().getId());

		// Removal is by ordinal from the list already handed to the style picker, done after the
		// current style was selected.
		styles.remove(ThermostatStyle.FLIPPING_CLOCK.ordinal()); // Removes the FLIPPING_CLOCK option

		mPreviewLayout = root.findViewById(R.id.thermostat_camera_preview);
		m4iEPreview = root.findViewById(R.id.thermostat_preview);

		init4iEPreview(thermostat4iE);
	}

	/**
	 * When the room has a server image URL, a Glide load starts first; while that load is pending,
	 * the uploaded case yields the placeholder with progress, and the target replaces it when
	 * ready. Gallery opening is off here.
	 */
	private void init4iEPreview(Thermostat4iE thermostat4iE) {
		String url = thermostat4iE.getUploadedThermostatBackgroundUrl();
		if (!TextUtils.isEmpty(url)) {
			set4iEBackgroundFromURI(Uri.parse(url));
		}

		Drawable background = get4iEBackground(mCurrentBackground, false);

		m4iEPreview.init4iE(thermostat4iE.getThermostatStyle(),
				new CurrentTemperatureEvaluator(getContext(), mRoom, Locale.UK),
				SharedPrefsHelper.getRoomThermostatFrame(getContext(), mRoom.getId()),
				background);

		// Each tap toggles the surround frame and stores the returned state per room, the same
		// value init4iE reads above.
		m4iEPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPrefsHelper.storeRoomThermostatFrame(getContext(),
						m4iEPreview.invertSurroundImg(), mRoom.getId());
			}
		});
	}

	/**
	 * Only a successful gallery result is handled; the old upload body is dropped and the chosen
	 * image is loaded into the preview.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_PICK_IMAGE) {
				mUploadRoomImageRequestData = null;
				final Uri selectedImageUri = data.getData();

				set4iEBackgroundFromURI(selectedImageUri);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.thermostat_button_choose_bg_img:
				openUserPhotoGallery();
				break;

			case R.id.thermostat_button_save:
				onSavePressed();
				break;
		}
	}

	@Override
	public void onPause() {
		Log.d(mTAG, "onPause()");
		super.onPause();
		// The camera is released on every pause and recreated in onResumeBaseFragment if still
		// wanted.
		releaseCamera();
	}

	@Override
	protected void onResumeBaseFragment() {
		Log.d(mTAG, "onResumeBaseFragment()");
		super.onResumeBaseFragment();
		// Needs both camera hardware and the stored preference.
		if (CameraUtils.checkCameraHardware(getActivity()) && mIsShowingCamera) {
			initCamera();
		}
	}

	@Override
	protected int getBackgroundForWindow() {
		// Falls back to the base background when no room is set.
		return mRoom != null ? mRoom.getRoomType().getBgResId() :
				super.getBackgroundForWindow();
	}

	/**
	 * The preview stays hidden and the menu item disabled until onCameraInitialized reports back.
	 * A helper released on pause is null here, so a new one is made.
	 */
	private void initCamera() {
		Log.d(mTAG, "initCamera()");
		mPreviewLayout.setVisibility(View.INVISIBLE);
		if (mCameraHelper == null)
			mCameraHelper = new CameraHelper(getActivity(), mPreviewLayout);

		manageItemMenu(false, false);
		mCameraHelper.initCamera(this);
	}

	private void releaseCamera() {
		Log.d(mTAG, "releaseCamera()");
		if (mCameraHelper != null) {
			mCameraHelper.releaseCamera();
			mCameraHelper = null;
		}
	}

	private void pauseCamera() {
		Log.d(mTAG, "pauseCamera()");
		if (mPreviewLayout != null)
			mPreviewLayout.setVisibility(View.INVISIBLE);

		if (mCameraHelper != null)
			mCameraHelper.pauseCamera();
	}

	/**
	 * Relies on an existing helper; the only caller reaches it after onOptionsItemSelected checked
	 * isCameraInit.
	 */
	private void restartCamera() {
		Log.d(mTAG, "restartCamera()");
		mCameraHelper.restartCamera();
		mPreviewLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes the current state, so true hides (pauses) the preview and false restarts it.
	 */
	private void changeCameraState(boolean isShowingCamera) {
		if (isShowingCamera)
			pauseCamera();
		else
			restartCamera();
	}

	/**
	 * The camera item is hidden without hardware. With a helper it is enabled unless the camera is
	 * loading, and checked only when shown and initialized. Without a helper it is enabled and
	 * unchecked.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Log.d(mTAG, "onCreateOptionsMenu()");
		inflater.inflate(R.menu.menu_thermostat_style, menu);
		mMenuItem = menu.findItem(R.id.disable_camera);
		if (!CameraUtils.checkCameraHardware(getActivity()))
			mMenuItem.setVisible(false);
		else if (mCameraHelper != null)
			manageItemMenu(!mCameraHelper.isCameraLoading(),
					mIsShowingCamera && mCameraHelper.isCameraInit());
		else
			manageItemMenu(true, false);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int actionId = item.getItemId();
		// An initialized camera is paused when showing and restarted when hidden; otherwise it is
		// created. The stored preference is flipped in the first case and turned on in the second.
		if (actionId == R.id.disable_camera) {
			if (mCameraHelper != null && mCameraHelper.isCameraInit()) { // If camera is initialized press disable camera
				changeCameraState(mIsShowingCamera);
				mIsShowingCamera = !mIsShowingCamera;
			} else { // Else press enable camera
				mIsShowingCamera = true;
				initCamera();
			}

			SharedPrefsHelper.storeCameraOn(getContext(), mIsShowingCamera);
			setCameraItemCheckedState(item, mIsShowingCamera);
		} else {
			// Any other item goes to the base class.
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * Acts only on the positive button, and ignores a pick equal to the current background.
	 */
	private final SingleChoiceListDialogFragment.OnChoiceSelectedListener
			mOnThermostatBackgroundSelected =
			new SingleChoiceListDialogFragment.OnChoiceSelectedListener() {
				@Override
				public void onPositive(SingleChoiceAdapterItem selectedChoice) {
					ThermostatBackground newBackground =
							ThermostatBackground.getById(selectedChoice.getId());
					if (!mCurrentBackground.equals(newBackground)) {
						mCurrentBackground = newBackground;
						// Hides a spinner left by a pending image load, since the uploaded image
						// is no longer shown.
						if (mCurrentBackground != ThermostatBackground.UPLOADED) {
							m4iEPreview.displayProgress(false);
						}

						// The bit clears when the pick matches the room's stored background, e.g.
						// DARK to LIGHT and back to DARK ends with the bit clear.
						updateChangeState(CHANGE_BG,
								newBackground.equals(mRoom.getThermostat4iE()
										.getThermostatBackground()));
						// Gallery opening is allowed here: choosing UPLOADED with no image loaded
						// opens the picker.
						set4iEBackground(mCurrentBackground);
					}
				}

				@Override
				public void onChoiceSelected(SingleChoiceAdapterItem selectedChoice) {
				}

				@Override
				public void onDialogDismissed() {
				}
			};

	/**
	 * No equality check here; updateChangeState clears the bit when the stored style is picked
	 * again.
	 */
	private final SingleChoiceListDialogFragment.OnChoiceSelectedListener
			mOnThermostatStyleSelected =
			new SingleChoiceListDialogFragment.OnChoiceSelectedListener() {
				@Override
				public void onPositive(SingleChoiceAdapterItem selectedChoice) {
					mCurrentStyle = ThermostatStyle.getById(selectedChoice.getId());
					updateChangeState(CHANGE_STYLE,
							mCurrentStyle.equals(mRoom.getThermostat4iE()
									.getThermostatStyle()));
					m4iEPreview.setStyle(mCurrentStyle);
				}

				@Override
				public void onChoiceSelected(SingleChoiceAdapterItem selectedChoice) {
				}

				@Override
				public void onDialogDismissed() {
				}
			};

	protected void openUserPhotoGallery() {
		Intent pickPhoto = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(pickPhoto, REQUEST_CODE_PICK_IMAGE);
	}

	/**
	 * Does nothing when the mask is zero. For the uploaded background with no local and no server
	 * image, it asks the user to choose one. A new image goes through encoding and upload first;
	 * otherwise only the details request is sent.
	 */
	private void onSavePressed() {
		if (mSettingsHaveChanged != 0) {
			if (mCurrentBackground == ThermostatBackground.UPLOADED) {
				if (TextUtils.isEmpty(mCurrentUrl) &&
						TextUtils.isEmpty(mRoom.getThermostat4iE()
								.getUploadedThermostatBackgroundUrl())) {
					displayNoImgErrorDialog();
				} else if ((mSettingsHaveChanged & CHANGE_BG_IMG) != 0) {
					ProgressDialogFragment.show(getActivity());

					encodeBgImageToBase64();
				} else {
					updateThermostatDetails();
				}
			} else {
				updateThermostatDetails();
			}
		}
	}

	/**
	 * The bitmap comes from mCurrentUploadedBackground; the listener stores the encoded body and
	 * starts the upload.
	 */
	private void encodeBgImageToBase64() {
		Bitmap bitmap = CommonMethods.getBitmapFromDrawable(mCurrentUploadedBackground);

		new EncodeBitmapToBase64Task(bitmap, new OnBitmapEncodedToBase64Listener() {
			@Override
			public void onBitmapEncoded(String bitmapEncodedInBase64) {
				mUploadRoomImageRequestData =
						new UploadRoomImageRequestData(bitmapEncodedInBase64);
				performUploadBackgroundImageRequest();
			}
		}).execute();
	}

	/**
	 * Sends the encoded image under the "background" kind for this room and location; success
	 * continues in onUploadImageSuccess.
	 */
	protected void performUploadBackgroundImageRequest() {
		Call<ResponseBaseApi<UploadRoomImageResponseData>> call = RetrofitClient.getInstance()
				.getApi().uploadRoomImage(SharedPrefsHelper.getLocationId(getContext()),
						mRoom.getId(),
						"background",
						mUploadRoomImageRequestData);
		ServerRequestCallback<UploadRoomImageResponseData> callback =
				new ServerRequestCallbackBuilder<UploadRoomImageResponseData>(mNAICallback, mTAG,
						"uploadRoomImage")
						.setRequestSuccessCallback(
								new RequestSuccessCallback<UploadRoomImageResponseData>() {
									@Override
									public void onSuccess(UploadRoomImageResponseData data) {
										onUploadImageSuccess(data);
									}
								})
						.build();

		mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
	}

	/**
	 * Stores the returned URL on the room model so later comparisons treat this image as saved.
	 */
	protected void onUploadImageSuccess(UploadRoomImageResponseData data) {
		mRoom.getThermostat4iE().setUploadedThermostatBackgroundUrl(data.getBackgroundUrl());
		// When the image was the only change, the flow ends here, and it navigates back only if
		// the fragment is still attached.
		if (mSettingsHaveChanged == CHANGE_BG_IMG) {
			Toast.makeText(getContext(), R.string.room_settings_thermostat_image_uploaded,
					Toast.LENGTH_LONG).show();
			if (isAdded()) goBackToRoomsFragment();
		} else {
			// XOR clears the image bit, known to be set, so the rest is sent, e.g. mask 3 becomes
			// 1 and only the background UPLOADED goes out.
			mSettingsHaveChanged ^= CHANGE_BG_IMG;
			mCurrentUrl = data.getBackgroundUrl();
			updateThermostatDetails();
		}
	}

	protected void goBackToRoomsFragment() {
		// Pops entries above the one named after RoomsFragment; flag 0 keeps that entry itself.
		getFragmentManager().popBackStackImmediate(RoomsFragment.class.getSimpleName(), 0);
	}

	private void updateThermostatDetails() {
		// With only the image bit left, no details request is sent and the progress dialog is
		// dismissed.
		if (mSettingsHaveChanged == CHANGE_BG_IMG)
			ProgressDialogFragment.dismiss(getActivity());
		else {
			mSetRoomDetailsRequestData = new SetRoomDetailsRequestData();

			if ((mSettingsHaveChanged & CHANGE_BG) != 0)
				mSetRoomDetailsRequestData.setThermostatBg(mCurrentBackground);

			if ((mSettingsHaveChanged & CHANGE_STYLE) != 0)
				mSetRoomDetailsRequestData.setThermostatStyle(mCurrentStyle);

			performUpdateSettingsRequest();
		}
	}

	protected void performUpdateSettingsRequest() {
		Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi()
				.setRoomDetails(SharedPrefsHelper.getLocationId(getContext()), mRoom.getId(),
						mSetRoomDetailsRequestData);

		ServerRequestCallback<ErrorCodeOnly> callback =
				new ServerRequestCallbackBuilder<ErrorCodeOnly>(mNAICallback, mTAG,
						"setRoomDetails")
						.setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
							@Override
							public void onSuccess(ErrorCodeOnly data) {
								onUpdateSettingsSuccess();
							}
						})
						.build();

		mNAICallback.performRequest(new RequestHelper<>(call, callback, true));
	}

	/**
	 * The local room model is updated only for flagged fields, after the server call succeeded.
	 */
	protected void onUpdateSettingsSuccess() {
		if ((mSettingsHaveChanged & CHANGE_BG) != 0)
			mRoom.getThermostat4iE().setThermostatBackground(mCurrentBackground);
		if ((mSettingsHaveChanged & CHANGE_STYLE) != 0)
			mRoom.getThermostat4iE().setThermostatStyle(mCurrentStyle);
		Toast.makeText(getContext(), R.string.room_settings_updated_successfully,
				Toast.LENGTH_LONG).show();
		goBackToRoomsFragment();
	}

	private void displayNoImgErrorDialog() {
		// The dialog's button callback opens the gallery so the user can supply the missing image.
		InfoDialogFragment.showDialog(getActivity(),
				R.string.room_settings_thermostat_choose_image_message,
				R.string.room_settings_thermostat_choose_image,
				R.string.common_dismiss, true, false,
				new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
					                    @NonNull DialogAction which) {
						openUserPhotoGallery();
					}
				});
	}

	/**
	 * Returns the placeholder with progress while loading, the decoded image once loaded, or the
	 * placeholder otherwise, opening the gallery in that last case when asked.
	 */
	protected Drawable getUploadedBackground(boolean openGalleryIfNecessary) {
		Log.d(mTAG, "ThermostatStyleFragment.getUploadedBackground() called with: " +
				"openGalleryIfNecessary = [" + openGalleryIfNecessary + "]");

		Drawable backgroundImg;
		if (mIsLoading) {
			backgroundImg = ContextCompat.getDrawable(getContext(),
					ThermostatBackground.UPLOADED.getBackgroundRes());
			m4iEPreview.displayProgress(true);
		} else if (mCurrentUploadedBackground != null) {
			backgroundImg = mCurrentUploadedBackground;
		} else {
			backgroundImg = ContextCompat.getDrawable(getContext(),
					ThermostatBackground.UPLOADED.getBackgroundRes());
			if (openGalleryIfNecessary)
				openUserPhotoGallery();
		}
		return backgroundImg;
	}

	private void set4iEBackground(ThermostatBackground thermostatBackground) {
		Drawable backgroundImg = get4iEBackground(thermostatBackground, true);

		if (backgroundImg != null)
			m4iEPreview.set4iEBackground(backgroundImg);
	}

	/**
	 * LIGHT and DARK map to drawable resources, while BLACK's resource is a color wrapped in a
	 * ColorDrawable. Any other value returns null, which set4iEBackground skips.
	 */
	private Drawable get4iEBackground(@NonNull ThermostatBackground thermostatBackground,
	                                  boolean openGalleryIfNecessary) {
		Drawable backgroundImg = null;
		switch (thermostatBackground) {
			case LIGHT:
			case DARK: {
				backgroundImg = ContextCompat.getDrawable(getContext(),
						thermostatBackground.getBackgroundRes());
				break;
			}
			case BLACK: {
				backgroundImg = new ColorDrawable(ContextCompat.getColor(getContext(),
						thermostatBackground.getBackgroundRes()));
				break;
			}
			case UPLOADED: {
				backgroundImg = getUploadedBackground(openGalleryIfNecessary);
				break;
			}
			default:
				break;
		}

		// Visibility follows mCurrentBackground, not the argument.
		changeChooseBgImgVisibility();
		return backgroundImg;
	}

	/**
	 * Loading the URI already shown is skipped. Otherwise Glide reads it with disk and memory
	 * caches off and delivers it to the shared target.
	 */
	protected void set4iEBackgroundFromURI(@NonNull Uri uri) {
		mTmpUrl = uri.toString();
		if (TextUtils.equals(mCurrentUrl, mTmpUrl)) {
			mTmpUrl = null;
		} else {
			Glide.with(this)
					.load(uri)
					.asBitmap()
					.dontAnimate()
					.transform(new FitTargetTransformation(getContext()))
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true)
					.into(mGlideTarget);
		}
	}

	private final SimpleTarget<Bitmap> mGlideTarget =
			new SimpleTarget<Bitmap>(GLIDE_TARGET_WIDTH, GLIDE_TARGET_HEIGHT) {
				@Override
				public void onResourceReady(Bitmap resource,
				                            GlideAnimation<? super Bitmap> glideAnimation) {
					Log.d(mTAG, "Image load finished (image ready)");
					// Promotes the pending URI; a null mTmpUrl leaves mCurrentUrl unchanged.
					if (mTmpUrl != null) {
						mCurrentUrl = mTmpUrl;
						mTmpUrl = null;
					}

					// A load of the room's server URL, as from init4iEPreview, leaves the image
					// bit clear; any other image sets it.
					updateChangeState(CHANGE_BG_IMG, TextUtils.equals(mCurrentUrl, mRoom
							.getThermostat4iE().getUploadedThermostatBackgroundUrl()));

					// Keeps its own copy of the delivered bitmap rather than the instance Glide
					// passed in.
					Bitmap newBitmap = resource.copy(resource.getConfig(), false);
					mCurrentUploadedBackground =
							new BitmapDrawable(getResources(), newBitmap);

					// If another background is selected, the image is kept for later and the
					// preview is left alone.
					if (mCurrentBackground == ThermostatBackground.UPLOADED) {
						m4iEPreview.set4iEBackground(mCurrentUploadedBackground);
					}
					mIsLoading = false;
					m4iEPreview.displayProgress(false);
				}

				@Override
				public void onLoadStarted(Drawable placeholder) {
					Log.d(mTAG, "Image load started");
					super.onLoadStarted(placeholder);

					mIsLoading = true;
					if (m4iEPreview != null) {
						// Progress is shown only while the uploaded background is on display.
						if (mCurrentBackground == ThermostatBackground.UPLOADED)
							m4iEPreview.displayProgress(true);
					}
				}

				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					Log.e(mTAG, "Image load failed");
					if (e != null) e.printStackTrace();
					mIsLoading = false;
					m4iEPreview.displayProgress(false);

					// A failed load of the room's server URL is silent and keeps mTmpUrl. Any
					// other failure clears the target, drops the pending URI and shows a dialog.
					if (!TextUtils.equals(mTmpUrl, mRoom.getThermostat4iE()
							.getUploadedThermostatBackgroundUrl())) {
						Glide.clear(mGlideTarget);
						mTmpUrl = null;

						InfoDialogFragment.showOkDialog(getActivity(),
								R.string.room_settings_image_load_failed, true);
					}
				}
			};

	@Override
	public boolean shouldGoBack() {
		boolean goBack = false;
		long timeInMillis = System.currentTimeMillis();
		long nos = 500; // Min time in milliseconds between two consecutive calls

		// Prevents multiple dialog if user taps back button repeatedly
		if (mLastSGBCall != 0 && mLastSGBCall + nos > timeInMillis)
			return goBack;
		mLastSGBCall = timeInMillis;

		if (mSaveButton.isEnabled()) {
			showDiscardChangesConfirmationDialog();
		} else
			goBack = true;

		return goBack;
	}

	private void showDiscardChangesConfirmationDialog() {
		InfoDialogFragment.showDialog(getActivity(),
				R.string.common_discard_changes, R.string.common_yes, R.string.common_no,
				true, false,
				new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
					                    @NonNull DialogAction which) {
						if (which == DialogAction.POSITIVE)
							getActivity().getSupportFragmentManager().popBackStack();
					}
				});
	}

	@Override
	public int getTextForBackDialog() {
		return R.string.common_discard_changes;
	}

	/**
	 * Sets the bit when the field differs. It clears the bit only if set, so repeated "initial"
	 * calls never toggle it back on. The Save button is then refreshed.
	 */
	private void updateChangeState(int fieldToUpdate, boolean isInitialState) {
		Log.d(mTAG, "mSettingsHaveChanged = " + mSettingsHaveChanged);
		synchronized (this) {
			if (!isInitialState)
				mSettingsHaveChanged |= fieldToUpdate;
			else if ((mSettingsHaveChanged & fieldToUpdate) != 0)
				mSettingsHaveChanged ^= fieldToUpdate;
		}

		Log.d(mTAG, "mSettingsHaveChanged = " + mSettingsHaveChanged + " | " +
				"updateChangeState() called with: fieldToUpdate = [" + fieldToUpdate + "], " +
				"isInitialState = [" + isInitialState + "].");

		manageSaveButtonEnableState();
	}

	private void manageSaveButtonEnableState() {
		// A new photo alone counts only while the uploaded background is chosen, e.g. mask 2 with
		// LIGHT is disabled, but mask 6 is enabled.
		boolean enabled = (mSettingsHaveChanged == CHANGE_BG_IMG &&
				mCurrentBackground == ThermostatBackground.UPLOADED) ||
				(mSettingsHaveChanged > 0 && (mSettingsHaveChanged != CHANGE_BG_IMG));

		mSaveButton.setEnabled(enabled);
	}

	private void changeChooseBgImgVisibility() {
		mChooseBgImg.setVisibility(mCurrentBackground == ThermostatBackground.UPLOADED ?
				View.VISIBLE : View.GONE);
	}

	/**
	 * No-op before the menu exists; onCreateOptionsMenu applies the state later.
	 */
	private void manageItemMenu(boolean enable, boolean isCameraShowing) {
		if (mMenuItem != null) {
			mMenuItem.setEnabled(enable);
			setCameraItemCheckedState(mMenuItem, isCameraShowing);
		}
	}

	private void setCameraItemCheckedState(MenuItem item, boolean isShowingCamera) {
		item.setChecked(isShowingCamera);
		item.setTitle(isShowingCamera ? R.string.menu_popup_camera_disable :
				R.string.menu_popup_camera_enable);
		// When not shown, the icon depends on isEnabled, so the enabled state must be set first,
		// as manageItemMenu does.
		item.setIcon(isShowingCamera ? R.drawable.vc_camera_crossed :
				item.isEnabled() ? R.drawable.vc_camera : R.drawable.vc_camera_disabled);
	}

	/**
	 * Re-enables the menu item. On success the preview is shown, or paused if the user turned the
	 * camera off during init. On failure a toast appears only while attached.
	 */
	@Override
	public void onCameraInitialized(boolean isInitialized) {
		manageItemMenu(true, mIsShowingCamera && isInitialized);
		if (isInitialized) {
			if (mIsShowingCamera)
				mPreviewLayout.setVisibility(View.VISIBLE);
			else
				pauseCamera();
		} else if (isAdded()) {
			Toast.makeText(getContext(),
					R.string.room_settings_thermostat_style_camera_load_fail,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected String getInitialTitleTextForToolbar() {
		// Toolbar title is the room name.
		return mRoom.getRoomName();
	}
}
