/*
 * Groups the devices passed in the "devicelist" extra by product pk and shows one representative
 * row per product. groupDevices fills both the row list and groupMap, which holds every device
 * under its pk. A row tap opens GroupDeviceControlActivity with all devices of that pk and the
 * value 2. If the extra is missing or not a List, no adapter is set and the list stays blank.
 */
package com.galrenex.business.device.group.ui.control;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.basic.ui.smartrefresh.SmartItemDecoration;
import com.galrenex.business.device.group.databinding.QuecDeviceGroupActivityControlCategroyBinding;
import com.galrenex.business.device.group.ui.device.GroupDeviceControlActivity;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupControlCategoryActivity extends QuecBaseVMActivity<QuecDeviceGroupActivityControlCategroyBinding, QuecBaseViewModel> {

    /**
     * Written only by groupDevices and read by the row click handler. Lists keep the device order
     * from the intent.
     */
    private final Map<String, List<DeviceModel>> groupMap = new HashMap<>();

    @Override
    public @NonNull
    QuecDeviceGroupActivityControlCategroyBinding createBinding() {
        return QuecDeviceGroupActivityControlCategroyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        setupList();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.titleBar.setLeftClickListener(v -> finish()).build();
    }

    @Override
    public void observeData() {

    }

    @Override
    protected @NonNull
    Class<QuecBaseViewModel> getViewModelClass() {
        return QuecBaseViewModel.class;
    }

    private void setupList() {
        List<DeviceModel> data = groupDevices();
        // A missing or non-List extra returns here before the recycler gets a layout manager or an
        // adapter.
        if (data == null) {
            return;
        }
        GroupControlCategoryAdapter adapter = new GroupControlCategoryAdapter(data);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.addItemDecoration(new SmartItemDecoration(this, RecyclerView.VERTICAL));
        binding.recycler.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Rapid repeat taps are dropped so the control screen is not opened twice.
            if (FastClickFilter.INSTANCE.isFastClick()) {
                return;
            }
            // The representative's pk is the key, so the tapped row opens every device of that
            // product, not just the one shown.
            String key = data.get(position).getPk();
            GroupDeviceControlActivity.start(GroupControlCategoryActivity.this, groupMap.get(key), 2);
        });
    }

    // 按产品 pk 去重，并把同一 pk 的设备归到一组
    private List<DeviceModel> groupDevices() {
        Intent intent = getIntent();
        Object deviceListExtra = intent.getSerializableExtra("devicelist");
        // Only the container type is checked. The elements are cast as they are iterated, so a
        // non-device element throws there.
        if (deviceListExtra instanceof List<?>) {
            List<DeviceModel> devices = (List<DeviceModel>) deviceListExtra;
            List<DeviceModel> data = new ArrayList<>();
            // Example with devices A(pk1), B(pk2) and C(pk1): data becomes [A, B] and groupMap
            // becomes {pk1: [A, C], pk2: [B]}. TextUtils.equals treats two null pks as the same
            // product.
            for (QuecDeviceModel item : devices) {
                boolean isRepeat = false;
                for (DeviceModel model : data) {
                    if (TextUtils.equals(model.getPk(), item.getPk())) {
                        isRepeat = true;
                        break;
                    }
                }
                if (!isRepeat) {
                    data.add((DeviceModel) item);
                }
                // Get-or-create followed by put keeps a single list per pk. The first device of
                // each pk both opens the group and is its representative.
                List<DeviceModel> groupList = groupMap.get(item.getPk());
                if (groupList == null) {
                    groupList = new ArrayList<>();
                }
                groupList.add((DeviceModel) item);
                groupMap.put(item.getPk(), groupList);
            }
            return data;
        }
        return null;
    }
}
