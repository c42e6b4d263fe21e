/*
 * Loads the devices of one group through a manager that also serves as the base class's OTA
 * upgrade manager. The list is posted to deviceListLiveData after its online states are updated.
 */
package com.galrenex.business.device.group.viewModel;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.business.device.list.api.model.DeviceModel;

import java.util.List;

import app.device3.DeviceGroupManager;
import app.device3.OtaUpgradeManager;
import app.devicelist.OnlineStateSynchronizer;

public class GroupDeviceListViewModel extends BaseDeviceGroupViewModel {
    public MutableLiveData<List<DeviceModel>> deviceListLiveData = new MutableLiveData<>();
    private final DeviceGroupManager groupDeviceRepository = new DeviceGroupManager();

    @Override
    OtaUpgradeManager getOtaService() {
        return this.groupDeviceRepository;
    }

    public void loadGroupDevices(String groupKey) {
        setLoading(true);
        // Requests page 1 with a page size of 10000, so at most 10000 devices come back. Loading
        // is cleared on both outcomes, and a failure goes to handleError.
        groupDeviceRepository.getDeviceList(
                groupKey,
                1,
                10000,
                response -> {
                    setLoading(false);
                    if (response.successCode()) {
                        List<DeviceModel> deviceModelList = response.getData().getList();
                        OnlineStateSynchronizer.updateOnlineStates(deviceModelList);
                        GroupDeviceListViewModel.this.deviceListLiveData.postValue(deviceModelList);
                    } else{
                        handleError(response.getCode(), "", true);
                    }
                });
    }
}
