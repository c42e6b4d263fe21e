/*
 * Polls a BLE connection attempt on the activity's UI thread: each tick runs
 * ConnectSuccessRunnable, which reports success and cancels the timer once the channel is enabled,
 * and the finish runs ConnectFailRunnable.
 */
package app.wifi.ble;

import config.WifiConfigInfo;
import android.content.Context;
import android.os.CountDownTimer;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseCommonActivity;

class ConnectCountDownTimer extends CountDownTimer {

    /**
     * Attempt data read by both runnables; context must be a QuecBaseCommonActivity, as every
     * callback casts it.
     */
    final BleConnectHelper helper;
    final Context context;
    final QuecDeviceModel model;
    final boolean openListOnSuccess;
    final WifiConfigInfo wifiConfigInfo;

    ConnectCountDownTimer(BleConnectHelper helper, long millisInFuture, long countDownInterval, Context context, QuecDeviceModel model, boolean openListOnSuccess, WifiConfigInfo wifiConfigInfo) {
        super(millisInFuture, countDownInterval);
        this.helper = helper;
        this.context = context;
        this.model = model;
        this.openListOnSuccess = openListOnSuccess;
        this.wifiConfigInfo = wifiConfigInfo;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ((QuecBaseCommonActivity) context).runOnUiThread(new ConnectSuccessRunnable(this));
    }


    @Override
    public void onFinish() {
        ((QuecBaseCommonActivity) context).runOnUiThread(new ConnectFailRunnable(this));
        // Cancels the timer the helper currently holds after the failure check is posted.
        if (helper.connectTimer != null) {
            helper.connectTimer.cancel();
        }
    }
}
