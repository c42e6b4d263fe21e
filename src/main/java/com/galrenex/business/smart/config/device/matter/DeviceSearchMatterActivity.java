/*
 * Runs the Matter device search-and-add screen. It turns LiveData from DeviceSearchMatterViewModel
 * into the spinner, list rows, tip text, popups and dialogs, and sends list clicks, popup buttons,
 * back presses and lifecycle events back to the view model. stepState drives searching: 1 or 2
 * start the spinner and a search, and 3 stops both. Picked devices reach addPendingDevice either
 * at once or after a Wi-Fi dialog, and their bind progress returns through stateListLive. A
 * Bluetooth state receiver is registered from initView and unregistered in onDestroy, and the
 * complete button hands the bound devices to the edit screen.
 */
package com.galrenex.business.smart.config.device.matter;

import AppStateCallbacks.ClickListener;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bluetooth.BleStateListener;

import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.api.AddDeviceEvent;
import com.galrenex.business.smart.config.broadcast.BluetoothReceiver;
import com.galrenex.business.smart.config.customView.dialog.BluetoothPermissionDialog;
import com.galrenex.business.smart.config.customView.dialog.NoDeviceTipPopup;
import com.galrenex.business.smart.config.customView.dialog.LocationPermissionDialog;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityDeviceSearchMatterBinding;
import com.galrenex.business.smart.config.device.adapter.MatterDeviceAdapter;
import com.galrenex.business.smart.config.device.bean.DeviceState;
import com.galrenex.business.smart.config.device.bean.MatterAuthenticationBean;
import com.galrenex.business.smart.config.device.edit.EditMatterDeviceActivity;
import com.galrenex.business.smart.config.utils.AppWifiInfoHelper;
import com.galrenex.business.smart.config.utils.DialogController;
import com.galrenex.business.smart.config.utils.DeviceUtil;
import com.galrenex.business.smart.config.utils.BlePermissionHelper;
import util.ChannelHistoryStore;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

import dialog.ConfirmDialog;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.Serializable;
import java.util.List;

import service.MatterEventListener;
import registry.ServiceRegistry;

import app.matter.controller.ChipClient;

import org.greenrobot.eventbus.EventBus;

public class DeviceSearchMatterActivity extends QuecBaseVMActivity<QuecSmartConfigActivityDeviceSearchMatterBinding, DeviceSearchMatterViewModel> {

    /**
     * The adapter's data is the working device list. Counts in tip texts, positions from
     * stateListLive and the devices handed on by the complete button all come from it.
     */
    private MatterDeviceAdapter adapter;
    private BluetoothPermissionDialog bluetoothPopup;
    private LocationPermissionDialog locationPopup;
    /**
     * Shared by every show*Dialog method, and each call reassigns it. The button lambdas read this
     * field when clicked, not when the dialog was built.
     */
    private ConfirmDialog dialog;
    private Animation rotateAnimation;
    /**
     * Built lazily on the first showWifiInfoDialog call and reused after that.
     */
    private DialogController wifiInfoHelper;
    /**
     * Row waiting for Wi-Fi credentials. The helper's callback is created only once, so it reads
     * this field rather than a captured parameter; that way a later call for another row goes to
     * that row.
     */
    private int wifiInfoPosition;
    private NoDeviceTipPopup noDeviceTipPopup;
    /**
     * Stays null until registerBluetoothReceiver runs; onDestroy checks for null before
     * unregistering.
     */
    private BluetoothReceiver bluetoothReceiver = null;

    @Override
    @NonNull
    protected Class<DeviceSearchMatterViewModel> getViewModelClass() {
        return DeviceSearchMatterViewModel.class;
    }

    @NonNull
    @Override
    public QuecSmartConfigActivityDeviceSearchMatterBinding createBinding() {
        return QuecSmartConfigActivityDeviceSearchMatterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Sets up the user's Matter controller (its fabric from the cloud) before this screen loads
        // its family, room and QR data; commissioning needs it.
        ServiceRegistry.getService(MatterEventListener.class).registerObserver(null);
        viewModel.loadFamilyRoom();
        viewModel.parseQrIntent(getIntent(), context);

        initRotateAnimation();
        // initRecyclerView has to run before initListeners, because initListeners attaches click
        // listeners to the adapter it creates.
        initRecyclerView();
        initPopups();
        initListeners();
    }

    @Override
    public void observeData() {
        // A null or empty list returns early, so the adapter keeps its last rows instead of
        // clearing. Until timeoutShown is set, the tip shows the row count (3 devices give the
        // scanned text with 3). After that, the SSID index is recomputed instead.
        viewModel.deviceList.observe(this, deviceList -> {
            if (deviceList == null || deviceList.size() == 0) {
                return;
            }
            adapter.setList(deviceList);
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                viewModel.emptyListState.postValue(false);
                if (!viewModel.timeoutShown) {
                    binding.searchTipText.setText(getString(R.string.quec_scanned_device, adapter.getData().size()));
                }
                else {
                    viewModel.computeSsidIndex(adapter.getData());
                }
            }
        });

        // Redraws the single row that changed and turns off row interaction first; nothing happens
        // while the list is empty.
        viewModel.updatedIndexState.observe(this, position -> {
            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                adapter.setInteractive(false);
                adapter.notifyItemChanged(position);
            }
        });

        // Values 1 and 2 both show and spin the icon and start a search, and 3 hides the icon and
        // cancels the timer. Any other value is only logged.
        viewModel.stepState.observe(this, scanType -> {
            SentryLogcatAdapter.d("scanType", scanType + "");
            if (scanType == null) return;
            if (scanType == 1 || scanType == 2) {
                binding.searchIcon.setVisibility(View.VISIBLE);
                binding.searchIcon.startAnimation(rotateAnimation);
                viewModel.startSearch(context);
            } else if (scanType == 3) {
                binding.searchIcon.setVisibility(View.GONE);
                binding.searchIcon.clearAnimation();
                viewModel.cancelSearchTimer();
            }
        });

        // The timeout dialog opens only when no device was found. Either way the search is stopped
        // through step 3 and the no-device tip is hidden.
        viewModel.searchTimeoutState.observe(this, timeout -> {
            if (timeout == null || !timeout) return;
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                showSearchTimeoutDialog();
            }
            viewModel.stepState.postValue(3);
            viewModel.emptyListState.postValue(false);
        });

        // True shows the no-device popup. False dismisses both the popup and its tip dialog.
        viewModel.emptyListState.observe(this, show -> {
            if (show == null) return;
            if (show) {
                noDeviceTipPopup.showPopupWindow();
            } else {
                noDeviceTipPopup.dismiss();
                noDeviceTipPopup.dismissTipDialog();
            }
        });

        // While the Bluetooth popup is up, it is fed the current location and Bluetooth flags and
        // the search is held at step 3. Hiding it posts step 1, which restarts the search through
        // the stepState observer.
        viewModel.permissionTipState.observe(this, show -> {
            if (show == null) return;
            setBluetoothPopupVisible(show);
            if (show) {
                if (bluetoothPopup != null) {
                    bluetoothPopup.updateStatus(viewModel.locationEnabled, viewModel.bluetoothEnabled);
                }
                viewModel.stepState.postValue(3);
            } else {
                viewModel.stepState.postValue(1);
            }
        });

        viewModel.locationTipState.observe(this, show -> {
            if (show == null) return;
            setLocationPopupVisible(show);
            if (show && locationPopup != null) {
                locationPopup.updatePermissionState(viewModel.permissionGranted, viewModel.wifiConnected);
            }
        });

        // Each DeviceState carries a row position in the adapter and the bean to store there.
        viewModel.stateListLive.observe(this, deviceStateList -> {
            final List<DeviceState> list = deviceStateList;
            if (list == null || list.size() == 0) {
                return;
            }
            // failCount is used as an index into this batch and is range-checked first. With
            // failCount 2 and three entries, entry 2 is checked and moved from 101 to 102. With
            // failCount 3, nothing changes.
            if (viewModel.failCount < list.size()
                    && list.get(viewModel.failCount).getDeviceBean().getDeviceBindState() == 101) {
                list.get(viewModel.failCount).getDeviceBean().setDeviceBindState(102);
            }
            for (DeviceState ds : list) {
                boolean isEnd = ds.isEnd();
                int position = ds.getPosition();
                DeviceBean deviceBean = ds.getDeviceBean();

                // Ended entries are only redrawn; their bean is not written back and
                // onStateChanged is not called.
                if (isEnd) {
                    adapter.notifyItemChanged(position);
                    continue;
                }

                if (ds.getDeviceBean() == null) {
                    continue;
                }

                viewModel.onStateChanged(ds, list, context);

                // Replaces the adapter's row in place, so position must be a valid index into
                // adapter data.
                adapter.getData().set(position, deviceBean);
                adapter.notifyItemChanged(position);
            }
            // Runs once per batch, after every row has been updated.
            viewModel.computeSsidIndex(adapter.getData());
            viewModel.onAllBound(deviceStateList);
        });

        viewModel.wifiPromptState.observe(this, permissionNeeded -> {
            if (permissionNeeded == null || !permissionNeeded) return;
            showQuitDialog();
        });

        // A positive index shows the complete button, writes the success tip and sends the Wi-Fi
        // info. Zero hides the button but still writes the tip. For example, 4 rows and index 2
        // format the tip with 4 and 2. A negative value only hides the button.
        viewModel.ssidIndexState.observe(this, ssidIndex -> {
            if (ssidIndex == null) return;
            if (ssidIndex > 0) {
                binding.completeButton.setVisibility(View.VISIBLE);
                binding.searchTipText.setText(getString(R.string.quec_smart_config_add_device_success, adapter.getData().size(), ssidIndex));
                viewModel.sendWifiInfo();
            } else if (ssidIndex == 0) {
                binding.completeButton.setVisibility(View.GONE);
                binding.searchTipText.setText(getString(R.string.quec_smart_config_add_device_success, adapter.getData().size(), ssidIndex));
            } else {
                binding.completeButton.setVisibility(View.GONE);
            }
        });

        viewModel.modeState.observe(this, scanType -> {
            if (scanType == null) return;
            // Cast assumes the list keeps its DefaultItemAnimator. Turning off change animations
            // and duration lets the frequent per-row notifyItemChanged calls redraw without a
            // crossfade.
            if (scanType == 1) {
                ((DefaultItemAnimator) binding.deviceList.getItemAnimator()).setSupportsChangeAnimations(false);
                binding.deviceList.getItemAnimator().setChangeDuration(0);
                adapter.setInteractive(false);
            } else {
                adapter.setInteractive(true);
            }
        });

        viewModel.payloadState.observe(this, payload -> {
            // Only a null payload is handled here, by a toast saying the code is not valid.
            if (payload == null) {
                ToastUtils2.showShort(context, getString(R.string.quec_matter_code_illegality));
            }
        });

        viewModel.attestationState.observe(this, info -> {
            if (info == null) return;
            // Only type 1 opens the attestation dialog; other types are ignored.
            if (info.getType() == 1) {
                showMatterAuthFailDialog(info);
            }
        });

        viewModel.onNetworkState.observe(this, info -> {
            if (info == null) return;
            if (info) {
                ToastUtils2.showShort(context, getString(R.string.quec_matter_user_domain_illegality));
            }
        });

    }

    @SuppressLint("MissingPermission")
    private void initBluetoothPopup() {
        bluetoothPopup = new BluetoothPermissionDialog(context);
        bluetoothPopup.setOnQuitClickListener(() -> {
            // Quitting closes the screen only when no device is listed. With devices present, it
            // just closes the popup.
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                finish();
            }
            bluetoothPopup.cancel();
        });
        bluetoothPopup.setOnGoSystemBlueToothClickListener(() -> {
            // Flags are refreshed first. If bluetoothEnabled is still false, a toast is shown and
            // the popup stays. Otherwise the step is reset and the system enable-Bluetooth request
            // opens.
            viewModel.refreshNetworkFlags(context);
            if (!viewModel.bluetoothEnabled) {
                ToastUtils2.showShort(context, getString(R.string.quec_please_open_app_ble_first));
                return;
            }
            viewModel.resetStep();
            bluetoothPopup.cancel();
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        });
        // If the nearby-devices permission is granted, the state is re-checked through onStart. If
        // it is denied, app settings open. The popup closes either way.
        bluetoothPopup.setOnGoAppBlueToothClickListener(() -> BlePermissionHelper.requestNearbyDevicesPermission(this, result -> {
            if (result.getData()) {
                refreshWifiState();
            } else {
                ChannelHistoryStore.openAppSettings(this);
            }
            bluetoothPopup.cancel();
        }));
    }

    private void initLocationPopup() {
        locationPopup = new LocationPermissionDialog(context);
        // Unlike the Bluetooth popup, quitting here always finishes the screen.
        locationPopup.setOnQuitClickListener(() -> {
            finish();
            locationPopup.cancel();
        });
        locationPopup.setOnGoSystemLocationClickListener(() -> {
            locationPopup.cancel();
            viewModel.resetStep();
            Intent intent = new Intent();
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivity(intent);
        });
        locationPopup.setOnGoAppLocationClickListener(() -> BlePermissionHelper.requestLocationPermission(this, result -> {
            if (result.getData()) {
                refreshWifiState();
            } else {
                ChannelHistoryStore.openAppSettings(this);
            }
            locationPopup.cancel();
        }));
    }

    /**
     * Shows or cancels only when the current state differs, so repeated posts of the same value do
     * not call show again.
     */
    private void setBluetoothPopupVisible(boolean visible) {
        if (visible) {
            if (!bluetoothPopup.isShowing()) bluetoothPopup.show();
        } else {
            if (bluetoothPopup.isShowing()) bluetoothPopup.cancel();
        }
    }

    private void setLocationPopupVisible(boolean visible) {
        if (visible) {
            if (!locationPopup.isShowing()) locationPopup.show();
        } else {
            if (locationPopup.isShowing()) locationPopup.cancel();
        }
    }

    private void initRecyclerView() {
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MatterDeviceAdapter();
        // Has to be set before setAdapter. RecyclerView throws IllegalStateException if stable-id
        // mode changes while the adapter has observers.
        adapter.setHasStableIds(true);
        binding.deviceList.setAdapter(adapter);
    }

    private void initPopups() {
        noDeviceTipPopup = new NoDeviceTipPopup(context, 1);
        initLocationPopup();
        initBluetoothPopup();
        registerBluetoothReceiver();
    }

    private void initListeners() {
        // The title bar back arrow goes through onBackPressed, so it gets the same Wi-Fi prompt
        // check.
        binding.titleBar.setOnLeftClickListener(view -> onBackPressed()).show();
        adapter.setOnAddItemClickListener(new MatterDeviceAdapter.OnAddItemClickListener() {
            @Override
            public void onAddClick(DeviceBean deviceBean, int position) {
                SentryLogcatAdapter.d("onAddItemClick", "position=" + position);
                // Mode 1 queues the device at once. Otherwise it is queued directly only when an
                // SSID index is already positive or modeState is 1, and else the Wi-Fi dialog asks
                // first. Both getValue calls unbox, so those LiveData must already hold values.
                if (viewModel.commissionMode == 1) viewModel.addPendingDevice(position, deviceBean);
                else if (viewModel.ssidIndexState.getValue() > 0 || viewModel.modeState.getValue() == 1) viewModel.addPendingDevice(position, deviceBean);
                else showWifiInfoDialog(position);
            }

            @Override
            public void onRetryClick(DeviceBean deviceBean, int position) {
                // Same routing as onAddClick. Outside mode 1, a false locationEnabled after
                // refreshing opens showBleRequiredDialog and nothing is queued.
                if (viewModel.commissionMode == 1) viewModel.addPendingDevice(position, deviceBean);
                else {
                    viewModel.refreshNetworkFlags(context);
                    if (!viewModel.locationEnabled) {
                        showBleRequiredDialog();
                        return;
                    }
                    SentryLogcatAdapter.d("onRetryItemClick", "position=" + position);
                    if (viewModel.ssidIndexState.getValue() > 0 || viewModel.modeState.getValue() == 1) viewModel.addPendingDevice(position, deviceBean);
                    else {
                        showWifiInfoDialog(position);
                    }
                }
            }
        });
        binding.completeButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, EditMatterDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("search_zoom_id", viewModel.roomId);
                bundle.putString("familyId", viewModel.familyId);
                // Passes only the bound devices together with the room and family ids. The cast
                // requires the filtered list to be Serializable. The screen then finishes.
                bundle.putSerializable("data", (Serializable) DeviceUtil.filterBoundDevices(adapter.getData()));
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    private void onWifiInfoConfirmed(String ssid, String password, int position) {
        // The SSID and password are saved before queueing, so the pending device is added with
        // them already stored.
        viewModel.saveSsid(ssid, password);
        DeviceBean deviceBean = adapter.getItem(position);
        viewModel.addPendingDevice(position, deviceBean);
    }

    @SuppressLint("MissingPermission")
    private void showBleRequiredDialog() {
        dialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        dialog.setMessage(getString(R.string.quec_add_device_need_ble));
        dialog.setConfirmButton(getString(R.string.quec_setting_permission_open), () -> {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            dialog.cancel();
        });
        dialog.setCancelButton(getString(R.string.quec_cancel), () -> dialog.cancel());
        dialog.show();
    }

    private void showWifiInfoDialog(int position) {
        wifiInfoPosition = position;
        if (wifiInfoHelper == null) {
            // The third callback value, bssid, is not used.
            wifiInfoHelper = new AppWifiInfoHelper(this, (ssid, password, bssid) -> {
                onWifiInfoConfirmed(ssid, password, wifiInfoPosition);
            });
        }
        wifiInfoHelper.onPositionSelected(position);
        wifiInfoHelper.startImmediately();
    }

    private void initRotateAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.quec_smart_config_rotaterepeat);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the repeating rotation at a steady speed.
        rotateAnimation.setInterpolator(lin);
    }

    private void showSearchTimeoutDialog() {
        dialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        dialog.setTitle(getString(R.string.quec_search_timeout));
        dialog.setMessage(getString(R.string.quec_search_timeout_tip));
        dialog.setConfirmButton(getString(R.string.quec_try_again), () -> {
            dialog.cancel();
            // Posting 2 restarts the search through the stepState observer. Cancel closes the
            // screen.
            viewModel.stepState.postValue(2);
        });
        dialog.setCancelButton(getString(R.string.quec_cancel), () -> {
            finish();
            dialog.cancel();
        });
        dialog.show();
    }

    private void showQuitDialog() {
        dialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        dialog.setMessage(getString(R.string.quec_smart_config_quit_tip));
        dialog.setConfirmButton(getString(R.string.quec_exit), () -> {
            // Exiting first sets modeState to 2. It posts AddDeviceEvent only when the SSID index
            // is positive, so other screens hear about a completed add.
            viewModel.modeState.postValue(2);
            if (viewModel.ssidIndexState.getValue() > 0) {
                EventBus.getDefault().post(new AddDeviceEvent());
            }
            finish();
            dialog.cancel();
        });
        dialog.setCancelButton(getString(R.string.quec_cancel), () -> dialog.cancel());
        dialog.show();
    }

    private void registerBluetoothReceiver() {
        bluetoothReceiver = new BluetoothReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothReceiver.setOnBleChangeStateListener(new BleStateListener() {
            @Override
            public void onStateChanged(int state) {
                // Both handled values rerun onStart, and 0 also hides the Bluetooth popup first.
                // Other values are ignored.
                if (state == 1) {
                    viewModel.onStart(context);
                } else if (state == 0) {
                    setBluetoothPopupVisible(false);
                    viewModel.onStart(context);
                }
            }
        });
        registerReceiver(bluetoothReceiver, intentFilter);
    }

    private void refreshWifiState() {
        viewModel.onStart(context);
    }

    private void showMatterAuthFailDialog(MatterAuthenticationBean authenticationBean) {
        dialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        dialog.setTitle(getString(R.string.quec_matter_fail_title));
        dialog.setMessage(getString(R.string.quec_matter_fail_content));
        dialog.setConfirmButton(getString(R.string.quec_smart_config_continue), () -> {
            // Continue answers the controller's attestation query with 0. Cancel sends back the
            // bean's own attestation result.
            ChipClient.getInstance().getController().confirmAttestation(authenticationBean.getDevicePointer(), 0);
            dialog.cancel();
        });
        dialog.setCancelButton(getString(R.string.quec_cancel), () -> {
            ChipClient.getInstance().getController().confirmAttestation(authenticationBean.getDevicePointer(), authenticationBean.getAttestationResult());
            dialog.cancel();
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when checkWifiPrompt returns true. super.onBackPressed is never
        // called, so otherwise the back press is swallowed.
        if (viewModel.checkWifiPrompt()) {
            if (viewModel.ssidIndexState.getValue() > 0) {
                EventBus.getDefault().post(new AddDeviceEvent());
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The view model is reset before the receiver is unregistered, and super.onDestroy runs
        // last.
        viewModel.reset();
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // modeState 1 becomes 3 when the screen loses focus, and permissions are then
        // re-requested.
        if (viewModel.modeState.getValue() == 1) {
            viewModel.modeState.postValue(3);
        }
        viewModel.requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SentryLogcatAdapter.d("onResume", "111111111111111111");
        // Runs on every return to the screen, including after the settings pages opened by the
        // popups, so the view model re-reads the current state.
        refreshWifiState();
    }
}
