/*
 * Runs a manual BLE search for a device to pair. startManualConfig resets the per-search state and
 * starts a 120-second countdown that posts searchTimeout if nothing was accepted. It also starts a
 * scan whose callback filters results by bind flag, product key or capability bitmask, and accepts
 * the first match. On a match, the timer and discovery scan stop and foundDevice is posted. The
 * collected devices are then handed, with the SSID and password, to startScanWithListener through
 * a HandBindPairingCallback built on this view model. expectedProductKey and configMode must be
 * set before a search begins, because the filter reads them.
 */
package com.galrenex.business.smart.config.handConfig.viewModel;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import logger.Logger;
import app.ble.info.QuecBleDevice;
import app.devicepairing.DevicePairingState;
import com.galrenex.business.smart.config.device.model.DeviceRepository;
import device.pairing.PairingDevice;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.smart.config.manager.DevicePairingService;

import java.util.ArrayList;
import java.util.List;

public class HandBindViewModel extends QuecBaseViewModel {

    public String deviceId;
    public String wifiName;
    public String expectedProductKey;
    public int configMode;
    public String extraInfo;
    public String wifiPassword;
    public String pairingNote;
    public final MutableLiveData<DevicePairingState> pairedDevice = new MutableLiveData<>();
    public final MutableLiveData<String> statusText = new MutableLiveData<>();
    public final MutableLiveData<PairingDevice> foundDevice = new MutableLiveData<>();
    /**
     * Cleared at each search start, and since paired blocks further matches it holds at most one
     * device per search.
     */
    public List<DevicePairingState> pairedDevices = new ArrayList<>();
    /**
     * Gate so that only the first matching scan result in a search is accepted.
     */
    private boolean paired = false;
    /**
     * Replaced on every search; the old timer is cancelled first so two countdowns never run at
     * once.
     */
    CountDownTimer searchTimer;
    public final MutableLiveData<Boolean> searchTimeout=new MutableLiveData<>();
    public final MutableLiveData<PairingDevice> deviceEvent = new MutableLiveData<>();



    /**
     * Cancels the countdown, then stops scanning and releases the config state; works even before
     * any search, because a null timer is skipped.
     */
    public void stopSearch() {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        DeviceRepository.getInstance().stopScan();
        DeviceRepository.getInstance().releaseConfig();
    }


    public void setProductInfo(String clientId, String wifiPwd) {
        // The client id is stored as deviceId and forwarded with the password to
        // DevicePairingService.
        this.deviceId = clientId;
        this.wifiPassword = wifiPwd;
        DevicePairingService.INSTANCE.updateWifiCredentials(clientId, wifiPwd);
    }

    public void startManualConfig(Context context,String SSID,String password){
        Logger.info("*****************开启手动配网***************");
        // Cleared so this search can accept a device again and starts with no collected devices.
        paired = false;
        pairedDevices.clear();
        // 取消之前的倒计时
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        //创建120s倒计时，两分钟扫描不到设备给出提示
        searchTimer = new CountDownTimer( 120000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("ble search Countdown", "seconds remaining: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {  //两分钟倒计时结束后仍然未找到待配网设备
                Log.d("ble search Countdown", "finished!");
                //回调给界面
                if (pairedDevices.isEmpty()) {
                    searchTimeout.postValue(true);
                }
            }
        }.start();

        // Failed results and any results arriving after a device was accepted are dropped.
        DeviceRepository.getInstance().startScan(context, result -> {
            if (result.isSuccess() && !paired) {
                PairingDevice deviceBean = result.getData();
                if (deviceBean == null) {
                    Logger.log("HandBindViewModel","扫描到设备deviceBean==null");
                    return;
                }

                // V3 devices that are not marked bind-enabled are skipped.
                if (deviceBean.getBleDevice().getBleVersion() == QuecBleDevice.BleVersion.V3 && !deviceBean.getBleDevice().isEnableBind()) {
                    Logger.log("HandBindViewModel","filter device: " + deviceBean.getBleDevice().getUniqueKey());
                    return;
                }
                // With no expected pk, bitmask 0x04 is accepted only with configMode 5 and 0x07
                // only with configMode 1, while any other bitmask passes. With a pk, the match
                // ignores case, so "AbC" matches "abc".
                if (TextUtils.isEmpty(expectedProductKey)) {  //入参若无pk，手动检查设备类型与配网方式是否匹配
                    Logger.log("HandBindViewModel","页面传递pk参数为空");
                    if (deviceBean.getBleDevice().getCapabilitiesBitmask() == 0x04 && configMode != 5) {
                        Logger.log("HandBindViewModel","扫描到设备类型和配网产品配网方式不一致,扫描到的设备类型: "+deviceBean.getBleDevice().getCapabilitiesBitmask()+" ,配网方式:"+configMode);
                        return;
                    }else if(deviceBean.getBleDevice().getCapabilitiesBitmask() == 0x07 && configMode != 1){
                        Logger.log("HandBindViewModel","扫描到设备类型和配网产品配网方式不一致,扫描到的设备类型: "+deviceBean.getBleDevice().getCapabilitiesBitmask()+" ,配网方式:"+configMode);
                        return;
                    }
                }else if(!deviceBean.getBleDevice().getProductKey().equalsIgnoreCase(expectedProductKey)){
                    Logger.log("HandBindViewModel","扫描到设备pk和配网产品pk不一致,扫描到pk="+deviceBean.getBleDevice().getProductKey()+",页面传递pk="+expectedProductKey);
                    return;
                }else {
                    Logger.log("HandBindViewModel","pk一致,pk="+expectedProductKey);
                }

                // The timer is cancelled first so a late onFinish cannot report a timeout for a
                // search that already found a device.
                if (searchTimer != null) {
                    searchTimer.cancel(); //找到设备后取消搜索倒计时
                }
                DeviceRepository.getInstance().stopScan();
                // Set before posting, so later scan callbacks in this search are rejected.
                paired = true;
                foundDevice.postValue(deviceBean);
                pairedDevices.add(new DevicePairingState(deviceBean));
                List<PairingDevice> deviceBeanList = new ArrayList<>();

                // Every device collected in this search is set to status 1 and handed to
                // the pairing scan together with the SSID and password.
                for (DevicePairingState pairedDevice : pairedDevices) {
                    pairedDevice.setPairStatus(DevicePairingState.PAIR_STATUS_PAIRING);
                    deviceBeanList.add(pairedDevice.getPairDeviceBean());
                }
                // The callback gets this view model and the SSID used for the search.
                DeviceRepository.getInstance().startScanWithListener(deviceBeanList,SSID,password,new HandBindPairingCallback(HandBindViewModel.this,SSID));
            }
        });
    }
}
