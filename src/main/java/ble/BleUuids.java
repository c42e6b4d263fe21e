package ble;

/**
 * Process-wide values of the device SDK: who is logged in, the app version and the log level.
 */
public final class BleUuids {
    public static boolean loggedIn;
    public static String userId = "";
    public static String appVersion = "";
    public static LogLevel logLevel = LogLevel.Default;

    private BleUuids() {
    }

    public enum LogLevel {
        Default, ERROR, INFO
    }
}
