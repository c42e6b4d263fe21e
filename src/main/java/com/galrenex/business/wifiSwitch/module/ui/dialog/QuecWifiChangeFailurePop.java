/*
 * Centered popup telling the user that the Wi-Fi change failed, with a single tvSure button that
 * calls onConfirm. Because the listener is also passed to CenterPopup, a tap outside the popup
 * calls onCancel. The binding comes from onViewCreated, and the constructor uses it to attach the
 * click handler.
 */
package com.galrenex.business.wifiSwitch.module.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.business.wifiSwitch.module.databinding.QuecWifiChangeFailurePopBinding;

import popup.PopupCallback;

public class QuecWifiChangeFailurePop extends CenterPopup<String> {
  /**
   * The same callback the superclass uses for outside-tap cancel, so one listener receives both
   * confirm and cancel.
   */
  PopupCallback<QuecWifiChangeFailurePop> listener;
  private QuecWifiChangeFailurePopBinding binding;
  private final View.OnClickListener clickListener;

  public QuecWifiChangeFailurePop(Context context, PopupCallback<QuecWifiChangeFailurePop> listener) {
    super(context, R.layout.quec_wifi_change_failure_pop, listener);
    this.listener = listener;
    this.clickListener = view -> {
      int id = view.getId();
      // Clicks from views other than tvSure are ignored.
      if (id == R.id.tvSure) {
        listener.onConfirm(this);
      }
    };
    // binding must already be set by onViewCreated, or this throws NullPointerException.
    bindClicks();
  }

  private void bindClicks() {
    binding.tvSure.setOnClickListener(clickListener);
  }

  @Override
  public void onViewCreated(@NonNull View view) {
    super.onViewCreated(view);
    binding = QuecWifiChangeFailurePopBinding.bind(view);
  }
}
