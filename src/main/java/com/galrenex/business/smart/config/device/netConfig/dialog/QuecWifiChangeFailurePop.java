/*
 * Centered popup that shows a failure message set through setMessage. A click from a view whose id
 * is tvSure calls the listener's onShow. Outside taps reach the listener's onDismiss through the
 * CenterPopup touch handler.
 */
package com.galrenex.business.smart.config.device.netConfig.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigChangeFailurePopBinding;

import ui.dialog.DialogListener;

public class QuecWifiChangeFailurePop extends CenterPopup<String> {

  DialogListener<QuecWifiChangeFailurePop> callback;
  private QuecSmartConfigChangeFailurePopBinding binding;

  public QuecWifiChangeFailurePop(@NonNull Context context, DialogListener<QuecWifiChangeFailurePop> callback) {
    super(context, R.layout.quec_smart_config_change_failure_pop, callback);
    this.callback = callback;
    // This relies on binding already being set by onViewCreated during the super constructor's
    // setContentView. binding has no field initializer, so that value survives the subclass field
    // initialization.
    bindListeners();
  }

  private void bindListeners() {
    binding.confirmButton.setOnClickListener(clickListener);
  }

  public void setMessage(String message) {
    binding.messageView.setText(message);
  }

  private final View.OnClickListener clickListener = view -> {
    final int viewId = view.getId();
    if(viewId == R.id.tvSure){
      callback.onShow(this);
    }
  };

  @Override
  public void onViewCreated(@NonNull View contentView) {
    super.onViewCreated(contentView);
    binding = QuecSmartConfigChangeFailurePopBinding.bind(contentView);
  }
}
