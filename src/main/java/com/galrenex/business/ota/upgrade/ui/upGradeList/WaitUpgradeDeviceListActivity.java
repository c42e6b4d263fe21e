/*
 * Shows the paged list of devices waiting for an OTA upgrade and lets the user start upgrades for
 * one device or for all upgradable ones, each after a confirmation dialog. The view model supplies
 * pages, the auto-upgrade switch state, per-device progress and an offline flag through LiveData
 * observed in observeData. The deviceList field is the shared state: page loads replace or extend
 * it, status updates patch its items in place, and every click handler reads it by adapter
 * position. Each onResume marks the view model active and reloads the list, and onPause marks it
 * inactive.
 */
package com.galrenex.business.ota.upgrade.ui.upGradeList;

import AppStateCallbacks.ClickListener;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.business.ota.upgrade.R;
import com.galrenex.business.ota.upgrade.adapter.WaitUpgradeDeviceAdapter;
import com.galrenex.business.ota.upgrade.bean.WaitUpgradeDevice;
import com.galrenex.business.ota.upgrade.databinding.QuecOtaUpgradeActivityWaitUpgradeDeviceListBinding;
import com.galrenex.business.ota.upgrade.ui.autoUpgrade.AutoUpgradeActivity;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeStatusModel;

import dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import click.DebouncedClickListener;
import ota.OtaManager;

import logger.Logger2;

import ui.refresh.RefreshUtils;

/**
 * 待升级列表
 */
public class WaitUpgradeDeviceListActivity extends QuecBaseVMActivity<QuecOtaUpgradeActivityWaitUpgradeDeviceListBinding, WaitUpgradeDeviceListViewModel> {

    private final String TAG = WaitUpgradeDeviceListActivity.class.getSimpleName();

    /**
     * Starts empty, is replaced by the first page's list and is appended to by later pages; click
     * handlers index it by adapter position, which relies on it being the list last given to the
     * adapter's setList.
     */
    private List<WaitUpgradeDevice> deviceList = new ArrayList<>();
    private WaitUpgradeDeviceAdapter deviceAdapter;

    /**
     * Copy of the models shown in the batch dialog, confirmed as a whole when the user presses the
     * positive button.
     */
    private List<OtaUpgradeModel> upgradeModelList;//待升级的列表
    /**
     * Holds a snapshot of the device tapped in the list, because refreshDeviceStatus changes list
     * items in place while the dialog is open.
     */
    private WaitUpgradeDevice pendingUpgradeDevice;//单个升级确认弹窗中使用的设备副本


    @NonNull
    @Override
    public QuecOtaUpgradeActivityWaitUpgradeDeviceListBinding createBinding() {
        return QuecOtaUpgradeActivityWaitUpgradeDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The title bar's back arrow goes through onBackPressed, so it also gets the exit guard
        // used while a BLE upgrade is running.
        binding.qtbTitle
                .setLeftClickListener(v -> onBackPressed())
                .show();
        initClickListeners();
        initRecyclerView();
    }


    @Override
    public void observeData() {
        // 设备列表数据加载监听
        viewModel.devicePageLiveData.observe(this, this::onDeviceListLoaded);
        //自动升级开关模式监听
        viewModel.switchModel.observe(this, model ->
                binding.tvOpenAutoUpgrade.setText(model.isUserDeviceUpgradeSwitch() ? getString(com.galrenex.ui.config.R.string.quec_setting_permission_opened) : getString(R.string.quec_ota_not_open))
        );
        //升级进度刷新
        viewModel.upgradeStatus.observe(this, this::refreshDeviceStatus);
        //离线状态监听
        viewModel.offline.observe(this, offline -> {
            binding.errorView.setVisibility(offline ? View.VISIBLE : View.GONE);
            binding.llMainView.setVisibility(offline ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * 控件事件绑定
     */
    private void initClickListeners() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(this)) {
            binding.ivNoDevice.setImageResource(R.mipmap.quec_ota_no_device_dark);
        } else {
            binding.ivNoDevice.setImageResource(R.mipmap.quec_ota_no_device);
        }
        //进入自动升级设置按钮
        binding.rlAutoUpgrade.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // The switch state is read back from the label that the switchModel observer
                // wrote, so it is treated as on only when that text equals the "opened" string.
                boolean openAuto = TextUtils.equals(getString(com.galrenex.ui.config.R.string.quec_setting_permission_opened), binding.tvOpenAutoUpgrade.getText());
                AutoUpgradeActivity.start(context, openAuto);
            }
        });

        //滚动监听，用来切换全部升级栏变化
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Once the scroll passes the auto-upgrade row's height (for example 130 px scrolled
            // past a 120 px row), the pinned "upgrade all" bar replaces that row, and scrolling
            // back up reverses the swap.
            if (scrollY >= (binding.rlAutoUpgrade.getHeight())) {
                binding.rlAllUpgradeTop.setVisibility(View.VISIBLE);
                binding.rlAutoUpgrade.setVisibility(View.GONE);
            } else {
                binding.rlAllUpgradeTop.setVisibility(View.GONE);
                binding.rlAutoUpgrade.setVisibility(View.VISIBLE);
            }
        });

        binding.rlAllUpgrade.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Every device in the list gets its detail-page flag reset, even one that is not
                // upgradable, but only upgradable ones go into the batch; if none qualify, no
                // dialog appears.
                List<OtaUpgradeModel> modelList = new ArrayList<>();
                for (WaitUpgradeDevice device : deviceList) {
                    //重置为首次进入升级详情页面
                    device.setNotFirstLoad(false);
                    if (isUpgradable(device)) {
                        OtaUpgradeModel deviceModel = buildDefaultUpgradeModel(device);
                        // The default model carries status -1, so it is overwritten with the
                        // device's current status.
                        deviceModel.setDeviceStatus(device.getDeviceStatus());
                        modelList.add(deviceModel);
                    }
                }
                if (!modelList.isEmpty()) {
                    showBatchUpgradeDialog(modelList);
                }
            }
        });

        //点击重试
        binding.errorView.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Retries with whatever pageIndex the view model currently holds.
                viewModel.refreshDeviceList();
            }
        });
    }

    /**
     * 初始化 RecyclerView 和其 Adapter
     */
    private void initRecyclerView() {
        deviceAdapter = new WaitUpgradeDeviceAdapter();
        // 设置子item点击监听
        deviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_progress) {
                // Drops repeated taps so that one tap on the progress area opens one dialog.
                if (FastClickFilter.INSTANCE.isFastClick()) {
                    return;
                }
                WaitUpgradeDevice device = deviceList.get(position);
                if (isUpgradable(device)) {
                    showSingleUpgradeDialog(device);
                }
            }
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        ((SimpleItemAnimator) binding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recycler.setAdapter(deviceAdapter);

        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (FastClickFilter.INSTANCE.isFastClick()) {
                return;
            }
            // A device in status 2 ignores row taps; every other status opens the detail page with
            // the device's keys, status, first-load flag and plan id.
            if (deviceList.get(position).getDeviceStatus() == 2) {
                //该状态不进入详情页
                return;
            }
            OtaManager.DeviceUpgradeNavigator.Companion.openUpgradeDetail(WaitUpgradeDeviceListActivity.this, deviceList.get(position).getDeviceKey(), deviceList.get(position).getProductKey(), deviceList.get(position).getDeviceStatus(), deviceList.get(position).isNotFirstLoad(), deviceList.get(position).getPlanId(), null, true
            );
        });

        //绑定刷新控件以及加载更多
        binding.srlDeviceList.setEnableRefresh(false);
        // Refresh and load-more gestures are both disabled here; the listener below resets
        // pageIndex to 1 for a refresh, or increments it for the next page, before requesting
        // data.
        binding.srlDeviceList.setEnableLoadMore(false);
        binding.srlDeviceList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                viewModel.pageIndex = 1;
                viewModel.refreshDeviceList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                viewModel.pageIndex++;
                viewModel.refreshDeviceList();
            }
        });
    }

    /**
     * Packs the product key, device key and plan id with the confirmation flag and status into the
     * model that the view model's upgrade calls take.
     */
    private OtaUpgradeModel buildUpgradeModel(WaitUpgradeDevice device, boolean isUserConfirm, int deviceStatus) {
        return new OtaUpgradeModel(device.getProductKey(), device.getDeviceKey(), device.getPlanId(), isUserConfirm, deviceStatus);
    }

    private OtaUpgradeModel buildDefaultUpgradeModel(WaitUpgradeDevice device) {
        // Uses true for the user-confirm flag and -1 as a placeholder status that both callers
        // replace with the device's real status.
        return buildUpgradeModel(device, true, -1);
    }

    /**
     * 判断设备是否能够升级（状态为5时不可升级；状态为3，或状态为0且用户确认状态不为1时可升级）
     * @return 是否能升级
     */
    private boolean isUpgradable(WaitUpgradeDevice device) {
        if (device == null) {
            return false;
        }
        if (device.getDeviceStatus() == 5) {
            return false;
        }
        // With && binding tighter than ||, this reads as status 3, or status 0 with confirm status
        // other than 1; for example status 0 with confirm 1 returns false, while status 3 with
        // confirm 1 returns true.
        return device.getDeviceStatus() == 3 || device.getUserConfirmStatus() != 1 && device.getDeviceStatus() == 0;
    }

    /**
     * 升级单个设备的确认弹窗
     */
    private void showSingleUpgradeDialog(WaitUpgradeDevice device) {
        //复制一份待升级设备
        pendingUpgradeDevice = new WaitUpgradeDevice();
        pendingUpgradeDevice.setDeviceKey(device.getDeviceKey());
        pendingUpgradeDevice.setPlanId(device.getPlanId());
        pendingUpgradeDevice.setProductKey(device.getProductKey());
        pendingUpgradeDevice.setDeviceStatus(device.getDeviceStatus());

        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // The message text depends on whether the view model reports that this single device needs
        // confirmation.
        confirmDialog.setTitle(getString(R.string.quec_ota_warning)).setMessage(getString(viewModel.hasConfirmRequired(Collections.singletonList(device))?R.string.quec_ble_ota_start_toast:R.string.quec_ota_info))
                .setNegativeButton(getString(com.galrenex.basic.ui.R.string.quec_cancel), confirmDialog::dismiss)
                .setPositiveButton(getString(R.string.quec_ota_begin_update), () -> {
                    //点击确定后，重置为首次进入并确认升级
                    device.setNotFirstLoad(false);
                    // Builds the model from the snapshot taken when the dialog opened, not from
                    // the live list item, so the status sent is the one the user saw.
                    OtaUpgradeModel deviceModel = buildDefaultUpgradeModel(pendingUpgradeDevice);
                    deviceModel.setDeviceStatus(pendingUpgradeDevice.getDeviceStatus());
                    viewModel.confirmUpgrade(this, deviceModel);
                    confirmDialog.dismiss();
                });
        confirmDialog.show();
    }

    /**
     * 批量升级的确认弹窗
     */
    private void showBatchUpgradeDialog(List<OtaUpgradeModel> modelList) {
        this.upgradeModelList = new ArrayList<>();
        upgradeModelList.addAll(modelList);
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // Unlike the single-device dialog, this asks the view model about the whole deviceList,
        // not just the upgradable models.
        confirmDialog.setTitle(getString(R.string.quec_ota_warning)).setMessage(getString(viewModel.hasConfirmRequired(deviceList)?R.string.quec_ble_ota_start_toast:R.string.quec_ota_info))
                .setNegativeButton(getString(com.galrenex.basic.ui.R.string.quec_cancel), confirmDialog::dismiss)
                .setPositiveButton(getString(R.string.quec_ota_begin_update), () -> {
                    viewModel.confirmUpgradeAll(this, upgradeModelList);
                    confirmDialog.dismiss();
                });
        confirmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // When the view model reports a BLE upgrade in progress for this list, leaving needs
        // confirmation; the positive button calls finish() directly instead of
        // super.onBackPressed().
        if (viewModel.isAnyBleUpgrading(deviceList)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitle(getString(R.string.quec_ota_exit_confirm));
            confirmDialog.setMessage(getString(R.string.quec_ota_exit_warning));
            confirmDialog.setNegativeButton(getString(com.galrenex.basic.ui.R.string.quec_cancel), confirmDialog::dismiss);
            confirmDialog.setPositiveButton(getString(R.string.quec_ota_exit), getColor(com.galrenex.ui.config.R.color.M4), () -> {
                confirmDialog.dismiss();
                finish();
            });
            confirmDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the view model inactive while the screen is not in the foreground.
        viewModel.setActive(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.setActive(true);
        // Reloads on every resume, so the list is fetched again when the user returns from the
        // detail page or the auto-upgrade settings.
        viewModel.refreshDeviceList();
    }


    /**
     * 刷新设备状态（更新列表中相应数据取代从后台刷新列表）
     */
    private void refreshDeviceStatus(OtaUpgradeStatusModel upgradeStatus) {
        // 遍历设备列表，查找匹配的设备并更新其状态
        for (int i = 0; i < deviceList.size(); i++) {
            WaitUpgradeDevice device = deviceList.get(i);
            // The model check runs inside the loop, so with an empty list nothing is logged, and
            // with a null model the method returns on the first item.
            if (upgradeStatus.getModel() == null) {
                Logger2.w(TAG,"refreshDeviceStatus::model is null");
                return;
            }
            // A row matches only when both the device key and the product key match; only the
            // first match is updated before the loop breaks.
            if (TextUtils.equals(upgradeStatus.getModel().getDk(), device.getDeviceKey()) && TextUtils.equals(upgradeStatus.getModel().getPk(), device.getProductKey())) {
                // 找到匹配的设备，更新其状态并通知适配器数据发生变化
                device.setDeviceStatus(upgradeStatus.getDeviceStatus());
                // The fractional progress is scaled and truncated to a percentage; for example
                // 0.456 becomes 45.
                device.setProgress((int) (upgradeStatus.getUpgradeProgress() * 100));
                device.setUserConfirmStatus(upgradeStatus.getUserConfirmStatus());
                // Status 3 makes the device upgradable again, so its next visit to the detail page
                // counts as a first entry.
                if (upgradeStatus.getDeviceStatus() == 3){
                    //重置为首次进入升级详情页面
                    device.setNotFirstLoad(false);
                }
                device.setDeviceStatus(upgradeStatus.getDeviceStatus());
                deviceList.set(i, device);
                // Redraws only the changed row instead of reloading the list from the server.
                deviceAdapter.notifyItemChanged(i); // 通知适配器数据发生变化
                break; // 找到并更新设备后，退出循环
            }
        }
    }

    /**
     * 处理设备列表加载结果的方法。
     *
     * @param response 包含设备列表的响应对象，可能为 null。
     */
    private void onDeviceListLoaded(QuecPageResponse response) {
        // Stops the refresh or load spinner before the null check, so it also stops when the
        // response is null.
        RefreshUtils.finishRefreshOrLoad(binding.srlDeviceList);
        if (response == null) return; // 如果响应为 null，则直接返回

        // 处理设备列表数据
        if (response.isFirstPage()) {
            // A first page replaces the list object itself, and later pages are appended to that
            // same object.
            deviceList = response.getList(); // 更新设备列表
        } else {
            deviceList.addAll(response.getList()); // 添加新数据到现有列表
        }
        if (!response.hasMore()) { // 检查是否还有更多数据
            RefreshUtils.finishRefreshOrLoadSuccess(binding.srlDeviceList); // 设置列表为加载完成状态
        }
        showEmptyState3(deviceList.isEmpty());

        //处理首次进入详情页面的标记
        if (viewModel.loadedPages == 1) {
            for (WaitUpgradeDevice device : deviceList) {
                //设置已经进入过一次页面
                device.setNotFirstLoad(true);
            }
        } else {
            // Reads the old flags from the adapter before setList replaces its data.
            List<WaitUpgradeDevice> deviceList2 = deviceAdapter.getData();
            if (deviceList2 != null && deviceList2.size() > 0) {
                for (WaitUpgradeDevice device : deviceList) {
                    for (WaitUpgradeDevice device2 : deviceList2) {
                        if (TextUtils.equals(device.getDeviceKey(), device2.getDeviceKey()) && TextUtils.equals(device.getProductKey(), device2.getProductKey())) {
                            device.setNotFirstLoad(device2.isNotFirstLoad());
                        }
                    }
                }
            }
        }
        deviceAdapter.setList(deviceList); // 更新 RecyclerView
    }



    /**
     * 根据设备列表是否为空来控制相关UI元素的显示或隐藏。
     * @param isListEmpty 标记设备列表是否为空。
     */
    private void showEmptyState3(boolean isListEmpty) {
        // An empty list hides both the list and the "upgrade all" button and shows the no-data
        // view; a non-empty list does the reverse.
        if (isListEmpty) {
            // 当没有设备数据时
            binding.srlDeviceList.setVisibility(View.GONE); // 隐藏列表
            binding.llNoData.setVisibility(View.VISIBLE); // 显示无数据提示
            binding.rlAllUpgrade.setVisibility(View.GONE); // 隐藏全部升级按钮
        } else {
            binding.rlAllUpgrade.setVisibility(View.VISIBLE); // 显示全部升级按钮
            binding.srlDeviceList.setVisibility(View.VISIBLE); // 显示设备列表
            binding.llNoData.setVisibility(View.GONE); // 隐藏无数据提示
        }
    }

    @NonNull
    @Override
    protected Class<WaitUpgradeDeviceListViewModel> getViewModelClass() {
        return WaitUpgradeDeviceListViewModel.class;
    }
}
