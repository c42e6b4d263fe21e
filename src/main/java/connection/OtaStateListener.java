package connection;

import app.common.AppConfigHelper;

/** Whether the app runs against the China region of the cloud. */
public class OtaStateListener {

    public static boolean isChina() {
        return AppConfigHelper.INSTANCE.isChinaArea();
    }
}
