package appupdate;

import android.content.Context;

import service.UpgradeService;
import service.locator.ServiceManager;

/**
 * Opens the app's update from other modules (a panel that needs a newer app): the upgrade service starts it.
 */
public final class AppUpdateRouter {
    private static final AppUpdateRouter INSTANCE = new AppUpdateRouter();

    private AppUpdateRouter() {
    }

    public static AppUpdateRouter getInstance() {
        return INSTANCE;
    }

    public void open(Context context) {
        UpgradeService service = ServiceManager.getInstance().getService(context, "QUEC_APP_UPGRADE_UPGRADE_SERVICE");
        if (service != null) {
            service.startUpgrade(context);
        }
    }
}
