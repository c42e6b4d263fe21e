/*
 * Serializable device record of keys, node and fabric ids, vendor data, extra data and online
 * status, filled by direct field access.
 */
package app.matter;

import java.io.Serializable;

public class DeviceInfo2 implements Serializable {
    public String extra;
    public String productKey;
    public String deviceKey;
    public int isMatter;
    public int isNative;
    public long nodeId;
    public String nodeIdStr;
    public long fabricId;
    public int deviceType = 0;
    public long discriminator;
    public long matterVendorId;
    public long matterProductId;
    public String matterVersion;
    /**
     * Starts non-null, so its fields can be set at once; `onlineStatus` has no initializer and
     * stays null until assigned.
     */
    public ExtraData extraData = new ExtraData();
    public OnlineStatus onlineStatus;
}
