/*
 * Converts each QuecDeviceModel into a DeviceModel through DeviceModel.transform, keeping the
 * input order.
 */
package device.convert;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.business.device.list.api.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceModelConverter {

    public static List<DeviceModel> convertList(List<QuecDeviceModel> quecDeviceModels) {
        // A null list gives null, not an empty list; an empty list gives an empty list.
        if (null == quecDeviceModels) {
            return null;
        }

        List<DeviceModel> deviceModels = new ArrayList<>(quecDeviceModels.size());
        for (QuecDeviceModel quecDeviceModel : quecDeviceModels) {
            deviceModels.add(DeviceModel.transform(quecDeviceModel));
        }
        return deviceModels;
    }
}
