/*
 * Passes OTA listener registration and batch upgrade requests straight to the upgrade manager that
 * each subclass returns from getOtaService. Nothing is stored here, so each call asks the subclass
 * for its manager again.
 */
package com.galrenex.business.device.group.viewModel;

import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel;
import com.galrenex.sdk.ota.upgrade.v2.OtaListener;

import app.device3.OtaUpgradeManager;

import java.util.List;

public abstract class BaseDeviceGroupViewModel extends QuecBaseViewModel {
    /**
     * Package-private, so only subclasses in this package can provide it. All three public methods
     * fail if it returns null.
     */
    abstract OtaUpgradeManager getOtaService();

    public void removeOtaUpgradeListener(OtaListener listener) {
        getOtaService().removeOtaUpgradeListener(listener);
    }

    public void setOtaUpgradeListener(OtaListener listener) {
        getOtaService().setOtaUpgradeListener(listener);
    }

    public void updateOtaModels(List<OtaUpgradeModel> otaUpgradeModels) {
        getOtaService().startUpgrades(otaUpgradeModels);
    }
}
