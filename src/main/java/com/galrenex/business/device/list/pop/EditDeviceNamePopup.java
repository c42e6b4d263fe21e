/*
 * Popup with a device name text box that limits input to 64 characters and closes on cancel.
 * onViewCreated binds the views, then fills the box from name and attaches the listeners.
 */
package com.galrenex.business.device.list.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.business.device.list.databinding.QuecDeviceListEditDeviceNamePopBinding;

import razerdp.basepopup.BasePopupWindow;

public class EditDeviceNamePopup extends BasePopupWindow {
    private QuecDeviceListEditDeviceNamePopBinding binding;
    private String name;

    /**
     * Needs binding, so it runs only from onViewCreated.
     */
    private void initViews() {
        binding.editDeviceName.setText(name);

        binding.tvSure.setOnClickListener(view -> {

        });

        binding.editDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cut the name down to 64 characters
                Editable editable = binding.editDeviceName.getText();
                // Setting the text inside onTextChanged fires the watcher again, but the second
                // pass sees exactly 64 characters and stops. Example: pasting until the box holds
                // 70 characters keeps the first 64 and puts the cursor at 64.
                if (editable.length() > 64) {
                    String text = editable.toString().substring(0, 64);
                    binding.editDeviceName.setText(text);
                    binding.editDeviceName.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.tvCancel.setOnClickListener(view -> dismiss());
    }

    @Override
    public void onViewCreated(@NonNull View anchorView) {
        super.onViewCreated(anchorView);
        binding = QuecDeviceListEditDeviceNamePopBinding.bind(anchorView);
        initViews();
    }

    protected EditDeviceNamePopup() {
        super((Context) null, 0, 0);
    }
}
