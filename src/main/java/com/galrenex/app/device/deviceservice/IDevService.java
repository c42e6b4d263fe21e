/*
 * Declares the device module's cloud operations as void methods. Each takes its inputs plus a
 * callback, so a result or error can reach the caller only through that callback. Most calls
 * report through ResponseCallback. The two cached TSL reads use TslCallback, the key-based TSL
 * load uses TslLoadCallback, and pure-BT binding uses QuecSimpleCallBack. Several calls come in
 * paired forms: a plain and a cache-backed variant, a fixed-parameter and a Map-based overload, or
 * a short and a long overload. The interface holds no state and declares no call order. Device
 * keys travel as separate product-key and device-key Strings, and their order differs between
 * methods.
 */
package com.galrenex.app.device.deviceservice;

import app.family.callback2.ResponseCallback;
import android.content.Context;
import com.galrenex.app.device.bean.EvteMexDevice;
import com.galrenex.app.device.bean.BatchDeleteCloudTiming;
import com.galrenex.app.device.bean.BindingPureBtDeviceParam;
import com.galrenex.app.device.bean.CloudTiming;
import com.galrenex.app.device.bean.CloudTimingList;
import com.galrenex.app.device.bean.DeviceAssociationBean;
import com.galrenex.app.device.bean.DeviceChartListBean;
import com.galrenex.app.device.bean.DeviceCodeList;
import com.galrenex.app.device.bean.DeviceCompareBean;
import com.galrenex.app.device.bean.DeviceDisassociationBean;
import com.galrenex.app.device.bean.PureBtDeviceBean;
import com.galrenex.app.device.bean.TrackBean;
import com.galrenex.app.device.bean.UnbindingDeviceBean;
import com.galrenex.app.device.bean.UpdateGroup;
import com.galrenex.app.device.bean.UpgradeDeviceBean;
import com.galrenex.app.device.bean.UpgradePlan;
import com.galrenex.app.device.param.AddDeviceParam;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import java.util.List;
import java.util.Map;
import tslcallback.TslCallback;
import tsl.TslLoadCallback;

/**
 * The device service's cloud calls (device, share, group, timer, TSL, OTA and statistics endpoints); IDevServiceImpl
 * implements it and ServiceLocator hands it out.
 */
public interface IDevService {

    void acceptDeviceGroupShare(String shareCode, ResponseCallback callback);

    void acceptShareDevice(String shareCode, String deviceName, ResponseCallback callback);

    void addCornJob(CloudTiming cloudTiming, ResponseCallback callback);

    void addDeviceGroup(String groupName, ResponseCallback callback);

    /**
     * Devices go in as AddDeviceParam pairs of productKey and deviceKey. The same element type
     * serves deleteDeviceToGroup for groups, and addDeviceUpgrade and deleteDeviceUpgrade for
     * upgrade lists.
     */
    void addDeviceToGroup(String gid, List<AddDeviceParam> deviceParamList, ResponseCallback callback);

    void addDeviceUpgrade(String dgid, List<AddDeviceParam> deviceParamList, ResponseCallback callback);

    /**
     * The cache, cover, data-format and cloudOrAi options are plain ints rather than booleans, so
     * each must carry the int value the endpoint expects; data is one String next to the device
     * list.
     */
    void evteMexDevice(String data, List<EvteMexDevice> deviceList, int cacheTime, int isCache, int iscover, int dataFormat, int cloudOrAi, ResponseCallback callback);

    void batchDeleteCronJob(BatchDeleteCloudTiming deleteCloudTiming, ResponseCallback callback);

    void batchUnbindingDevice(String fid, List<UnbindingDeviceBean> unbindingDeviceBeans, ResponseCallback callback);

    /**
     * The auth code comes first here, while bindDeviceByWifi takes it fourth, after deviceName, pk
     * and dk. All of these are Strings, so a wrong order still compiles.
     */
    void bindDeviceByBlueTooth(String authCode, String pk, String dk, String pwd, ResponseCallback callback);

    /**
     * Unlike its neighbours, this binding takes its inputs as one BindingPureBtDeviceParam and
     * reports through QuecSimpleCallBack.
     */
    void bindDeviceByPureBt(BindingPureBtDeviceParam param, QuecSimpleCallBack callBack);

    void bindDeviceByWifi(String deviceName, String pk, String dk, String authCode, ResponseCallback callback);

    /**
     * Takes the same parameters in the same order as the bindDeviceByWifi overload that adds
     * capabilitiesBitmask.
     */
    void bindDeviceByWifiWithCapabilitiesBitmask(String deviceName, String pk, String dk, String authCode, int capabilitiesBitmask, ResponseCallback callback);

    void bindDeviceSn(String pk, String sn, String pwd, ResponseCallback callback);

    void cancelShareByOwner(String shareCode, ResponseCallback callback);

    void cancelShareByReceiver(String shareCode, ResponseCallback callback);

    void changeDeviceInfo(String deviceName, String pk, String dk, ResponseCallback callback);

    void changeShareDeviceName(String dname, String shareCode, ResponseCallback callback);

    /**
     * Takes dk before pk, the reverse of most methods here. The same dk-first order holds for
     * getAutoUpgradeSwitch, getDeviceUpgradePlan, getLatestUpgradeDetails, getUpgradeStatus and
     * setAutoUpgradeSwitch (after its flag). Both keys are Strings, so the compiler does not catch
     * a swap.
     */
    void closeFinishTips(String dk, String pk, ResponseCallback callback);

    void deleteDeviceGroup(String gid, ResponseCallback callback);

    void deleteDeviceToGroup(String gid, List<AddDeviceParam> paramList, ResponseCallback callback);

    void deleteDeviceUpgrade(String fid, List<AddDeviceParam> deviceParamList, ResponseCallback callback);

    void deviceAssociationConfig(String pk, ResponseCallback callback);

    void deviceAssociationWithList(DeviceAssociationBean bean, ResponseCallback callback);

    void deviceDisassociation(DeviceDisassociationBean bean, ResponseCallback callback);

    void deviceGroupShareUserList(String dgid, ResponseCallback callback);

    void getAppPanelI18n(String panelId, ResponseCallback callback);

    void getAutoUpgradeSwitch(String dk, String pk, ResponseCallback callback);

    /**
     * Batch form: a list of UpgradeDeviceBean goes out in one call, where the per-device upgrade
     * queries take dk and pk.
     */
    void getBatchUpgradeDetailsWithList(List<UpgradeDeviceBean> bean, ResponseCallback callback);

    void getCheckOemAppVersion(String appId, String appType, String appVersion, ResponseCallback callback);

    void getCronJobInfo(String id, ResponseCallback callback);

    void getCronJobList(CloudTimingList cloudTimingList, ResponseCallback callback);

    /**
     * codeList is one String here, not the List<String> that listDeviceEvent and
     * queryBusinessAttributes take; queryUserDeviceListV2's pkList is also a single String.
     */
    void getDeviceAssociationInfo(String codeList, String dk, String pk, String fid, ResponseCallback callback);

    void getDeviceInfoByBinding(String pk, String fid, ResponseCallback callback);

    /**
     * Paging is by page and pageSize; getGatewayChildList names the same pair p and size.
     */
    void getDeviceListByNotInDeviceGroup(int page, int pageSize, String dgid, ResponseCallback callback);

    void getDeviceShareUserList(String pk, String dk, ResponseCallback callback);

    void getDeviceTimeZone(String pk, String dk, ResponseCallback callback);

    void getDeviceUpgradePlan(String dk, String pk, ResponseCallback callback);

    void getGatewayChildList(String pk, String dk, int p, int size, ResponseCallback callback);

    /**
     * Takes the same parameters as getGatewayChildList; only the name marks the cache-backed form,
     * and unlike queryProductTSLWithCache it needs no Context.
     */
    void getGatewayChildListWithCache(String pk, String dk, int p, int size, ResponseCallback callback);

    void getGroupDeviceList(String dgid, String pk, int page, int pageSize, ResponseCallback callback);

    void getLatestUpgradeDetails(String dk, String pk, ResponseCallback callback);

    void getLocationHistory(TrackBean bean, ResponseCallback callback);

    void getOfflineReminderInfo(String pk, String dk, ResponseCallback callback);

    void getProductCornJobLimit(String pk, ResponseCallback callback);

    void getProductDescription(String pk, ResponseCallback callback);

    /**
     * This read and getProductTSLWithCache both take only the product key, and both answer through
     * TslCallback rather than ResponseCallback.
     */
    void getProductTSLFromLocalCache(String productKey, TslCallback callback);

    /**
     * The TSL load that takes iccid, firmware version, server zone and two String lists besides
     * the product key, and answers through TslLoadCallback.
     */
    void getProductTSLValueWithProductKey(String iccid, String productKey, String firmwareVer, String serverZone, List<String> appDisable, List<String> appParams, TslLoadCallback callback);

    /**
     * Deprecated overload that still needs a Context and the gateway keys and answers through
     * ResponseCallback; the TslLoadCallback overload above is the current form.
     */
    @Deprecated void getProductTSLValueWithProductKey(Context mContext, String productKey, String deviceKey, String gatewayPk, String gateWayDk, ResponseCallback callback);

    void getProductTSLWithCache(String pk, TslCallback slCallback);

    void getPropertyChartList(DeviceChartListBean bean, ResponseCallback callback);

    void getPropertyCompare(DeviceCompareBean bean, ResponseCallback callback);

    void getPropertyDataList(DeviceCodeList deviceCodeList, ResponseCallback callback);

    void getPureBtResetCredentials(List<PureBtDeviceBean> pureBtDeviceBeanList, ResponseCallback callback);

    void getQueryProductPanelLanguage(String pk, String languageCode, ResponseCallback callback);

    void getUpgradeDetailsByPlanId(String deviceKey, String productKey, String planId, ResponseCallback callback);

    void getUpgradeDeviceList(String fid, int page, int pageSize, ResponseCallback callback);

    void getUpgradePlanDeviceList(String fid, int page, int pageSize, ResponseCallback callback);

    void getUpgradeStatus(String dk, String pk, ResponseCallback callback);

    void getUserDeviceUpgradeSwitch(ResponseCallback callback);

    void getUserIsHaveDeviceUpgrade(String fid, ResponseCallback callback);

    void listDeviceEvent(List<String> codeList, String productKey, String deviceKey, long startTime, long endTime, int page, int pageSize, ResponseCallback callback);

    void owerUserUnshare(String shareCode, ResponseCallback callback);

    void queryAcceptSharedDeviceGroup(String shareCode, ResponseCallback callback);

    /**
     * Fixed-parameter form. The Map<String, String> overload takes arbitrary query keys instead.
     * Here usage and platform are ints, while queryProductPanelPath takes platform as a String.
     */
    void queryAvailablePanelVersionById(String panelId, int usage, String appId, String appVersion, int platform, ResponseCallback callback);

    /**
     * gateWayPk and gateWayDk are passed apart from the device's own pk and dk; the WithCache
     * variant below adds only a leading Context.
     */
    void queryBusinessAttributes(List<String> codeList, String pk, String dk, List<String> typeList, String gateWayPk, String gateWayDk, ResponseCallback callback);

    void queryBusinessAttributesWithCache(Context mContext, List<String> codeList, String pk, String dk, List<String> typeList, String gateWayPk, String gateWayDk, ResponseCallback callback);

    void queryDeviceGroup(String id, ResponseCallback callback);

    void queryDeviceGroupList(int page, int pageSize, ResponseCallback callback);

    void queryDeviceInfo(String pk, String dk, String shareCode, ResponseCallback callback);

    void queryFetchPlan(String pk, String dk, ResponseCallback callback);

    void queryGroupListByDevice(String pk, String dk, ResponseCallback callback);

    /**
     * All six inputs are Strings, platform included; the Map overload at the end of the interface
     * takes the query as key-value pairs instead.
     */
    void queryProductPanelPath(String appId, String appVersion, String language, String productKey, String platform, String pageType, ResponseCallback callback);

    void queryProductTSL(String pk, ResponseCallback callback);

    void queryProductTSLWithCache(Context mContext, String pk, ResponseCallback callback);

    void queryUserDeviceList(String deviceName, int page, int pageSize, ResponseCallback callback);

    /**
     * pkList is a single String and isAss a boolean; deviceName, page and pageSize are the same as
     * in queryUserDeviceList.
     */
    void queryUserDeviceListV2(String pkList, boolean isAss, String secondItemCode, String deviceName, int page, int pageSize, ResponseCallback callback);

    void randomDataEncryption(String bindingCode, String pk, String pwd, String random, ResponseCallback callback);

    /**
     * Here pk comes before dk, unlike the dk-first upgrade queries; reportStatus is passed as an
     * int code.
     */
    void reportUpgradeStatus(String pk, String dk, String componentNo, int reportStatus, ResponseCallback callback);

    /**
     * flag is a String and targets one device, while setUserDeviceUpgradeSwitch takes a boolean
     * and no device keys.
     */
    void setAutoUpgradeSwitch(String flag, String dk, String pk, ResponseCallback callback);

    void setCronJob(CloudTiming cron, ResponseCallback callback);

    void setDeviceTimeZone(String pk, String dk, String timeZone, String timeZoneId, ResponseCallback callback);

    /**
     * The switch is an int, not a boolean, and it comes before pk and dk.
     */
    void setOfflineReminder(int on, String pk, String dk, ResponseCallback callback);

    void setUserDeviceUpgradeSwitch(boolean b, ResponseCallback callback);

    /**
     * shareGroupInfo takes the same time, cover and code values, but it names a group by dgid
     * where this method names a device by pk and dk. In both, time and code are longs and cover is
     * an int.
     */
    void shareDeviceInfo(long time, String pk, String dk, int cover, long code, ResponseCallback callback);

    void shareGroupInfo(long time, String dgid, int cover, long code, ResponseCallback callback);

    void shareUserSetDeviceGroupName(String deviceGroupName, String shareCode, ResponseCallback callback);

    void shareUserSetDeviceName(String deviceName, String pk, String dk, String shareCode, ResponseCallback callback);

    void shareUserUnshare(String shareCode, ResponseCallback callback);

    void unBindDevice(String pk, String dk, ResponseCallback callback);

    void updateDeviceGroup(UpdateGroup updateGroup, ResponseCallback callback);

    /**
     * Batch form of userConfirmUpgrade: a list of UpgradePlan goes out in one call.
     */
    void userBatchConfirmUpgradeWithList(List<UpgradePlan> updateGroup, ResponseCallback callback);

    void userConfirmUpgrade(UpgradePlan upgradePlan, ResponseCallback callback);

    /**
     * ch is a boxed Boolean, so null can be passed, unlike the primitive flags elsewhere. This
     * overload takes four inputs where the other one takes pk and fid.
     */
    void getDeviceInfoByBinding(String bk, String dk, String fd, Boolean ch, ResponseCallback callback);

    /**
     * Long form of unBindDevice: it adds isInit, random and a pureBtResetCredentials String to pk
     * and dk.
     */
    void unBindDevice(String pk, String dk, boolean isInit, String random, String pureBtResetCredentials, ResponseCallback callback);

    void queryAvailablePanelVersionById(Map<String, String> queryMap, ResponseCallback callback);

    void bindDeviceByWifi(String deviceName, String pk, String dk, String authCode, int capabilitiesBitmask, ResponseCallback callback);

    void queryProductPanelPath(Map<String, String> queryMap, ResponseCallback callback);
}
