/*
 * During setup, installs a default uncaught-exception handler that logs each throwable with its
 * thread's name. It then passes the throwable to whichever default handler was installed before,
 * so that handler's behaviour still follows.
 */
package crashservice;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import crashhandler.CrashHandler;
import logger.Logger2;

/**
 * 崩溃服务: logs every uncaught exception, then hands it on to the handler that was there before.
 */
public class CrashService implements CrashHandler {
    private static final String TAG = "CrashService";

    @Override
    public void init(@NonNull Context context) {
    }

    @Override
    public void setup(Application application) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A repeated setup leaves the chain unchanged once our handler is already the default, so
        // nothing is logged twice.
        if (previous instanceof LoggingHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new LoggingHandler(previous));
    }

    private static final class LoggingHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        LoggingHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(@NonNull Thread thread, @NonNull Throwable e) {
            Logger2.exception(TAG + " " + thread.getName(), e);
            // With no earlier handler, nothing runs after the log.
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        }
    }
}
