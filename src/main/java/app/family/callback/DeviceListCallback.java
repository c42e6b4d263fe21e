/*
 * Listener for device events, each method receiving either a single FamilyDeviceModel or a list of
 * them; DeviceMenuView accepts an implementation through setOnDeviceMenuPopListener.
 */
package app.family.callback;

import com.galrenex.business.family.api.model.FamilyDeviceModel;

import java.util.List;

public interface DeviceListCallback {
    void onDeviceSelected(FamilyDeviceModel device);

    void onDeviceClicked(FamilyDeviceModel device);

    void onDevicesAdded(List<FamilyDeviceModel> devices);

    void onDevicesRemoved(List<FamilyDeviceModel> devices);

    void onDevicesUpdated(List<FamilyDeviceModel> devices);

    void onDevicesMoved(List<FamilyDeviceModel> devices);

    void onDevicesSelected(List<FamilyDeviceModel> devices);
}
