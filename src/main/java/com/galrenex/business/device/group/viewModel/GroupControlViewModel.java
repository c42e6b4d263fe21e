/*
 * Adds group membership changes to the inherited group device listing. addDevicesToGroup and
 * removeDevicesFromGroup both send only the selected devices and share one callback factory. That
 * callback turns the service result into operationResult, or on a failed call into successLiveData
 * false plus the base-class handling. The inherited deviceListLiveData receives the device list
 * from the Intent, with some devices disabled. groupDevicesLiveData receives the members loaded by
 * refreshGroupDevices.
 */
package com.galrenex.business.device.group.viewModel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.device.bean.QuecOperateDeviceToGroupModel;
import com.galrenex.app.device.deviceservice.DeviceGroupService;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.device.list.api.model.DeviceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.device3.DeviceListLoader;
import app.devicelist.OnlineStateSynchronizer;
import prileRel.OtaUpgradeUtils;

public class GroupControlViewModel extends GroupDeviceListViewModel {

    public MutableLiveData<List<DeviceModel>> groupDevicesLiveData;
    public MutableLiveData<Boolean> successLiveData;
    public MutableLiveData<Boolean> operationResult;
    {
        groupDevicesLiveData = new MutableLiveData<>();
        successLiveData = new MutableLiveData<>(false);
        operationResult = new MutableLiveData<>();
    }

    /**
     * Backs refreshGroupDevices only; loadGroupDevices in the parent uses its own manager.
     */
    DeviceListLoader deviceRepository = new DeviceListLoader();

    /**
     * Clears loading first. A successful call with a non-empty fail list shows the first failure's
     * message and posts false to operationResult; with no failures it posts true. A successful
     * call with null data posts nothing. A failed call posts false to successLiveData, not
     * operationResult.
     */
    private QuecCallback<QuecOperateDeviceToGroupModel> createOperateCallback() {
        return response -> {
            setLoading(false);
            if (response.isSuccess()) {
                if (response.getData() != null) {
                    if (response.getData().getFailList() != null && !response.getData().getFailList().isEmpty()) {
                        showError(response.getCode(), response.getData().getFailList().get(0).getMsg());
                        operationResult.postValue(false);
                        return;
                    } else {
                        operationResult.postValue(true);
                    }
                }
            } else {
                successLiveData.postValue(false);
                handleResult(response);
            }
        };
    }

    public void refreshGroupDevices(String groupKey) {
        setLoading(true);
        deviceRepository.loadDevices(
                groupKey,
                response -> {
                    setLoading(false);
                    if (response.isSuccess()) {
                        List<DeviceModel> deviceModelList = response.getData().getList();
                        // Online states are updated on the list before it is posted.
                        OnlineStateSynchronizer.updateOnlineStates(deviceModelList);
                        groupDevicesLiveData.postValue(deviceModelList);
                    } else {
                        handleError(response.getCode(), "", true);
                    }
                }
        );    }

    /**
     * Keeps only devices whose isSelected is true. If none are selected, the group service
     * receives an empty list.
     */
    private List<QuecDeviceModel> toQuecDeviceList(List<DeviceModel> deviceModels) {
        List<QuecDeviceModel> quecDeviceModelList = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModels) {
            if (deviceModel.isSelected()) {
                quecDeviceModelList.add(deviceModel.toQuecDeviceModel());
            }

        }
        return quecDeviceModelList;
    }

    /**
     * Changes the deserialised devices in place before posting them to the inherited
     * deviceListLiveData.
     */
    public void handleEvteMexList(Intent intent) {
        Serializable serializable = intent.getSerializableExtra("evteMexList");
        if (serializable instanceof List) {
            List<DeviceModel> deviceModelList = (List<DeviceModel>) serializable;
            for (DeviceModel device : deviceModelList) {
                // A device stays enabled only when it needs no upgrade, has a non-null device
                // status and an online status of 1; all other devices are disabled. The upgrade
                // check receives the device serialised to JSON.
                if (!OtaUpgradeUtils.INSTANCE.isUpgradeNeeded(GsonUtils.instance.toJson2(device)) && device.getDeviceStatus() != null && device.getOnlineStatus() == 1) {
                    continue;
                }
                device.setEnabled(false);
            }

            deviceListLiveData.postValue(deviceModelList);
        }
    }

    /**
     * Loading is set here and cleared by the shared callback.
     */
    public void removeDevicesFromGroup(String groupKey, List<DeviceModel> devices) {
        setLoading(true);
        DeviceGroupService.INSTANCE.removeDevicesFromGroup(
                groupKey,
                toQuecDeviceList(devices),
                createOperateCallback()
        );
    }

    public void addDevicesToGroup(String groupKey, List<DeviceModel> devices) {
        setLoading(true);
        DeviceGroupService.INSTANCE.addDevicesToGroup(
                groupKey,
                toQuecDeviceList(devices),
                createOperateCallback()
        );
    }
}
