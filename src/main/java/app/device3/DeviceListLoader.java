/*
 * Loads the devices that belong to no group, optionally narrowed by a product key, and returns
 * them as DeviceModel pages. It uses the same stored family-mode switch as DeviceGroupManager to
 * choose between the family service and the account-wide group service. Both services report to
 * one shared callback, which converts on success and forwards failures.
 */
package app.device3;

import android.text.TextUtils;

import com.galrenex.app.device.deviceservice.DeviceGroupService;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.device.list.api.model.DeviceModel;

import device.convert.DeviceModelConverter;
import KeyValueStore.PreferenceHelper;
import app.smarthome.family.QuecFamilyService;

public class DeviceListLoader extends OtaUpgradeManager {

    public void loadDevices(String productKey, QuecCallback<QuecPageResponse<DeviceModel>> quecCallback) {

        String familyId = PreferenceHelper.getInstance().get("familyId", "");
        boolean familyModeEnabled = PreferenceHelper.getInstance().get("familyModeEnabled", Boolean.FALSE).booleanValue();

        // One callback serves both branches, so family and account results are converted
        // identically.
        QuecCallback<QuecPageResponse<QuecDeviceModel>> resultCallback = result -> {
            if (result.isSuccess()) {
                quecCallback.onResult(new QuecResult<>(true, QuecPageResponse.transform(result.getData(), DeviceModelConverter.convertList(result.getData().getList()))));
            } else {
                quecCallback.onResult(result.newErrorInstance());
            }
        };

        if (familyModeEnabled && !TextUtils.isEmpty(familyId)) {
            // A fixed request for page 1 with size 10000 fetches everything up to 10000 devices in
            // one call.
            QuecFamilyService.INSTANCE.getDeviceListNotInGroup(familyId, 1, 10000, productKey, resultCallback);
        } else {
            DeviceGroupService.INSTANCE.getDeviceListNotInGroup(1, 10000, productKey, resultCallback);
        }


    }
}
