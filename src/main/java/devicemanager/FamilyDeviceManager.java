/*
 * Turns a family's devices into product key and device key pairs and sends them to the family
 * service, to add them to or remove them from that family's common-used devices. Both methods keep
 * the list order and pass the family id and the caller's callback on unchanged. Adding uses enter
 * models filled by setters; removing uses CommonDevice pairs built by their constructor.
 * Duplicates pass through as they are, and an empty list is sent as an empty request.
 */
package devicemanager;

import app.smarthome.family.QuecFamilyService;

import com.galrenex.app.smart_home_sdk.bean.CommonDevice;
import com.galrenex.app.smart_home_sdk.bean.OperateDeviceListRespModel;
import com.galrenex.app.smart_home_sdk.bean.QuecDeviceEnterModel;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;

import java.util.ArrayList;
import java.util.List;

/** A family's common-used devices: the device list adds devices to it and removes them from it. */
public class FamilyDeviceManager {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static final FamilyDeviceManager instance = new FamilyDeviceManager();

    public static FamilyDeviceManager getInstance() {
        return instance;
    }

    /**
     * The callback gets the service's answer; nothing is checked or merged here.
     */
    public void addDevices(FamilyModel family, List<FamilyDeviceModel> devices, QuecCallback<OperateDeviceListRespModel> callback) {
        List<QuecDeviceEnterModel> list = new ArrayList<>();
        for (FamilyDeviceModel device : devices) {
            QuecDeviceEnterModel model = new QuecDeviceEnterModel();
            model.setPk(device.getProductKey());
            model.setDk(device.getDeviceKey());
            list.add(model);
        }
        QuecFamilyService.INSTANCE.addCommonUsedDevice(family.getFid(), list, callback);
    }

    /**
     * Same mapping as addDevices, but into CommonDevice pairs for the delete call.
     */
    public void removeDevices(FamilyModel family, List<FamilyDeviceModel> devices, QuecCallback<OperateDeviceListRespModel> callback) {
        List<CommonDevice> list = new ArrayList<>();
        for (FamilyDeviceModel device : devices) {
            list.add(new CommonDevice(device.getProductKey(), device.getDeviceKey()));
        }
        QuecFamilyService.INSTANCE.deleteCommonUsedDevice(family.getFid(), list, callback);
    }
}
