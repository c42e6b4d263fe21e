/*
 * Builds the full endpoint address for each family-related server call by appending a fixed
 * /enduserapi path to a base address read from ServerUrls. Most getters use the family base. The
 * current-weather getter uses the weather base, the Wi-Fi binding getter uses the binding base,
 * and the device-group getters use the device-group base. Each call reads the base again, so the
 * class holds no state and the getters can be called in any order.
 */
package app.family.url;

import session.ServerUrls;

/**
 * Only static getters; the concatenation inserts no separator, so a base from ServerUrls that ends
 * in a slash yields a double slash in every address.
 */
public class FamilyUrls {


    /**
     * 退出家庭地址
     * @return
     */
    public static String getLeaveFamilyUrl() {
        // For a base B the result is B followed by /enduserapi/leaveFamily; every getter below
        // follows this same pattern with its own path.
        return ServerUrls.getFamilyUrl() +  "/enduserapi/leaveFamily";
    }

    /**
     * 切换智能场景地址
     * @return
     */
    public static String getEnabledAutoSwitchUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/enabledAutoSwitch";
    }

    /**
     * 修改房间地址
     * @return
     */
    public static String getSetFamilyRoomUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/setFamilyRoom";
    }

    /**
     * 处理家庭邀请地址
     * @return
     */
    public static String getFamilyMemberInviteHandleUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/familyMemberInviteHandle";
    }

    /**
     * 获取天气当前信息地址
     * @return
     */
    public static String getWeatherFamilyNowUrl() {
        // Unlike the other weather getters, this one takes its base from ServerUrls.getWeatherUrl
        // rather than the family base.
        return ServerUrls.getWeatherUrl() +  "/enduserapi/weather/family/now";
    }

    /**
     * 查询家庭成员列表地址
     * @return
     */
    public static String getFamilyMemberListUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/getFamilyMemberList";
    }

    /**
     * 设置房间排序地址
     * @return
     */
    public static String getSetFamilyRoomSortUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/setFamilyRoomSort";
    }

    /**
     * 天气温度单位地址
     * @return
     */
    public static String getWeatherTemperatureUnitUrl() {
        // Despite the weather path, the base here is the family base, so it follows getFamilyUrl,
        // not getWeatherUrl.
        return ServerUrls.getFamilyUrl() +  "/enduserapi/weather/temperature_unit";
    }

    /**
     * 更改成员名地址
     * @return
     */
    public static String getSetFamilyMemberNameUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/setFamilyMemberName";
    }

    /**
     * 设置设备的Wi-Fi地址
     * @return
     */
    public static String getBindDeviceWifiUrl() {
        // The only getter built on the binding base from ServerUrls.getBindingUrl.
        return ServerUrls.getBindingUrl() +  "/enduserapi/bindDeviceWifi";
    }

    /**
     * 查询家庭的设备列表地址
     * @return
     */
    public static String getFamilyDeviceListUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/getFamilyDeviceList";
    }

    /**
     * 获取家庭列表地址
     * @return
     */
    public static String getFamilyListUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/getFamilyList";
    }

    /**
     * 删除房间
     * @return
     */
    public static String getDeleteFamilyRoomUrl(){
        return ServerUrls.getFamilyUrl() +  "/enduserapi/deleteFamilyRoom";
    }

    /**
     * 获取天气的配置信息地址
     * @return
     */
    public static String getWeatherConfigInfoUrl() {
        // Another weather path served from the family base.
        return ServerUrls.getFamilyUrl() +  "/enduserapi/weather/config/info";
    }

    /**
     * 设置家庭成员权限地址
     * @return
     */
    public static String getSetFamilyMemberRoleUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/setFamilyMemberRole";
    }
    /**
     * 添加设备到家庭中指定房间地址
     * @return
     */
    public static String getAddDeviceInFamilyRoomUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/addDeviceInFamilyRoom";
    }

    /**
     * 查询家庭下的房间列表地址
     * @return
     */
    public static String getFamilyRoomListUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/getFamilyRoomList";
    }

  /**
   * 查询家庭邀请列表地址
   * @return
   */
    public static String getFamilyInviteListUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/getFamilyInviteList";
    }

    /**
     * 删除家庭地址
     * @return
     */
    public static String getDeleteFamilyUrl() {
        // Deleting a family and leaving one (getLeaveFamilyUrl) are separate endpoints on the same
        // base.
        return ServerUrls.getFamilyUrl() +  "/enduserapi/deleteFamily";
    }
    /**
     * 读取当前家庭信息地址
     * @return
     */
    public static String getCurrentFamilyUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/getCurrentFamily";
    }

    /**
     * 获取房间设备列表地址
     * @return
     */
    public static String getFamilyRoomDeviceListUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/getFamilyRoomDeviceList";
    }

    /**
     * 发出邀请家庭成员请求地址
     * @return
     */
    public static String getInviteFamilyMemberUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/inviteFamilyMember";
    }

    /**
     * 设置家庭的回家离家地址
     * @return
     */
    public static String getEnabledFamilyModeUrl() {
        return ServerUrls.getFamilyUrl() +  "/enduserapi/enabledFamilyMode";
    }

    /**
     * 添加常用设备地址
     * @return
     */
    public static String getAddCommonUsedDeviceUrl(){
        // Pairs with getDeleteCommonUsedDeviceUrl; both paths sit on the family base and differ
        // only in the final segment.
        return ServerUrls.getFamilyUrl() +  "/enduserapi/addCommonUsedDevice";
    }

    /**
     * 设置设备信息地址
     * @return
     */
    public static String getSetDeviceInfoUrl(){
        return ServerUrls.getFamilyUrl() +  "/enduserapi/setDeviceInfo";
    }


    /**
     * 获取不在设备组中的设备列表地址
     * @return
     */
    public static String getDeviceListByNotInDeviceGroupUrl(){
        // Device-group base from ServerUrls.getDevicegroupUrl; getAddDeviceGroupUrl and
        // getFamilyGroupListUrl use the same base.
        return ServerUrls.getDevicegroupUrl() +  "/enduserapi/getDeviceListByNotInDeviceGroup";
    }

    /**
     * 增加家庭地址
     * @return
     */
    public static String getAddFamilyUrl(){
        return ServerUrls.getFamilyUrl() +  "/enduserapi/addFamily";
    }

    /**
     *删除家庭成员地址
     * @return
     */
    public static String getDeleteFamilyMemberUrl(){
        return ServerUrls.getFamilyUrl() +  "/enduserapi/deleteFamilyMember";
    }


    /**
     * 添加设备组地址
     * @return
     */
    public static String getAddDeviceGroupUrl(){
        // Shares the device-group base, so a change to getDevicegroupUrl moves this address
        // together with getDeviceListByNotInDeviceGroupUrl and getFamilyGroupListUrl.
        return ServerUrls.getDevicegroupUrl() +  "/enduserapi/addDeviceGroup";
    }

    /**
     * 编辑家庭信息地址
     * @return
     */
    public static String getSetFamilyUrl(){
        return ServerUrls.getFamilyUrl() +  "/enduserapi/setFamily";
    }

    /**
     * 删除常用设备地址
     * @return
     */
    public static String getDeleteCommonUsedDeviceUrl(){
        return ServerUrls.getFamilyUrl() +  "/enduserapi/deleteCommonUsedDevice";
    }

    /**
     * 打开或关闭天气组件地址
     * @return
     */
    public static String getWeatherComponentsSwitchUrl(){
        // The path contains a weather segment but still joins onto the family base.
        return ServerUrls.getFamilyUrl() +  "/enduserapi/weather/components/switch";
    }

    /**
     * 获取家庭模式配置地址
     * @return
     */
    public static String getFamilyModeConfigUrl(){
        return ServerUrls.getFamilyUrl() +  "/enduserapi/getFamilyModeConfig";
    }

    /**
     * 常用设备地址查询
     * @return
     */
    public static String getCommonUsedDeviceListUrl(){
        return ServerUrls.getFamilyUrl() +  "/enduserapi/getCommonUsedDeviceList";
    }

    /**
     * 设置天气组件的主题地址
     * @return
     */
    public static String getWeatherComponentsThemeUrl(){
        // Same family base as the weather component switch address; only the last path segment
        // differs.
        return ServerUrls.getFamilyUrl() +  "/enduserapi/weather/components/theme";
    }

    /**
     * 添加房间
     * @return
     */
    public static String getAddFamilyRoomUrl(){
        // Pairs with getDeleteFamilyRoomUrl and getSetFamilyRoomUrl, all on the family base.
        return ServerUrls.getFamilyUrl() +  "/enduserapi/addFamilyRoom";
    }

    /**
     * 获取家庭设备组列表地址
     * @return
     */

    public static String getFamilyGroupListUrl(){
        // Third getter on the device-group base; its path does not mention device groups, yet the
        // base is getDevicegroupUrl, not getFamilyUrl.
        return ServerUrls.getDevicegroupUrl() +  "/enduserapi/getFamilyGroupList";
    }



}
