/*
 * Singleton facade that forwards crash setup to a CrashHandler found through the service locator.
 * setup uses the Application as the lookup context, resolves the delegate once under the class
 * lock, and caches it in a static field shared by every caller.
 */
package crashhandler;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import service.locator.ServiceManager;

/**
 * 崩溃管理
 */
public class CrashManager implements CrashHandler {

    private static volatile CrashHandler crashHandler;

    private CrashManager() {}

    /**
     * Empty; setup is the only method here that does work.
     */
    @Override
    public void init(@NonNull Context context) {

    }

    private static CrashHandler getCrashHandler(Context context) {
        synchronized (CrashManager.class) {
            if (crashHandler == null) {
                // A null lookup result is not cached, so the next call repeats the lookup.
                crashHandler = (CrashHandler) ServiceManager.getInstance().getService(context, "QUEC_CRASH_HANDLER_CRASH_SERVICE");
            }
        }
        return crashHandler;
    }

    private static volatile CrashManager instance;

    public static CrashManager getInstance() {
        if (instance == null) {
            synchronized (CrashManager.class) {
                if (instance == null) {
                    instance = new CrashManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void setup(Application application) {
        // The Application serves as both the lookup context and the argument passed on to the
        // delegate.
        getCrashHandler(application).setup(application);
    }
}
