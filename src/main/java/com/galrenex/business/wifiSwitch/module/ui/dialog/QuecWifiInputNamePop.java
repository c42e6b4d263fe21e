/*
 * Bottom popup that collects an SSID and a password typed by the user. Tapping tvConnect builds a
 * new WifiInfo2 from the two fields. An empty SSID is rejected with a toast and no callback;
 * otherwise the popup calls onConfirm, and the listener reads the result through getWifiInfo.
 * ivClose, or a tap outside, calls onCancel.
 */
package com.galrenex.business.wifiSwitch.module.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.luck.picture.lib.utils.ToastUtils;
import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.business.wifiSwitch.module.databinding.QuecWifiInputNamePopBinding;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;

import popup.PopupCallback;

public class QuecWifiInputNamePop extends BottomPopup<WifiInfo2> {
  PopupCallback<QuecWifiInputNamePop> listener;
  private QuecWifiInputNamePopBinding binding;
  private final View.OnClickListener clickListener;
  /**
   * Replaced on each connect tap; null before the first one.
   */
  private WifiInfo2 wifiInfo;

  public QuecWifiInputNamePop(Context context, PopupCallback<QuecWifiInputNamePop> listener) {
    super(context, R.layout.quec_wifi_input_name_pop, listener);
    this.listener = listener;
    this.clickListener = view -> {
      int id = view.getId();
      if (id == R.id.tvConnect) {

        // Created before validation, so after a rejected tap getWifiInfo returns an object that
        // this popup has not filled with an SSID or password.
        wifiInfo = new WifiInfo2();
        String ssid = binding.etSsid.getText().toString();
        // TextUtils.isEmpty is true only for empty text; a lone space " " passes and is used as
        // the SSID.
        if (TextUtils.isEmpty(ssid)) {
          ToastUtils.showToast(getContext(), context.getString(R.string.quec_device_wifi_input_tip));
          return;
        }

        // The password is not checked, so an empty one is passed on as "".
        String password = binding.etPwd.getText().toString();
        wifiInfo.setSsid(ssid);
        wifiInfo.setPwd(password);

        listener.onConfirm(this);
      }else if(id == R.id.ivClose){
        listener.onCancel(this);
      }
    };
    // Reads binding, which onViewCreated must already have set.
    bindClicks();
  }

  private void bindClicks() {
    binding.ivClose.setOnClickListener(clickListener);
    binding.tvConnect.setOnClickListener(clickListener);
  }

  public WifiInfo2 getWifiInfo() {
    return wifiInfo;
  }

  @Override
  public void onViewCreated(@NonNull View view) {
    super.onViewCreated(view);
    binding = QuecWifiInputNamePopBinding.bind(view);
  }
}
