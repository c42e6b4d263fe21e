package devicemanager;

import com.galrenex.app.device.deviceservice.QuecDeviceService;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel;

import java.util.List;

import app.device3.OtaUpgradeManager;
import kotlin.Unit;

/** The device list's device operations: a device's new name goes to the cloud; upgrades go to the OTA manager. */
public class DeviceOtaManager extends OtaUpgradeManager {

    public void moveDevice(String deviceName, DeviceModel device, QuecCallback<Unit> callback) {
        QuecDeviceService.INSTANCE.changeDeviceInfo(deviceName, device.getProductKey(), device.getDeviceKey(), callback);
    }

    public void upgrade(List<OtaUpgradeModel> models) {
        startUpgrades(models);
    }
}
