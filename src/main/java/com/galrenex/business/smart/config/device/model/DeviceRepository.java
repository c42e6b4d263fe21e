/*
 * Singleton that sits between the device-pairing screens and the remote family, device, group and
 * product services, and turns their results into the models this module uses. startScan(Context,
 * callback) registers a listener on the shared pairing service that forwards each newly found or
 * changed BLE device; startScan() then begins scanning, and stopScan detaches the listener and
 * resets the per-session state. startScanWithListener and releaseConfig manage a second,
 * caller-supplied listener for provisioning devices with Wi-Fi credentials. Most other methods
 * forward one call to a service, copy the success data into a local bean, and pass failures on
 * through newErrorInstance.
 */
package com.galrenex.business.smart.config.device.model;

import kotlin.Unit;

import app.group.service.GroupApi;
import logger.Logger2;
import app.smarthome.family.QuecFamilyService;
import device.pairing.PairingDevice;
import device.pairing.PairingError;
import device.provision.ProvisionService;
import device.smartconfig.ConfigCallback;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galrenex.app.device.bean.DeviceBindPkDkModel;
import com.galrenex.app.device.bean.QuecDeviceBindSNModel;
import com.galrenex.app.device.bean.QuecProductModel;
import com.galrenex.app.device.deviceservice.QuecDeviceService;
import com.galrenex.app.device.deviceservice.DeviceShareService;
import com.galrenex.app.smart_home_sdk.bean.DeviceInfo;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyRoomItemModel;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilySetDeviceModel;
import com.galrenex.app.smart_home_sdk.bean.QuecSetDeviceInfoModel;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.TimeZoneUtils;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.sdk.smart.config.bean.DeviceBindingResult;
import com.galrenex.business.smart.config.device.bean.FailureDevice;
import com.galrenex.sdk.smart.config.utils.DeviceUtils;
import com.galrenex.sdk.group.bean.QuecGroupBasicInfoBean;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;
import com.galrenex.sdk.smart.config.manager.DevicePairingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceRepository {
    /**
     * Cleared together with deviceHashes whenever a scan session starts or stops.
     */
    private final Set<String> seenDeviceKeys = new HashSet<>();
    /**
     * One shared pairing service instance; every listener this repository adds is registered on
     * it, so a listener must be removed here before a new one takes its place.
     */
    private final ProvisionService scanner = DevicePairingService.INSTANCE;

    /**
     * Listener installed by startScan(Context, ...); kept so the next startScan or stopScan can
     * unregister it and devices are not delivered twice.
     */
    private ConfigCallback scanListener;
    /**
     * Listener passed to startScanWithListener; kept so a later call or releaseConfig removes it
     * before another is added.
     */
    private ConfigCallback pendingListener;
    /**
     * Last reported hash code per BLE address. Cleared by startScan and stopScan, so each new
     * session reports every device again.
     */
    private final HashMap<String, Integer> deviceHashes = new HashMap<>();

    /**
     * Holder's static field is created when Holder is first loaded, so the instance is built once,
     * on the first call.
     */
    public static DeviceRepository getInstance() {
        return Holder.instance;
    }

    /**
     * Maps each room in the page to a RoomModel, copying name, frid and sort, and wraps the list
     * with the original page data through QuecPageResponse.transform.
     */
    public void getRoomPage(String frid, int pageNum, int pageSize, QuecCallback<QuecPageResponse<RoomModel>> callback) {
        QuecFamilyService.INSTANCE.getFamilyRoomList(frid, pageNum, pageSize, result -> {
            if (result.isSuccess()) {
                List<RoomModel> list = new ArrayList<>();
                for (QuecFamilyRoomItemModel item : result.getData().getList()) {
                    RoomModel roomModel = new RoomModel();
                    roomModel.setRoomName(item.getRoomName());
                    roomModel.setFrid(item.getFrid());
                    // A null sort is not copied, so RoomModel keeps its own default.
                    if (item.getRoomSort() != null) {
                        roomModel.setRoomSort(item.getRoomSort());
                    }
                    list.add(roomModel);
                }
                callback.onResult(new QuecResult<>(true, QuecPageResponse.transform(result.getData(), list)));
            } else {
                callback.onResult(result.newErrorInstance());
            }
        });
    }

    /**
     * Re-initialises the scanner, drops the previous scan listener and clears the per-session
     * maps, then registers a new listener whose only active callback is onStart; the other
     * callbacks do nothing.
     */
    public void startScan(Context context, QuecCallback<PairingDevice> callback) {
        scanner.init(context);
        scanner.removeScanListener(scanListener);
        seenDeviceKeys.clear();
        deviceHashes.clear();
        scanListener = new ConfigCallback() {

            @Override
            public void onResult(@NonNull PairingDevice device, boolean b, @NonNull PairingError error) {

            }

            @Override
            public void onStart(@NonNull PairingDevice device) {
                // Keyed by MAC address with the BLE device's hashCode as value. Example: the first
                // onStart for a MAC stores its hash and reports it, a second call with the same
                // hash returns early, and a call with a different hash is reported again.
                String key = device.getBleDevice().getMac();
                int newHashCode = device.getBleDevice().hashCode();
                Integer oldHashCode = deviceHashes.get(key);
                // Skip devices already reported in the same state
                if (oldHashCode != null && oldHashCode == newHashCode) {
                    return;
                }
                Logger2.log("DeviceRepository", "DeviceRepository Find device: [" + device.getActiveBindingMode() + "] " + device.getBleDevice());
                // Stored before the callback so a repeat with the same hash later in this session
                // is dropped.
                deviceHashes.put(key, newHashCode);
                callback.onResult(new QuecResult<>(true, device));
            }

            @Override
            public void onFinish(PairingDevice device) {

            }

            @Override
            public void onStepChanged(PairingDevice device, ConfigStep step) {

            }

            @Override
            public void onProgress(@NonNull PairingDevice device, float progress) {

            }
        };
        // Added only after the maps are cleared, so the first callback of the new session never
        // sees entries from the old one.
        scanner.addScanListener(scanListener);
        scanner.connectDevice("","");
    }

    /**
     * Only starts scanning; found devices reach a caller only through the listener registered by
     * startScan(Context, callback).
     */
    public void startScan() {
        scanner.startScan();
    }

    public void stopScan() {
        Logger2.log("DeviceRepository", "stopScan");
        // Removed before stopping, so the caller's callback gets no devices from the stopped
        // session.
        scanner.removeScanListener(scanListener);
        scanner.stop();
        seenDeviceKeys.clear();
        deviceHashes.clear();
    }

    /**
     * Swaps the previous provisioning listener for the caller's ConfigCallback, then starts
     * configuring the given devices with the Wi-Fi name and password; results arrive on that
     * callback.
     */
    public void startScanWithListener(List<PairingDevice> devices, String ssidInput, String pwdInput, ConfigCallback callback) {
        scanner.removeScanListener(pendingListener);
        this.pendingListener = callback;
        scanner.addScanListener(callback);
        scanner.startConfig(devices, ssidInput, pwdInput);
    }

    public void releaseConfig() {
        // Only the provisioning listener is detached here; scanListener stays registered until
        // stopScan.
        scanner.removeScanListener(pendingListener);
        scanner.release();
    }

    public void bindDevice(String ssidInput, String productId, String deviceId, String pwdInput, int bindingMode, QuecCallback<DeviceBindingResult> callback) {
        requestBinding(ssidInput, productId, deviceId, pwdInput, bindingMode, callback);
    }

    public void bindDeviceDefault(String ssidInput, String productId, String deviceId, String pwdInput, QuecCallback<DeviceBindingResult> callback) {
        // Calls requestBinding with an empty first argument and binding mode 0; ssidInput is
        // placed in the pwdInput position, and this method's pwdInput is not used.
        requestBinding("", productId, deviceId, ssidInput, 0, callback);
    }

    /**
     * Converts a successful bind into DeviceBindingResult, keeping only the logo, name and
     * binding mode. Failures pass the service's error through unchanged.
     */
    private void requestBinding(String ssidInput, String productId, String deviceId, String pwdInput, int bindingMode, QuecCallback<DeviceBindingResult> callback) {
        // Argument order differs from this method's: pwdInput is passed first and ssidInput
        // fourth.
        QuecDeviceService.INSTANCE.bindDeviceWifi(pwdInput, productId, deviceId, ssidInput, bindingMode, result -> {
            if (result.isSuccess()) {
                DeviceBindingResult bindingResult = new DeviceBindingResult();
                bindingResult.setProductLogo(result.getData().getProductLogo());
                bindingResult.setProductName(result.getData().getProductName());
                bindingResult.setBindingMode(result.getData().getBindingMode());
                callback.onResult(new QuecResult<>(true, bindingResult));
            } else {
                callback.onResult(result.newErrorInstance());
            }
        });
    }

    public void bindDeviceBySn(String ssidInput, String productId, String deviceId, QuecCallback<QuecDeviceBindSNModel> callback) {
        // Forwards with deviceId first and ssidInput last; the service result goes straight to the
        // caller.
        QuecDeviceService.INSTANCE.bindDeviceSn(deviceId, productId, ssidInput, callback);
    }

    public void querySnBinding(String productId, String deviceId, QuecCallback<QuecDeviceBindSNModel> callback) {
        // Forwards deviceId and productId unchanged; no mapping is done.
        QuecDeviceService.INSTANCE.bindDeviceByQrCode(deviceId, productId, callback);
    }

    public void confirmBinding(String ssidInput, String productId, String deviceId, QuecCallback<Unit> callback) {
        // The result reaches the caller unchanged.
        QuecDeviceService.INSTANCE.changeDeviceInfo(ssidInput, productId, deviceId, callback);
    }

    public void unbindDevice(String deviceKey, String productKey, QuecCallback<Unit> callback) {
        // Passes both keys to the share service and hands its result straight to the caller.
        DeviceShareService.INSTANCE.acceptShareDevice(deviceKey, productKey, callback);
    }

    public void removeDevice(String deviceKey, String productKey, QuecCallback<Unit> callback) {
        // Keys with the share prefix are handled through the group service
        if (deviceKey.startsWith("share_gd_")) {
            // Example: a key "share_gd_x" is sent whole as the share code, and productKey is
            // ignored; any other key goes to unbindDevice with productKey.
            refreshShareCode(deviceKey, callback);
        } else {
            unbindDevice(deviceKey, productKey, callback);
        }
    }

    public void queryPkDk(String ssidInput,String productId, String deviceId, QuecCallback<DeviceBindPkDkModel> callback) {
        // Forwards with deviceId first and ssidInput last; the service result goes to the caller
        // unchanged.
        QuecDeviceService.INSTANCE.bindDeviceDk(deviceId, productId, ssidInput, callback);
    }

    public void getGroupByShareCode(String shareCode, QuecCallback<QuecGroupBasicInfoBean> callback) {
        GroupApi.INSTANCE.getGroupByShareCode(shareCode, callback);
    }

    public void refreshShareCode(String shareCode, QuecCallback<Unit> callback) {
        GroupApi.INSTANCE.refreshShareCode(shareCode, callback);
    }

    public void getProductPage(int pageNum, int pageSize, QuecCallback<QuecPageResponse<QuecProductModel>> callback) {
        // Passes null as the first argument and forwards the page request unchanged.
        QuecDeviceService.INSTANCE.getUserProductList(null, pageNum, pageSize, callback);
    }

    /**
     * Fills in the caller's bean from the product lookup and hands the same instance back; only a
     * successful lookup reaches the callback.
     */
    public void loadProductInfo(DeviceBean deviceBean, QuecCallback<DeviceBean> callback) {
        QuecDeviceService.INSTANCE.getDeviceInfoByBinding(deviceBean.getProductKey(), result -> {
            // Set before the success check, so the bean is marked as requested even when the
            // lookup fails.
            deviceBean.setRequest(true);
            if (result.isSuccess()) {
                if (!TextUtils.isEmpty(result.getData().getProductName())) {
                    // The name becomes the product name plus a suffix derived from the device key;
                    // an empty product name leaves the old name.
                    deviceBean.setName(result.getData().getProductName() + DeviceUtils.INSTANCE.getDeviceSuffix(deviceBean.getDeviceKey()));
                }

                if (!TextUtils.isEmpty(result.getData().getProductLogo())) {
                    deviceBean.setDeviceImage(result.getData().getProductLogo());
                }
                // Binding mode is always copied, unlike name and logo.
                deviceBean.setDeviceBindModel(result.getData().getBindingMode());
                callback.onResult(new QuecResult<>(true, deviceBean));
            }
        });
    }

    public void setDeviceTimeZone(String deviceKey, String productKey) {
        // Reads the phone's current GMT offset and time zone id at call time.
        String gmtOffset = TimeZoneUtils.getGmtOffsetString();
        String tzGroupId = TimeZoneUtils.getTimeZoneId();
        QuecDeviceService.INSTANCE.setDeviceTimeZone(productKey, deviceKey, gmtOffset, tzGroupId, result -> {
            // Result is only logged; callers get no success or failure signal.
            Logger2.log("DeviceRepository", "set time zone ret: " + result);
        });
    }

    public void saveDeviceInfo(boolean isHomeMode, List<DeviceInfo> deviceInfoList,
                           QuecCallback<List<FailureDevice>> callback) {
        // Home mode goes through the family service; otherwise DeviceEditHelper saves the list.
        if (isHomeMode) {
            setFamilyDeviceInfo(deviceInfoList, callback);
        } else {
            DeviceEditHelper.INSTANCE.saveDeviceInfo( deviceInfoList, callback);
        }
    }

    /**
     * Sends all devices in one request; on success, each entry in the service's fail list becomes
     * a FailureDevice.
     */
    private void setFamilyDeviceInfo(List<DeviceInfo> devices,
                               QuecCallback<List<FailureDevice>> callback) {
        List<QuecSetDeviceInfoModel> requestList = new ArrayList<>();
        for (DeviceInfo item : devices) {
            QuecSetDeviceInfoModel requestModel = new QuecSetDeviceInfoModel(item.getFid(),item.getDk(),item.getPk(),item.getDeviceName(),item.isCommonUsed(),item.getType(),item.getOldFrid(),item.getNewFrid(),item.getShareCode());
            requestList.add(requestModel);
        }
        QuecFamilyService.INSTANCE.setDeviceInfo(requestList, result -> {
            if (result.isSuccess()) {
                List<FailureDevice> list = new ArrayList<>();
                // A success with no fail list gives the caller an empty list.
                if (result.getData().getFailList() != null) {
                    for (QuecFamilySetDeviceModel.QuecFamilySetDeviceListModel item : result.getData().getFailList()) {
                        FailureDevice failureDevice = new FailureDevice();
                        failureDevice.setFid(item.getFid());
                        failureDevice.setPk(item.getPk());
                        failureDevice.setDk(item.getDk());
                        failureDevice.setDeviceName(item.getDeviceName());
                        // Copied only when non-null, so FailureDevice keeps its own default
                        // otherwise.
                        if (item.isCommonUsed() != null) {
                            failureDevice.setIsCommonUsed(item.isCommonUsed());
                        }
                        failureDevice.setOldFrid(item.getOldFrid());
                        failureDevice.setNewFrid(item.getNewFrid());
                        failureDevice.setShare(item.getShareCode());
                        failureDevice.setMsg(item.getMsg());
                        list.add(failureDevice);
                    }
                }
                callback.onResult(new QuecResult<>(true, list));
            } else {
                callback.onResult(result.newErrorInstance());
            }
        });
    }

    /**
     * Private so the only instance is the one from getInstance.
     */
    private DeviceRepository() {
    }

    private static final class Holder {
        private static final DeviceRepository instance = new DeviceRepository();
    }
}
