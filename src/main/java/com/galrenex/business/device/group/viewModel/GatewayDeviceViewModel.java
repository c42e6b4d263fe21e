/*
 * Shows a gateway and the devices loaded under it. The same loader also acts as the OTA upgrade
 * manager for the base class. selectGatewayFromIntent posts the gateway taken from the Intent,
 * then requests its devices using the gateway's product key and device key, and posts the list
 * only when the request succeeds.
 */
package com.galrenex.business.device.group.viewModel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.business.device.list.api.model.DeviceModel;

import java.io.Serializable;
import java.util.List;

import app.device3.FilteredDeviceLoader;
import app.device3.OtaUpgradeManager;

public class GatewayDeviceViewModel extends BaseDeviceGroupViewModel {
    private final FilteredDeviceLoader gatewayService = new FilteredDeviceLoader();

    /**
     * Page 1 with a page size of Integer.MAX_VALUE asks for every device in a single request.
     */
    private final int pageNumber = 1, pageSize = Integer.MAX_VALUE;

    public MutableLiveData<List<DeviceModel>> deviceListLiveData;
    public MutableLiveData<DeviceModel> deviceLiveData;
    {
        deviceListLiveData = new MutableLiveData<>();
        deviceLiveData = new MutableLiveData<>();
    }
    @Override
    OtaUpgradeManager getOtaService() {
        return this.gatewayService;
    }

    public void selectGatewayFromIntent(Intent intent) {
        Serializable serializableExtra = intent.getSerializableExtra("deviceItem");
        // The cast assumes the deviceItem extra is a DeviceModel. If the extra is absent, nothing
        // is posted or loaded.
        if (serializableExtra != null){
            DeviceModel deviceModel = (DeviceModel) serializableExtra;
            this.deviceLiveData .postValue(deviceModel);
            loadGatewayDevices(deviceModel.getPk(), deviceModel.getDk());
        }
    }

    public void loadGatewayDevices(String productKey, String gatewayKey) {
        this.gatewayService.loadFilteredDevices(
                productKey,
                gatewayKey,
                pageNumber,
                pageSize,
                response -> {
                    // A failed response is ignored, so deviceListLiveData keeps its previous
                    // value.
                    if (response.successCode()) {
                        deviceListLiveData.postValue(
                                response.getData().getList()
                        );
                    }
                }
        );
    }
}
