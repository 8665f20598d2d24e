/*
 * Lets the user choose a location mode and a geo mode and sends them to the server. The
 * LocationGQL arrives as a parcelable argument through newInstance and is read back in onCreate.
 * The adapter is built once with that location, the host activity as PermissionInterface and this
 * fragment as selection listener, and it is reused when the view is recreated. onSelectionChanged
 * toggles the Apply button. Apply builds a set-modes request from the adapter's selection and the
 * stored location id, and on success restarts MainActivity in a new task. The host activity must
 * implement PermissionInterface.
 */
package com.solrano.mywarmupandroid.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.adapter.ModesAdapter;
import com.solrano.mywarmupandroid.fragments.base.BaseFragment;
import com.solrano.mywarmupandroid.interfaces.OnSelectionChangedListener;
import com.solrano.mywarmupandroid.interfaces.PermissionInterface;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.RetrofitClient;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.ServerRequestCallbackBuilder;
import com.solrano.mywarmupandroid.network.requestmodel.ModeSettings;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.requestmodel.SetModeRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import retrofit2.Call;

public class ModesFragment extends BaseFragment implements View.OnClickListener, OnSelectionChangedListener {
  // callbacks
  private PermissionInterface mActivityPermissionCallback;
  // vars
  private Button mApplyBtn;
  private ModesAdapter mModesAdapter;
  private LocationGQL mLocation;

  /**
   * The location travels in the arguments bundle, which the framework restores when it recreates
   * the fragment. onCreate reads it back under the same key.
   */
  public static ModesFragment newInstance(LocationGQL location) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.solrano.mywarmupandroid.LOCATION_DATA", location);
    ModesFragment modeFrag = new ModesFragment();
    modeFrag.setArguments(bundle);
    return modeFrag;
  }

  // region Lifecycle
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Casts the host activity, not the passed context. A host without the interface raises
      // ClassCastException with a message naming the context.
      mActivityPermissionCallback = (PermissionInterface) getActivity();
    } catch (final ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement PermissionInterface");
    }
  }
  @Override public void onDetach() {
    super.onDetach();
    // Dropped so the detached fragment keeps no reference to the activity.
    mActivityPermissionCallback = null;
  }
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mLocation = getArguments().getParcelable("com.solrano.mywarmupandroid.LOCATION_DATA");
  }
  // endregion

  @Override protected String getInitialTitleTextForToolbar() {
    return getString(R.string.title_mode);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_modes, container, false);
    mApplyBtn = v.findViewById(R.id.modes_apply_btn);
    mApplyBtn.setOnClickListener(this);
    RecyclerView modeList = v.findViewById(R.id.modes_list);
    modeList.setLayoutManager(new LinearLayoutManager(getActivity()));
    // disable change animations on item updates
    RecyclerView.ItemAnimator animator = modeList.getItemAnimator();
    if (animator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }
    // The adapter is created only for the first view. Later views reuse it, so the selection lasts
    // as long as this fragment instance.
    if (mModesAdapter == null) {
      mModesAdapter = new ModesAdapter(getActivity(), mActivityPermissionCallback, mLocation, this);
    }
    modeList.setAdapter(mModesAdapter);
    return v;
  }

  // region Click methods
  private void setMode() {
    // getSelectedMode returns two strings. Index 0 is used as the location mode and index 1 as the
    // geo mode.
    String[] modeData = mModesAdapter.getSelectedMode();
    ModeSettings settings = new ModeSettings();
    settings.setLocMode(modeData[0]);
    settings.setGeoMode(modeData[1]);
    // The location id comes from the stored current location in preferences, not from mLocation.
    settings.setLocId(SharedPrefsHelper.getLocationId(getContext()));
    SetModeRequestData data = new SetModeRequestData(settings);
    // RequestBase wraps the data together with the context. The data's method name also labels the
    // request in the callback.
    RequestBase<SetModeRequestData> requestBase = new RequestBase<>(getContext(), data);
    Call<ResponseBaseApi<ErrorCodeOnly>> call = RetrofitClient.getInstance().getApi().setModes(requestBase);

    ServerRequestCallback serverRequestCallback;
    serverRequestCallback =
        new ServerRequestCallbackBuilder<ErrorCodeOnly>(mNAICallback, mTAG, data
            .getMethodName()).setRequestSuccessCallback(new RequestSuccessCallback<ErrorCodeOnly>() {
          @Override public void onSuccess(ErrorCodeOnly response) {
            // CLEAR_TASK with NEW_TASK replaces the current task, so MainActivity restarts and
            // loads the new modes.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
          }
        }).build();
    mNAICallback.performRequest(new RequestHelper<>(call, serverRequestCallback, true));
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.modes_apply_btn:
        setMode();
        break;
    }
  }
  // endregion

  @Override public void onSelectionChanged(boolean buttonsEnabled) {
    // Driven by the adapter's selection state, since this fragment is passed to it as the
    // listener.
    mApplyBtn.setEnabled(buttonsEnabled);
  }

  @Override protected int getBackgroundForWindow() {
    return R.drawable.grey;
  }
}
