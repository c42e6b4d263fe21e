/*
 * Builds one row per spec of a struct-type property, lets the user fill each row through a popup,
 * and sends the filled values as one command. The view model's basicLiveData supplies the property
 * and so the rows, and deviceListLiveData supplies the target devices to the presenter. structList
 * is shared by the adapter callbacks, the select-mode switch, the select-all toggle and
 * submitControl. In select mode only checked rows are sent, and the submit button is enabled only
 * while at least one row is checked.
 */
package com.galrenex.business.device.group.ui.control;

import AppStateCallbacks.ClickListener;
import evtemex.EvteMexPresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.basic.common.entity.QuecCommonModel;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.databinding.QuecDeviceGroupEvteMexStructBinding;
import com.galrenex.business.device.group.model.StructModelBasic;
import com.galrenex.business.device.group.viewModel.EvteMexStructViewModel;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Batch-control screen for one struct-type property. Each spec of the struct becomes a row the
 * user can fill in, and a switch turns on select mode so only checked rows are sent. The command
 * goes through EvteMexPresenter to the device list delivered by the view model.
 */
public class EvteMexStructActivity extends QuecBaseVMActivity<QuecDeviceGroupEvteMexStructBinding, EvteMexStructViewModel> {
    /**
     * Serves two roles: it shows the edit popup for a row and it sends the final command to the
     * devices it was given in observeData.
     */
    private EvteMexPresenter controlHelper;
    /**
     * Stays null until basicLiveData first emits, and is replaced by a new list on every emission.
     * Every method that iterates it relies on that observer having run.
     */
    private List<StructModelBasic> structList;
    private ModelBasic moduleBasic;
    private EvteMexStructAdapter adapter;

    // 获取结构体总数
    private int getStructCount() {
        return structList.size();
    }

    @Override
    public void initView() {
        // The presenter and adapter are created before parseIntent because the observers in
        // observeData call into both.
        controlHelper = new EvteMexPresenter();
        initRecyclerView();
        viewModel.parseIntent(getIntent());
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        // Only one of the two select-all labels is visible, chosen by theme. updateSelectButtons
        // writes the same text to both, so switching theme shows the right wording.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(this)) {
            binding.tvSelectAllDark.setVisibility(View.VISIBLE);
            binding.tvSelectAll.setVisibility(View.GONE);
        } else {
            binding.tvSelectAllDark.setVisibility(View.GONE);
            binding.tvSelectAll.setVisibility(View.VISIBLE);
        }
        binding.titleBar.setLeftClickListener(v -> finish()).build();

        // 设置全选按钮监听器
        binding.layoutSelectAll.setOnClickListener(v -> toggleSelectAll());

        binding.btnSubmit.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                submitControl();
            }
        });
        binding.switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Clearing on every flip means select mode always starts with nothing checked, and
            // leaving it discards the checks.
            clearSelection();

            if (isChecked) {
                // 开启选择模式 - 显示 CheckBox
                binding.btnSubmit.setEnabled(false);
                binding.btnSubmit.setAlpha(0.45f);
                binding.viewSelectAll.setVisibility(View.VISIBLE);
                binding.layoutSelectAll.setVisibility(View.VISIBLE);
                adapter.showCheckBoxes();
            } else {
                // 关闭选择模式 - 隐藏 CheckBox
                binding.btnSubmit.setEnabled(true);
                binding.btnSubmit.setAlpha(1.0F);
                binding.viewSelectAll.setVisibility(View.GONE);
                binding.layoutSelectAll.setVisibility(View.GONE);
                adapter.hideCheckBoxes();
            }
        });
    }

    @Override
    public void observeData() {
        viewModel.basicLiveData.observe(this, moduleBasic -> {
            this.moduleBasic = moduleBasic;
            // A fresh list drops any values entered earlier. A null property leaves the list
            // empty, and the adapter is cleared.
            structList = new ArrayList<>();
            if (this.moduleBasic != null) {
                if (!TextUtils.isEmpty(this.moduleBasic.getName())) {
                    binding.titleBar.setTitle(this.moduleBasic.getName()).build();
                }
                // Each spec becomes one row in spec order, and each row starts with no value and
                // unselected.
                for (ModelBasic basic : (List<ModelBasic>) this.moduleBasic.getSpecs()) {
                    StructModelBasic structModelBasic = new StructModelBasic();
                    structModelBasic.setModelBasic(basic);
                    structList.add(structModelBasic);
                }
            }
            adapter.setList(structList);
        });
        viewModel.deviceListLiveData.observe(this, devices -> {
            controlHelper.setDevices(devices);
        });
    }

    /**
     * Example with rows a="1", b empty and c="3": with the switch off, dps is
     * [{"a":"1"},{"c":"3"}]. With the switch on and only c checked, dps is [{"c":"3"}]. isEmpty
     * turns false for any row that has a value, whether or not it is selected.
     */
    private void submitControl() {
        QuecCommonModel requestBody = new QuecCommonModel();
        JsonArray dps = new JsonArray();
        boolean isEmpty = true;
        for (int i = 0; i < structList.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            StructModelBasic basic = structList.get(i);
            if (TextUtils.isEmpty(basic.getValue())) {
                continue;
            } else {
                isEmpty = false;
                if (binding.switchBtn.isChecked()) {
                    if (basic.isSelected()) {
                        jsonObject.addProperty(basic.getModelBasic().getCode(), basic.getValue());
                        dps.add(jsonObject);
                    }
                } else {
                    jsonObject.addProperty(basic.getModelBasic().getCode(), basic.getValue());
                    dps.add(jsonObject);
                }
            }
        }
        if (isEmpty) {
            ToastUtils2.showShort(R.string.quec_control_pls_enter_attr_value);
            return;
        }
        // The per-spec objects are nested under the struct's own code, and the result is sent as a
        // JSON array string.
        requestBody.withJsonElement(moduleBasic.getCode(), dps);
        controlHelper.sendCommand(this, moduleBasic, requestBody.toJsonArray().toString());
    }

    @Override
    protected @NonNull
    Class<EvteMexStructViewModel> getViewModelClass() {
        return EvteMexStructViewModel.class;
    }

    @Override
    public @NonNull
    QuecDeviceGroupEvteMexStructBinding createBinding() {
        return QuecDeviceGroupEvteMexStructBinding.inflate(getLayoutInflater());
    }

    // 切换全选/全不选
    private void toggleSelectAll() {
        List<StructModelBasic> selectedList = getSelectedItems();
        int structCount = structList.size();
        // With 3 rows and 1 checked, all 3 become checked. With all 3 checked, all become
        // unchecked. An empty list counts as all selected.
        boolean currentAllSelected = selectedList.size() == structCount;

        // 切换所有项的选中状态
        for (StructModelBasic item : structList) {
            item.setSelected(!currentAllSelected);
        }

        // Rebinding makes the checkboxes show the new state. The adapter detaches its listener
        // before setChecked, so this fires no per-row callbacks.
        adapter.setList(structList);
        updateSelectButtons();
    }

    private void clearSelection() {
        for (int i = 0; i < structList.size(); i++) {
            structList.get(i).setSelected(false);
        }
    }

    /**
     * Called after each checkbox change and after select-all. With zero rows, 0 equals the total,
     * so the label reads "unselect all" while submit is disabled.
     */
    private void updateSelectButtons() {
        List<StructModelBasic> selectedList = getSelectedItems();
        int selectedCount = selectedList.size();
        int totalCount = getStructCount();

        // 更新提交按钮状态
        binding.btnSubmit.setEnabled(selectedCount > 0);
        if (selectedCount > 0) {
            binding.btnSubmit.setAlpha(1.0F);
        } else {
            binding.btnSubmit.setAlpha(0.45f);
        }

        // 更新全选按钮文本
        if (selectedCount == totalCount) {
            binding.tvSelectAll.setText(getString(R.string.quec_unselect_all));
            binding.tvSelectAllDark.setText(getString(R.string.quec_unselect_all));
        } else {
            binding.tvSelectAll.setText(getString(R.string.quec_select_all));
            binding.tvSelectAllDark.setText(getString(R.string.quec_select_all));
        }
    }

    // 获取当前选中的项目
    private List<StructModelBasic> getSelectedItems() {
        List<StructModelBasic> selectedItems = new ArrayList<>();
        for (StructModelBasic item : structList) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * 编辑选中的结构体项
     */
    private void editItem(int position) {
        // The popup callback stores both the display name and the raw value. notifyItemChanged
        // redraws tv_attr_name, and submitControl later reads the value.
        controlHelper.showPopup(context, structList.get(position).getModelBasic(), controlHelper, (name, value) -> {
            structList.get(position).setAttributeName(name);
            structList.get(position).setValue(value);
            adapter.notifyItemChanged(position);
        });
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new EvteMexStructAdapter();
        
        // Row taps open the editor whether or not select mode is on.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            editItem(position);
        });
        // 设置选中状态变化监听器
        adapter.setCheckedChangeListener((position, isChecked) -> {
            // The adapter reports the row's current position, which indexes structList because
            // structList is the list handed to setList.
            StructModelBasic item = structList.get(position);
            item.setSelected(isChecked);
            // 更新全选按钮状态
            updateSelectButtons();
        });

        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Both objects travel as Serializable extras, so the List implementation passed in must itself
     * be serializable or the cast throws.
     */
    public static void start(Context context, ModelBasic moduleBasic, List<DeviceModel> devices) {
        Intent intent = new Intent(context, EvteMexStructActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("devicelist", (Serializable) devices);
        bundle.putSerializable("module_basic_list", moduleBasic);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
