/*
 * Implements LocalizedLogger on java.util.logging. The integer level codes 1 to 7 map to JUL
 * levels, message keys are looked up in a ResourceBundle and formatted with MessageFormat, and
 * each accepted message becomes a LogRecord with its source class and method set. init must run
 * before any other call, because it creates the logger and sets the bundle that every logging path
 * reads.
 */
package app.logging;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class JulLocalizedLogger implements LocalizedLogger {
    /**
     * Level codes understood by toLevel; any other number maps to null.
     */
    static final int ERROR = 1;
    static final int WARNING = 2;
    static final int INFO = 3;
    static final int CONFIG = 4;
    static final int DEBUG = 5;
    static final int FINER = 6;
    static final int FINEST = 7;

    private Logger logger = null;

    private ResourceBundle bundle = null;

    /**
     * log() formats messages from this bundle, while logWithBundle() uses bundle. After init, both
     * refer to the bundle passed in.
     */
    private ResourceBundle previousBundle = null;

    private String bundleKey = null;

    private String prefix = null;

    private String loggerName = null;

    public JulLocalizedLogger() {
        super();
    }

    public void init(ResourceBundle bundle, String loggerName, String prefix) {
        this.previousBundle = this.bundle;
        this.prefix = prefix;
        this.loggerName = loggerName;

        // Logger.getLogger returns the shared JUL logger for that name, so instances created with
        // the same name share its level and handlers.
        this.logger = Logger.getLogger(loggerName);
        this.bundle = bundle;
        this.previousBundle = bundle;
        // Requires a non-null bundle that contains key "0"; otherwise init throws, and the
        // instance is left partly set up.
        this.bundleKey = this.bundle.getString("0");
    }

    public boolean isLoggable(int level) {
        Level julLevel = toLevel(level);

        // The level must be one of the seven codes, because toLevel returns null for any other
        // value.
        return logger.isLoggable(julLevel);
    }

    public void error(String className, String methodName, String message,
                      Object[] parameters) {
        // Error messages are formatted from the current bundle, while every other public method
        // goes through log().
        logWithBundle(ERROR, className, methodName, message, parameters, null);
    }

    public void trace(String className, String methodName, String message) {
        log(FINER, className, methodName, message, null, null);
    }

    public void debugFormat(String className, String methodName,
                            String message, Object[] parameters) {
        log(DEBUG, className, methodName, message, parameters, null);
    }

    public void debug(String className, String methodName, String message) {
        log(DEBUG, className, methodName, message, null, null);
    }

    public void debugThrowable(String className, String methodName,
                               String message, Object[] parameters,
                               Throwable throwable) {
        log(DEBUG, className, methodName, message, parameters, throwable);
    }

    public void log(int level, String className, String methodName,
                    String message, Object[] parameters, Throwable throwable) {
        Level julLevel = toLevel(level);
        Logger julLogger = logger;

        // The level check comes before any bundle lookup or formatting, so a suppressed message
        // costs only this check.
        if (julLogger.isLoggable(julLevel)) {
            doLog(julLevel, className, methodName, this.bundleKey,
                  this.previousBundle, message, parameters, throwable);
        }
    }

    public void logWithBundle(int level, String className,
                              String methodName, String message,
                              Object[] parameters, Throwable throwable) {
        Level julLevel = toLevel(level);
        Logger julLogger = logger;

        if (julLogger.isLoggable(julLevel)) {
            doLog(julLevel, className, methodName, this.bundleKey,
                  this.bundle, message, parameters,
                  throwable);           
        }
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    private Level toLevel(int level) {
        // DEBUG maps to FINE, ERROR maps to SEVERE, and the other codes map to the JUL level of
        // the same name.
        switch (level) {
        case ERROR:
            return Level.SEVERE;
        case WARNING:
            return Level.WARNING;
        case INFO:
            return Level.INFO;
        case CONFIG:
            return Level.CONFIG;
        case DEBUG:
            return Level.FINE;
        case FINER:
            return Level.FINER;
        case FINEST:
            return Level.FINEST;
        default:
            return null;
        } // end of switch ()
    }

    private String lookupMessage(ResourceBundle bundle, String messageKey) {
        // Falls back to the key itself, so a message that is not in the bundle is still formatted
        // and logged as it was given.
        String message = messageKey;

        try {
            message = bundle.getString(messageKey);
        } catch (MissingResourceException e) {
        }

        return message;
    }

    private void doLog(Level level, String className, String methodName,
                       String id, ResourceBundle bundle,
                       String messageOrKey, Object[] parameters,
                       Throwable throwable) {
        // A message that contains "=====" is logged word for word, with no lookup or formatting.
        // Other messages go through MessageFormat, so "{0} failed" with the parameter "sync"
        // becomes "sync failed", and single quotes act as format quoting.
        String message =
            (messageOrKey.indexOf("=====") == -1) ?
            MessageFormat.format(lookupMessage(bundle, messageOrKey),
                                 parameters) :
            messageOrKey;
        // The prefix, when set, is prepended exactly as stored, and setPrefix changes it for every
        // later message.
        if (this.prefix != null) {
            message = this.prefix + ": " + message;
        }

        // The record carries the logger name from init along with the caller-supplied class and
        // method names, so handlers see those names rather than this class.
        LogRecord record = new LogRecord(level, message);
        record.setSourceClassName(className);
        record.setSourceMethodName(methodName);
        record.setLoggerName(loggerName);

        if (throwable != null) {
            record.setThrown(throwable);
        }

        logger.log(record);
    }

}
