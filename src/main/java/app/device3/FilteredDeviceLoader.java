/*
 * Loads one page of gateway child devices, selected by product key and a filter type, and converts
 * them to DeviceModel pages. Failures are forwarded as error results.
 */
package app.device3;

import com.galrenex.app.device.deviceservice.DeviceGroupService;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.device.list.api.model.DeviceModel;

import device.convert.DeviceModelConverter;

public class FilteredDeviceLoader extends OtaUpgradeManager {

    public void loadFilteredDevices(String filterType, String productKey, int page, int pageSize, QuecCallback<QuecPageResponse<DeviceModel>> quecCallback) {
        // The service takes productKey before filterType, the reverse of this method's parameter
        // order.
        DeviceGroupService.INSTANCE.getGatewayChildList(productKey, filterType, page, pageSize, result -> {
            if (result.isSuccess()) {
                quecCallback.onResult(new QuecResult<>(true, QuecPageResponse.transform(result.getData(), DeviceModelConverter.convertList(result.getData().getList()))));
            } else {
                quecCallback.onResult(result.newErrorInstance());
            }
        });
    }
}
