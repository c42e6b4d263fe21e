/*
 * Bottom popup that lets the user pick one of a function's enum specs for a device and send it.
 * The constructor stores the device IDs and function bean. onViewCreated binds the views, builds
 * the adapter, loads the specs from the bean and wires the buttons, and update later swaps the
 * bean and reloads. Item clicks only move the adapter's selected value. The send button looks that
 * value up among the specs, hands the match to the listener, then dismisses.
 */
package com.galrenex.business.device.list.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrenex.app.device.bean.EnumSpecs;
import com.galrenex.app.device.utils.TslPropertyConverter;
import com.galrenex.basic.common.entity.QuickOperationSettingsBean;
import com.galrenex.business.device.list.R;
import com.galrenex.business.device.list.adapter.DeviceListQuickEnumAdapter;
import com.galrenex.business.device.list.databinding.QuecDeviceListQuickEnumPopBinding;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class QuickDeviceEnumPopup extends BasePopupWindow implements OnItemChildClickListener, View.OnClickListener, OnItemClickListener {

    private EnumSelectListener listener;
    private QuecDeviceListQuickEnumPopBinding binding;
    private DeviceListQuickEnumAdapter adapter;
    private QuickOperationSettingsBean.CommonFunctionsBean commonFunction;
    private String deviceId;
    private String deviceKey;

    public QuickDeviceEnumPopup(Context context, String deviceKey, String deviceId, QuickOperationSettingsBean.CommonFunctionsBean commonFunction) {
        super(context);
        this.commonFunction = commonFunction;
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;

        setContentView(R.layout.quec_device_list_quick_enum_pop);
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Runs on first bind and on every update. Calling update before onViewCreated has created the
     * adapter throws NullPointerException.
     */
    private void loadSpecs() {
        // Each load replaces the adapter's whole list.
        List<EnumSpecs> specsList = TslPropertyConverter.parseSpecList(EnumSpecs.class, commonFunction.getSpecs());
        adapter.setNewInstance(specsList);
        // Without a current value the first spec is selected
        int currentValue = (int) Double.parseDouble(String.valueOf(commonFunction.getValue() != null ? commonFunction.getValue() : specsList.get(0).getValue()));
        // The value goes through String.valueOf and Double.parseDouble before the int cast, so a
        // stored "2.0" or 2.0 selects 2, and 2.7 is cut to 2. With a null value the specs list
        // must hold at least one entry.
        adapter.setSelectedValue(currentValue);
    }

    private void initAdapter() {
        binding.tvEnumTitle.setText(commonFunction.getName());

        // Starts with no data, and loadSpecs fills it, so loadSpecs must run after this.
        adapter = new DeviceListQuickEnumAdapter(getContext(), null);
        adapter.setOnItemClickListener(this);
        binding.rvEnumContent.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvEnumContent.setAdapter(adapter);
    }

    /**
     * Parses the specs again on each call instead of reading the adapter's list, and returns the
     * first spec whose value equals the given one, or null when none match.
     */
    private EnumSpecs findSpecByValue(int value) {
        List<EnumSpecs> specsList = TslPropertyConverter.parseSpecList(EnumSpecs.class, commonFunction.getSpecs());
        for (EnumSpecs enumSpecs : specsList) {
            if (enumSpecs.getValue() == value) {
                return enumSpecs;
            }
        }
        return null;
    }

    public interface EnumSelectListener {
        void onSelect(String deviceId, String deviceKey, String identifier, int id, EnumSpecs enumSpecs);
    }

    /**
     * All three views go to onClick, which tells them apart by identity.
     */
    private void bindClicks() {
        binding.ivEnumClose.setOnClickListener(this);
        binding.vEnumDismiss.setOnClickListener(this);
        binding.btnEnumSend.setOnClickListener(this);
    }

    /**
     * Needs the adapter from onViewCreated; the new IDs are the ones the next send reports.
     */
    public void update(String deviceId, String deviceKey, QuickOperationSettingsBean.CommonFunctionsBean commonFunction) {
        this.commonFunction = commonFunction;
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        loadSpecs();
    }

    public void setListener(EnumSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // closeIcon and dismissView only call dismiss. Send also calls it after notifying the
        // listener, whether or not a spec matched.
        if (v == binding.ivEnumClose || v == binding.vEnumDismiss) {
            dismiss();
        } else if (binding.btnEnumSend == v) {

            if (listener != null) {
                EnumSpecs specs = findSpecByValue(adapter.getSelectedValue());
                // If the selected value matches no spec, nothing is sent, but dismiss still
                // runs.
                if (specs != null) {
                    listener.onSelect(deviceId, deviceKey, commonFunction.getCode(), commonFunction.getId(), specs);
                }
            }
            dismiss();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The item comes from the adapter that was clicked, and the selection is written to this
        // popup's adapter. notifyDataSetChanged redraws every row, so both the old and the new
        // selection update.
        EnumSpecs item = (EnumSpecs)adapter.getItem(position);
        if (this.adapter != null) {
            this.adapter.setSelectedValue(item.getValue());
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View anchorView) {
        super.onViewCreated(anchorView);
        binding = QuecDeviceListQuickEnumPopBinding.bind(anchorView);
        // initAdapter must come first, since loadSpecs writes into the adapter it creates.
        initAdapter();
        loadSpecs();
        bindClicks();
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }
}
