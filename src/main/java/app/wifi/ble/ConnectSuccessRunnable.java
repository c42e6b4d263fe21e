/*
 * Runs on each timer tick and, once the device's BLE channel is enabled, shows a success toast,
 * optionally opens the Wi-Fi list, logs, and cancels the timer.
 */
package app.wifi.ble;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager;
import com.galrenex.sdk.iot.channel.kit.constaint.QuecIotChannelTypeMask;
import com.galrenex.sdk.mvvm.activity.QuecBaseCommonActivity;

import logger.Logger2;
import ui.toast.ToastUtils2;

class ConnectSuccessRunnable implements Runnable {

    final ConnectCountDownTimer timer;

    ConnectSuccessRunnable(ConnectCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        boolean isBleSuccess = QuecIotChannelManager.getInstance()
                .isChannelEnabled(timer.model.getChannelId(), QuecIotChannelTypeMask.getChannelTypeBle());
        // Until the channel is enabled each tick does nothing, leaving the timer running.
        if (isBleSuccess) {
            ((QuecBaseCommonActivity) timer.context).showEmptyState(false);
            ToastUtils2.showSuccess(QuecBaseApp.getInstance()
                    .getString(R.string.quec_wifi_channel_ble_success));
            // Only when connectBle was asked to open the list on success.
            if (timer.openListOnSuccess) {
                WifiListNavigator.openWifiList(timer.wifiConfigInfo);
            }
            Logger2.log("\u84dd\u7259\u901a\u9053\u8fde\u63a5\u6210\u529f");
            // Cancelling stops further ticks and prevents onFinish, so no failure toast follows a
            // success.
            if (timer.helper.connectTimer != null) {
                timer.helper.connectTimer.cancel();
            }
        }
    }
}
