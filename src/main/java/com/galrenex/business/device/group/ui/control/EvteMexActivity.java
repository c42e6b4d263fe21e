package com.galrenex.business.device.group.ui.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.basic.common.utils.LocaleUtils;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.databinding.QuecDeviceGroupActivityEvteMexBinding;
import com.galrenex.business.device.group.model.StructModelBasic;
import com.galrenex.business.device.group.viewModel.EvteMexViewModel;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import evtemex.EvteMexPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Batch control of devices of one product (from a group's device list): how many devices take part and the
 * product's properties that can be set on all of them, as the view model filters them from the product's TSL. A tapped
 * property opens the popup that sets it on all of them.
 */
public class EvteMexActivity extends QuecBaseVMActivity<QuecDeviceGroupActivityEvteMexBinding, EvteMexViewModel> {
    private final EvteMexStructAdapter adapter = new EvteMexStructAdapter();
    private final EvteMexPresenter controlHelper = new EvteMexPresenter();

    public static void start(Context context, List<DeviceModel> devices) {
        Intent intent = new Intent(context, EvteMexActivity.class);
        intent.putExtra("devicelist", (Serializable) new ArrayList<>(devices));
        context.startActivity(intent);
    }

    @NonNull
    @Override
    protected Class<EvteMexViewModel> getViewModelClass() {
        return EvteMexViewModel.class;
    }

    @NonNull
    @Override
    public QuecDeviceGroupActivityEvteMexBinding createBinding() {
        return QuecDeviceGroupActivityEvteMexBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        viewModel.loadDeviceListFromIntent(getIntent());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.titleBar.setLeftClickListener(v -> finish()).build();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);
        // a tapped property is set on all the devices at once (a struct's fields on a screen of their own)
        adapter.setOnItemClickListener((a, v, position) -> {
            ModelBasic property = adapter.getItem(position).getModelBasic();
            if ("STRUCT".equals(property.getDataType())) {
                EvteMexStructActivity.start(this, property, viewModel.deviceListLiveData.getValue());
            } else {
                controlHelper.showPopup(this, property, controlHelper, null);
            }
        });
    }

    @Override
    public void observeData() {
        viewModel.deviceListLiveData.observe(this, devices -> {
            controlHelper.setDevices(devices);
            binding.tvDeviceNum.setText(LocaleUtils.formatWithUsLocale(getString(R.string.quec_control_selected_count), devices.size()));
        });
        viewModel.propertyListLiveData.observe(this, properties -> {
            List<StructModelBasic> rows = new ArrayList<>();
            for (ModelBasic property : properties) {
                rows.add(new StructModelBasic(property, null, property.getCode(), false));
            }
            adapter.setList(rows);
        });
    }
}
