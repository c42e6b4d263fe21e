package support;

import android.content.Context;

import app.common.AppConfigHelper;
import app.pushapi.PushProvider;
import service.locator.ServiceManager;

/**
 * What signing out ends on this phone beside the cloud logout that the settings screen sends: the push account
 * binding, which the app makes in the China area only (MainViewModel).
 */
public class SessionManager {

    public static void logout(Context context) {
        if (AppConfigHelper.INSTANCE.isChinaArea()) {
            PushProvider push = ServiceManager.getInstance().getService(context, "QUEC_ALIPUSH_SERVICE");
            push.unbindAccount();
        }
    }
}
