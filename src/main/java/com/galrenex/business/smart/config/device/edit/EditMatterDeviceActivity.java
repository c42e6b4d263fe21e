/*
 * Edits devices in the same list layout as the plain edit page, but completion, renaming and exit
 * depend on replaceExisting. That flag comes from the familyModeEnabled preference in home mode
 * and is false otherwise. With replaceExisting set, edits stay in the adapter's DeviceInfo objects
 * until bindDevices submits the list. Without it, renames go straight to the view model and
 * completion just closes the page. The back key is ignored, so the page closes only through
 * finish, and each destruction posts an AddDeviceEvent with no device.
 */
package com.galrenex.business.smart.config.device.edit;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.app.smart_home_sdk.bean.DeviceInfo;
import com.galrenex.basic.ui.popup.EditTextPopup;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.api.AddDeviceEvent;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityEditDeviceBinding;
import com.galrenex.business.smart.config.device.adapter.EditDeviceAdapter;
import com.galrenex.business.smart.config.device.bean.FailureDevice;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.List;

import dialog.ConfirmDialog;

import KeyValueStore.PreferenceHelper;

import event.EventDispatcher;

/**
 * Matter 子设备编辑页。
 *
 * <p>页面展示设备列表，支持：
 * <ul>
 *   <li>重命名设备</li>
 *   <li>选择房间</li>
 *   <li>切换常用设备</li>
 * </ul>
 */
public class EditMatterDeviceActivity extends QuecBaseVMActivity<QuecSmartConfigActivityEditDeviceBinding, EditMatterDeviceViewModel> {

    private EditTextPopup editTextPopup;
    private EditDeviceAdapter adapter;
    private ConfirmDialog failureDialog;

    @NonNull
    @Override
    public QuecSmartConfigActivityEditDeviceBinding createBinding() {
        return QuecSmartConfigActivityEditDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The extras are handed to the view model, whose LiveData updates reach the adapter
        // through observeData.
        viewModel.initFromBundle(getIntent().getExtras());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Outside home mode replaceExisting is false for both the adapter and the view model, so
        // the complete button just finishes.
        if (QuecOemAppConfig.INSTANCE.getBusiness().isHomeMode()) {
            boolean replaceExisting = (boolean) PreferenceHelper.getInstance().get("familyModeEnabled", Boolean.FALSE);
            viewModel.replaceExisting = replaceExisting;
            adapter = new EditDeviceAdapter(replaceExisting);
        } else {
            adapter = new EditDeviceAdapter(false);
            viewModel.replaceExisting = false;
        }
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Change animations are off, so the notifyItemChanged calls after each edit redraw the row
        // without animation.
        binding.deviceList.setItemAnimator(null);
        binding.deviceList.setAdapter(adapter);
        initListeners();
    }

    @Override
    protected @NonNull Class<EditMatterDeviceViewModel> getViewModelClass() {
        return EditMatterDeviceViewModel.class;
    }

    @Override
    public void observeData() {
        viewModel.deviceInfoList.observe(this, devices -> {
            // Null or empty lists are ignored, so the adapter keeps its current rows.
            if (null != devices && 0 != devices.size()) {
                adapter.setList(devices);
            }
        });
        viewModel.roomListLiveData.observe(this, rooms -> {
            if (null != rooms && 0 != rooms.size()) {
                viewModel.refreshRoomList(adapter, rooms);
            }
        });
        viewModel.failureDeviceList.observe(this, failureDevices -> {
            // A null value or an empty failure list closes the page; otherwise the retry dialog
            // opens.
            if (null == failureDevices || 0 == failureDevices.size()) {
                finish();
            } else {
                showFailureDialog(failureDevices);
            }
        });
    }

    /**
     * 完成按钮：{@code replaceExisting=true} 时提交设备，否则直接关闭页面。
     */
    private void initListeners() {
        binding.saveTitleBar.updateViews();
        binding.completeButton.setOnClickListener(view -> {
            if (viewModel.replaceExisting) {
                viewModel.bindDevices(adapter.getData());
            } else {
                finish();
            }
        });
        adapter.setOnEditDeviceClickListener(new EditDeviceAdapter.OnEditDeviceClickListener() {
            @Override
            public void onNameEditClick(DeviceInfo deviceInfo, int position) {
                showRenamePopup(deviceInfo, position);
            }

            @Override
            public void onRoomSelected(DeviceInfo deviceInfo, int position, int index) {
                // index refers to the room list held by roomListLiveData, so room selection relies
                // on the rooms having loaded; the room id is stored locally until bindDevices
                // runs.
                deviceInfo.setNewFrid(viewModel.roomListLiveData.getValue().get(index).getFrid());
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
        // Failed names are joined with 、, so A and B give A、B, and the failure tip text follows.
        for (int i = 0; i < failureDevices.size(); i++) {
            sb.append(failureDevices.get(i).getDeviceName());
            if (i != failureDevices.size() - 1) {
                sb.append("、");
            }
        }

        failureDialog = new ConfirmDialog(context, R.style.quec_basic_ui_MyDialog);
        failureDialog.setMessage(sb + getString(R.string.quec_set_device_fail_tip));

        // Retry rebinds the whole current list through bindDevices, not only the failed devices.
        failureDialog.setPositiveButton(getString(R.string.quec_connect_retry), () -> {
            viewModel.bindDevices(adapter.getData());
            failureDialog.cancel();
        });
        // Exit closes the page with finish, and the AddDeviceEvent is then posted from onDestroy.
        failureDialog.setNegativeButton(getString(R.string.quec_exit), () -> {
            failureDialog.cancel();
            finish();
        });
        failureDialog.show();
        failureDialog.setType(1);
    }

    /**
     * 屏蔽返回键。
     */
    @Override
    public void onBackPressed() {
        // The override is empty and skips super, so the system back action never closes this page.
        return;
    }

    @Override
    protected void onDestroy() {
        // Posted on every destruction, with no device attached, whichever way the page was closed.
        EventDispatcher.getDefault().post(new AddDeviceEvent());
        super.onDestroy();
    }

    /**
     * 重命名弹窗。
     *
     * <p>{@code replaceExisting=true} 时只更新本地显示的名称，否则交给 view model 改名。
     */
    private void showRenamePopup(DeviceInfo deviceInfo, int position) {
        // Names are capped at 14 characters here.
        editTextPopup = new EditTextPopup(context)
                .setTitleText(getString(R.string.quec_smart_config_change_device_name))
                .setEditText(deviceInfo.getDeviceName())
                .setEditHint(getString(R.string.quec_family_device_input_name))
                .setCancelText(getString(R.string.quec_cancel))
                .setSureText(getString(R.string.quec_login_sure))
                .setMaxLength(14);
        editTextPopup.setEditTextListener(new EditTextPopup.OnConfirmListener() {
            @Override
            public void onConfirm(String content) {
                editTextPopup.dismiss();
                // Empty input is dropped silently, after the popup has already been dismissed.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (viewModel.replaceExisting) {
                    deviceInfo.setDeviceName(content);
                    adapter.notifyItemChanged(position);
                } else {
                    // Without replaceExisting, the rename is delegated together with the position
                    // and the adapter, which leaves the row update to the view model.
                    viewModel.renameDevice(deviceInfo, content, position, adapter);
                }
            }
        });
        if (!editTextPopup.isShowing()) {
            editTextPopup.showPopupWindow();
        }
    }
}
