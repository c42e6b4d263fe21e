package com.galrenex.business.device.list.pop;

import AppStateCallbacks.ClickListener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.business.device.list.R;
import com.galrenex.business.device.list.databinding.QuecDeviceListAddDevicePopBinding;

import razerdp.basepopup.BasePopupWindow;

public class AddDevicePopup extends BasePopupWindow {
    private QuecDeviceListAddDevicePopBinding binding;
    private AddDeviceListener listener;

    /**
     * The layout and gravity are set here, but binding stays null until onViewCreated runs.
     */
    public AddDevicePopup(Context context) {
        super(context);
        setContentView(R.layout.quec_device_list_add_device_pop);
        setPopupGravity(Gravity.CENTER);
    }

    public interface AddDeviceListener {
        void onManualAdd();

        void onScanAdd();
    }

    /**
     * Needs binding, so it is called only from onViewCreated after bind.
     */
    private void bindListeners() {
        binding.ivQuit.setOnClickListener(view -> dismiss());

        binding.rlSearch.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The listener is read at click time, so setListener may come before or after
                // binding. With no listener, the add buttons do nothing. Unlike cancel, they don't
                // call dismiss.
                if (AddDevicePopup.this.listener != null) {
                    AddDevicePopup.this.listener.onManualAdd();
                }
            }
        });

        binding.rlScan.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (AddDevicePopup.this.listener != null) {
                    AddDevicePopup.this.listener.onScanAdd();
                }
            }
        });
    }

    public void setListener(AddDeviceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View anchorView) {
        super.onViewCreated(anchorView);
        binding = QuecDeviceListAddDevicePopBinding.bind(anchorView);
        bindListeners();
    }
}
