/*
 * Wraps the base device model as a list item that adapters can treat as a multi-type entry, and
 * copies base models into this type.
 */
package com.galrenex.business.device.list.api.model;

import KeyValueStore.PreferenceHelper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.entity.QuecDeviceModel;

import java.io.Serializable;

public class DeviceModel extends QuecDeviceModel implements Serializable, QuecBaseModel, MultiItemEntity {

    /**
     * Returns this same object typed as the base class, so changes made through the result also
     * change this item.
     */
    public QuecDeviceModel toQuecDeviceModel() {
        return this;
    }

    /**
     * Every item returns the same type at a given moment, because it comes from one stored
     * preference rather than from the device.
     */
    @Override
    public int getItemType() {
        // Read on each call with a default of 1, so an unset preference gives type 1 for every
        // item, and changing it takes effect the next time the adapter asks.
        return PreferenceHelper.getInstance().getInteger("device_card_size", 1).intValue();
    }

    /**
     * The device must be non-null, since the first getter call would otherwise throw
     * NullPointerException.
     */
    public static DeviceModel transform(QuecDeviceModel device) {
        // A new object is built even when the argument is already a DeviceModel.
        DeviceModel intelligentDevice = new DeviceModel();
        // Only properties set below are carried over; a property added to the base model must also
        // be copied here or the result keeps the default value.
        intelligentDevice.setProductKey(device.getProductKey());
        intelligentDevice.setDeviceKey(device.getDeviceKey());
        intelligentDevice.setBindingkey(device.getBindingkey());
        intelligentDevice.setRandom(device.getRandom());
        intelligentDevice.setCapabilitiesBitmask(device.getCapabilitiesBitmask());
        // Online and connection state are copied as they are at this moment; later changes to the
        // source are not reflected in the copy.
        intelligentDevice.setOnlineStatus(device.getOnlineStatus());
        intelligentDevice.setChannelType(device.getChannelType());
        intelligentDevice.setConnectStatus(device.getConnectStatus());
        intelligentDevice.setVerified(device.getVerified());
        intelligentDevice.setBtLastUseTime(device.getBtLastUseTime());
        intelligentDevice.setDeviceName(device.getDeviceName());
        intelligentDevice.setProductIcon(device.getProductIcon());
        intelligentDevice.setIp(device.getIp());
        intelligentDevice.setPort(device.getPort());
        intelligentDevice.setVersion(device.getVersion());
        intelligentDevice.setFirstItemCode(device.getFirstItemCode());
        intelligentDevice.setFirstItemName(device.getFirstItemName());
        intelligentDevice.setSecondItemName(device.getSecondItemName());
        intelligentDevice.setSecondItemCode(device.getSecondItemCode());
        // Low-power properties mix boolean getters (isLowPowerProduct) and value getters
        // (getLowPowerCache), so each must use its matching setter.
        intelligentDevice.setLowPowerProduct(device.isLowPowerProduct());
        intelligentDevice.setLowPowerCache(device.getLowPowerCache());
        intelligentDevice.setExtras(device.getExtras());
        intelligentDevice.setBlePanelClose(device.isBlePanelClose());
        intelligentDevice.setUpgradeStatus(device.getUpgradeStatus());
        intelligentDevice.setUserConfirmStatus(device.getUserConfirmStatus());
        intelligentDevice.setAccessType(device.getAccessType());
        intelligentDevice.setActiveTime(device.getActiveTime());
        intelligentDevice.setActiveTimeTs(device.getActiveTimeTs());
        intelligentDevice.setAuthCode(device.getAuthCode());
        intelligentDevice.setAuthKey(device.getAuthKey());
        intelligentDevice.setBindType(device.getBindType());
        intelligentDevice.setBtPwd(device.getBtPwd());
        intelligentDevice.setDeviceBindTime(device.getDeviceBindTime());
        intelligentDevice.setDeviceBindTimeTs(device.getDeviceBindTimeTs());
        intelligentDevice.setDeviceCreateTime(device.getDeviceCreateTime());
        intelligentDevice.setDeviceCreateTimeTs(device.getDeviceCreateTimeTs());
        intelligentDevice.setDeviceStatus(device.getDeviceStatus());
        intelligentDevice.setDeviceType(device.getDeviceType());
        intelligentDevice.setInvaildTime(device.getInvaildTime());
        intelligentDevice.setInvaildTimeTs(device.getInvaildTimeTs());
        intelligentDevice.setLastConnTime(device.getLastConnTime());
        intelligentDevice.setLastConnTimeTs(device.getLastConnTimeTs());
        intelligentDevice.setLastOfflineTime(device.getLastOfflineTime());
        intelligentDevice.setLastOfflineTimeTs(device.getLastOfflineTimeTs());
        intelligentDevice.setLocateType(device.getLocateType());
        intelligentDevice.setLogoImage(device.getLogoImage());
        intelligentDevice.setNetworkType(device.getNetworkType());
        intelligentDevice.setOwnerUid(device.getOwnerUid());
        intelligentDevice.setPhone(device.getPhone());
        intelligentDevice.setProductName(device.getProductName());
        intelligentDevice.setProtocol(device.getProtocol());
        intelligentDevice.setShareCode(device.getShareCode());
        intelligentDevice.setSignalStrength(device.getSignalStrength());
        intelligentDevice.setSn(device.getSn());
        intelligentDevice.setStatus(device.getStatus());
        intelligentDevice.setUid(device.getUid());
        intelligentDevice.setUserName(device.getUserName());
        intelligentDevice.setSelected(device.isSelected());
        intelligentDevice.setEnabled(device.isEnabled());
        intelligentDevice.setBindingCode(device.getBindingCode());
        intelligentDevice.setDefaultLogoResId(device.getDefaultLogoResId());
        // Matter-related properties are copied together so a Matter device keeps its metadata
        // after conversion.
        intelligentDevice.setIsNative(device.getIsNative());
        intelligentDevice.setIsMatter(device.getIsMatter());
        intelligentDevice.setQuecMatterMeta(device.getQuecMatterMeta());
        intelligentDevice.setMatterInfo(device.getMatterInfo());
        intelligentDevice.setBindMode(device.getBindMode());
        intelligentDevice.setOnlineChannelState(device.getOnlineChannelState());
        intelligentDevice.setLowPowerStatus(device.isLowPowerStatus());
        intelligentDevice.setLowPowerAlive(device.getLowPowerAlive());
        // Group, family and room properties and the common-used flag follow here; list grouping
        // and the common-used section read these from the copy.
        intelligentDevice.setPlanId(device.getPlanId());
        intelligentDevice.setShared(device.isShared());
        intelligentDevice.setDeviceTag(device.getDeviceTag());
        intelligentDevice.setGdid(device.getGdid());
        intelligentDevice.setGroupDeviceDeviceNum(device.getGroupDeviceDeviceNum());
        intelligentDevice.setGroupState(device.getGroupState());
        intelligentDevice.setAiCapabilityStatus(device.isAiCapabilityStatus());
        intelligentDevice.setBindStatus(device.getBindStatus());
        intelligentDevice.setFid(device.getFid());
        intelligentDevice.setFrid(device.getFrid());
        intelligentDevice.setCommonUsed(device.isCommonUsed());
        intelligentDevice.setRoomName(device.getRoomName());
        intelligentDevice.setQuickOperationSettings(device.getQuickOperationSettings());
        intelligentDevice.setPermCode(device.getPermCode());
        intelligentDevice.setNetworkConfigurationAfterBinding(device.getNetworkConfigurationAfterBinding());
        // The returned item takes its layout from getItemType, not from any copied property.
        return intelligentDevice;
    }
}
