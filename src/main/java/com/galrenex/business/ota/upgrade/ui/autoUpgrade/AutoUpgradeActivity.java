/*
 * Shows the user's auto-upgrade switch and the paged list of devices enrolled in automatic
 * upgrade. Devices are enrolled through a bottom popup and removed through a confirmation dialog.
 * UI actions call into AutoUpgradeViewModel, and results come back through its LiveData fields,
 * observed in observeData. Those results update the local devices list, the adapter and the
 * empty-state views. The devices list is the one copy read by the screen, the popup and the remove
 * flow, and selectedPosition links a tapped remove button to the row dropped when removal
 * succeeds.
 */
package com.galrenex.business.ota.upgrade.ui.autoUpgrade;

import AppStateCallbacks.ClickListener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.ota.upgrade.R;
import com.galrenex.business.ota.upgrade.adapter.AutoUpgradeDeviceAdapter;
import com.galrenex.business.ota.upgrade.bean.AddDeviceModel;
import com.galrenex.business.ota.upgrade.bean.UpgradeDevice;
import com.galrenex.business.ota.upgrade.databinding.QuecOtaUpgradeActivityAutoUpgradeBinding;
import com.galrenex.business.ota.upgrade.popup.AddDevicePopup;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import ui.refresh.RefreshUtils;

public class AutoUpgradeActivity extends QuecBaseVMActivity<QuecOtaUpgradeActivityAutoUpgradeBinding, AutoUpgradeViewModel> {
    /**
     * Rows shown in the adapter: replaced on a first page, appended to on later pages, and trimmed
     * locally after a confirmed removal.
     */
    private List<UpgradeDevice> devices = new ArrayList<>();
    /**
     * Must match the literal key read by AutoUpgradeViewModel.loadSwitchState, or the screen
     * always starts with the switch off.
     */
    private final static String KEY_EXTRA_SWITCH = "UserUpgradeSwitch";
    private AutoUpgradeDeviceAdapter deviceAdapter;
    /**
     * Last switch value shown. A click sends its opposite, and updateEmptyView uses it to decide
     * whether to offer adding devices.
     */
    private boolean upgradeSwitchOn;
    /**
     * Index into devices of the row whose remove button was tapped; -1 until the first tap.
     */
    private int selectedPosition = -1;
    private AddDevicePopup addDevicePopup;
    private ConfirmDialog removeDialog;


    private void showRemoveDialog() {
        if (removeDialog == null) {
            // The dialog is built once and reused. The positive action reads selectedPosition at
            // click time, so it removes the row tapped last, not the one tapped when the dialog
            // was created.
            removeDialog = new ConfirmDialog(this).setMessage(getString(R.string.quec_ota_remove_device_tips)).setTitle(getString(R.string.quec_ota_remove_auto_device)).setNegativeButton(getString(com.galrenex.basic.ui.R.string.quec_cancel), () -> removeDialog.dismiss()).setPositiveButton(getString(com.galrenex.ui.config.R.string.quec_remove), () -> {
                viewModel.removeDevice(devices.get(selectedPosition));
                removeDialog.dismiss();
            });
        }
        if (!removeDialog.isShowing()) {
            removeDialog.show();
        }
    }

    private void showAddDevicePopup() {
        if (addDevicePopup == null) {
            addDevicePopup = new AddDevicePopup(context, viewModel);
            addDevicePopup.setOutSideDismiss(false);
            addDevicePopup.setBackPressEnable(false);
            addDevicePopup.setPopupGravity(Gravity.BOTTOM);
        }
        if (!addDevicePopup.isShowing()) {
            // The popup is handed the current devices list each time it opens, not only on
            // creation.
            addDevicePopup.reload(devices);
            addDevicePopup.showPopupWindow();
        }
    }

    /**
     * The flag is the switch state the screen starts with, carried in the intent under
     * KEY_EXTRA_SWITCH.
     */
    public static void start(Context context, boolean populateSwitch) {
        Intent intent = new Intent(context, AutoUpgradeActivity.class);
        intent.putExtra(KEY_EXTRA_SWITCH, populateSwitch);
        context.startActivity(intent);
    }

    private void updateEmptyView() {
        if (devices.isEmpty()) {
            binding.srlDeviceList.setVisibility(View.GONE);
            binding.llNoDevice.setVisibility(View.VISIBLE);
            // The add-device prompt appears only when the switch is on, so with the switch off the
            // empty state offers nothing to add.
            binding.tvAddDevice.setVisibility(upgradeSwitchOn ? View.VISIBLE : View.GONE);
        } else {
            binding.srlDeviceList.setVisibility(View.VISIBLE);
            binding.llNoDevice.setVisibility(View.GONE);
        }
    }

    private void updateSwitchImage(boolean isOn) {
        upgradeSwitchOn = isOn;
        binding.ivCheckUpgrade.setImageResource(isOn ? R.mipmap.quec_ota_upgrade_switch_on : R.mipmap.quec_ota_upgrade_switch_off);
    }

    private void setupViews() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(this)) {
            binding.ivNoDevice.setImageResource(R.mipmap.quec_ota_no_device_dark);
        } else {
            binding.ivNoDevice.setImageResource(R.mipmap.quec_ota_no_device);
        }
        binding.titleBar.setOnBackClickListener(v -> finish()).commit();
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Swap the header views once scrolled past the auto-upgrade section
                if (scrollY >= binding.rlAutoUpgrade.getHeight()) {
                    binding.rlSupportDevice.setVisibility(View.VISIBLE);
                    binding.rlSupportDeviceTop.setVisibility(View.GONE);
                } else {
                    binding.rlSupportDevice.setVisibility(View.GONE);
                    binding.rlSupportDeviceTop.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void handleDeviceList(QuecPageResponse<UpgradeDevice> pageResponse) {
        // The refresh/load indicator is stopped first, even for a null page, so a missing response
        // does not leave it spinning.
        RefreshUtils.finishRefreshOrLoad(binding.srlDeviceList);
        if (pageResponse == null) return;
        if (pageResponse.isFirstPage()) {
            // A first page replaces the list reference outright, dropping any rows kept from an
            // earlier load.
            devices = pageResponse.getList();
        } else {
            devices.addAll(pageResponse.getList());
        }
        // On the last page RefreshUtils is told loading succeeded, and the add-device row is
        // shown. While more pages remain, that row stays hidden.
        if (!pageResponse.hasMore()) {
            RefreshUtils.finishRefreshOrLoadSuccess(binding.srlDeviceList);
            binding.rlAddDevice.setVisibility(View.VISIBLE);
        } else {
            binding.rlAddDevice.setVisibility(View.GONE);
        }
        updateEmptyView();
        deviceAdapter.setList(devices);

    }

    private void initRecyclerView() {
        deviceAdapter = new AutoUpgradeDeviceAdapter();
        deviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_remove) {
                // Taps inside the FastClickFilter window are ignored, so one tap cannot open the
                // dialog for a second row.
                if (FastClickFilter.instance.isFastClick()) return;
                selectedPosition = position;
                showRemoveDialog();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(deviceAdapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Pull-to-refresh and load-more both start disabled; the listener below takes effect only
        // once they are enabled.
        binding.srlDeviceList.setEnableRefresh(false);
        binding.srlDeviceList.setEnableLoadMore(false);
        binding.srlDeviceList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh goes back to page 1 and empties the adapter before the reload is
                // requested.
                viewModel.selectedPage = 1;
                deviceAdapter.setList(new ArrayList<>());
                viewModel.loadDeviceList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the view model's shared page counter before requesting, and
                // handleDeviceList appends the result.
                viewModel.selectedPage++;
                viewModel.loadDeviceList();
            }
        });
    }

    private void initListeners() {
        binding.ivCheckUpgrade.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The request asks for the opposite of the shown state. The image changes only
                // after switchLiveData confirms the change.
                viewModel.switchAutoUpgrade(!upgradeSwitchOn);
            }
        });
        binding.tvAddDevice.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                showAddDevicePopup();
            }
        });
        binding.rlAddDevice.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                showAddDevicePopup();
            }
        });
    }

    @NonNull
    @Override
    public QuecOtaUpgradeActivityAutoUpgradeBinding createBinding() {
        return QuecOtaUpgradeActivityAutoUpgradeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The starting switch state is posted before the views are set up; postValue delivers it
        // later on the main thread to the switchLiveData observer.
        viewModel.loadSwitchState(getIntent());
        setupViews();
        initListeners();
        initRecyclerView();
    }

    @Override
    public void observeData() {
        viewModel.deviceListLiveData.observe(this, this::handleDeviceList);
        viewModel.switchLiveData.observe(this, isOn -> {
            // This must run before updateEmptyView, which reads upgradeSwitchOn to decide on the
            // add-device prompt.
            updateSwitchImage(isOn);
            if (isOn) {
                viewModel.loadDeviceList();
            } else {
                // Switching off only clears the local list and the empty view; the adapter itself
                // is not reset here.
                devices.clear();
                updateEmptyView();
            }
        });
        viewModel.addDeviceLiveData.observe(this, addResult -> {
            // The popup is dismissed with no null check, so this result is expected only after the
            // popup has been created.
            addDevicePopup.dismiss();
            // For example, two failed devices give the failure message formatted with "2". The
            // list is then reloaded whether or not any failed.
            if (addResult.getFailureList().size() > 0) {
                ToastUtils2.showShort(String.format(getString(R.string.quec_ota_add_device_fail), String.valueOf(addResult.getFailureList().size())));
            }
            viewModel.loadDeviceList();
        });
        viewModel.removeDeviceLiveData.observe(this, removeResult -> {
            List<AddDeviceModel.DeviceResult2> successList = removeResult.getSuccessList();
            // Only a single-device success is handled, matching the one-element list each removal
            // sends; any other count leaves the list untouched.
            if (successList.size() == 1) {
                // The index is checked again because the list may have been reloaded or cleared
                // since the tap.
                if (selectedPosition < 0 || selectedPosition >= devices.size())
                    return;
                // Only drop the row if the removed device still matches the selected position
                if (TextUtils.equals(devices.get(selectedPosition).getDk(), successList.get(0).getName()) && TextUtils.equals(devices.get(selectedPosition).getPk(), successList.get(0).getKey())) {
                    devices.remove(selectedPosition);
                    updateEmptyView();
                    deviceAdapter.setList(devices);
                }
            }
        });
    }

    @Override
    @NonNull
    protected Class<AutoUpgradeViewModel> getViewModelClass() {
        return AutoUpgradeViewModel.class;
    }
}
