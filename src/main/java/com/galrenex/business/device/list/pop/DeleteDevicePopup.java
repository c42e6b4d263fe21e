/*
 * Shows a centered confirmation popup for deleting or resetting a list of devices, choosing title
 * and tip text from what the devices share. The constructor stores the list and reset flag.
 * onViewCreated binds the views, fills the texts and wires the buttons, and updateDevices can
 * later swap the list and fill the texts again. Confirm hands the current list to the listener
 * without dismissing, while cancel only dismisses.
 */
package com.galrenex.business.device.list.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import app.device2.DeviceListUtils;

import com.galrenex.basic.common.utils.LocaleUtils;
import com.galrenex.business.device.list.R;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.list.databinding.QuecDeviceListDeleteDevicePopBinding;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class DeleteDevicePopup extends BasePopupWindow {

    private QuecDeviceListDeleteDevicePopBinding binding;

    private List<DeviceModel> devices;

    private DeleteListener listener;

    /**
     * Read only in the last branch of updateTexts, so it has no effect when all devices have a
     * gdid or are all shared by code.
     */
    private boolean reset;

    public DeleteDevicePopup(Context context, List<DeviceModel> devices, boolean reset) {
        super(context);
        this.devices = devices;
        this.reset = reset;
        setContentView(R.layout.quec_device_list_delete_device_pop);
        setPopupGravity(Gravity.CENTER);
    }

    public interface DeleteListener {
        void onDelete(List<DeviceModel> devices);
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Calls updateTexts at once, so binding must already exist. Calling this before onViewCreated has
     * bound the views throws NullPointerException.
     */
    public void updateDevices(List<DeviceModel> devices, boolean reset) {
        this.devices = devices;
        this.reset = reset;
        updateTexts();
    }

    /**
     * Branches are checked in order, so a list that passes both allHaveGdid and allSharedByCode
     * gets the group texts. Example: three devices that pass neither check, with reset true, get
     * the reset title formatted with 3 and the reset tip shown.
     */
    private void updateTexts() {
        if (DeviceListUtils.allHaveGdid(devices)) {
            binding.tvTitle.setText(LocaleUtils.formatWithUsLocale(getContext().getString(R.string.quec_group_delete_title_batch), devices.size()));
            binding.tvDeleteTip.setText(R.string.quec_group_delete_tip_2);
            binding.tvDeleteTip.setVisibility(View.VISIBLE);
        } else if (DeviceListUtils.allSharedByCode(devices)) {
            binding.tvTitle.setText(LocaleUtils.formatWithUsLocale(getContext().getString(R.string.quec_share_delete_title_batch), devices.size()));
            binding.tvDeleteTip.setVisibility(View.GONE);
        } else {
            if (reset) {
                binding.tvTitle.setText(LocaleUtils.formatWithUsLocale(getContext().getString(R.string.quec_device_reset_title), devices.size()));
                binding.tvDeleteTip.setText(R.string.quec_device_reset_tip);
            } else {
                binding.tvTitle.setText(LocaleUtils.formatWithUsLocale(getContext().getString(R.string.quec_device_delete_title_batch), devices.size()));
                binding.tvDeleteTip.setText(R.string.quec_device_delete_tip_2);
            }
            // Visibility is set again because an earlier call, through updateDevices, may have
            // taken the shared branch and hidden the tip.
            binding.tvDeleteTip.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        updateTexts();

        // The lambda reads the devices field at click time, so it sends the list from the latest
        // updateDevices call.
        binding.tvDeleteSure.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(devices);
            }
        });

        binding.tvDeleteCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void onViewCreated(@NonNull View anchorView) {
        super.onViewCreated(anchorView);
        binding = QuecDeviceListDeleteDevicePopBinding.bind(anchorView);
        bindListeners();
    }
}
