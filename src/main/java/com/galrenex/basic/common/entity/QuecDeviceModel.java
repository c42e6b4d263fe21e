/*
 * Holds one device's data as a mutable bean: each private field has a getter returning it and a
 * setter assigning it, except allowCloudControl, which has only a getter. getChannelId,
 * isVerified, isOnlyBle and isBleBindState compute from stored fields, and getPk, getDk and
 * getQuecMatterMeta read the same fields as longer-named twins. equals and hashCode come from
 * Object, so two instances with equal keys still differ in sets and maps; compare getChannelId()
 * values to match by keys. With no serialVersionUID declared, Java serialization derives one from
 * the class's shape, so changing members can stop earlier serialized copies from being read back.
 */
package com.galrenex.basic.common.entity;

import java.io.Serializable;
import java.util.Map;
import java.util.HashMap;

import app.matter.DeviceInfo2;
import com.galrenex.sdk.matter.api.MatterInfo;

/**
 * A device as the cloud's device lists describe it (filled from their JSON by Gson, field by
 * field), with the state the app keeps on it (online channels, selection, upgrade status).
 */
public class QuecDeviceModel implements QuecBaseModel, Serializable {
    /**
     * productKey and deviceKey together name the device: getChannelId joins them, getPk and getDk
     * return them, and the two-argument constructor sets only these two.
     */
    private String productKey;
    private String deviceKey;
    /**
     * bindingkey, with a lower-case k, and bindingCode are separate fields with separate
     * accessors; setting one leaves the other as it was.
     */
    private String bindingkey;
    private String random;
    /**
     * Read by isOnlyBle as an exact value and by isBleBindState as one bit: 0x04 makes both true,
     * 0x05 only isBleBindState, and 0x01 or 0 neither.
     */
    private int capabilitiesBitmask;
    /**
     * Primitive fields such as these ints read 0 when never set; Gson leaves a primitive untouched
     * when the JSON value is null, so a null there also reads as 0, the same as a real 0.
     */
    private int onlineStatus;
    private int channelType;
    private int connectStatus;
    /**
     * Kept as text rather than a flag; isVerified counts only exactly "1" as verified, so null,
     * "0", "true" and " 1" all read as not verified.
     */
    private String verified;
    private long btLastUseTime;
    private String deviceName;
    private String productIcon;
    private String ip;
    private int port;
    private int version;
    private String firstItemCode;
    private String firstItemName;
    private String secondItemName;
    private String secondItemCode;
    private boolean lowPowerProduct;
    /**
     * There is a getter but no setter in this class, so it stays false unless something writes the
     * field directly, as a reflective JSON reader does.
     */
    private boolean allowCloudControl;
    private String lowPowerCache;
    /**
     * Starts as an empty HashMap, so getExtras is non-null on an instance from either constructor
     * until setExtras(null) is called or a reader writes null into the field.
     */
    private Map<String, Object> extras = new HashMap<>();
    private boolean blePanelClose;
    private int upgradeStatus;
    private int userConfirmStatus;
    private String accessType;
    /**
     * Several times come in pairs: a String such as activeTime and a long with the same name plus
     * Ts, likewise for deviceBindTime, deviceCreateTime, invaildTime, lastConnTime and
     * lastOfflineTime; each half is its own field, and no setter updates its twin.
     */
    private String activeTime;
    private long activeTimeTs;
    private String authCode;
    private String authKey;
    private String bindType;
    private String btPwd;
    private String deviceBindTime;
    private long deviceBindTimeTs;
    private String deviceCreateTime;
    private long deviceCreateTimeTs;
    private String deviceStatus;
    private int deviceType;
    private String invaildTime;
    private long invaildTimeTs;
    private String lastConnTime;
    private long lastConnTimeTs;
    private String lastOfflineTime;
    private long lastOfflineTimeTs;
    private String locateType;
    private String logoImage;
    private String networkType;
    private String ownerUid;
    private String phone;
    private String productName;
    private String protocol;
    private String shareCode;
    private String signalStrength;
    private String sn;
    private int status;
    private String uid;
    private String userName;
    /**
     * selected starts false and enabled starts true; no method here derives either from other
     * fields, so they change only through their setters or direct field writes.
     */
    private boolean selected;
    private boolean enabled = true;
    private String bindingCode;
    private int defaultLogoResId;
    /**
     * isNative and isMatter are ints, not booleans, so any int value can be stored; nothing in
     * this class reads either one.
     */
    private int isNative;
    private int isMatter;
    /**
     * Reachable under two names: getMatterMeta/setMatterMeta and
     * getQuecMatterMeta/setQuecMatterMeta read and write this one field, so a write through either
     * pair shows through both.
     */
    private DeviceInfo2 matterMeta;
    /**
     * Java serialization writes this field, matterMeta, quickOperationSettings and each value in
     * extras like any other non-transient data, so serializing a model with one of them set needs
     * its runtime class to be Serializable, else NotSerializableException is thrown.
     */
    private MatterInfo matterInfo;
    private int bindMode;
    private int onlineChannelState;
    private boolean lowPowerStatus;
    private long lowPowerAlive;
    private long planId;
    private boolean shared;
    private String deviceTag;
    private String gdid;
    private int groupDeviceDeviceNum;
    private int groupState;
    private boolean aiCapabilityStatus;
    private int bindStatus;
    private String fid;
    private String frid;
    /**
     * The field's own name starts with is, while its accessors are isCommonUsed and setCommonUsed;
     * a JSON reader that maps keys to field names, as Gson does by default, looks for the key
     * isCommonUsed, not commonUsed.
     */
    private boolean isCommonUsed;
    private String roomName;
    private QuickOperationSettingsBean quickOperationSettings;
    private String permCode;
    /**
     * A boxed Boolean with three states: null when never set, true or false; unboxing a null
     * result, as in if (m.getNetworkConfigurationAfterBinding()), throws NullPointerException.
     */
    private Boolean networkConfigurationAfterBinding;

    /**
     * Leaves each field at its Java default except extras, an empty map, and enabled, true; so
     * capabilitiesBitmask is 0, making isOnlyBle and isBleBindState false, and verified is null,
     * making isVerified false.
     */
    public QuecDeviceModel() {
    }

    /**
     * Sets only the two keys, as given and null included: ("p1", "d9") yields getChannelId
     * "p1_d9", while every other field keeps the no-argument defaults.
     */
    public QuecDeviceModel(String productKey, String deviceKey) {
        this.productKey = productKey;
        this.deviceKey = deviceKey;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getBindingkey() {
        return bindingkey;
    }

    public void setBindingkey(String bindingkey) {
        this.bindingkey = bindingkey;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public int getCapabilitiesBitmask() {
        return capabilitiesBitmask;
    }

    /**
     * isOnlyBle and isBleBindState read the mask on each call and cache nothing, so a new mask
     * changes both answers at once.
     */
    public void setCapabilitiesBitmask(int capabilitiesBitmask) {
        this.capabilitiesBitmask = capabilitiesBitmask;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public String getVerified() {
        return verified;
    }

    /** Verified by the cloud: verified is "1" ("0" while the device still has to be verified). */
    public boolean isVerified() {
        // The literal is the receiver of equals, so a null verified gives false instead of a
        // NullPointerException.
        return "1".equals(verified);
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public long getBtLastUseTime() {
        return btLastUseTime;
    }

    public void setBtLastUseTime(long btLastUseTime) {
        this.btLastUseTime = btLastUseTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFirstItemCode() {
        return firstItemCode;
    }

    public void setFirstItemCode(String firstItemCode) {
        this.firstItemCode = firstItemCode;
    }

    public String getFirstItemName() {
        return firstItemName;
    }

    public void setFirstItemName(String firstItemName) {
        this.firstItemName = firstItemName;
    }

    public String getSecondItemName() {
        return secondItemName;
    }

    public void setSecondItemName(String secondItemName) {
        this.secondItemName = secondItemName;
    }

    public String getSecondItemCode() {
        return secondItemCode;
    }

    public void setSecondItemCode(String secondItemCode) {
        this.secondItemCode = secondItemCode;
    }

    public boolean isLowPowerProduct() {
        return lowPowerProduct;
    }

    public void setLowPowerProduct(boolean lowPowerProduct) {
        this.lowPowerProduct = lowPowerProduct;
    }

    public String getLowPowerCache() {
        return lowPowerCache;
    }

    public void setLowPowerCache(String lowPowerCache) {
        this.lowPowerCache = lowPowerCache;
    }

    /**
     * Returns the stored map itself, so a caller's put or remove changes this model's extras
     * directly.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * Keeps the given reference, null included; after setExtras(null), getExtras returns null
     * rather than an empty map.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public boolean isBlePanelClose() {
        return blePanelClose;
    }

    public void setBlePanelClose(boolean blePanelClose) {
        this.blePanelClose = blePanelClose;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getUserConfirmStatus() {
        return userConfirmStatus;
    }

    public void setUserConfirmStatus(int userConfirmStatus) {
        this.userConfirmStatus = userConfirmStatus;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public long getActiveTimeTs() {
        return activeTimeTs;
    }

    public void setActiveTimeTs(long activeTimeTs) {
        this.activeTimeTs = activeTimeTs;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getBtPwd() {
        return btPwd;
    }

    public void setBtPwd(String btPwd) {
        this.btPwd = btPwd;
    }

    public String getDeviceBindTime() {
        return deviceBindTime;
    }

    public void setDeviceBindTime(String deviceBindTime) {
        this.deviceBindTime = deviceBindTime;
    }

    public long getDeviceBindTimeTs() {
        return deviceBindTimeTs;
    }

    public void setDeviceBindTimeTs(long deviceBindTimeTs) {
        this.deviceBindTimeTs = deviceBindTimeTs;
    }

    public String getDeviceCreateTime() {
        return deviceCreateTime;
    }

    public void setDeviceCreateTime(String deviceCreateTime) {
        this.deviceCreateTime = deviceCreateTime;
    }

    public long getDeviceCreateTimeTs() {
        return deviceCreateTimeTs;
    }

    public void setDeviceCreateTimeTs(long deviceCreateTimeTs) {
        this.deviceCreateTimeTs = deviceCreateTimeTs;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getInvaildTime() {
        return invaildTime;
    }

    public void setInvaildTime(String invaildTime) {
        this.invaildTime = invaildTime;
    }

    public long getInvaildTimeTs() {
        return invaildTimeTs;
    }

    public void setInvaildTimeTs(long invaildTimeTs) {
        this.invaildTimeTs = invaildTimeTs;
    }

    public String getLastConnTime() {
        return lastConnTime;
    }

    public void setLastConnTime(String lastConnTime) {
        this.lastConnTime = lastConnTime;
    }

    public long getLastConnTimeTs() {
        return lastConnTimeTs;
    }

    public void setLastConnTimeTs(long lastConnTimeTs) {
        this.lastConnTimeTs = lastConnTimeTs;
    }

    public String getLastOfflineTime() {
        return lastOfflineTime;
    }

    public void setLastOfflineTime(String lastOfflineTime) {
        this.lastOfflineTime = lastOfflineTime;
    }

    public long getLastOfflineTimeTs() {
        return lastOfflineTimeTs;
    }

    public void setLastOfflineTimeTs(long lastOfflineTimeTs) {
        this.lastOfflineTimeTs = lastOfflineTimeTs;
    }

    public String getLocateType() {
        return locateType;
    }

    public void setLocateType(String locateType) {
        this.locateType = locateType;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getBindingCode() {
        return bindingCode;
    }

    public void setBindingCode(String bindingCode) {
        this.bindingCode = bindingCode;
    }

    public int getDefaultLogoResId() {
        return defaultLogoResId;
    }

    public void setDefaultLogoResId(int defaultLogoResId) {
        this.defaultLogoResId = defaultLogoResId;
    }

    public int getIsNative() {
        return isNative;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }

    public int getIsMatter() {
        return isMatter;
    }

    public void setIsMatter(int isMatter) {
        this.isMatter = isMatter;
    }

    public DeviceInfo2 getMatterMeta() {
        return matterMeta;
    }

    public void setMatterMeta(DeviceInfo2 matterMeta) {
        this.matterMeta = matterMeta;
    }

    public MatterInfo getMatterInfo() {
        return matterInfo;
    }

    public void setMatterInfo(MatterInfo matterInfo) {
        this.matterInfo = matterInfo;
    }

    public int getBindMode() {
        return bindMode;
    }

    public void setBindMode(int bindMode) {
        this.bindMode = bindMode;
    }

    public int getOnlineChannelState() {
        return onlineChannelState;
    }

    public void setOnlineChannelState(int onlineChannelState) {
        this.onlineChannelState = onlineChannelState;
    }

    public boolean isLowPowerStatus() {
        return lowPowerStatus;
    }

    public void setLowPowerStatus(boolean lowPowerStatus) {
        this.lowPowerStatus = lowPowerStatus;
    }

    public long getLowPowerAlive() {
        return lowPowerAlive;
    }

    public void setLowPowerAlive(long lowPowerAlive) {
        this.lowPowerAlive = lowPowerAlive;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getGdid() {
        return gdid;
    }

    public void setGdid(String gdid) {
        this.gdid = gdid;
    }

    public int getGroupDeviceDeviceNum() {
        return groupDeviceDeviceNum;
    }

    public void setGroupDeviceDeviceNum(int groupDeviceDeviceNum) {
        this.groupDeviceDeviceNum = groupDeviceDeviceNum;
    }

    public int getGroupState() {
        return groupState;
    }

    public void setGroupState(int groupState) {
        this.groupState = groupState;
    }

    public boolean isAiCapabilityStatus() {
        return aiCapabilityStatus;
    }

    public void setAiCapabilityStatus(boolean aiCapabilityStatus) {
        this.aiCapabilityStatus = aiCapabilityStatus;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFrid() {
        return frid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public boolean isCommonUsed() {
        return isCommonUsed;
    }

    public void setCommonUsed(boolean commonUsed) {
        this.isCommonUsed = commonUsed;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public QuickOperationSettingsBean getQuickOperationSettings() {
        return quickOperationSettings;
    }

    public void setQuickOperationSettings(QuickOperationSettingsBean quickOperationSettings) {
        this.quickOperationSettings = quickOperationSettings;
    }

    public String getPermCode() {
        return permCode;
    }

    public void setPermCode(String permCode) {
        this.permCode = permCode;
    }

    public Boolean getNetworkConfigurationAfterBinding() {
        return networkConfigurationAfterBinding;
    }

    public void setNetworkConfigurationAfterBinding(Boolean networkConfigurationAfterBinding) {
        this.networkConfigurationAfterBinding = networkConfigurationAfterBinding;
    }

    /** The key of the device's channels: productKey_deviceKey. */
    public String getChannelId() {
        // Concatenation turns a null key into the text null, so an instance from the no-argument
        // constructor gives "null_null" and ("p1", null) gives "p1_null".
        return productKey + "_" + deviceKey;
    }

    /** Capability bits: 0x01 cloud (Wi-Fi/cellular), 0x04 Bluetooth. Only 0x04 is a Bluetooth-only device. */
    public boolean isOnlyBle() {
        // Exact comparison, not a bit test: 0x04 gives true, while 0x05 and 0x06, which also have
        // bit 0x04, give false, as does 0.
        return capabilitiesBitmask == 0x04;
    }

    /** Whether the cloud lets the app control the device over the LAN (the device list's allowCloudControl). */
    public boolean isAllowCloudControl() {
        return allowCloudControl;
    }

    /** Whether the device can be bound and reached over Bluetooth (its 0x04 capability bit). */
    public boolean isBleBindState() {
        // Masks away every bit but 0x04, so 0x04, 0x05 and 0x06 all give true and 0x01 or 0 give
        // false; of these, isOnlyBle is true only for 0x04.
        return (capabilitiesBitmask & 0x04) != 0;
    }

    /**
     * Short alias reading productKey; there is no setPk, so writes go through setProductKey or the
     * two-argument constructor.
     */
    public String getPk() {
        return productKey;
    }

    /**
     * Short alias reading deviceKey; there is no setDk, so writes go through setDeviceKey or the
     * two-argument constructor.
     */
    public String getDk() {
        return deviceKey;
    }

    /**
     * Same field as getMatterMeta; either getter returns whatever either setter last stored.
     */
    public DeviceInfo2 getQuecMatterMeta() {
        return matterMeta;
    }

    /**
     * Writes matterMeta, replacing any value set through setMatterMeta, and the reverse.
     */
    public void setQuecMatterMeta(DeviceInfo2 matterMeta) {
        this.matterMeta = matterMeta;
    }
}
