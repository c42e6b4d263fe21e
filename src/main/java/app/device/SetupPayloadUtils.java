/*
 * Inspects a parsed setup payload for BLE discovery support and for an optional QR code entry
 * under tag 170.
 */
package app.device;

import chip.setuppayload.DiscoveryCapability;
import chip.setuppayload.OptionalQRCodeInfo;
import chip.setuppayload.SetupPayload;

public class SetupPayloadUtils {

    public SetupPayloadUtils() {
    }

    public static boolean supportsBle(SetupPayload payload) {
        return payload.discoveryCapabilities.contains(DiscoveryCapability.BLE);
    }

    public static boolean isQuecPayload(SetupPayload payload) {
        // The match ignores case, so "quec" also passes. Without tag 170 the result is false.
        if(payload.optionalQRCodeInfo.containsKey(170)) {
            OptionalQRCodeInfo info = payload.optionalQRCodeInfo.get(170);
            return info.data.toUpperCase().equals("QUEC");
        }
        return false;
    }

}
