package reactbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether each device the panel works with is shared to the user, by product key and device key.
 */
public final class ReactDeviceCache {
    private static final Map<String, Boolean> sharedStates = new ConcurrentHashMap<>();

    private ReactDeviceCache() {
    }

    public static void updateSharedState(String productKey, String deviceKey, boolean shared) {
        sharedStates.put(productKey + "_" + deviceKey, shared);
    }

    public static void removeSharedState(String productKey, String deviceKey) {
        sharedStates.remove(productKey + "_" + deviceKey);
    }
}
