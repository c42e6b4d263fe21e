/*
 * Feeds the results of a smart-config pairing run into the hand-binding view model. Step changes
 * post the step's name to statusText. A result is matched by BLE MAC against
 * viewModel.pairedDevices; that entry gets its status, a mapped error code and the net-config
 * flag, saved Wi-Fi data is stored or has its password cleared, and the entry is posted to
 * pairedDevice. onFinish cancels any search timer and posts the device to deviceEvent.
 */
package com.galrenex.business.smart.config.handConfig.viewModel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galrenex.business.smart.config.device.bean.SsidBean;
import com.galrenex.business.smart.config.device.fail.DeviceFailGuide;
import com.galrenex.business.smart.config.utils.DeviceUtil;
import com.galrenex.business.smart.config.utils.PairingErrorMapper;

import app.devicepairing.DevicePairingState;
import logger.Logger;
import device.pairing.PairingDevice;
import device.pairing.PairingError;
import device.smartconfig.ConfigCallback;

class HandBindPairingCallback implements ConfigCallback {


    /**
     * Shared with the creating code; this callback reads its device list, timer, SSID and
     * password, and posts into its observable fields.
     */
    final HandBindViewModel viewModel;
    /**
     * Used only to find the saved Wi-Fi entry on a password error. A successful config saves
     * viewModel.deviceId (the SSID) instead.
     */
    final String ssid;


    /**
     * Nothing is checked here; a null or empty ssid only makes the password-error branch skip its
     * cleanup.
     */
    HandBindPairingCallback(HandBindViewModel viewModel, String ssid) {
        this.viewModel = viewModel;
        this.ssid = ssid;
    }

    /**
     * Start and progress events leave the view model unchanged.
     */
    @Override
    public void onStart(@NonNull PairingDevice device) {
    }

    @Override
    public void onStepChanged(PairingDevice device, ConfigStep step) {
        viewModel.statusText.postValue(step.name());
    }

    @Override
    public void onProgress(@NonNull PairingDevice device, float progress) {

    }

    @Override
    public void onResult(@NonNull PairingDevice device, boolean result, @NonNull PairingError info) {
        // TextUtils.equals treats two null MACs as equal, and break stops at the first match, so
        // with duplicate MACs only the first entry changes. With no match the result is dropped.
        for (DevicePairingState pairingDevice : viewModel.pairedDevices) {
            if (TextUtils.equals(pairingDevice.getPairDeviceBean().getBleDevice().getMac(), device.getBleDevice().getMac())) {
             pairingDevice.setPairStatus(result ? DevicePairingState.PAIR_STATUS_SUCCESS : DevicePairingState.PAIR_STATUS_FAIL);
                DeviceFailGuide.FailScene failScene;
                // Equality, not a bit test: a bitmask of 5 with Bluetooth inactive falls to
                // DEFAULT.
                if (pairingDevice.getPairDeviceBean().isActiveBluetooth() || pairingDevice.getPairDeviceBean().getBleDevice().getCapabilitiesBitmask() == 4) {
                    failScene = DeviceFailGuide.FailScene.PURE_BLE;
                } else {
                    failScene = DeviceFailGuide.FailScene.DEFAULT;
                }
                // 设置错误信息
                pairingDevice.setErrorCode(PairingErrorMapper.mapErrorMessage(viewModel.getApp(), info, failScene));
                // wifi配网成功
                if (device.isNetConfig() && info.getType() == PairingError.PairingErrorType.QUEC_PAIRING_WIFI_BINDING_SUCCESS) {
                    Logger.log("HandBindViewModel", "[" + device.getBleDevice().getMac() + "] onUpdatePairingResult: wifi config success");
                    pairingDevice.setNetConfigSuccess(true);
                    SsidBean ssidBean = new SsidBean();
                    ssidBean.setSsid(viewModel.deviceId);
                    ssidBean.setPwd(viewModel.wifiPassword);
                    DeviceUtil.saveWifiData(ssidBean);
                } else if (info.getType() == PairingError.PairingErrorType.QUEC_PAIRING_WI_FI_PASSWORD_ERROR) {
                    try {
                        if (!TextUtils.isEmpty(ssid)) {
                            SsidBean ssidBean = DeviceUtil.getSavedWifi(viewModel.getApp(), ssid);
                            if (ssidBean != null && !TextUtils.isEmpty(ssidBean.getSsid())) {
                                // 清理wifi密码
                                ssidBean.setPwd("");
                                DeviceUtil.saveWifiData(ssidBean);
                            }
                        }
                    } catch (Exception e) {
                        Logger.log("HandBindViewModel", "清理wifi密码失败, wifiSsid 为空");
                    }
                }
                // Posted only after status, error code and flag are set, so observers see the
                // finished entry.
                viewModel.pairedDevice.postValue(pairingDevice);
                break;
            }
        }
    }

    @Override
    public void onFinish(PairingDevice device) {
        // searchTimer may be null; cancel is only called when one exists.
        if (viewModel.searchTimer != null) {
            viewModel.searchTimer.cancel();
        }
        viewModel.deviceEvent.postValue(device);
    }
}
