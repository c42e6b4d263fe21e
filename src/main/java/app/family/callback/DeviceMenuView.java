/*
 * View contract to show or dismiss a device menu, fill it with a device list, and register a
 * DeviceListCallback.
 */
package app.family.callback;

import com.galrenex.business.family.api.model.FamilyDeviceModel;

import java.util.List;

public interface DeviceMenuView {
    void showMenu();
    void dismissMenu();
    void setOnDeviceMenuPopListener(DeviceListCallback callback);

    void showDevices(List<FamilyDeviceModel> devices);
}
