/*
 * Endpoint addresses for the device module, built once when the class initializes. Two base
 * strings come from GlobalConfig, one under /v2/binding and one under /v2/devicegroup. Each
 * constant appends an /enduserapi/ path to one of them, so the base picks the service and the path
 * picks the operation. The constants are final but are not compile-time constants, because the
 * bases are only known at runtime. Other classes therefore read them from this class instead of
 * having the text inlined.
 */
package com.galrenex.app.device.constant;

import com.galrenex.app.common.tools.utils.GlobalConfig;

/**
 * Binding-base entries cover binding by SN, code, Bluetooth MAC, IMEI plus SN or Wi-Fi, device
 * info, unbinding, device sharing, the product TSL, current attributes, control, firmware plans,
 * property data, location history and cloud timers. Device-group-base entries cover group
 * creation, editing, deletion, membership and group sharing. shareDeviceInfo and shareGroupInfo
 * use the same /enduserapi/shareInfo path and differ only by base. getPropertyCompare points at
 * the getPropertyStatistics path.
 */
public class HttpUrl {

    /**
     * Evaluated once, when HttpUrl is first used, so a later change to GlobalConfig.BASE_BASE_URL
     * reaches neither this field nor any constant below. For example, bindDeviceSn becomes
     * BASE_BASE_URL + "/v2/binding" + "/enduserapi/bindDeviceSn" as of that moment. Static
     * initializers run in textual order, so this line and the next must stay above every constant
     * that reads them. Moving them below makes those simple-name uses a compile-time illegal
     * forward reference.
     */
    public static String BASE_URL_BINDING = GlobalConfig.getBaseBindingUrl();

    /**
     * Base for the group endpoints. For example, addDeviceGroup becomes BASE_BASE_URL +
     * "/v2/devicegroup" + "/enduserapi/addDeviceGroup". This field is not final, but reassigning
     * it later leaves the constants already built from it unchanged.
     */
    public static String BASE_URL_DEVICE_GROUP = GlobalConfig.getBaseDeviceGroupUrl();


    /**
     * 绑定目标设备
     */
    public static final String bindDeviceSn = BASE_URL_BINDING + "/enduserapi/bindDeviceSn";

    /**
     * 使用绑定码绑定目标设备
     */
    public static final String bindDeviceByCode = BASE_URL_BINDING + "/enduserapi/bindDeviceBindingCode";

    /**
     * 使用蓝牙MAC绑定目标设备
     */
    public static final String bindDeviceByBlueTooth = BASE_URL_BINDING + "/enduserapi/bindDeviceBt";

    /**
     * 使用IMEI和SN绑定目标设备
     */
    public static final String bindDeviceByImeiSN = BASE_URL_BINDING + "/enduserapi/bindDeviceSnImei";

    /**
     * 获取设备详细信息
     */
    public static final String queryDeviceInfo = BASE_URL_BINDING + "/enduserapi/deviceInfo";

    /**
     * 解绑目标设备
     */
    public static final String unBindDevice = BASE_URL_BINDING + "/enduserapi/unbundlingDeviceDk";

    /**
     * 获取指定用户绑定的设备列表
     */
    public static final String queryUserDeviceList = BASE_URL_BINDING + "/enduserapi/userDeviceList";

    /**
     * 获取设备的分享信息列表
     */
    public static final String shareDeviceInfo = BASE_URL_BINDING + "/enduserapi/shareInfo";

    /**
     * 接受设备分享
     */
    public static final String acceptShareDevice = BASE_URL_BINDING + "/enduserapi/shareDevice";

    /**
     * 接收方取消设备分享
     */
    public static final String cancelShareByReceiver = BASE_URL_BINDING + "/enduserapi/shareUserUnshareDevice";

    /**
     * 主人用户取消设备分享
     */
    public static final String cancelShareByOwner = BASE_URL_BINDING + "/enduserapi/ownerUserUnshareDevice";

    /**
     * 分享设备的用户列表
     */
    public static final String deviceShareUserList = BASE_URL_BINDING + "/enduserapi/deviceShareUserList";

    /**
     * 分享用户修改设备信息
     */
    public static final String changeDeviceInfo = BASE_URL_BINDING + "/enduserapi/setDeviceInfo";

    /**
     * 分享用户修改设备备注
     */
    public static final String changeShareDeviceName = BASE_URL_BINDING + "/enduserapi/changeShareDeviceName";

    /**
     * 查询产品物模型
     */
    public static final String queryProductTSL = BASE_URL_BINDING + "/enduserapi/productTSL";

    /**
     * 查询设备当前业务数据
     */
    public static final String queryBusinessAttributes = BASE_URL_BINDING + "/enduserapi/deviceBusinessAttributes";

    /**
     * POST请求 下发数据给目标设备
     */
    public static final String controlDevice = BASE_URL_BINDING + "/enduserapi/controlDevice";

    /**
     * 批量下发数据给目标设备
     */
    public static final String evteMexDevice = BASE_URL_BINDING + "/enduserapi/evteMexDevice";

    /**
     * GET请求 查询固件升级信息
     */
    public static final String queryFetchPlan = BASE_URL_BINDING + "/enduserapi/getFetchPlan";

    /**
     * POST请求 上报升级状态
     */
    public static final String reportUpgradeStatus = BASE_URL_BINDING + "/enduserapi/reportUpgradeStatus";

    /**
     * POST请求 创建设备分组
     */
    public static final String addDeviceGroup = BASE_URL_DEVICE_GROUP + "/enduserapi/addDeviceGroup";

    /**
     * GET请求 设备分组详情
     */
    public static final String queryDeviceGroup = BASE_URL_DEVICE_GROUP + "/enduserapi/deviceGroupInfo";

    /**
     * POST请求 编辑设备分组
     */
    public static final String updateDeviceGroup = BASE_URL_DEVICE_GROUP + "/enduserapi/setDeviceGroup";
    /**
     * POST请求 添加设备到分组
     */
    public static final String addDeviceToGroup = BASE_URL_DEVICE_GROUP + "/enduserapi/addDeviceToGroup";
    /**
     * get请求 获取分组内的设备列表
     */
    public static final String getGroupDeviceList = BASE_URL_DEVICE_GROUP + "/enduserapi/getGroupDeviceList";

    /**
     * POST请求 从分组内移除设备
     */
    public static final String deleteDeviceToGroup = BASE_URL_DEVICE_GROUP + "/enduserapi/deleteDeviceToGroup";

    /**
     * GET请求 获取分组列表
     */
    public static final String queryDeviceGroupList = BASE_URL_DEVICE_GROUP + "/enduserapi/deviceGroupList";

    /**
     * POST请求，删除设备组
     */
    public static final String deleteDeviceGroup = BASE_URL_DEVICE_GROUP + "/enduserapi/deleteDeviceGroup";

    /**
     * GET，获取设备的分组列表
     */
    public static final String queryGroupListByDevice = BASE_URL_DEVICE_GROUP + "/enduserapi/getDeviceGroupList";

    /**
     * GET，获取设备组和设备的分享信息
     */
    public static final String shareGroupInfo = BASE_URL_DEVICE_GROUP + "/enduserapi/shareInfo";

    /**
     * POST，接收方接受设备组分享
     */
    public static final String acceptDeviceGroupShare = BASE_URL_DEVICE_GROUP + "/enduserapi/acceptDeviceGroupShare";

    /**
     * GET，分享接收方获取设备组的分享用户列表
     */
    public static final String shareUserGetAcceptingDeviceGroupInfo = BASE_URL_DEVICE_GROUP + "/enduserapi/shareUserGetAcceptingDeviceGroupInfo";

    /**
     * GET，获取一个组中分享的用户列表
     */
    public static final String deviceGroupShareUserList = BASE_URL_DEVICE_GROUP + "/enduserapi/deviceGroupShareUserList";

    /**
     * POST，分享用户设备组里面，修改设备组备注
     */
    public static final String shareUserSetDeviceGroupName = BASE_URL_DEVICE_GROUP + "/enduserapi/shareUserSetDeviceGroupName";
    /**
     * POST，分享用户设备组里面，修改设备备注
     */
    public static final String shareUserSetDeviceName = BASE_URL_DEVICE_GROUP + "/enduserapi/shareUserSetDeviceName";

    /**
     * POST，接收方,取消设备组分享
     */
    public static final String shareUserUnshare = BASE_URL_DEVICE_GROUP + "/enduserapi/shareUserUnshare";

    /**
     * POST，拥有方,取消设备组分享
     */
    public static final String owerUserUnshare = BASE_URL_DEVICE_GROUP + "/enduserapi/owerUserUnshare";
    /**
     * post 绑定带wifi的设备
     */
    public static final String bindDeviceWifi = BASE_URL_BINDING + "/enduserapi/bindDeviceWifi";
    /**
     * 获取网关下挂载的子设备列表
     */
    public static final String getGatewayChildList = BASE_URL_BINDING + "/enduserapi/getGatewayDeviceChildList";
    /**
     * 获取属性数值列表
     */
    public static final String getPropertyDataList = BASE_URL_BINDING + "/enduserapi/getPropertyDataList";
    /**
     * 获取历史轨迹
     */
    public static final String getLocationHistory = BASE_URL_BINDING + "/enduserapi/getLocationHistory";

    /**
     * 获取属性图表列表
     */
    public static final String getPropertyChartList = BASE_URL_BINDING + "/enduserapi/getPropertyChartList";

    /**
     * 属性数据统计
     */
    public static final String getPropertyCompare = BASE_URL_BINDING + "/enduserapi/getPropertyStatistics";

    /**
     * 获取没有添加进当前设备组的设备列表
     */
    public static final String getDeviceListByNotInDeviceGroup = BASE_URL_DEVICE_GROUP + "/enduserapi/getDeviceListByNotInDeviceGroup";

    /**
     * 添加云端定时器
     */
    public static final String URL_ADD_CORN_JOB = BASE_URL_BINDING + "/enduserapi/addCornJob";


    /**
     * 更改/开关 云端定时器
     */
    public static final String URL_SET_CORN_JOB = BASE_URL_BINDING + "/enduserapi/setCronJob";

    /**
     * 获取云端定时器列表
     */
    public static final String URL_GET_CORN_JOB_LIST = BASE_URL_BINDING + "/enduserapi/getCronJobList";

    /**
     * 批量删除 云端定时器
     */
    public static final String URL_BATCH_DELETE_CORN_JOB = BASE_URL_BINDING + "/enduserapi/batchDeleteCronJob";

    /**
     * 获取 定时器详情详情
     */
    public static final String URL_GET_CORN_JOB_INFO = BASE_URL_BINDING + "/enduserapi/getCronJobInfo";
    /**
     * 产品定时器限制
     */
    public static final String URL_GET_PRODUCT_CORN_JOB_LIMIT = BASE_URL_BINDING + "/enduserapi/getProductCornJobLimit";




    /**
     * Not final and not part of any URL constant, so any class can reassign it. It starts at 1.
     */
    public static int state = 1;
}
