/*
 * Shows a name field prefilled from the stored name, a cancel action that closes the popup, and a
 * confirm action that passes the field's current text to the listener. The name may come from the
 * constructor or from setName, before or after the view exists. Confirm does not dismiss, so the
 * listener decides when the popup closes; with no listener set, confirm does nothing.
 */
package com.galrenex.business.device.group.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.databinding.QuecDeviceGroppEditGroupNamePopBinding;

import razerdp.basepopup.BasePopupWindow;

/**
 * Renames a device group: the name field, cancel and confirm; confirm hands the entered name to the listener.
 */
public class EditNamePopup extends BasePopupWindow {
    private QuecDeviceGroppEditGroupNamePopBinding binding;
    private String name;
    private NameListener listener;

    public interface NameListener {
        void onName(String name);
    }

    public EditNamePopup(Context context, String name) {
        super(context);
        // Stored before setContentView so it is already set when onViewCreated reads it into the
        // field.
        this.name = name;
        setContentView(R.layout.quec_device_gropp_edit_group_name_pop);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecDeviceGroppEditGroupNamePopBinding.bind(contentView);
        binding.editName.setText(name);
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvSure.setOnClickListener(v -> {
            if (listener != null) {
                listener.onName(binding.editName.getText().toString());
            }
        });
    }

    public void setName(String name) {
        this.name = name;
        // Before the view is created only the field changes, and onViewCreated applies it later.
        if (binding != null) {
            binding.editName.setText(name);
        }
    }

    public void setListener(NameListener listener) {
        this.listener = listener;
    }
}
