/*
 * Static helpers for the device pairing flow. They filter and convert lists of pairing states and
 * device beans, test a whole list for a status, store Wi-Fi credentials, read the current Wi-Fi
 * connection, clear timers and fetch an MQTT address. The Wi-Fi helpers share one preference
 * entry, "wifi_data", which holds a JSON array of SsidBean. saveWifiData writes that entry, and
 * getSavedWifi and getConnectedWifi read it to fill in a password for an SSID. fetchMqttUrl caches
 * its result under a separate key. Only some list helpers guard against null; the others read the
 * list directly.
 */
package com.galrenex.business.smart.config.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.app.smart_home_sdk.bean.DeviceInfo;
import com.galrenex.app.usersdk.bean.DeviceBindAddrBean;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.smart.config.device.bean.DeviceState;
import com.galrenex.business.smart.config.device.bean.SsidBean;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

import app.devicepairing.DevicePairingState;
import app.family.callback2.ResponseCallback;
import logger.Logger2;
import countdown.ConfigTimerManager;
import service.ServiceLocator;
import license.LicenseService;
import FenvoZa.LoginNavigator;
import KeyValueStore.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtil {




    /**
     * Keeps pairs that have a non-null error code and whose status equals PAIR_STATUS_SUCCESS;
     * both conditions must hold. Null or empty input gives a new empty list.
     */
    public static List<DevicePairingState> filterErrorPairs(List<DevicePairingState> list) {
        List<DevicePairingState> errorList = new ArrayList<>();
        if (list == null || list.isEmpty()) return errorList;

        for (DevicePairingState pair : list) {
            if (pair.getErrorCode() != null && pair.getPairStatus() == DevicePairingState.PAIR_STATUS_SUCCESS) {
                errorList.add(pair);
            }
        }
        return errorList;
    }

    public static int countBoundDevices(List<DeviceBean> deviceBeans) {
        // Counts through filterBoundDevices, so a null list throws instead of giving zero.
        List<DeviceBean> boundList = filterBoundDevices(deviceBeans);
        return boundList.size();
    }

    public static String buildNameSuffix(String hex) {
        // Appends an underscore and the last four characters in upper case, for example "a1b2c3d4"
        // gives "_C3D4". Null or empty input gives "". Input must have at least four characters,
        // or substring throws.
        return TextUtils.isEmpty(hex) ? "" : "_" + hex.substring(hex.length() - 4).toUpperCase();
    }

    public static List<DeviceBean> toDeviceBeans(List<DevicePairingState> pairs) {
        List<DeviceBean> beans = new ArrayList<>();
        // Output has the same size and order as the input. Every pair must carry a device bean and
        // a BLE device, because the chained getters are not null-checked.
        for (DevicePairingState pair : pairs) {
            DeviceBean bean = new DeviceBean();
            bean.setName(pair.getPairDeviceBean().getDeviceName());
            bean.setDeviceImage(pair.getPairDeviceBean().getProductLogo());
            bean.setDeviceKey(pair.getPairDeviceBean().getBleDevice().getDeviceKey());
            bean.setProductKey(pair.getPairDeviceBean().getBleDevice().getProductKey());
            bean.setDeviceBindModel(pair.getPairDeviceBean().getBindingMode());
            beans.add(bean);
        }
        return beans;
    }

    public static List<DeviceBean> filterBoundDevices(List<DeviceBean> beans) {
        List<DeviceBean> bound = new ArrayList<>();
        for (DeviceBean bean : beans) {
            // Keeps, in input order, only beans whose bind state equals 111.
            if (bean.getDeviceBindState() == 111) bound.add(bean);
        }
        return bound;
    }

    public static boolean allStatesEnded(List<DeviceState> states) {
        // An empty list returns true, because no state can fail the check.
        for (DeviceState state : states) {
            if (!state.isEnd()) return false;
        }
        return true;
    }

    public static int indexOfRoom(String frid, List<RoomModel> rooms) {
        // A null or empty frid returns -1 before the list is read. Otherwise the method returns
        // the index of the first room whose frid matches.
        if (TextUtils.isEmpty(frid)) return -1;
        for (RoomModel room : rooms) {
            if (frid.equals(room.getFrid())) return rooms.indexOf(room);
        }
        return -1;
    }

    public static boolean allNotPaired(List<DevicePairingState> pairs) {
        // Null gives false, while an empty list gives true because the loop never runs. Any pair
        // not in PAIR_STATUS_WAIT gives false.
        if (pairs == null) return false;
        for (DevicePairingState pair : pairs) {
            if (pair.getPairStatus() != DevicePairingState.PAIR_STATUS_WAIT) return false;
        }
        return true;
    }

    public static int findPendingIndexAt(int pos, List<DeviceState> states) {
        int index = -1;
        // The loop does not stop at a match, so the last unfinished state at pos wins. For
        // example, if unfinished states at indexes 1 and 4 both have position 2, the result is 4;
        // with no match it is -1.
        for (DeviceState state : states) {
            if (state.getPosition() == pos && !state.isEnd()) {
                index = states.indexOf(state);
            }
        }
        return index;
    }

    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on hardware without Bluetooth, and this call then throws.
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    // ========== WiFi 管理 ==========
    public static void saveWifiData(SsidBean bean) {
        // A null bean or a null SSID is ignored, and nothing is written.
        if (bean == null || bean.getSsid() == null) return;
        Logger2.debug("saveWifiData", bean.getSsid());
        String json = PreferenceHelper.getHelper().getString("wifi_data", "");
        List<SsidBean> list = new Gson().fromJson(json, new TypeToken<List<SsidBean>>() {
        }.getType());

        // When nothing usable is stored, parsing yields null and the else branch starts a new list
        // holding only this bean.
        if (list != null) {
            boolean updated = false;
            // Matching by SSID replaces the first stored entry in place, so each SSID is kept
            // once; without a match the bean is appended. Stored entries must have a non-null
            // SSID, since equals is called on it.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSsid().equals(bean.getSsid())) {
                    list.set(i, bean);
                    updated = true;
                    break;
                }
            }
            if (!updated) list.add(bean);
        } else {
            list = new ArrayList<>();
            list.add(bean);
        }

        // Rewrites the whole list as JSON, replacing the previous value.
        PreferenceHelper.getHelper().putString("wifi_data", new Gson().toJson(list));
    }

    public static SsidBean getSavedWifi(final Context c, String ssid) {

        String wifiData = PreferenceHelper.getHelper().getString("wifi_data", "");
        List<SsidBean> list = new Gson().fromJson(wifiData, new TypeToken<List<SsidBean>>() {
        }.getType());

        // Returns a new bean with the stored SSID and password of the first match. With no match
        // it returns the requested SSID with an empty password. ssid must be non-null.
        if (list != null) {
            for (SsidBean bean : list) {
                if (bean != null && ssid.equals(bean.getSsid())) {
                    return new SsidBean(bean.getSsid(), bean.getPwd());
                }
            }
        }
        return new SsidBean(ssid, "");
    }

    public static SsidBean getConnectedWifi(final Context c) {
        String wifis = PreferenceHelper.getHelper().getString("wifi_data", "");
        List<SsidBean> ssidBeans = new Gson().fromJson(wifis, new TypeToken<List<SsidBean>>() {
        }.getType());
        WifiManager wifiManager = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Logger2.debug("DeviceUtil", "getConnectWifiSsid: wifiInfo: " + wifiInfo);
        String connectedSsid = wifiInfo.getSSID();
        // getSSID wraps the name in double quotes, so a value of two characters or fewer has no
        // usable name, and an empty bean is returned.
        if (connectedSsid == null || connectedSsid.length() <= 2) {
            return new SsidBean();
        }

        // Strips the first and last characters, so "\"HomeNet\"" becomes "HomeNet".
        String ssid = connectedSsid.substring(1, connectedSsid.length() - 1);

        String pwd = "";
        if (ssidBeans != null && ssidBeans.size() > 0) {
            // The loop does not break, so when duplicates exist the last matching stored entry
            // supplies the password.
            for (int i = 0; i < ssidBeans.size(); i++) {
                if (ssidBeans.get(i) != null && ssid.equals(ssidBeans.get(i).getSsid())) {
                    pwd = ssidBeans.get(i).getPwd();
                }
            }
        }
        SsidBean ssidBean = new SsidBean();
        // Android reports an unknown network as "<unknown ssid>". After the outer characters are
        // stripped this becomes "unknown ssid", which is stored as an empty SSID.
        if (!"unknown ssid".equals(ssid)) {
            ssidBean.setSsid(ssid);
        } else {
            ssidBean.setSsid("");
        }
        ssidBean.setPwd(pwd);
        // Encryption type comes from WifiUtils2, and the frequency is the value WifiInfo reports
        // in MHz.
        ssidBean.setEncryptType(WifiUtils2.INSTANCE.getWifiInfoSecurity(wifiInfo));
        ssidBean.setFrequency(wifiInfo.getFrequency());

        return ssidBean;
    }

    public static void removeDevices(List<DeviceState> states) {
        for (DeviceState state : states) {
            // Removes the countdown timer kept for each state's device bean.
            ConfigTimerManager.INSTANCE.removeTimer(state.getDeviceBean());
        }
    }

    public static boolean anyPairing(List<DevicePairingState> pairs) {
        // Null or empty gives false. The first pair in PAIR_STATUS_PAIRING returns true at once.
        if (pairs == null) return false;
        for (DevicePairingState pair : pairs) {
            if (pair.getPairStatus() == DevicePairingState.PAIR_STATUS_PAIRING) return true;
        }
        return false;
    }

    @Deprecated
    public static List<DeviceInfo> toDeviceInfos(String creatorId, String cameraId, List<DeviceBean> beans) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        for (DeviceBean device : beans) {
            DeviceInfo info = new DeviceInfo();
            info.setFid(creatorId);
            info.setDeviceName(device.getName());
            info.setDeviceImage(device.getDeviceImage());
            info.setDk(device.getDeviceKey());
            info.setCommonUsed(true);
            info.setPk(device.getProductKey());
            // Binding mode 1 maps to type 3 and sets no new frid. Any other mode maps to type 1
            // and sets the new frid to cameraId. Every entry gets creatorId as fid and is marked
            // as commonly used.
            if (device.getDeviceBindModel() == 1) {
                info.setType(3);
            } else {
                info.setType(1);
                info.setNewFrid(cameraId);
            }
            deviceInfos.add(info);
        }
        return deviceInfos;
    }

    public static List<DeviceInfo> toDeviceInfosFromPairs(String creatorId, String cameraId, List<DevicePairingState> pairs) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // Uses the same mapping as toDeviceInfos, but reads each field straight from the pair's
        // device bean without building a DeviceBean first.
        for (DevicePairingState pair : pairs) {
            DeviceInfo info = new DeviceInfo();
            info.setFid(creatorId);
            info.setDeviceName(pair.getPairDeviceBean().getDeviceName());
            info.setDeviceImage(pair.getPairDeviceBean().getProductLogo());
            info.setDk(pair.getPairDeviceBean().getBleDevice().getDeviceKey());
            info.setCommonUsed(true);
            info.setPk(pair.getPairDeviceBean().getBleDevice().getProductKey());
            if (pair.getPairDeviceBean().getBindingMode() == 1) {
                info.setType(3);
            } else {
                info.setType(1);
                info.setNewFrid(cameraId);
            }
            deviceInfos.add(info);
        }
        return deviceInfos;
    }



    public static void fetchMqttUrl(){
        //请求后端 MQ域名地址
        LoginNavigator.getInstance().showPrivacyService();
        // Reads the stored login MCC and falls back to "460" when none is stored.
        String loginMcc = PreferenceHelper.getHelper().getString("QUEC_LOGIN_COUNTRY_MCC", "460");
        Logger2.info("---配网前，主动请求一次域名引导地址---"+"mcc="+loginMcc);
        // The request runs asynchronously, so this method returns before either callback. An error
        // is only logged and leaves the cached value unchanged.
        ServiceLocator.getInstance().get(LicenseService.class).getMqttUrl(loginMcc, new ResponseCallback() {
            @Override
            public void onError(Throwable error) {
                Logger2.info("---请求-缓存域名引导地址--失败---");
                Logger2.error("Quec_config_getMqttUrlByMac", error.toString());
            }

            @Override
            public void onSuccess(String data) {
                GsonUtils gsonUtils = GsonUtils.instance;
                DeviceBindAddrBean resultBean = gsonUtils.fromJson2(data, DeviceBindAddrBean.class);
                // Only a parsed response with code 200 updates the cache. Its data part is
                // serialized again and stored under "QUEC_MQ_RE_STR", replacing any earlier value.
                if (resultBean != null && resultBean.getCode() == 200) {
                    String json = gsonUtils.toJson2(resultBean.getData());
                    PreferenceHelper.getHelper().putString("QUEC_MQ_RE_STR", json);
                    Logger2.info("---请求-缓存域名引导地址--成功---"+"json="+json);
                }
            }
        });
    }
}
