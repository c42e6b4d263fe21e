/*
 * A bottom sheet that shows a device header and the device's properties, and collects at most one
 * TSL condition per property code. It seeds a map with the models already configured and lists
 * every property through an adapter that shares this map. A row tap opens a number or bool/enum
 * picker, chosen by data type. The dialog is each picker's save and cancel listener, and onSave
 * updates the map and redraws the row. The host reads the result through getSelectedModels when
 * its confirm callback fires.
 */
package com.galrenex.business.automate.editauto.property;

import listener.CancelListener;
import popup.PopupCallback;
import callback.SaveListener;

import AppStateCallbacks.ClickListener;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import logger.Logger;

import com.galrenex.business.automate.editauto.DeviceProParams;


import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.databinding.QuecAutomateDevicePropertyDialogBinding;
import com.galrenex.business.automate.editauto.widget.AutoBottomPopup;
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * 设备属性条件选择对话框
 */
public class DevicePropertyDialog extends AutoBottomPopup<List<QuecAutoProductTSLModel>>
        implements CancelListener, SaveListener {

    private QuecAutomateDevicePropertyDialogBinding binding;

    /**
     * Maps property code to chosen model and is shared with the adapter. A later save for the same
     * code replaces the earlier one.
     */
    private Map<String, QuecAutoProductTSLModel> modelMap;
    private DevicePropertyAdapter adapter;
    private List<ModelBasic<?>> basicList;
    private List<QuecAutoProductTSLModel> productModels;
    private final PopupCallback<DevicePropertyDialog> listener;
    /**
     * Passed on to every picker this dialog opens.
     */
    private boolean readOnly;
    private DeviceProParams headerInfo;

    /**
     * Only stores the inputs and sets the layout. The views are wired later in onViewCreated,
     * since the binding does not exist before then.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public DevicePropertyDialog(
            Context context,
            DeviceProParams.DeviceProParam deviceParam,
            PopupCallback<DevicePropertyDialog> listener
    ) {
        super(context, listener);
        this.headerInfo = deviceParam.getHeader();
        this.basicList = deviceParam.getProperties();
        this.productModels = deviceParam.getProductModels();
        this.readOnly = deviceParam.isReadOnly();
        this.modelMap = new HashMap<>();
        this.listener = listener;
        setContentView(R.layout.quec_automate_device_property_dialog);
    }

    /**
     * Slides the sheet up from the bottom when shown and back down when dismissed.
     */
    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        return razerdp.util.animation.AnimationHelper.asAnimation()
                .withTranslation(razerdp.util.animation.TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        return razerdp.util.animation.AnimationHelper.asAnimation()
                .withTranslation(razerdp.util.animation.TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    private void updateHeader() {
        if (null != headerInfo) {
            binding.nameText.setText(headerInfo.getName());
            // The default device icon is passed to the image loader as the placeholder for the
            // header icon.
            int quec_device_icon = com.galrenex.ui.config.R.mipmap.quec_device_icon;
            ImageLoader.loadWithPlaceholder(getContext(), binding.headImage, headerInfo.getIcon(), quec_device_icon);
        }
    }

    private void setupList() {
        // Seeding happens before the adapter is built, so existing conditions show as set on the
        // first draw. If a code appears twice, the last model in the list wins.
        for (QuecAutoProductTSLModel productModel : productModels) {
            modelMap.put(productModel.getCode(), productModel);
        }
        adapter = new DevicePropertyAdapter(basicList, modelMap);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ModelBasic<?> item = (ModelBasic<?>) adapter.getItem(position);
            // Data types that don't match return null here, so tapping such a row only logs.
            DevicePropertyBasePopup popup = createPopup(getContext(), item);
            if (popup != null) {
                // The picker opens above this sheet with high priority and fades in. This dialog
                // registers itself as both listeners, so the picker's result comes back to onSave.
                popup.setPopupGravity(Gravity.BOTTOM)
                        .setOutSideDismiss(true)
                        .setOverlayNavigationBar(true)
                        .setShowAnimation(razerdp.util.animation.AnimationHelper.asAnimation()
                                .withAlpha(razerdp.util.animation.AlphaConfig.IN)
                                .toShow())
                        .setDismissAnimation(razerdp.util.animation.AnimationHelper.asAnimation()
                                .withAlpha(razerdp.util.animation.AlphaConfig.OUT)
                                .toShow());
                popup.setBackground(R.color.quec_auto_background);
                popup.setPriority(BasePopupWindow.Priority.HIGH);
                popup.setSaveListener(this);
                popup.setCancelListener(this);
                popup.showPopupWindow();
            }

        });
    }

    /**
     * 创建相应类型选择条件的弹窗
     */
    private DevicePropertyBasePopup createPopup(Activity activity, ModelBasic<?> basic) {
        // Example: an INT property opens the number picker with its current model from the map, or
        // with null if none is set yet.
        String dataType = basic.getDataType();
        switch (dataType) {
            case "FLOAT":
            case "DOUBLE":
            case "INT":
                return new DevicePropertyNumberPop(
                        activity, readOnly, basic, modelMap.get(basic.code));
            case "BOOL":
            case "ENUM":
                return new DevicePropertyBoolEnumPop(
                        activity, readOnly, basic, modelMap.get(basic.code));
            default:
                Logger.log("not match dataType = " + basic);
        }
        return null;
    }

    /**
     * Cancelling a picker leaves the map and the rows unchanged.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onSave(ModelBasic basic, QuecAutoProductTSLModel productModel) {
        //修改弹窗关闭调用更新操作
        if (productModel == null) {
            modelMap.remove(basic.code);
        } else {
            modelMap.put(basic.code, productModel);
        }
        adapter.notifyItemChanged(adapter.getItemPosition(basic));
    }

    /**
     * Returns a new list filled from the map's values, so the caller can change it without
     * touching the dialog. The order follows HashMap iteration, not the order of the properties.
     */
    public List<QuecAutoProductTSLModel> getSelectedModels() {
        List<QuecAutoProductTSLModel> data = new ArrayList<>();
        data.addAll(modelMap.values());
        return data;
    }

    private void setupButtons() {
        //取消事件
        binding.cancelText.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Both buttons report to the host callback and leave closing to it. The dialog
                // does not dismiss itself here.
                if (listener != null) {
                    listener.onCancel(DevicePropertyDialog.this);
                }
            }
        });
        binding.sureText.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onConfirm(DevicePropertyDialog.this);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        binding = QuecAutomateDevicePropertyDialogBinding.bind(view);
        // Order matters: the binding must be assigned before the helpers below use it.
        updateHeader();
        setupList();
        setupButtons();
    }

}
