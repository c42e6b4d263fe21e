/*
 * Bottom popup that asks the user to pick BLE or Wi-Fi. A tap on either option records the choice
 * in selectedType (1 for clBle, 2 for clWifi) before calling onConfirm, so the listener can read
 * getSelectedType inside that callback. tvCancel, or a tap outside the popup through BottomPopup,
 * calls onCancel. The view binding is created in onViewCreated, and the click wiring in the
 * constructor relies on it.
 */
package com.galrenex.business.wifiSwitch.module.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.business.wifiSwitch.module.databinding.QuecBleWifiChannelPopBinding;

import popup.PopupCallback;

public class QuecConnectWifiBlePop extends BottomPopup<Integer> {
  PopupCallback<QuecConnectWifiBlePop> listener;
  private QuecBleWifiChannelPopBinding binding;
  private final View.OnClickListener clickListener;
  /**
   * 0 until an option is tapped; getSelectedType boxes it, so it never returns null.
   */
  private int selectedType;

  public QuecConnectWifiBlePop(Context context, PopupCallback<QuecConnectWifiBlePop> listener) {
    super(context, R.layout.quec_ble_wifi_channel_pop, listener);
    this.listener = listener;
    this.clickListener = view -> {
      int id = view.getId();
      if (id == R.id.clBle) {
        // Set before onConfirm so the listener sees the new choice; a second tap simply overwrites
        // it.
        selectedType = 1;
        listener.onConfirm(this);
      } else if (id == R.id.clWifi) {
        selectedType = 2;
        listener.onConfirm(this);
      }else if(id == R.id.tvCancel){
        listener.onCancel(this);
      }
    };
    // binding is assigned only in onViewCreated, so that must have run by now, or bindClicks throws
    // NullPointerException.
    bindClicks();
  }

  private void bindClicks() {
    binding.clBle.setOnClickListener(clickListener);
    binding.clWifi.setOnClickListener(clickListener);
    binding.tvCancel.setOnClickListener(clickListener);
  }

  public Integer getSelectedType() {
    return selectedType;
  }

  @Override
  public void onViewCreated(@NonNull View view) {
    super.onViewCreated(view);
    binding = QuecBleWifiChannelPopBinding.bind(view);
  }
}
