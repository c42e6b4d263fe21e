/*
 * Turns a QuecDeviceModel into a FamilyDeviceModel, the DeviceModel subtype used as a family list
 * item. The static transform creates a fresh instance and then moves the source's properties
 * across one line at a time, pairing each getter on the source with the setter of the same
 * property on the result. Nothing is cached or shared between calls: the source is passed to
 * nothing but its own getters, and the caller owns the returned object.
 */
package com.galrenex.business.family.api.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.business.device.list.api.model.DeviceModel;

import java.io.Serializable;

/**
 * Declares no fields and no methods besides transform, so an instance holds exactly the state
 * DeviceModel defines. The listed interfaces let that state be used wherever a QuecBaseModel, a
 * Serializable or a MultiItemEntity from the BaseRecyclerViewAdapterHelper library is expected.
 */
public class FamilyDeviceModel extends DeviceModel
        implements QuecBaseModel, Serializable, MultiItemEntity {

    /**
     * Copies all device fields of the given model into a new family device model.
     */
    public static FamilyDeviceModel transform(QuecDeviceModel quecHomeDeviceModel) {
        // Starts from the state the no-argument constructor leaves, and a property that no line
        // below sets keeps that state, so a property added to the device model only carries over
        // once a matching getter-setter line is added here.
        FamilyDeviceModel deviceModel = new FamilyDeviceModel();
        // A null source throws NullPointerException at this first getter call, before any property
        // of the result is set, so callers must check for null themselves.
        deviceModel.setProductKey(quecHomeDeviceModel.getProductKey());
        deviceModel.setDeviceKey(quecHomeDeviceModel.getDeviceKey());
        deviceModel.setBindingkey(quecHomeDeviceModel.getBindingkey());
        deviceModel.setRandom(quecHomeDeviceModel.getRandom());
        deviceModel.setCapabilitiesBitmask(quecHomeDeviceModel.getCapabilitiesBitmask());
        deviceModel.setOnlineStatus(quecHomeDeviceModel.getOnlineStatus());
        deviceModel.setChannelType(quecHomeDeviceModel.getChannelType());
        deviceModel.setConnectStatus(quecHomeDeviceModel.getConnectStatus());
        deviceModel.setVerified(quecHomeDeviceModel.getVerified());
        deviceModel.setBtLastUseTime(quecHomeDeviceModel.getBtLastUseTime());
        deviceModel.setDeviceName(quecHomeDeviceModel.getDeviceName());
        deviceModel.setProductIcon(quecHomeDeviceModel.getProductIcon());
        deviceModel.setIp(quecHomeDeviceModel.getIp());
        deviceModel.setPort(quecHomeDeviceModel.getPort());
        deviceModel.setVersion(quecHomeDeviceModel.getVersion());
        deviceModel.setFirstItemCode(quecHomeDeviceModel.getFirstItemCode());
        deviceModel.setFirstItemName(quecHomeDeviceModel.getFirstItemName());
        deviceModel.setSecondItemName(quecHomeDeviceModel.getSecondItemName());
        deviceModel.setSecondItemCode(quecHomeDeviceModel.getSecondItemCode());
        // Properties read through an is-prefixed getter are still written through the set-prefixed
        // setter of the same property; the same holds for blePanelClose, selected, enabled,
        // lowPowerStatus, shared, aiCapabilityStatus and commonUsed.
        deviceModel.setLowPowerProduct(quecHomeDeviceModel.isLowPowerProduct());
        deviceModel.setLowPowerCache(quecHomeDeviceModel.getLowPowerCache());
        deviceModel.setExtras(quecHomeDeviceModel.getExtras());
        deviceModel.setBlePanelClose(quecHomeDeviceModel.isBlePanelClose());
        deviceModel.setUpgradeStatus(quecHomeDeviceModel.getUpgradeStatus());
        deviceModel.setUserConfirmStatus(quecHomeDeviceModel.getUserConfirmStatus());
        deviceModel.setAccessType(quecHomeDeviceModel.getAccessType());
        // Time properties come in pairs with a Ts twin (activeTime, deviceBindTime,
        // deviceCreateTime, invaildTime, lastConnTime, lastOfflineTime). Each half is copied on
        // its own line with no check that the two agree, so the result keeps exactly the pairing
        // the source had.
        deviceModel.setActiveTime(quecHomeDeviceModel.getActiveTime());
        deviceModel.setActiveTimeTs(quecHomeDeviceModel.getActiveTimeTs());
        deviceModel.setAuthCode(quecHomeDeviceModel.getAuthCode());
        deviceModel.setAuthKey(quecHomeDeviceModel.getAuthKey());
        deviceModel.setBindType(quecHomeDeviceModel.getBindType());
        deviceModel.setBtPwd(quecHomeDeviceModel.getBtPwd());
        deviceModel.setDeviceBindTime(quecHomeDeviceModel.getDeviceBindTime());
        deviceModel.setDeviceBindTimeTs(quecHomeDeviceModel.getDeviceBindTimeTs());
        deviceModel.setDeviceCreateTime(quecHomeDeviceModel.getDeviceCreateTime());
        deviceModel.setDeviceCreateTimeTs(quecHomeDeviceModel.getDeviceCreateTimeTs());
        deviceModel.setDeviceStatus(quecHomeDeviceModel.getDeviceStatus());
        deviceModel.setDeviceType(quecHomeDeviceModel.getDeviceType());
        deviceModel.setInvaildTime(quecHomeDeviceModel.getInvaildTime());
        deviceModel.setInvaildTimeTs(quecHomeDeviceModel.getInvaildTimeTs());
        deviceModel.setLastConnTime(quecHomeDeviceModel.getLastConnTime());
        deviceModel.setLastConnTimeTs(quecHomeDeviceModel.getLastConnTimeTs());
        deviceModel.setLastOfflineTime(quecHomeDeviceModel.getLastOfflineTime());
        deviceModel.setLastOfflineTimeTs(quecHomeDeviceModel.getLastOfflineTimeTs());
        deviceModel.setLocateType(quecHomeDeviceModel.getLocateType());
        deviceModel.setLogoImage(quecHomeDeviceModel.getLogoImage());
        deviceModel.setNetworkType(quecHomeDeviceModel.getNetworkType());
        deviceModel.setOwnerUid(quecHomeDeviceModel.getOwnerUid());
        deviceModel.setPhone(quecHomeDeviceModel.getPhone());
        deviceModel.setProductName(quecHomeDeviceModel.getProductName());
        deviceModel.setProtocol(quecHomeDeviceModel.getProtocol());
        deviceModel.setShareCode(quecHomeDeviceModel.getShareCode());
        deviceModel.setSignalStrength(quecHomeDeviceModel.getSignalStrength());
        deviceModel.setSn(quecHomeDeviceModel.getSn());
        deviceModel.setStatus(quecHomeDeviceModel.getStatus());
        deviceModel.setUid(quecHomeDeviceModel.getUid());
        deviceModel.setUserName(quecHomeDeviceModel.getUserName());
        deviceModel.setSelected(quecHomeDeviceModel.isSelected());
        deviceModel.setEnabled(quecHomeDeviceModel.isEnabled());
        deviceModel.setBindingCode(quecHomeDeviceModel.getBindingCode());
        deviceModel.setDefaultLogoResId(quecHomeDeviceModel.getDefaultLogoResId());
        // isNative and isMatter are read with get-prefixed getters and written with setIs setters,
        // so their property names keep the Is prefix instead of following the is-getter pattern.
        deviceModel.setIsNative(quecHomeDeviceModel.getIsNative());
        deviceModel.setIsMatter(quecHomeDeviceModel.getIsMatter());
        deviceModel.setQuecMatterMeta(quecHomeDeviceModel.getQuecMatterMeta());
        deviceModel.setMatterInfo(quecHomeDeviceModel.getMatterInfo());
        deviceModel.setBindMode(quecHomeDeviceModel.getBindMode());
        deviceModel.setOnlineChannelState(quecHomeDeviceModel.getOnlineChannelState());
        deviceModel.setLowPowerStatus(quecHomeDeviceModel.isLowPowerStatus());
        deviceModel.setLowPowerAlive(quecHomeDeviceModel.getLowPowerAlive());
        deviceModel.setPlanId(quecHomeDeviceModel.getPlanId());
        deviceModel.setShared(quecHomeDeviceModel.isShared());
        deviceModel.setDeviceTag(quecHomeDeviceModel.getDeviceTag());
        deviceModel.setGdid(quecHomeDeviceModel.getGdid());
        deviceModel.setGroupDeviceDeviceNum(quecHomeDeviceModel.getGroupDeviceDeviceNum());
        deviceModel.setGroupState(quecHomeDeviceModel.getGroupState());
        deviceModel.setAiCapabilityStatus(quecHomeDeviceModel.isAiCapabilityStatus());
        deviceModel.setBindStatus(quecHomeDeviceModel.getBindStatus());
        deviceModel.setFid(quecHomeDeviceModel.getFid());
        deviceModel.setFrid(quecHomeDeviceModel.getFrid());
        deviceModel.setCommonUsed(quecHomeDeviceModel.isCommonUsed());
        deviceModel.setRoomName(quecHomeDeviceModel.getRoomName());
        deviceModel.setQuickOperationSettings(quecHomeDeviceModel.getQuickOperationSettings());
        deviceModel.setPermCode(quecHomeDeviceModel.getPermCode());
        deviceModel.setNetworkConfigurationAfterBinding(quecHomeDeviceModel.getNetworkConfigurationAfterBinding());
        // Always a new instance; the source itself is never returned or stored.
        return deviceModel;
    }
}
