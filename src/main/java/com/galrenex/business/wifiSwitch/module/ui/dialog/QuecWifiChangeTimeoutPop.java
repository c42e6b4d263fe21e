/*
 * Centered popup for a Wi-Fi change that timed out, with two buttons: tvSure calls onConfirm and
 * tvClose calls onCancel. A tap outside also calls onCancel through CenterPopup, since the
 * listener is passed up. Click handlers are attached in the constructor using the binding that
 * onViewCreated creates.
 */
package com.galrenex.business.wifiSwitch.module.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.business.wifiSwitch.module.databinding.QuecWifiChangeTimeOutPopBinding;

import popup.PopupCallback;

public class QuecWifiChangeTimeoutPop extends CenterPopup<String> {
  PopupCallback<QuecWifiChangeTimeoutPop> listener;
  private QuecWifiChangeTimeOutPopBinding binding;
  private final View.OnClickListener clickListener;

  public QuecWifiChangeTimeoutPop(Context context, PopupCallback<QuecWifiChangeTimeoutPop> listener) {
    super(context, R.layout.quec_wifi_change_time_out_pop, listener);
    this.listener = listener;
    this.clickListener = view -> {
      int id = view.getId();
      if (id == R.id.tvSure) {
        listener.onConfirm(this);
      }
      // A separate if rather than else-if; since a view has one id, at most one callback still
      // fires per click.
      if(id == R.id.tvClose){
        listener.onCancel(this);
      }
    };
    // Needs binding, which only onViewCreated assigns; that must have run before this line.
    bindClicks();
  }

  private void bindClicks() {
    binding.tvSure.setOnClickListener(clickListener);
    binding.tvClose.setOnClickListener(clickListener);
  }

  @Override
  public void onViewCreated(@NonNull View view) {
    super.onViewCreated(view);
    binding = QuecWifiChangeTimeOutPopBinding.bind(view);
  }
}
