/*
 * Wraps the static OtaManager: it starts one upgrade per model in list order, and adds or removes
 * upgrade listeners. The device loaders in this package extend it to inherit these methods.
 */
package app.device3;

import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel;
import com.galrenex.sdk.ota.upgrade.v2.OtaListener;
import com.galrenex.sdk.ota.upgrade.v2.OtaManager;

import java.util.List;

public class OtaUpgradeManager {

    public void startUpgrades(List<OtaUpgradeModel> models) {
        for (OtaUpgradeModel model : models) {
            OtaManager.startUpgrade(model);
        }
    }

    public void removeOtaUpgradeListener(OtaListener listener) {
        OtaManager.removeListener(listener);
    }

    public void setOtaUpgradeListener(OtaListener listener) {
        OtaManager.addListener(listener);
    }
}
