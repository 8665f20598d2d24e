/*
 * Lets the user change a room's 4iE thermostat background, uploaded background image and style,
 * with a live preview and an optional camera preview, then save the changes to the server. Picker
 * choices and gallery images, decoded through one shared Glide target, update the preview and
 * toggle bits in mSettingsHaveChanged, which drives the save button and decides what is sent.
 * Saving uploads a pending image first as a base64 request; its success handler then sends any
 * remaining background and style changes. That request's success handler writes them into the room
 * model and pops the back stack. The camera preview starts in onStart, is released in onStop and
 * is switched from the options menu, with the on/off choice kept in shared preferences.
 */
package com.solrano.mywarmupandroid.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.ThermostatBackground;
import com.solrano.mywarmupandroid.enums.ThermostatStyle;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.ProgressDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnBackPressedListener;
import com.solrano.mywarmupandroid.interfaces.OnBitmapEncodedToBase64Listener;
import com.solrano.mywarmupandroid.interfaces.OnChoiceSelectedListener;
import com.solrano.mywarmupandroid.interfaces.PermissionInterface;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.model.Thermostat4iE;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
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
import com.solrano.mywarmupandroid.util.GlideApp;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.Interactive4iEWithProgress;
import com.solrano.mywarmupandroid.widgets.camera.CameraHelper;
import com.solrano.mywarmupandroid.widgets.camera.CameraUtils;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

/**
 * Listens for clicks on the choose-image and save buttons, acts as the back-press hook consulted
 * through shouldGoBack, and receives CameraHelper's initialisation result. Its host activity must
 * implement PermissionInterface, which onAttach checks.
 */
public class Customise4iEFragment
        extends BaseFragment
        implements View.OnClickListener,
                   OnBackPressedListener,
                   CameraHelper.OnCameraInitializedListener {
    /**
     * Passed as the image-type argument of uploadRoomImage.
     */
    private static final String IMAGE_TYPE = "background";
    /**
     * Request code for the gallery pick intent; onActivityResult acts only on results that carry
     * this code with RESULT_OK.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    /**
     * Width and height, 640 by 480, that the Glide target asks for, so a picked image is decoded
     * to that size rather than the source size.
     */
    private static final int GLIDE_TARGET_WIDTH = 640;
    private static final int GLIDE_TARGET_HEIGHT = 480;
    // Flags
    private static final int CHANGE_BG = 1;
    /**
     * Bit for a displayed image whose URL differs from the stored uploaded URL; unlike the other
     * bits, it needs an upload before anything else is sent.
     */
    private static final int CHANGE_BG_IMG = 2;
    /**
     * Bit set while the chosen style differs from the stored one; CHANGE_BG does the same for the
     * background, and the three combine, e.g. background plus style is 1 | 4 = 5.
     */
    private static final int CHANGE_STYLE = 4;
    /**
     * Room passed in through newInstance; its Thermostat4iE holds the saved values each change is
     * compared against, and it is updated in place after successful requests.
     */
    private RoomGQL mRoom;

    private ThermostatStyle mCurrentStyle;
    private ThermostatBackground mCurrentBackground;
    /**
     * Drawable built from the last image Glide delivered; null until one arrives, which
     * getUploadedBackground treats as no image chosen yet.
     */
    private Drawable mCurrentUploadedBackground;
    /**
     * URL of the image held in mCurrentUploadedBackground; after an upload it becomes the server
     * URL that was returned.
     */
    private String mCurrentUrl;
    /**
     * URL of the load in flight; promoted to mCurrentUrl when Glide delivers the bitmap, and
     * cleared on a repeat request or when a newly picked image fails.
     */
    private String mTmpUrl;

    private FrameLayout mPreviewLayout;
    private CameraHelper mCameraHelper;
    private MenuItem mMenuItem;
    /**
     * Whether the user wants the camera preview; read from shared preferences in onCreate and
     * written back each time it is toggled.
     */
    private boolean mIsShowingCamera;
    private View mChooseBgImg;
    private View mSaveButton;
    /**
     * Request bodies are kept in fields because the perform methods read them when building the
     * call and its callback.
     */
    private SetRoomDetailsRequestData mRoomRequestData;
    private UploadRoomImageRequestData mBgRequestData;
    /**
     * Bitmask of unsaved changes built from the flag constants; 0 means nothing differs from the
     * room's stored settings.
     */
    private int mSettingsHaveChanged = 0;
    private PermissionInterface mActivityPermissionCallback;
    /**
     * True between Glide's load start and its ready or failed callback; meanwhile
     * getUploadedBackground returns a placeholder and shows progress.
     */
    private boolean mIsLoading = false;
    /**
     * Time in milliseconds of the last shouldGoBack call that was not ignored; 0 until the first
     * one.
     */
    private long mLastSGBCall;
    protected Interactive4iEWithProgress m4iEPreview;

    public Customise4iEFragment () {
    }

    /**
     * Stores the room under the key that onCreate reads back, so the fragment can be rebuilt from
     * its arguments alone.
     */
    public static Customise4iEFragment newInstance (RoomGQL roomDetails) {
        Bundle args = new Bundle();
        args.putParcelable("com.solrano.mywarmupandroid.ROOMS_DATA", roomDetails);
        Customise4iEFragment fragment = new Customise4iEFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the newInstance arguments: initView reads the room's thermostat without a null
        // check.
        mRoom = getArguments().getParcelable("com.solrano.mywarmupandroid.ROOMS_DATA");
        mIsShowingCamera = SharedPrefsHelper.getCameraOn(getContext());
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        try {
            // Fails early with a clearer message when the host cannot handle permission checks,
            // which the camera and gallery actions rely on.
            mActivityPermissionCallback = ((PermissionInterface) getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PermissionInterface");
        }
    }

    @Override
    public void onDetach () {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity once detached.
        mActivityPermissionCallback = null;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_thermostat_style, container, false);
        initView(root);
        return root;
    }

    private void initView (View root) {
        ViewGroup container = root.findViewById(R.id.thermostat_input_container);
        container.setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        ValidationPickerField setBackground = root.findViewById(R.id.thermostat_set_background);
        setBackground.setDialogContent(getActivity(),
                                       ThermostatBackground.getBackgroundChoices(),
                                       R.string.room_settings_thermostat_background_heading,
                                       false);
        // Picker results arrive in onPositive of the listeners declared below; the choice lists
        // use each enum's id, which setSelectedChoice and getById also use.
        setBackground.setOnChoiceSelectedListener(mOnThermostatBackgroundSelected);

        mChooseBgImg = root.findViewById(R.id.thermostat_button_choose_bg_img);
        mChooseBgImg.setOnClickListener(this);

        ValidationPickerField setStyle = root.findViewById(R.id.thermostat_set_style);
        ArrayList<SingleChoiceAdapterItem> styleChoices = ThermostatStyle.getStylesChoices();

        setStyle.setDialogContent(getActivity(),
                                  styleChoices,
                                  R.string.room_settings_thermostat_style_heading,
                                  false);
        setStyle.setOnChoiceSelectedListener(mOnThermostatStyleSelected);

        mSaveButton = root.findViewById(R.id.thermostat_button_save);
        mSaveButton.setOnClickListener(this);

        // Current selections start from the stored settings, so mSettingsHaveChanged begins at 0.
        Thermostat4iE thermostat = mRoom.getThermostat4iE();
        mCurrentBackground = thermostat.getThermostatBackground();
        mCurrentStyle = thermostat.getThermostatStyle();

        setBackground.setSelectedChoice(mCurrentBackground.getId());
        setStyle.setSelectedChoice(thermostat.getThermostatStyle().getId());

        // remove flipping clock from available styles
        styleChoices.remove(ThermostatStyle.FLIPPING_CLOCK.ordinal());

        // Both views must be found before init4iEPreview, which draws into the preview and may
        // start a Glide load.
        mPreviewLayout = root.findViewById(R.id.thermostat_camera_preview);
        m4iEPreview = root.findViewById(R.id.thermostat_preview);
        init4iEPreview(thermostat);
    }

    private void init4iEPreview (Thermostat4iE thermostat) {
        // A stored uploaded image is loaded even when another background is selected, so a later
        // switch to UPLOADED can show it without a new pick.
        String url = thermostat.getUploadedThermostatBackgroundUrl();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            set4iEBackgroundFromURI(uri);
        }
        // Passing false keeps the gallery from opening on start; if the UPLOADED image is still
        // loading, this returns the placeholder and the Glide target swaps in the real image when
        // it is ready.
        Drawable background = get4iEBackground(mCurrentBackground, false);
        CurrentTemperatureEvaluator preview4iEEvaluator = new CurrentTemperatureEvaluator(getContext(),
                                                                                         mRoom,
                                                                                         Locale.UK);
        // The frame setting comes from shared preferences, keyed by room id, and is not part of
        // any request built here.
        m4iEPreview.init4iE(thermostat.getThermostatStyle(),
                            preview4iEEvaluator,
                            SharedPrefsHelper.getRoomThermostatFrame(getContext(), mRoom.getId()),
                            background);
        // Tapping the preview inverts the surround image and stores the value invertSurroundImg
        // returns right away, so the change needs no save.
        m4iEPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                SharedPrefsHelper.storeRoomThermostatFrame(getContext(),
                                                           m4iEPreview.invertSurroundImg(),
                                                           mRoom.getId());
            }
        });

    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Only a successful result of the gallery request is handled; a cancelled pick leaves the
        // current image as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            // Discards any body built for an earlier image.
            mBgRequestData = null;
            Uri imageUri = data.getData();
            set4iEBackgroundFromURI(imageUri);
        }
    }

    /**
     * Only onPositive reacts, so a choice that is not confirmed changes nothing.
     */
    private final OnChoiceSelectedListener mOnThermostatBackgroundSelected = new OnChoiceSelectedListener() {
        @Override
        public void onChoiceSelected (SingleChoiceAdapterItem selectedChoice) {

        }

        @Override
        public void onPositive (SingleChoiceAdapterItem selectedChoice) {
            ThermostatBackground background = ThermostatBackground.getById(selectedChoice.getId());

            // Reselecting the current background does nothing, so reselecting UPLOADED does not
            // reopen the gallery.
            if (!mCurrentBackground.equals(background)) {
                mCurrentBackground = background;

                // Hides any progress left from a pending image load when leaving UPLOADED, since
                // the target only draws the image while UPLOADED is selected.
                if (mCurrentBackground != ThermostatBackground.UPLOADED) {
                    m4iEPreview.displayProgress(false);
                }
                // Compares against the stored background, so switching away and back clears the
                // bit: with DARK stored, picking LIGHT sets 1, and picking DARK again XORs it back
                // to 0.
                updateChangeState(CHANGE_BG, background.equals(mRoom.getThermostat4iE().getThermostatBackground()));
                // For UPLOADED with no image yet, this opens the gallery through
                // getUploadedBackground.
                set4iEBackground(mCurrentBackground);
            }
        }

        @Override
        public void onDialogDismissed () {

        }
    };

    private final OnChoiceSelectedListener mOnThermostatStyleSelected = new OnChoiceSelectedListener() {
        @Override
        public void onChoiceSelected (SingleChoiceAdapterItem selectedChoice) {

        }

        @Override
        public void onPositive (SingleChoiceAdapterItem selectedChoice) {
            // Unlike the background listener, this applies the style even when it is unchanged;
            // updateChangeState then leaves the bit clear.
            mCurrentStyle = ThermostatStyle.getById(selectedChoice.getId());
            updateChangeState(CHANGE_STYLE, mCurrentStyle.equals(mRoom.getThermostat4iE().getThermostatStyle()));
            m4iEPreview.setStyle(mCurrentStyle);
        }

        @Override
        public void onDialogDismissed () {

        }
    };

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.thermostat_button_choose_bg_img: {
                openUserPhotoGallery();
                break;
            }
            case R.id.thermostat_button_save: {
                onSavePressed();
                break;
            }
            default:
        }
    }

    @Override
    public void onStop () {
        Log.d(mTAG, "onStop()");
        super.onStop();
        // Releasing and nulling the helper means the next onStart builds a fresh CameraHelper
        // through initCamera.
        releaseCamera();
    }

    @Override
    public void onStart () {
        Log.d(mTAG, "onStart()");
        super.onStart();
        // Starts the camera only when the device has camera hardware and the user left the camera
        // on.
        if (CameraUtils.checkCameraHardware(getActivity()) && mIsShowingCamera) {
            accessCamera();
        }
    }

    private void accessCamera () {
        // Both permission paths end in initCamera; on denial, mIsShowingCamera is reversed and
        // persisted, the menu item is updated, and a dialog explains why the camera is used.
        mActivityPermissionCallback.checkPermission(Manifest.permission.CAMERA, new PermissionInterface.PermissionCheckCallback() {
            @Override
            public void onPermissionAlreadyGranted () {
                initCamera();
            }

            @Override
            public void onPermissionRequired () {
                mActivityPermissionCallback.requestPermission(Manifest.permission.CAMERA, 24, new PermissionInterface.PermissionRequestedCallback() {
                    @Override
                    public void onGranted () {
                        initCamera();
                    }

                    @Override
                    public void onDenied () {
                        mIsShowingCamera = !mIsShowingCamera;
                        SharedPrefsHelper.storeCameraOn(getContext(), mIsShowingCamera);
                        setCameraItemCheckedState(mMenuItem, mIsShowingCamera);

                        String appName = getString(R.string.common_app_name);
                        String dialogMsg = getString(R.string.permission_camera_usage_description, appName);

                        InfoDialogFragment.showOkDialog(getActivity(), dialogMsg, true);
                    }
                });
            }
        });
    }

    @Override
    protected int getBackgroundForWindow () {
        if (mRoom != null) {
            // Uses the room type's background resource when a room is set, otherwise the base
            // fragment's default.
            return mRoom.getRoomType().getBgResId();
        }
        return super.getBackgroundForWindow();
    }

    private void initCamera () {
        Log.d(mTAG, "initCamera()");
        // Hidden until onCameraInitialized reports success, so no empty frame shows while the
        // camera starts.
        mPreviewLayout.setVisibility(View.INVISIBLE);
        if (mCameraHelper == null) {
            mCameraHelper = new CameraHelper(getActivity(), mPreviewLayout);
        }
        // Disables the menu toggle during initialisation; onCameraInitialized re-enables it. Has
        // no effect before the menu is created.
        manageItemMenu(false, false);
        mCameraHelper.initCamera(this);
    }

    private void releaseCamera () {
        Log.d(mTAG, "releaseCamera()");
        if (mCameraHelper != null) {
            mCameraHelper.releaseCamera();
            mCameraHelper = null;
        }
    }

    /**
     * Hides the frame and pauses without releasing, so restartCamera can resume the same helper.
     */
    private void pauseCamera () {
        Log.d(mTAG, "pauseCamera()");
        if (mPreviewLayout != null) {
            mPreviewLayout.setVisibility(View.INVISIBLE);
        }
        if (mCameraHelper != null) {
            mCameraHelper.pauseCamera();
        }
    }

    private void restartCamera () {
        Log.d(mTAG, "restartCamera()");
        // Expects a non-null helper; onOptionsItemSelected reaches this only after checking that
        // the camera is initialised.
        mCameraHelper.restartCamera();
        mPreviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * isShown is the state before the toggle: true pauses a visible preview, false restarts a
     * paused one.
     */
    private void changeCameraState (boolean isShown) {
        if (isShown) {
            pauseCamera();
        } else {
            restartCamera();
        }
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        Log.d(mTAG, "onCreateOptionsMenu()");
        inflater.inflate(R.menu.menu_thermostat_style, menu);
        mMenuItem = menu.findItem(R.id.disable_camera);
        // With no camera hardware the item is hidden. Otherwise it is disabled while the camera
        // loads, and checked only when the preview is wanted and the camera is initialised.
        if (!CameraUtils.checkCameraHardware(getActivity())) {
            mMenuItem.setVisible(false);
        } else {
            if (mCameraHelper != null) {
                boolean isEnabled = !mCameraHelper.isCameraLoading();
                boolean isChecked = mIsShowingCamera && mCameraHelper.isCameraInit();
                manageItemMenu(isEnabled, isChecked);
            } else {
                manageItemMenu(true, false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        if (item.getItemId() == R.id.disable_camera) {
            // With an initialised camera the toggle only pauses or resumes it; otherwise it goes
            // through the permission check to start it.
            if (mCameraHelper != null && mCameraHelper.isCameraInit()) {
                changeCameraState(mIsShowingCamera);
            } else {
                accessCamera();
            }
            // The preference flips at once, before any asynchronous permission answer arrives.
            mIsShowingCamera = !mIsShowingCamera;
            SharedPrefsHelper.storeCameraOn(getContext(), mIsShowingCamera);
            setCameraItemCheckedState(item, mIsShowingCamera);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void openUserPhotoGallery () {
        // Both granted paths open the picker; a denial shows a dialog explaining why photo access
        // is needed.
        mActivityPermissionCallback.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionInterface.PermissionCheckCallback() {
            @Override
            public void onPermissionAlreadyGranted () {
                displayPhotoGallery();
            }

            @Override
            public void onPermissionRequired () {
                mActivityPermissionCallback.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 42, new PermissionInterface.PermissionRequestedCallback() {
                    @Override
                    public void onGranted () {
                        displayPhotoGallery();
                    }

                    @Override
                    public void onDenied () {
                        String appName = getString(R.string.common_app_name);
                        String dialogMsg = getString(R.string.permission_photo_library_usage_description, appName);

                        InfoDialogFragment.showOkDialog(getActivity(), dialogMsg, true);
                    }
                });
            }
        });

    }

    private void displayPhotoGallery () {
        // The picked image's content URI comes back through onActivityResult with
        // REQUEST_CODE_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Once something has changed there are three outcomes. UPLOADED with no image, current or
     * stored, shows the choose-image dialog. A changed image starts the upload chain, which sends
     * the other changes afterwards. Anything else goes straight to the settings request, e.g. mask
     * 5 with LIGHT sends both background and style.
     */
    private void onSavePressed () {
        if (mSettingsHaveChanged == 0) {
            return;
        }
        if (mCurrentBackground == ThermostatBackground.UPLOADED) {

            if (TextUtils.isEmpty(mCurrentUrl) && TextUtils.isEmpty(mRoom.getThermostat4iE().getUploadedThermostatBackgroundUrl())) {
                // uploaded bg was selected but no bg img selected yet
                // display no img message
                displayNoImgErrorDialog();
                return;
            } else if ((mSettingsHaveChanged & CHANGE_BG_IMG) != 0) {
                // if the image was changed - upload it
                // img in thermostat details will be updated during bg img upload success handling
                ProgressDialogFragment.show(getActivity());
                encodeBgImageToBase64();
                return;
            }
        }
        // update room details with new bg and style
        updateThermostatDetails();
    }

    private void encodeBgImageToBase64 () {
        // Converts the drawable shown in the preview, which holds the Glide-decoded copy rather
        // than the picked file.
        Bitmap bitmap = CommonMethods.getBitmapFromDrawable(mCurrentUploadedBackground, -1);
        OnBitmapEncodedToBase64Listener base64Listener = new OnBitmapEncodedToBase64Listener() {
            @Override
            public void onBitmapEncoded (String base64String) {
                mBgRequestData = new UploadRoomImageRequestData(base64String);
                performUploadBackgroundImageRequest();
            }
        };
        // The task reports through the listener; mBgRequestData must be set before
        // performUploadBackgroundImageRequest reads it.
        EncodeBitmapToBase64Task task = new EncodeBitmapToBase64Task(bitmap, base64Listener);
        task.execute();
    }

    protected void performUploadBackgroundImageRequest () {
        // Sent for the location id stored in preferences and this room, with IMAGE_TYPE as the
        // image kind.
        Call<ResponseBaseApi<UploadRoomImageResponseData>> call = RetrofitClient.getInstance()
                                                               .getApi()
                                                               .uploadRoomImage(SharedPrefsHelper.getLocationId(getContext()),
                                                                                mRoom.getId(),
                                                                                IMAGE_TYPE,
                                                                                mBgRequestData);
        // Only a success callback is set here; success continues in onUploadImageSuccess.
        ServerRequestCallback<UploadRoomImageResponseData> serverCallback = new ServerRequestCallbackBuilder<UploadRoomImageResponseData>(mNAICallback, mTAG, mBgRequestData.mMethodName)
                .setRequestSuccessCallback(new RequestSuccessCallback<UploadRoomImageResponseData>() {
                    @Override
                    public void onSuccess (UploadRoomImageResponseData responseData) {
                        onUploadImageSuccess(responseData);
                    }
                })
                .build();
        RequestHelper<UploadRoomImageResponseData> requestHelper = new RequestHelper<>(call, serverCallback, true);
        mNAICallback.performRequest(requestHelper);
    }

    protected void onUploadImageSuccess (UploadRoomImageResponseData responseData) {
        // update image url in current thermostat details
        mRoom.getThermostat4iE().setUploadedThermostatBackgroundUrl(responseData.getBackgroundUrl());
        // if the only thing that was changed - the image - go back to home fragment
        if (mSettingsHaveChanged == CHANGE_BG_IMG) {
            // The toast and popping the back stack both need the fragment to still be attached
            // when the response arrives.
            if (isAdded()) {
                Toast.makeText(getContext(), R.string.room_settings_thermostat_image_uploaded, Toast.LENGTH_LONG).show();
                goBackToHomeFragment();
            }
        } else {
            // else continue with updating settings
            mSettingsHaveChanged = mSettingsHaveChanged ^ CHANGE_BG_IMG;
            // Marks the server URL as current, so set4iEBackgroundFromURI skips a later load of
            // the same URL.
            mCurrentUrl = responseData.getBackgroundUrl();
            updateThermostatDetails();
        }
    }

    /**
     * Pops the top entry off the back stack
     */
    protected void goBackToHomeFragment () {
        // Runs synchronously, so the pop has finished when this returns.
        getFragmentManager().popBackStackImmediate(null, 0);
    }

    private void updateThermostatDetails () {
        if (mSettingsHaveChanged == CHANGE_BG_IMG) {
            // there were no changes to bg or style
            // nothing to update
            ProgressDialogFragment.dismissDialog();
            return;
        }
        // Only flagged fields are set, so unchanged ones stay out of the request; e.g. mask 4
        // sends only the style.
        mRoomRequestData = new SetRoomDetailsRequestData();
        if ((mSettingsHaveChanged & CHANGE_BG) != 0) {
            mRoomRequestData.setThermostatBg(mCurrentBackground);
        }
        if ((mSettingsHaveChanged & CHANGE_STYLE) != 0) {
            mRoomRequestData.setThermostatStyle(mCurrentStyle);
        }
        performUpdateSettingsRequest();
    }

    protected void performUpdateSettingsRequest () {
        // Uses the same location and room as the image upload.
        Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance()
                                                 .getApi()
                                                 .setRoomDetails(SharedPrefsHelper.getLocationId(getContext()),
                                                                 mRoom.getId(),
                                                                 mRoomRequestData);

        ServerRequestCallback<ErrorCodeOnly> serverCallback = new ServerRequestCallbackBuilder<>(mNAICallback, mTAG, mRoomRequestData.mMethodName)
                .setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
                    @Override
                    public void onSuccess (ErrorCodeOnly responseData) {
                        onUpdateSettingsSuccess();
                    }
                })
                .build();
        RequestHelper<ErrorCodeOnly> requestHelper = new RequestHelper<>(call, serverCallback, true);
        mNAICallback.performRequest(requestHelper);
    }

    protected void onUpdateSettingsSuccess () {
        // Copies only the fields that were sent into the room model, so mRoom matches what the
        // server accepted.
        if ((mSettingsHaveChanged & CHANGE_BG) != 0) {
            mRoom.getThermostat4iE().setThermostatBackground(mCurrentBackground);
        }
        if ((mSettingsHaveChanged & CHANGE_STYLE) != 0) {
            mRoom.getThermostat4iE().setThermostatStyle(mCurrentStyle);
        }

        Toast.makeText(getContext(), R.string.room_settings_updated_successfully, Toast.LENGTH_LONG).show();
        goBackToHomeFragment();
    }

    private void displayNoImgErrorDialog () {
        // The positive button opens the gallery directly; dismissing leaves the selection as it
        // is.
        MaterialDialog.SingleButtonCallback restoreSelection = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick (MaterialDialog materialDialog, DialogAction dialogAction) {
                openUserPhotoGallery();
            }
        };
        InfoDialogFragment.showDialog(getActivity(),
                                      R.string.room_settings_thermostat_choose_image_message,
                                      R.string.room_settings_thermostat_choose_image,
                                      R.string.common_dismiss,
                                      true,
                                      false,
                                      restoreSelection,
                                      null,
                                      null);
    }

    /**
     * One target serves every image load, so a new load replaces any pending one; Glide calls
     * these methods on the main thread.
     */
    private final SimpleTarget<Bitmap> mGlideTarget = new SimpleTarget<Bitmap>(GLIDE_TARGET_WIDTH, GLIDE_TARGET_HEIGHT) {
        @Override
        public void onResourceReady (@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            Log.d(mTAG, "Image load finished (image ready)");
            // mTmpUrl is null when no new URL was requested, in which case mCurrentUrl stays as it
            // is.
            if (mTmpUrl != null) {
                mCurrentUrl = mTmpUrl;
                mTmpUrl = null;
            }
            // The image bit follows whether the shown image differs from the stored URL: the first
            // load of the stored image leaves it clear, and a new gallery pick sets it.
            updateChangeState(CHANGE_BG_IMG,
                              TextUtils.equals(mCurrentUrl, mRoom.getThermostat4iE().getUploadedThermostatBackgroundUrl()));

            // Copies the bitmap so the drawable does not share the one Glide hands to the target
            // and may reuse once the target is cleared.
            Bitmap tmpBg = resource.copy(resource.getConfig(), false);
            mCurrentUploadedBackground = new BitmapDrawable(getResources(), tmpBg);
            // The decoded image is kept even when another background is selected, ready for a
            // later switch to UPLOADED.
            if (mCurrentBackground == ThermostatBackground.UPLOADED) {
                m4iEPreview.set4iEBackground(mCurrentUploadedBackground);
            }
            mIsLoading = false;
            m4iEPreview.displayProgress(false);
        }

        @Override
        public void onLoadStarted (@Nullable Drawable placeholder) {
            Log.d(mTAG, "Image load started");
            super.onLoadStarted(placeholder);
            // Progress shows over the preview only when UPLOADED is the current choice.
            mIsLoading = true;
            if (m4iEPreview != null && mCurrentBackground == ThermostatBackground.UPLOADED) {
                m4iEPreview.displayProgress(true);
            }
        }

        @Override
        public void onLoadFailed (@Nullable Drawable placeholder) {
            super.onLoadFailed(placeholder);
            Log.e(mTAG, "Image load failed");

            mIsLoading = false;
            m4iEPreview.displayProgress(false);
            // A failure on the stored URL stays silent; only a failed new image clears the target,
            // forgets the pending URL and tells the user.
            if (!TextUtils.equals(mTmpUrl, mRoom.getThermostat4iE().getUploadedThermostatBackgroundUrl())) {
                // Glide refuses a clear from inside its own callback, so it runs right after it.
                m4iEPreview.post(() -> GlideApp.with(Customise4iEFragment.this).clear(mGlideTarget));
                mTmpUrl = null;
                InfoDialogFragment.showOkDialog(getActivity(), R.string.room_settings_image_load_failed, true);
            }

        }
    };

    /**
     * While a load runs, returns the placeholder and shows progress. With no image yet, returns
     * the placeholder and opens the gallery if asked. Otherwise returns the decoded image.
     */
    protected Drawable getUploadedBackground (boolean requestImageFromGallery) {
        Log.d(mTAG, "Customise4iEFragment.getUploadedBackground() called with: openGalleryIfNecessary = [" + requestImageFromGallery + "]");
        Drawable uploadedBg;
        if (mIsLoading) {
            uploadedBg = ContextCompat.getDrawable(getContext(), ThermostatBackground.UPLOADED.getBackgroundRes());
            m4iEPreview.displayProgress(true);
        } else if (mCurrentUploadedBackground == null) {
            uploadedBg = ContextCompat.getDrawable(getContext(), ThermostatBackground.UPLOADED.getBackgroundRes());
            if (requestImageFromGallery) {
                openUserPhotoGallery();
            }
        } else {
            uploadedBg = mCurrentUploadedBackground;
        }
        return uploadedBg;
    }

    private void set4iEBackground (ThermostatBackground background) {
        Drawable bgDrawable = get4iEBackground(background, true);

        // bgDrawable is null for a value that no case in get4iEBackground handles; the preview
        // then keeps its current background.
        if (bgDrawable != null) {
            m4iEPreview.set4iEBackground(bgDrawable);
        }
    }

    private Drawable get4iEBackground (ThermostatBackground background, boolean requestImageFromGalleryIfMissing) {
        Drawable bgDrawable = null;

        switch (background) {
            // LIGHT falls through to DARK, so both load a drawable resource; BLACK treats its
            // resource id as a colour instead.
            case LIGHT: {
            }
            case DARK: {
                bgDrawable = ContextCompat.getDrawable(getContext(), background.getBackgroundRes());
                break;
            }
            case BLACK: {
                bgDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), background.getBackgroundRes()));
                break;
            }
            case UPLOADED: {
                // mCurrentUploadedBackground will be updated in glide target
                bgDrawable = getUploadedBackground(requestImageFromGalleryIfMissing);
                break;
            }
        }
        // Runs for every choice, so the choose-image button shows only while UPLOADED is current.
        changeChooseBgImgVisibility();
        return bgDrawable;
    }

    protected void set4iEBackgroundFromURI (Uri imageUri) {
        String uri = imageUri.toString();
        // Set before the duplicate check so the target can promote it, and reset at once when that
        // image is already shown.
        mTmpUrl = uri;
        if (TextUtils.equals(mCurrentUrl, uri)) {
            // mCurrentUploadedBackground already is this image
            mTmpUrl = null;
            return;
        }

        // Skips disk and memory caches, so each pick is read again from its URI, then fitted by
        // FitTargetTransformation to the 640 by 480 target.
        GlideApp.with(this)
                .asBitmap()
                .load(imageUri)
                .dontAnimate()
                .transform(new FitTargetTransformation())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mGlideTarget);
    }


    private void showDiscardChangesConfirmationDialog () {
        MaterialDialog.SingleButtonCallback listener = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick (MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    // Only the positive answer leaves, with a pop that is not immediate; No keeps
                    // the edits.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        };

        InfoDialogFragment.showDialog(getActivity(),
                                      R.string.common_discard_changes,
                                      R.string.common_yes,
                                      R.string.common_no,
                                      true,
                                      false,
                                      listener,
                                      null,
                                      null);
    }

    @Override
    public int getTextForBackDialog () {
        return R.string.common_discard_changes;
    }

    @Override
    public boolean shouldGoBack () {
        long current = System.currentTimeMillis();
        // Calls less than 500 ms after the last accepted one are ignored without moving the
        // timestamp: accepted at 1000, ignored at 1300, accepted at 1600.
        if (mLastSGBCall != 0L) {
            long next = mLastSGBCall + 500;
            if (next > current) {
                // ignore repeated calls within 500 ms
                return false;
            }
        }
        mLastSGBCall = current;
        // An enabled save button stands for unsaved changes, so leaving goes through the discard
        // dialog, which pops the back stack itself on Yes.
        if (mSaveButton.isEnabled()) {
            showDiscardChangesConfirmationDialog();
            return false;
        }
        return true;
    }

    /**
     * When setToOriginal is true the bit is cleared only if it is set, because XOR on a clear bit
     * would set it: mask 5 with CHANGE_STYLE back to original gives 5 ^ 4 = 1, while mask 1 stays
     * 1.
     */
    private void updateChangeState (int changeFlag, boolean setToOriginal) {
        Log.d(mTAG, "mSettingsHaveChanged = " + mSettingsHaveChanged);
        synchronized (this) {
            if (!setToOriginal) {
                mSettingsHaveChanged |= changeFlag;
            } else if ((mSettingsHaveChanged & changeFlag) != 0) {
                mSettingsHaveChanged = mSettingsHaveChanged ^ changeFlag;
            }
        }
        Log.d(mTAG, "mSettingsHaveChanged = " + mSettingsHaveChanged + " | updateChangeState() called with: fieldToUpdate = [" + changeFlag + "], isInitialState = [" + setToOriginal + "].");

        // if bg img has changed but upload wasn't triggered do not enable save button
        // though img url also changes when are setting initial uploaded bg img
        // so the check is on both uploaded bg img flag and bg option
        manageSaveButtonEnableState();
    }

    private void manageSaveButtonEnableState () {
        // Enabled for any change except an image alone, and mask 2 counts only with UPLOADED
        // selected: mask 2 with DARK stays disabled, while mask 2 with UPLOADED or mask 3 enables
        // it.
        boolean isEnabled = mSettingsHaveChanged > 0 && mSettingsHaveChanged != CHANGE_BG_IMG;
        isEnabled = mSettingsHaveChanged == CHANGE_BG_IMG && mCurrentBackground == ThermostatBackground.UPLOADED
                ? true
                : isEnabled;
        mSaveButton.setEnabled(isEnabled);
    }

    private void changeChooseBgImgVisibility () {
        mChooseBgImg.setVisibility(mCurrentBackground == ThermostatBackground.UPLOADED ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the enabled state before the checked state, so setCameraItemCheckedState picks its icon
     * from the new enabled value; does nothing before the menu exists.
     */
    private void manageItemMenu (boolean newState, boolean selectedState) {
        if (mMenuItem != null) {
            mMenuItem.setEnabled(newState);
            setCameraItemCheckedState(mMenuItem, selectedState);
        }
    }

    private void setCameraItemCheckedState (MenuItem item, boolean isChecked) {
        item.setChecked(isChecked);
        int newTitle = isChecked ? R.string.menu_popup_camera_disable : R.string.menu_popup_camera_enable;
        item.setTitle(newTitle);
        // A checked item shows the crossed icon; an unchecked one shows the normal or disabled
        // icon depending on whether the item can be used.
        int drawableRes = isChecked
                ? R.drawable.vc_camera_crossed
                : item.isEnabled()
                ? R.drawable.vc_camera
                : R.drawable.vc_camera_disabled;
        item.setIcon(drawableRes);
    }

    @Override
    public void onCameraInitialized (boolean isInitialized) {
        // Re-enables the toggle after initialisation, checked only if the preview is wanted and
        // the camera started.
        manageItemMenu(true, mIsShowingCamera && isInitialized);
        if (isInitialized) {
            if (mIsShowingCamera) {
                mPreviewLayout.setVisibility(View.VISIBLE);
            } else {
                // If the preview is no longer wanted by the time the camera is ready, it is paused
                // at once.
                pauseCamera();
            }
        } else if (isAdded()) {
            Toast.makeText(getContext(), R.string.room_settings_thermostat_style_camera_load_fail, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected String getInitialTitleTextForToolbar () {
        // The toolbar title is the room name, so mRoom must already be read from the arguments.
        return mRoom.getRoomName();
    }
}
