package support;

import android.content.Context;

import app.pushapi.PushProvider;
import service.locator.ServiceManager;

/** What signing out ends on this phone: the push account binding. */
public class SessionManager {

    public static void logout(Context context) {
        PushProvider push = ServiceManager.getInstance().getService(context, "QUEC_ALIPUSH_SERVICE");
        if (push != null) {
            push.unbindAccount();
        }
    }
}
