/*
 * Lists the child devices of one gateway. The view model picks the gateway from the intent,
 * deviceLiveData sets the title and logo action, and deviceListLiveData fills the list. The
 * adapter comes from DeviceListManager and is exposed to the base class through getAdapter. Each
 * non-empty list also resets the inherited selectedDevices and is passed to submitUpgradePlans.
 * initList must run before a list is emitted, because the list observer dereferences the adapter.
 */
package com.galrenex.business.device.group.ui.control;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.databinding.QuecDeviceGroupActivityGatewayDeviceBinding;
import com.galrenex.business.device.group.ui.BaseDeviceGroupActivity;
import com.galrenex.business.device.group.viewModel.GatewayDeviceViewModel;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.list.api.DeviceListManager;

public class GatewayDeviceActivity extends BaseDeviceGroupActivity<QuecDeviceGroupActivityGatewayDeviceBinding, GatewayDeviceViewModel> {


    /**
     * Raw type, since DeviceListManager builds it. It stays null until initList runs in initData.
     */
    private BaseQuickAdapter adapter;

    @Override
    public @NonNull QuecDeviceGroupActivityGatewayDeviceBinding createBinding() {
        return QuecDeviceGroupActivityGatewayDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The gateway is chosen from the intent here. The title and list are filled later by the
        // observers in bindViewModel.
        viewModel.selectGatewayFromIntent(getIntent());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initList();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void bindViewModel() {
        viewModel.deviceListLiveData.observe(this, devices -> {
            // Null and empty lists both show the no-child-device message without its icon. The
            // early return skips setList and the selectedDevices reset, so the adapter keeps
            // whatever it held before.
            if (devices == null || devices.isEmpty()) {
                binding.noDataBinding.emptyView.setVisibility(View.VISIBLE);
                binding.recycler.setVisibility(View.GONE);
                binding.noDataBinding.noDataText.setText(getString(R.string.quec_the_device_no_child_device));
                binding.noDataBinding.noDataIcon.setVisibility(View.GONE);
                return;
            } else {
                binding.noDataBinding.emptyView.setVisibility(View.GONE);
                binding.recycler.setVisibility(View.VISIBLE);
            }
            adapter.setList(devices);
            // The inherited selection is emptied before submitUpgradePlans receives the new list,
            // so devices selected from an earlier list are not carried over.
            selectedDevices.clear();
            submitUpgradePlans(devices);
        });
        viewModel.deviceLiveData.observe(this, deviceModel -> {
            binding.titleBar
                    .setTitle(deviceModel.getProductName())
                    .setLeftClickListener(v -> finish())
                    .setRightClickListener(v -> {
                    })
                    .setMoreClickListener(v -> {
                    }).build();
            // Tapping the logo hands this activity and the gateway model to DeviceClickListener.
            binding.imgLogo.setOnClickListener(new DeviceClickListener(this, deviceModel));
        });
    }

    @Override
    protected @NonNull Class<GatewayDeviceViewModel> getViewModelClass() {
        return GatewayDeviceViewModel.class;
    }


    /**
     * Delegates to DeviceListManager with the activity context, the same handler the shared device
     * list uses.
     */
    final void openDeviceDetail(DeviceModel deviceModel) {
        DeviceListManager.getInstance().onDeviceClick(context, deviceModel);
    }

    private void initList() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = DeviceListManager.getInstance().createAdapter(context);

        binding.recycler.setAdapter(adapter);
    }
}
