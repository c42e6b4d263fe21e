/*
 * Serializable pairing of a product key and a device key with a `MatterInfo`. The constructor
 * stores the passed references unchanged.
 */
package app.matter;

import com.galrenex.sdk.matter.api.MatterInfo;

import java.io.Serializable;

public class DeviceRecord implements Serializable {
    public String productKey;
    public String deviceKey;
    public MatterInfo matterInfo;

    public DeviceRecord(String productKey, String deviceKey, MatterInfo matterInfo) {
        this.productKey = productKey;
        this.deviceKey = deviceKey;
        this.matterInfo = matterInfo;
    }
}
