/*
 * Maps each of its many method names to one private write with a fixed Android priority, so names
 * at the same level differ only in spelling; forms without a tag pass null for write to resolve.
 */
package logger;

import android.util.Log;

import app.logger.LogConfig;
import app.logger.LogFileSink;
import app.logger.LogManager;
import app.logger.LogSink;

/**
 * The app's log front: every form the code calls writes one line to the Android log under the
 * given tag (LogManager's default tag when none is given), and to the daily log file when
 * LogConfig's sink is a LogFileSink. A Throwable message is logged with its stack trace.
 */
public class Logger2 {

    /**
     * Protected so Logger can extend it; every method is static, so no instance is used.
     */
    protected Logger2() {
    }

    private static void write(int priority, String tag, Object msg) {
        // null is turned into an empty string, the form resolveTag is given for a missing tag.
        String t = LogManager.INSTANCE.resolveTag(tag == null ? "" : tag);
        String line;
        // A Throwable is written as its toString, a newline and its stack trace; any other value,
        // null included, goes through String.valueOf, so null logs as the text null.
        if (msg instanceof Throwable) {
            Throwable th = (Throwable) msg;
            line = th + "\n" + Log.getStackTraceString(th);
        } else {
            line = String.valueOf(msg);
        }
        // The Android log is always written first; the file gets the same tag and text only when
        // the sink is a LogFileSink.
        Log.println(priority, t, line);
        LogSink sink = LogConfig.INSTANCE.getSink();
        // The file line takes a one-letter level picked by index from the string: Log.WARN is 5,
        // and index 5 holds W; VERBOSE 2 through ASSERT 7 map likewise.
        if (sink instanceof LogFileSink) {
            ((LogFileSink) sink).write("--VDIWEA".substring(priority, priority + 1), t, line);
        }
    }

    /**
     * Verbose has only the bare form v and the tagged form verbose.
     */
    public static void v(Object msg) { write(Log.VERBOSE, null, msg); }
    public static void verbose(String tag, Object msg) { write(Log.VERBOSE, tag, msg); }

    public static void d(Object msg) { write(Log.DEBUG, null, msg); }
    public static void d(String tag, Object msg) { write(Log.DEBUG, tag, msg); }
    public static void debug(Object msg) { write(Log.DEBUG, null, msg); }
    public static void debug(String tag, Object msg) { write(Log.DEBUG, tag, msg); }
    /**
     * log, logDebug, trace and appD all write at debug level, like d.
     */
    public static void log(Object msg) { write(Log.DEBUG, null, msg); }
    public static void log(String tag, Object msg) { write(Log.DEBUG, tag, msg); }
    public static void logDebug(Object msg) { write(Log.DEBUG, null, msg); }
    public static void logDebug(String tag, Object msg) { write(Log.DEBUG, tag, msg); }
    public static void trace(Object msg) { write(Log.DEBUG, null, msg); }
    public static void trace(String tag, Object msg) { write(Log.DEBUG, tag, msg); }
    public static void appD(String tag, Object msg) { write(Log.DEBUG, tag, msg); }

    public static void i(Object msg) { write(Log.INFO, null, msg); }
    public static void i(String tag, Object msg) { write(Log.INFO, tag, msg); }
    public static void info(Object msg) { write(Log.INFO, null, msg); }
    public static void info(String tag, Object msg) { write(Log.INFO, tag, msg); }
    public static void logInfo(String tag, Object msg) { write(Log.INFO, tag, msg); }
    /**
     * logEvent, logMessage, iot_channel and confirmListener all write at info level, whatever
     * their names suggest.
     */
    public static void logEvent(Object msg) { write(Log.INFO, null, msg); }
    public static void logMessage(Object msg) { write(Log.INFO, null, msg); }
    public static void iot_channel(String tag, Object msg) { write(Log.INFO, tag, msg); }
    /**
     * The only form that sets its own tag rather than taking one.
     */
    public static void switchWifi(Object msg) { write(Log.INFO, "switchWifi", msg); }
    public static void confirmListener(String tag, Object msg) { write(Log.INFO, tag, msg); }

    public static void w(Object msg) { write(Log.WARN, null, msg); }
    public static void w(String tag, Object msg) { write(Log.WARN, tag, msg); }
    public static void warn(Object msg) { write(Log.WARN, null, msg); }
    public static void warn(String tag, Object msg) { write(Log.WARN, tag, msg); }
    public static void logW(String tag, Object msg) { write(Log.WARN, tag, msg); }
    public static void logWarn(Object msg) { write(Log.WARN, null, msg); }
    public static void logWarning(Object msg) { write(Log.WARN, null, msg); }

    public static void e(Object msg) { write(Log.ERROR, null, msg); }
    public static void e(String tag, Object msg) { write(Log.ERROR, tag, msg); }
    public static void error(Object msg) { write(Log.ERROR, null, msg); }
    public static void error(String tag, Object msg) { write(Log.ERROR, tag, msg); }
    public static void logError(Object msg) { write(Log.ERROR, null, msg); }
    public static void logError(String tag, Object msg) { write(Log.ERROR, tag, msg); }
    /**
     * These three take a Throwable, so the stack trace is always written, at error level.
     */
    public static void exception(String tag, Throwable t) { write(Log.ERROR, tag, t); }
    public static void logException(String tag, Throwable t) { write(Log.ERROR, tag, t); }
    public static void printStackTrace(String tag, Throwable t) { write(Log.ERROR, tag, t); }
}
