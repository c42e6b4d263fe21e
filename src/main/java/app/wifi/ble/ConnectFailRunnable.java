/*
 * Runs when the connect timer finishes and reports failure only if the BLE channel for the
 * device's channel id is still not enabled, calling showEmptyState(false) and showing an error
 * toast.
 */
package app.wifi.ble;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager;
import com.galrenex.sdk.iot.channel.kit.constaint.QuecIotChannelTypeMask;
import com.galrenex.sdk.mvvm.activity.QuecBaseCommonActivity;

import ui.toast.ToastUtils2;

class ConnectFailRunnable implements Runnable {

    final ConnectCountDownTimer timer;

    ConnectFailRunnable(ConnectCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        boolean isBleSuccess = QuecIotChannelManager.getInstance()
                .isChannelEnabled(timer.model.getChannelId(), QuecIotChannelTypeMask.getChannelTypeBle());
        // The check repeats here so a connection made after the last tick is not reported as
        // failed.
        if (!isBleSuccess) {
            ((QuecBaseCommonActivity) timer.context).showEmptyState(false);
            ToastUtils2.showError(QuecBaseApp.getInstance()
                    .getString(R.string.quec_smart_config_ble_connect_failed));
        }
    }
}
