/*
 * Shows the devices of one device group passed in the launching intent, and lets the user open a
 * device, add or edit the group's members, or control the group as a whole. initData reads the
 * family settings and the group, builds the list and wires the clicks; initView asks the view
 * model to load the group's devices; bindViewModel observes the result and switches between the
 * list and the empty state. Pull-to-refresh, the error view's retry and a successful return from
 * the add or edit screen all re-run that load. The flag set in showRefresh tells the observer to
 * clear the error view once data arrives.
 */
package com.galrenex.business.device.group.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.basic.ui.smartrefresh.SmartItemDecoration;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.databinding.QuecDeviceGroupActivityGroupDeviceListBinding;
import com.galrenex.business.device.group.model.DeviceGroupData;
import com.galrenex.business.device.group.ui.BaseDeviceGroupActivity;
import com.galrenex.business.device.group.ui.control.GroupControlCategoryActivity;
import com.galrenex.business.device.group.ui.control.GroupDeviceListAdapter;
import com.galrenex.business.device.group.viewModel.GroupDeviceListViewModel;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import KeyValueStore.PreferenceHelper;
import ui.refresh.RefreshUtils;

import java.io.Serializable;
import java.util.List;

public class GroupDeviceListActivity extends BaseDeviceGroupActivity<QuecDeviceGroupActivityGroupDeviceListBinding, GroupDeviceListViewModel> {

    /**
     * Read from the intent extra "item" in initData; initView and every click handler dereference
     * it, so it must be set before any load starts.
     */
    private DeviceGroupData deviceGroup;
    private BaseQuickAdapter deviceAdapter;
    /**
     * Stored family role, default 0; the value 3 combined with familyModeEnabled hides the add and
     * edit controls.
     */
    int familyRole;
    boolean familyModeEnabled;
    private final String defaultTag = "1";
    private boolean isRefreshing = false;

    /**
     * The position comes from the adapter's click callback, so it indexes the list the adapter
     * currently holds; the item is cast to DeviceModel and handed to the device list manager to
     * open.
     */
    private void openDeviceAt(int position) {
        DeviceModel deviceModel = (DeviceModel) deviceAdapter.getData().get(position);
        DeviceListManager.getInstance().onDeviceClick(context, deviceModel);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return deviceAdapter;
    }

    @NonNull
    @Override
    public QuecDeviceGroupActivityGroupDeviceListBinding createBinding() {
        return QuecDeviceGroupActivityGroupDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Needs deviceGroup, so it only works after initData has assigned it; the result arrives
        // through deviceListLiveData in bindViewModel.
        viewModel.loadGroupDevices(deviceGroup.getDgid());
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(this)) {
            binding.layoutNoData.imageView.setImageResource(R.mipmap.quec_scene_empty_list_dark);
        } else {
            binding.layoutNoData.imageView.setImageResource(R.mipmap.quec_device_group_no_data);
        }
        // Both settings fall back to role 0 and family mode off when nothing is stored, which
        // leaves the add and edit controls visible.
        familyRole = (int) PreferenceHelper.getInstance().get("familyRole", 0);
        familyModeEnabled = (boolean) PreferenceHelper.getInstance().get("familyModeEnabled", false);
        // A missing "item" extra leaves deviceGroup null and the next line throws.
        deviceGroup = (DeviceGroupData) getIntent().getSerializableExtra("item");
        binding.titleBar.setTitle(deviceGroup.getName())
                .setLeftClickListener(v -> {
                    finish();
                })
                .build();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new SmartItemDecoration(context, 10));
        deviceAdapter = new GroupDeviceListAdapter(false, false, false);
        binding.recyclerView.setAdapter(deviceAdapter);

        // Add opens the control screen in mode 0 and edit in mode 1, both with request code 10086
        // so that onActivityResult reloads the list on success.
        binding.layAdd.setOnClickListener(new AppStateCallbacks.ClickListener() {
            @Override
            public void onClick(View v) {
                GroupDeviceControlActivity.startForResult(GroupDeviceListActivity.this, deviceGroup.getDgid(), 0, 10086);
            }
        });
        binding.layEdit.setOnClickListener(new AppStateCallbacks.ClickListener() {
            @Override
            public void onClick(View v) {
                GroupDeviceControlActivity.startForResult(GroupDeviceListActivity.this, deviceGroup.getDgid(), 1, 10086);
            }
        });
        // Group control does nothing for an empty list. With exactly one device it goes straight
        // to the control screen in mode 2. With two or more devices the whole list is passed as
        // the "devicelist" extra to the category screen.
        binding.tvEvteMex.setOnClickListener(new AppStateCallbacks.ClickListener() {
            @Override
            public void onClick(View v) {
                List<DeviceModel> deviceModelList = deviceAdapter.getData();
                if(deviceModelList==null||deviceModelList.isEmpty()){
                    return;
                }
                if(deviceModelList.size()==1){
                    GroupDeviceControlActivity.start(GroupDeviceListActivity.this,deviceModelList, 2);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devicelist", (Serializable) deviceAdapter.getData());
                    Intent intent = new Intent(context, GroupControlCategoryActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps that arrive too soon after the previous one are dropped, so a device is not
            // opened twice.
            if (FastClickFilter.instance.isFastClick()) {
                return;
            }
            openDeviceAt(position);
        });
        // Retrying from the error view re-runs the same load as initView.
        binding.deviceErrorView.setOnErrorViewListener(this::initView);
    }

    @Override
    public void bindViewModel() {
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Ends the pull-to-refresh animation at once; the new data then arrives through the
            // observer like any other load.
            RefreshUtils.finishRefreshOrLoad(binding.smartRefreshLayout);
            viewModel.loadGroupDevices(deviceGroup.getDgid());
        });
        viewModel.deviceListLiveData.observe(this, deviceModelList -> {
            // isRefreshing is set by showRefresh, so this hides the error view when data arrives
            // after a failed load.
            if (isRefreshing) viewModel.hideErrorView();
            // For an empty result every action bar and the list are hidden and the no-data panel
            // takes their place. Its add button uses the same request code as layAdd.
            if (deviceModelList.isEmpty()) {
                ((TextView) binding.layoutNoData.container.findViewById(R.id.tvTip)).setText(R.string.quec_group_no_device);
                ((TextView) binding.layoutNoData.container.findViewById(R.id.tvFunc)).setText(R.string.quec_group_to_add_device);
                binding.layoutNoData.btnAdd.setOnClickListener(v -> {
                    GroupDeviceControlActivity.startForResult(this, deviceGroup.getDgid(), 0, 10086);
                });
                binding.layEdit.setVisibility(View.GONE);
                binding.tvEvteMex.setVisibility(View.GONE);
                binding.layAdd.setVisibility(View.GONE);
                binding.smartRefreshLayout.setVisibility(View.GONE);
                binding.layoutNoData.container.setVisibility(View.VISIBLE);
                // ordinary family members may not add devices to the group
                if (familyModeEnabled && familyRole == 3) {
                    binding.layoutNoData.tvDesc.setText(R.string.quec_device_nomal_role_notpermission);
                    binding.layoutNoData.btnAdd.setVisibility(View.GONE);
                } else {
                    binding.layoutNoData.tvDesc.setText(R.string.quec_group_no_device);
                    binding.layoutNoData.btnAdd.setVisibility(View.VISIBLE);
                }
                // The early return skips setList, selectedDevices.clear and submitUpgradePlans, so
                // these run only for a non-empty result.
                return;
            } else {
                binding.layoutNoData.container.setVisibility(View.GONE);
                binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                binding.tvEvteMex.setVisibility(View.VISIBLE);
                binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                // Uses the same role check as the empty state. Here it hides only add and edit,
                // and group control stays visible.
                if(familyModeEnabled && familyRole == 3)
                {
                    binding.layAdd.setVisibility(View.GONE);
                    binding.layEdit.setVisibility(View.GONE);
                }
                else {
                    binding.layAdd.setVisibility(View.VISIBLE);
                    binding.layEdit.setVisibility(View.VISIBLE);
                }
            }
            // The new list replaces the adapter's data, then the selection is cleared and the list
            // is passed on for upgrade plans.
            deviceAdapter.setList(deviceModelList);
            selectedDevices.clear();
            submitUpgradePlans(deviceModelList);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the add or edit screens, which use request code 10086,
        // triggers a reload; cancelled or other results leave the list unchanged.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initView();
        }
    }

    @NonNull
    @Override
    protected Class<GroupDeviceListViewModel> getViewModelClass() {
        return GroupDeviceListViewModel.class;
    }

    @Override
    public void showLoading(boolean show) {
        super.showLoading(show);
        // Any change to the loading state also ends a pending pull-to-refresh animation, so it
        // cannot stay spinning after a load ends.
        RefreshUtils.finishRefreshOrLoad(binding.smartRefreshLayout);
    }

    @Override
    public void showRefresh(boolean show) {
        // A failed load shows the error view in place of the list. Both flip back when the next
        // load's data arrives.
        isRefreshing = show;
        if (show) {
            binding.deviceErrorView.setVisibility(View.VISIBLE);
            binding.smartRefreshLayout.setVisibility(View.GONE);
        } else {
            binding.deviceErrorView.setVisibility(View.GONE);
            binding.smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

}
