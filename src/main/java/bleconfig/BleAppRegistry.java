package bleconfig;

/**
 * Process-wide switches of the BLE layer, set by the app before its first link.
 */
public class BleAppRegistry {
    /**
     * When true, a link's pk and dk are read from its channel id ("pk_dk").
     */
    public static boolean useChannelIdAsPdDk = false;
}
