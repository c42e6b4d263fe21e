package ble;

/**
 * Process-wide values of the device SDK: who is logged in, the app version and the log level.
 */
public final class BleUuids {
    public static boolean loggedIn;
    public static String userId = "";
    public static String appVersion = "";
    public static LogLevel logLevel = LogLevel.Default;
    /**
     * Device logs go to LogManager's logDir/subDir, in files named filePrefix_pk_dk_date (the
     * prefix holds no "_", so LogManager finds a device's files by the 2nd and 3rd fields).
     */
    public static String subDir = "ble";
    public static String filePrefix = "devlog";

    private BleUuids() {
    }

    public enum LogLevel {
        Default, ERROR, INFO
    }
}
