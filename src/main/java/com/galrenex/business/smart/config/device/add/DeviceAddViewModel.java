/*
 * Drives the device-adding flow against a shared DeviceRepository and reports each outcome to the
 * UI through LiveData. initDevice must run first: it creates the working DeviceBean and reads
 * familyId and roomId from stored preferences, with both defaulting to empty strings. Each add,
 * activate, bind, pair, connect or reset call turns loading on and sends one asynchronous
 * repository request. Its callback may update the device, sets the device time zone on success,
 * and ends in notifyResult, which turns loading off and posts a MessageBean. loadGroupName runs on
 * its own and feeds groupNameLiveData.
 */
package com.galrenex.business.smart.config.device.add;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.smart.config.device.bean.MessageBean;
import com.galrenex.business.smart.config.device.model.DeviceRepository;
import com.galrenex.sdk.group.bean.QuecGroupBasicInfoBean;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import KeyValueStore.PreferenceHelper;

public class DeviceAddViewModel extends QuecBaseViewModel {

    /**
     * Working device created by initDevice and filled in by the callbacks of addDevice,
     * activateDevice and addSubDevice, so it must exist before those callbacks run.
     */
    public DeviceBean device;
    /**
     * Replaced by a one-element list holding device after each successful addDevice,
     * activateDevice or addSubDevice; pairDevice and connectDevice leave it as it is.
     */
    public List<DeviceBean> devices;
    public String familyId;
    public String roomId;
    public final MutableLiveData<String> groupNameLiveData = new MutableLiveData<>();
    // 消息通知
    public final MutableLiveData<MessageBean> messageLiveData = new MutableLiveData<>();
    public boolean loading = false;

    private final DeviceRepository repository = DeviceRepository.getInstance();

    /**
     * Copies the code and message from any result and attaches pk and dk; failure paths pass nulls
     * so observers get no keys. postValue allows the repository callbacks to run off the main
     * thread, and LiveData delivers only the latest value if several posts arrive before dispatch.
     */
    private void notifyResult(QuecResult<?> result, String pk, String dk) {
        setLoading(false);
        MessageBean messageBean = new MessageBean();
        messageBean.setCode(result.getCode());
        messageBean.setMsg(result.getMsg());
        messageBean.setProductKey(pk);
        messageBean.setDeviceKey(dk);
        // 发送结果更新
        messageLiveData.postValue(messageBean);
    }

    /**
     * 设备添加
     */
    public void addDevice(String accessKey, String productKey, String deviceToken) {
        setLoading(true);
        // On success the device keeps the product key it already had and takes deviceToken as its
        // device key, while the message reports the productKey argument.
        repository.queryPkDk(accessKey, productKey, deviceToken, result -> {
            if (result.isSuccess()) {
                device.setDeviceKey(deviceToken);
                repository.setDeviceTimeZone(device.getDeviceKey(), device.getProductKey());
                devices = new ArrayList<>();
                devices.add(device);
                notifyResult(result, productKey, deviceToken);
            } else {
                notifyResult(result, null, null);
            }
        });
    }

    /**
     * SN绑定方式启用设备
     */
    public void activateDevice(String deviceName, String sn) {
        setLoading(true);
        repository.querySnBinding(deviceName, sn, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                // A success with any code other than 200 keeps the device's earlier keys, but
                // still names the device and lists it.
                if (result.getCode() == 200) {
                    device.setProductKey(result.getData().getPk());
                    device.setDeviceKey(result.getData().getDk());
                    repository.setDeviceTimeZone(device.getDeviceKey(), device.getProductKey());
                }
                device.setName(deviceName);
                devices = new ArrayList<>();
                devices.add(device);
                notifyResult(result, device.getProductKey(), device.getDeviceKey());
            } else {
                notifyResult(result, null, null);
            }
        });
    }

    /**
     * 添加子设备
     */
    public void addSubDevice(String deviceName, String pk, String dk) {
        setLoading(true);
        // Only the device key comes from the response; the product key stays the one from
        // initDevice, and the pk argument appears only in the message.
        repository.bindDeviceBySn(deviceName, pk, dk, result -> {
            if (result.isSuccess()) {
                device.setDeviceKey(result.getData().getDk());
                repository.setDeviceTimeZone(device.getDeviceKey(), device.getProductKey());
                device.setName(deviceName);
                devices = new ArrayList<>();
                devices.add(device);
                notifyResult(result, pk, result.getData().getDk());
            } else {
                notifyResult(result, null, null);
            }
        });
    }

    /**
     * 配对
     */
    public void pairDevice(String deviceName, String pk, String did, String iotKey, int custom) {
        setLoading(true);
        // Unlike the add paths, the message carries pk and did even on failure, and neither device
        // nor devices is touched.
        repository.bindDevice(deviceName, pk, did, iotKey, custom, result -> {
            if (result.isSuccess()) {
                repository.setDeviceTimeZone(did, pk);
            }
            notifyResult(result, pk, did);
        });
    }

    public void initDevice(String productKey) {
        device = new DeviceBean();
        familyId = PreferenceHelper.getInstance().getString("familyId", "");
        roomId = PreferenceHelper.getInstance().getString("room_id", "");
        if (TextUtils.isEmpty(productKey)) return;
        device.setProductKey(productKey);
        // The callback replaces device with the returned bean; a null result or null data keeps
        // the bean that holds only productKey. With an empty productKey nothing is loaded and
        // device stays blank.
        repository.loadProductInfo(device, result -> {
            if (result == null) return;
            if (result.getData() == null) return;
            device = result.getData();
        });
    }

    public void connectDevice(String deviceName, String pk, String dk, String iotKey) {
        setLoading(true);
        repository.bindDeviceDefault(deviceName, pk, dk, iotKey, result -> {
            if (result.isSuccess()) {
                repository.setDeviceTimeZone(dk, pk);
            }
            notifyResult(result, pk, dk);
        });
    }

    public void resetDevice(String pk, String dk) {
        setLoading(true);
        repository.removeDevice(pk, dk, result -> notifyResult(result, null, null));
    }

    public void loadGroupName(String groupId) {
        // groupId is sent as a share code. A failure with an empty message posts nothing, so
        // observers see no change.
        repository.getGroupByShareCode(groupId, new QuecCallback<QuecGroupBasicInfoBean>() {
            @Override
            public void onResult(@NonNull QuecResult<QuecGroupBasicInfoBean> result) {
                if (result.isSuccess() && result.getData() != null) {
                    groupNameLiveData.postValue(result.getData().getGroupDeviceName());
                } else {
                    if (!TextUtils.isEmpty(result.getMsg()))
                        postInfo(result.getMsg());
                }
            }
        });
    }
}
