/*
 * Screen that lists devices in a two-column grid for picking, in one of three modes read from the
 * intent: add to a group, remove from a group, or choose devices for batch control. The view model
 * loads the list for the mode, and its live data feeds onDataChanged, which disables unavailable
 * devices, fills the adapter and refreshes the selected-count title and the confirm button. Taps
 * toggle selection on enabled items, and the title's right icon selects or clears all of them.
 * Confirm either asks the view model to change the group or opens the batch control screen.
 */
package com.galrenex.business.device.group.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.basic.common.utils.LocaleUtils;
import com.galrenex.basic.ui.smartrefresh.SmartItemDecoration;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.databinding.QuecDeviceGroupActivityGroupDeviceAddDeleteBinding;
import com.galrenex.business.device.group.ui.BaseDeviceGroupActivity;
import com.galrenex.business.device.group.ui.control.EvteMexActivity;
import com.galrenex.business.device.group.viewModel.GroupControlViewModel;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import AppStateCallbacks.ClickListener;
import logger.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @类名：GroupDeviceControlActivity
 * @描述：分组设控制备列表
 * @包名：com.galrenex.business.device.group.ui.device
 */
public class GroupDeviceControlActivity extends BaseDeviceGroupActivity<QuecDeviceGroupActivityGroupDeviceAddDeleteBinding, GroupControlViewModel> {

    private BaseQuickAdapter adapter;
    private String groupId;
    private String selectedCountText = "";
    /**
     * Read from the intent in initView, where a missing extra gives -1; the mode switches only log
     * that value.
     */
    private int controlType = 0;//0:增加设备 1:删除设备 2：分类控制设备
    /**
     * Mirrors the last onLoadingChanged value; onDataChanged uses it to decide whether to hide the
     * view model's error view.
     */
    private boolean isLoading = false;


    /**
     * Opens without a group id and hands the device list over as a Serializable extra. The cast
     * throws if the list type is not Serializable. Mode 2 passes this intent to
     * handleEvteMexList.
     */
    public static void start(Activity activity, List<DeviceModel> deviceList,int deviceControlType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("evteMexList", (Serializable) deviceList);
        Intent intent = new Intent(activity, GroupDeviceControlActivity.class);
        intent.putExtra("controlType", deviceControlType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK under requestCodeDeviceChange only after a successful add or
     * remove reaches handleResult.
     */
    public static void startForResult(Activity activity, String groupId, int controlType, int requestCodeDeviceChange) {
        Intent intent = new Intent(activity, GroupDeviceControlActivity.class);
        intent.putExtra("groupId", groupId);
        //0:增加设备 1:删除设备 2：分类控制设备
        intent.putExtra("controlType", controlType);
        activity.startActivityForResult(intent, requestCodeDeviceChange);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
        // A missing groupId is null here, and the mode load below receives it as is.
        controlType = getIntent().getIntExtra("controlType",-1);
        setupByControlType();

    }

    @NonNull
    @Override
    public QuecDeviceGroupActivityGroupDeviceAddDeleteBinding createBinding() {
        return QuecDeviceGroupActivityGroupDeviceAddDeleteBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.tvAddDelete.setText(R.string.quec_group_delete_now);
        // The title starts at a count of zero, formatted through the same US-locale helper that
        // updateSelectedCount uses later.
        selectedCountText =  LocaleUtils.formatWithUsLocale(getString(R.string.quec_control_selected_count),0);
        if(QuecDarkModeUtil.INSTANCE.isDarkMode(this)){
            binding.titleBar.setLeftIcon(R.mipmap.quec_device_group_delete_page_dark);
            binding.titleBar.setRightIcon(R.mipmap.quec_device_group_select_all_dark);
        }else{
            binding.titleBar.setLeftIcon(R.mipmap.quec_device_group_delete_page);
            binding.titleBar.setRightIcon(R.mipmap.quec_device_group_select_all);
        }

        binding.titleBar.setTitle(selectedCountText)
                .setLeftClickListener(v -> finish())
                .setRightClickListener(v -> toggleSelectAll())
                .build();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        binding.recyclerView.addItemDecoration(new SmartItemDecoration(this, 10));
        adapter = DeviceListManager.getInstance().createDeviceAdapter(GroupDeviceControlActivity.this,true);
        // The lambda's adapter parameter shadows the field, so the body uses this.adapter; only
        // enabled items toggle, just that one row is redrawn, and the count is refreshed.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //选择
            List<DeviceModel> data = this.adapter.getData();
            DeviceModel item = data.get(position);
            if (item.isEnabled()){
                data.get(position).setSelected(!item.isSelected());
                this.adapter.notifyItemChanged(position);
                updateSelectedCount();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.tvAddDelete.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View view) {
                onConfirmClick();
            }
        });
        // The retry re-runs initView, which re-reads the intent and reloads the list for the
        // current mode.
        binding.deviceErrorView.setOnErrorViewListener(this::initView);
    }

    @Override
    public void refreshDevices() {
        // Both list sources feed the same renderer and both result sources feed the same result
        // handler, so every mode goes through one code path.
        viewModel.deviceListLiveData.observe(this, this::onDataChanged);
        viewModel.groupDevicesLiveData.observe(this, this::onDataChanged);
        viewModel.successLiveData.observe(this, this::handleResult);
        viewModel.operationResult.observe(this, this::handleResult);
    }

    @NonNull
    @Override
    protected Class<GroupControlViewModel> getViewModelClass() {
        return GroupControlViewModel.class;
    }

    //设备列表展示
    private void onDataChanged(List<DeviceModel> devices) {
        // While a load is in progress, the view model's error view is hidden before rendering.
        if (isLoading) {
            viewModel.hideErrorView();
        }
        if (devices.isEmpty()) {
            binding.noDataBinding.noDataView.setVisibility(View.VISIBLE);
            TextView tvDevice = binding.noDataBinding.noDataView.findViewById(R.id.tvTip);
            tvDevice.setText(R.string.quec_group_no_data);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.noDataBinding.noDataView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        // Runs before setList so that each row binds with its final enabled flag; the count is
        // refreshed last so the title and the button match the new list.
        disableUnavailable(devices); //禁用不可选的设备
        adapter.setList(devices);
        upgradePlans.clear();
        submitUpgradePlans(devices);
        updateSelectedCount();
    }

    //禁止选择状态为2、分享或仅蓝牙的设备
    private void disableUnavailable(List<DeviceModel> list) {
        // Disables any device whose status equals 2, that has a non-empty share code, or that is
        // Bluetooth-only; it never re-enables a device, so a flag set earlier stays false.
        if (list != null && !list.isEmpty()) {
            for (int i = 0, size = list.size(); i < size; i++) {
                DeviceModel item = list.get(i);
                if (item.getStatus() == 2 || !TextUtils.isEmpty(item.getShareCode())||item.isOnlyBle()) {
                    item.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        super.onLoadingChanged(isLoading);
        this.isLoading = isLoading;
        if (isLoading){
            binding.deviceErrorView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }else {
            binding.deviceErrorView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each mode sets the confirm text and starts its own load: mode 0 calls refreshGroupDevices,
     * mode 1 calls loadGroupDevices, and mode 2 reads the list passed in the intent; a failed add
     * or remove comes back here to reload.
     */
    private void setupByControlType() {
        switch (controlType) {
            case 0:
                binding.tvAddDelete.setText(getString(R.string.quec_group_add_now));
                viewModel.refreshGroupDevices(groupId);
                break;
            case 1:
                binding.tvAddDelete.setText(getString(R.string.quec_group_delete_now));
                //查找分组中的设备
                viewModel.loadGroupDevices(groupId);
                break;
            case 2:
                //具备选择的设备
                viewModel.handleEvteMexList(getIntent());
                binding.tvAddDelete.setText(getString(R.string.quec_go_control));
                break;
            default:
                Logger2.log("deviceControlType not match");
                break;
        }

    }

    //确定按钮的点击事件
    private void onConfirmClick() {
        // An empty list makes confirm do nothing in every mode.
        if (adapter.getData().isEmpty()) {
            return;
        }
        switch (controlType) {
            case 1:
                //删除设备
                viewModel.removeDevicesFromGroup(groupId, adapter.getData());
                break;
            case 0:
                //添加设备
                viewModel.addDevicesToGroup(groupId, adapter.getData());
                break;
            case 2:
                //批量控制
                EvteMexActivity.start(context, getSelectedDevices());
                break;
            default:
                Logger2.log("deviceControlType not match");
                break;
        }
    }

    //删除和添加处理逻辑
    private void handleResult(Boolean success) {
        // On success the result is set before finishing; on failure nothing is shown here, and the
        // list is reloaded for the same mode.
        if (success) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            setupByControlType();
        }
    }

    //选择设备的时候 全选，不全选
    private void toggleSelectAll() {
        // The list counts as all selected when the selected count equals the enabled count. With 3
        // enabled and 3 selected, every enabled item is cleared; with 3 enabled and 1 selected,
        // all 3 become selected. With no enabled items, nothing changes.
        boolean isAllChange = getSelectedDevices().size() == getEnabledCount();
        List<DeviceModel> itemList = adapter.getData();
        for (DeviceModel item : itemList) {
            if (item.isEnabled()) {
                item.setSelected(!isAllChange);
            }
        }
        adapter.setList(itemList);
        updateSelectedCount();
    }

    //数量变化
    private void updateSelectedCount() {
        int selectedCount = getSelectedDevices().size();
        // The confirm button is disabled and dimmed to 0.45 alpha while nothing is selected, so
        // confirm can only be tapped with at least one selection.
        if (selectedCount > 0) {
            binding.tvAddDelete.setEnabled(true);
            binding.tvAddDelete.setAlpha(1f);
        } else {
            binding.tvAddDelete.setEnabled(false);
            binding.tvAddDelete.setAlpha(0.45f);
        }
        // The title is rebuilt on every change; e.g. a count of 3 is formatted into the
        // selected-count string.
        selectedCountText = LocaleUtils.formatWithUsLocale(getString(R.string.quec_control_selected_count), selectedCount);
        binding.titleBar.setTitle(selectedCountText).build();
    }

    //获取全部选中的设备
    private List<DeviceModel> getSelectedDevices() {
        List<DeviceModel> result = new ArrayList<>();
        // Reads the selected flag stored on each model, which is the flag that clicks and
        // toggleSelectAll change; the rows themselves are not consulted.
        for (DeviceModel item : (List<DeviceModel>) adapter.getData()) {
            if (item.isSelected()) {
                result.add(item);
            }
        }
        return result;
    }

    //获取可用设备的数量
    private int getEnabledCount() {
        // Counts enabled items so that toggleSelectAll can compare the result with the selected
        // count.
        int count = 0;
        for (DeviceModel item : (List<DeviceModel>) adapter.getData()) {
            if (item.isEnabled()) {
                count++;
            }
        }
        return count;
    }
}
