/*
 * Shows the devices passed in the launch intent as an editable list, where the user can rename
 * each one, assign it a room and toggle its common-used flag, then submits the whole list through
 * the view model. The view model's device and room LiveData feed the adapter. The listeners edit
 * the adapter's DeviceInfo objects in place, so the list returned by adapter.getData() is what
 * gets saved. A save with no failures, or choosing exit in the failure dialog, leads to
 * onBackPressed, which posts events and returns to the main screen. A non-empty failure list opens
 * a retry dialog instead.
 */
package com.galrenex.business.smart.config.device.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.app.smart_home_sdk.bean.DeviceInfo;
import com.galrenex.basic.ui.popup.EditTextPopup;
import com.galrenex.business.smart.config.api.AddDeviceEvent;
import com.galrenex.business.smart.config.api.OpenPanelEvent;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityEditDeviceBinding;
import com.galrenex.business.smart.config.device.adapter.EditDeviceAdapter;
import com.galrenex.business.smart.config.device.bean.FailureDevice;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.ui.config.R;

import java.util.List;

import logger.Logger2;

import dialog.ConfirmDialog;

import KeyValueStore.PreferenceHelper;

import router.AppRouter;

import event.EventDispatcher;

public class EditDeviceActivity extends QuecBaseVMActivity<QuecSmartConfigActivityEditDeviceBinding, EditDeviceViewModel> {

    private EditTextPopup editTextPopup;
    private EditDeviceAdapter adapter;
    private ConfirmDialog failureDialog;

    @Override
    public void initView() {

        // Reading the extras here fills the view model's device list and starts the room request;
        // the results reach the adapter only through the observers in observeData.
        viewModel.initFromBundle(getIntent().getExtras());
    }

    @NonNull
    @Override
    public QuecSmartConfigActivityEditDeviceBinding createBinding() {
        return QuecSmartConfigActivityEditDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Family mode is honoured only in home mode: the stored familyModeEnabled preference
        // (false if absent) goes both to the adapter constructor and to the view model, which
        // passes it to the repository save call; outside home mode both get false.
        if (QuecOemAppConfig.INSTANCE.getBusiness().isHomeMode()) {
            boolean familyMode = (boolean) PreferenceHelper.getInstance().get("familyModeEnabled", Boolean.FALSE);
            viewModel.familyMode = familyMode;
            adapter = new EditDeviceAdapter(familyMode);
        } else {
            adapter = new EditDeviceAdapter(false);
            viewModel.familyMode = false;
        }
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Item animations are switched off, so the notifyItemChanged calls made after each edit
        // redraw rows without the default change animation.
        binding.deviceList.setItemAnimator(null);
        binding.deviceList.setAdapter(adapter);
        initListeners();
    }

    @Override
    protected @NonNull Class<EditDeviceViewModel> getViewModelClass() {
        return EditDeviceViewModel.class;
    }

    @Override
    public void observeData() {
        viewModel.devicesLiveData.observe(this, devices -> {
            // Null or empty lists are ignored, so the adapter keeps whatever it already shows.
            if (null != devices && 0 != devices.size()) {
                adapter.setList(devices);
            }
        });
        viewModel.roomsLiveData.observe(this, rooms -> {
            if (null != rooms && 0 != rooms.size()) {
                viewModel.updateRoomsInAdapter(adapter, rooms);
            }
        });
        viewModel.failureLiveData.observe(this, failedDevices -> {
            // The view model posts here only for successful save responses, and an empty list
            // means no device failed, so the page leaves through onBackPressed.
            if (null == failedDevices || 0 == failedDevices.size()) {
                onBackPressed();
            } else {
                showFailureDialog(failedDevices);
            }
        });
    }

    private void initListeners() {
        binding.saveTitleBar.updateViews();
        // Saves the adapter's current list, which already carries the names, rooms and flags that
        // the listeners below edit in place.
        binding.completeButton.setOnClickListener(view -> {
            viewModel.saveDevices(adapter.getData());
        });
        adapter.setOnEditDeviceClickListener(new EditDeviceAdapter.OnEditDeviceClickListener() {
            @Override
            public void onNameEditClick(DeviceInfo deviceInfo, int position) {
                showRenamePopup(deviceInfo, position);
            }

            @Override
            public void onRoomSelected(DeviceInfo deviceInfo, int position, int index) {
                // index is a position in the room list held by roomsLiveData, so this relies on
                // the rooms having loaded; only the new room id is stored on the device until the
                // list is saved.
                deviceInfo.setNewFrid(viewModel.roomsLiveData.getValue().get(index).getFrid());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onCommonUsedChanged(DeviceInfo deviceInfo, int position, boolean isChecked) {
                deviceInfo.setCommonUsed(!isChecked);
                adapter.notifyItemChanged(position);
            }
        });

    }

    private void showFailureDialog(List<FailureDevice> failureDevices) {
        StringBuilder sb = new StringBuilder();
        // Joins the failed device names with the 、 separator, so names A, B and C give A、B、C; the
        // failure tip text is then appended to that string.
        for (int i = 0; i < failureDevices.size(); i++) {
            sb.append(failureDevices.get(i).getDeviceName());
            if (i != failureDevices.size() - 1) {
                sb.append("、");
            }
        }

        failureDialog = new ConfirmDialog(context, R.style.quec_basic_ui_MyDialog);
        failureDialog.setMessage(sb + getString(com.galrenex.business.smart.config.R.string.quec_set_device_fail_tip));

        // Retry resubmits the whole current list, not only the failed devices, and its result
        // comes back through failureLiveData.
        failureDialog.setPositiveButton(getString(com.galrenex.business.smart.config.R.string.quec_connect_retry), () -> {
            viewModel.saveDevices(adapter.getData());
            failureDialog.cancel();
        });
        failureDialog.setNegativeButton(getString(com.galrenex.business.smart.config.R.string.quec_exit), () -> {
            failureDialog.cancel();
            onBackPressed();
        });
        failureDialog.show();
        failureDialog.setType(1);
    }

    /**
     * 首页列表模式下仅有一台设备时，通知打开设备面板
     */
    private void openPanelIfSingleDevice() {
        List<DeviceInfo> devices = adapter.getData();
        // This is called from postAddDeviceEvent right after the AddDeviceEvent is posted, and it
        // checks the same adapter list.
        if (QuecOemAppConfig.INSTANCE.getBusiness().isHomeList() && devices.size() == 1) {
            Logger2.i("EditDeviceActivity", "notifyDeviceListOpenPanel");
            DeviceInfo deviceInfo = devices.get(0);
            EventDispatcher.getDefault().post(new OpenPanelEvent(deviceInfo.getPk(), deviceInfo.getDk()));
        }
    }

    /**
     * 返回键处理
     */
    @Override
    public void onBackPressed() {
        // Neither super nor finish is called here. The method posts the events and then starts the
        // main screen with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above it, this one
        // included, when the main activity is already in the task.
        postAddDeviceEvent();
        Intent intent = new Intent(this, AppRouter.getInstance().getMainClass(this));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void postAddDeviceEvent() {
        List<DeviceInfo> datas = adapter.getData();
        if (null != datas && !datas.isEmpty()) {
            // The last device in the list is the one reported; with a null or empty list, an event
            // carrying no device is posted instead.
            DeviceInfo deviceInfo = datas.get(datas.size() - 1);
            EventDispatcher.getDefault().post(new AddDeviceEvent(deviceInfo.getPk(), deviceInfo.getDk()));
        } else {
            EventDispatcher.getDefault().post(new AddDeviceEvent());
        }
        openPanelIfSingleDevice();
    }

    private void showRenamePopup(DeviceInfo deviceInfo, int position) {
        // The popup starts with the current name, and names are capped at 64 characters.
        editTextPopup = new EditTextPopup(context)
                .setTitleText(getString(com.galrenex.business.smart.config.R.string.quec_smart_config_change_device_name))
                .setEditText(deviceInfo.getDeviceName())
                .setEditHint(getString(com.galrenex.business.smart.config.R.string.quec_family_device_input_name))
                .setCancelText(getString(com.galrenex.business.smart.config.R.string.quec_cancel))
                .setSureText(getString(com.galrenex.business.smart.config.R.string.quec_login_sure))
                .setMaxLength(64);
        editTextPopup.setEditTextListener(new EditTextPopup.OnConfirmListener() {
            @Override
            public void onConfirm(String content) {
                editTextPopup.dismiss();
                // The popup is already dismissed at this point, so an empty entry only shows a
                // message and leaves the old name unchanged.
                if (TextUtils.isEmpty(content)) {
                    showMessage(getString(R.string.quec_name_connot_be_empty));
                    return;
                }
                // Only the local DeviceInfo changes here; the new name goes out when the list is
                // saved.
                deviceInfo.setDeviceName(content);
                adapter.notifyItemChanged(position);
            }
        });
        if (!editTextPopup.isShowing()) {
            editTextPopup.showPopupWindow();
        }
    }
}
