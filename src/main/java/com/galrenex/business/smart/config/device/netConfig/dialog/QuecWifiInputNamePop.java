/*
 * Bottom popup for entering a network name and password. A click from the tvConnect view builds a
 * WifiInfo2 from both fields and rejects an empty name with a toast. It calls onShow at once when
 * a password is present, or only after the no-password dialog is confirmed. A click from ivClose
 * calls onDismiss, and the eye toggle switches the password between hidden and visible text.
 */
package com.galrenex.business.smart.config.device.netConfig.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.luck.picture.lib.utils.ToastUtils;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigInputNamePopBinding;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;

import ui.dialog.DialogListener;

public class QuecWifiInputNamePop extends BottomPopup<WifiInfo2> {

  DialogListener<QuecWifiInputNamePop> callback;
  private QuecSmartConfigInputNamePopBinding binding;
  private boolean passwordVisible = false;

  /**
   * Null until the first connect click, then replaced by a fresh object on each click, even when
   * the name turns out to be empty.
   */
  private WifiInfo2 wifiConfig;

  private final View.OnClickListener clickListener;

  public QuecWifiInputNamePop(@NonNull Context context, DialogListener<QuecWifiInputNamePop> callback) {
    super(context, R.layout.quec_smart_config_input_name_pop, callback);
    this.callback = callback;
    // Assigned in the constructor rather than as a field initializer so the lambda can use the
    // context parameter. It must be set before bindListeners runs.
    clickListener = view -> {
      final int viewId = view.getId();
      if (viewId == R.id.tvConnect) {
        wifiConfig = new WifiInfo2();
        String input = binding.ssidInput.getText().toString();


        if (TextUtils.isEmpty(input)) {
          ToastUtils.showToast(getContext(),context.getString(R.string.quec_device_wifi_input_tip));
          return;
        }

        String password = binding.passwordInput.getText().toString();
        wifiConfig.setSsid(input);
        wifiConfig.setPwd(password);


        if(!TextUtils.isEmpty(password)){
          callback.onShow(this);
        }else {
          // The result is not inspected: only the confirm button invokes this callback, so
          // cancelling leaves the popup open without calling onShow.
          showNoPasswordDialog(result ->{
            callback.onShow(this);
          });
        }
      } else if (viewId == R.id.ivClose) {
        callback.onDismiss(this);
      }
    };
    bindListeners();
  }

  private void bindListeners() {
    binding.connectButton.setOnClickListener(clickListener);
    binding.closeButton.setOnClickListener(clickListener);
  }

  public WifiInfo2 getWifiConfig() {
    return wifiConfig;
  }

  @Override
  public void onViewCreated(@NonNull View contentView) {
    super.onViewCreated(contentView);
    binding = QuecSmartConfigInputNamePopBinding.bind(contentView);

    binding.passwordToggle.setOnClickListener(v -> {
      passwordVisible = !passwordVisible;
      if (passwordVisible) {
        binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        binding.passwordToggle.setImageResource(com.galrenex.ui.config.R.drawable.password_toggle_show);
      } else {
        binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.passwordToggle.setImageResource(com.galrenex.ui.config.R.drawable.password_toggle_hide);
      }
      // Changing the input type can switch the field to a monospace font, so the typeface is set
      // again. The cursor move is posted so it runs after the new input type has been applied.
      binding.passwordInput.setTypeface(Typeface.SANS_SERIF);
      binding.passwordInput.post(() -> binding.passwordInput.setSelection(binding.passwordInput.getText().toString().length()));
    });
  }
}
