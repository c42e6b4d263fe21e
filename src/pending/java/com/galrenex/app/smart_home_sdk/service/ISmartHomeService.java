package com.galrenex.app.smart_home_sdk.service;

import com.galrenex.app.quecnetwork.httpservice.IHttpCallBack;
import com.galrenex.app.smart_home_sdk.bean.CommonUsedDeviceParam;
import com.galrenex.app.smart_home_sdk.bean.CreateFamily;
import com.galrenex.app.smart_home_sdk.bean.FamilyDevice;
import com.galrenex.app.smart_home_sdk.bean.InviteFamily;
import com.galrenex.app.smart_home_sdk.bean.MoveDeviceToRoom;
import com.galrenex.app.smart_home_sdk.bean.RoomSort;
import com.galrenex.app.smart_home_sdk.devicebean.BindWifi;
import com.galrenex.app.smart_home_sdk.devicebean.DeviceGroup;

import java.util.List;

/**
 * Every operation returns void and hands its outcome only to the supplied IHttpCallBack, so
 * callers must read results there, not from the call.
 */
public interface ISmartHomeService {

    /**
     * Takes a whole list in one call; this interface does not define what an empty or null list
     * does.
     */
    void addDeviceInFamilyRoom(List<MoveDeviceToRoom> moveDevices, IHttpCallBack callBack);

    /**
     * 添加设备分组
     *
     * @param deviceGroup
     * @param callBack
     */
    void addDeviceGroup(DeviceGroup deviceGroup, IHttpCallBack callBack);

    /**
     * 设置家庭信息
     *
     * @param familyId
     * @param familyName
     * @param familyAddress
     * @param familyIcon
     * @param callBack
     */
    void setFamily(String familyId, String familyName, String familyAddress, String familyIcon, IHttpCallBack callBack);

    /**
     * 睡眠模式和欢迎模式启用\停用
     *
     * @param isOn
     * @param callBack
     */
    void enabledFamilyMode(Boolean isOn, IHttpCallBack callBack);

    /**
     * 获取家庭的房间列表
     *
     * @param familyId  familyId
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    void getFamilyRoomList(String familyId, int pageNum, int pageSize, IHttpCallBack callBack);

    /**
     * 设置家庭成员角色
     *
     * @param familyId
     * @param sysUserId
     * @param role
     * @param callBack
     */
    void setFamilyMemberRole(String familyId, String sysUserId, String role, IHttpCallBack callBack);

    /**
     * 获取家庭设备列表
     *
     * @param callBack
     */
    void getFamilyDeviceList(FamilyDevice familyDeviceParam, IHttpCallBack callBack);

    /**
     * 获取房间的设备列表
     *
     * @param familyId
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    void getFamilyRoomDeviceList(String familyId, int pageNum, int pageSize, IHttpCallBack callBack);

    /**
     * 获取所有未在设备分组里的设备
     *
     * @param pageNum
     * @param pageSize
     * @param familyId
     * @param groupId
     * @param callBack
     */
    void getDeviceListByNotInDeviceGroup(int pageNum, int pageSize, String familyId, String groupId, IHttpCallBack callBack);

    /**
     * 获取常用设备列表
     *
     * @param familyId
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    void getCommonUsedDeviceList(String familyId, int pageNum, int pageSize, IHttpCallBack callBack);

    /**
     * 添加常用设备
     *
     * @param pager
     * @param callBack
     */
    void addCommonUsedDevice(CommonUsedDeviceParam pager, IHttpCallBack callBack);

    /**
     * 设置家庭房间排序
     *
     * @param callBack
     */
    void setFamilyRoomSort(List<RoomSort> params, IHttpCallBack callBack);


    /**
     * 删除常用设备
     *
     * @param pager
     * @param callBack
     */
    void deleteCommonUsedDevice(CommonUsedDeviceParam pager, IHttpCallBack callBack);

    /**
     * 创建家庭
     * {
     * "familyAddress": "广东广州",   //否
     * "familyIcon": "1",        //否
     * "familyName": "s",          //是
     * "familyType": "1",        //否
     * "familyUserList": [       //否
     * ],
     * "isInvited": 1, //否  是否发送邀请 1否  2是
     * "userId": 1                //是
     * }
     *
     * @param param
     * @param callBack
     */
    void addFamily(CreateFamily param, IHttpCallBack callBack);

    /**
     * Paged like the other list calls, with pageNum and pageSize as plain ints, so the caller
     * chooses page and size on every call.
     */
    public void getFamilyList(String userId, int pageNum, int pageSize, IHttpCallBack callBack);

    /**
     * Takes both the user and the family, where getFamilyList takes only the user.
     */
    void getCurrentFamily(String userId, String familyId, IHttpCallBack callBack);

    /**
     * Takes no family or user id, so nothing in the arguments narrows which configuration comes
     * back.
     */
    void getFamilyModeConfig(IHttpCallBack callBack);

    /**
     * 获取家庭成员列表
     *
     * @param familyId familyId
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    void getFamilyMemberList(String familyId, int pageNum, int pageSize, IHttpCallBack callBack);

    /**
     * Boolean is boxed here and in enabledFamilyMode, so null compiles, but the interface gives it
     * no meaning. Like enabledFamilyMode, it takes no family id.
     */
    void enabledAutoSwitch(Boolean isOn, IHttpCallBack callBack);


    /**
     * 查看家庭里的所有分组列表
     *
     * @param familyId familyId
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    void getFamilyGroupList(String familyId, int pageNum, int pageSize, IHttpCallBack callBack);

    /**
     * 删除家庭成员
     * {
     * familyId : 家庭id,
     * sysUserId: 成员id
     * }
     *
     * @param familyId familyId
     * @param memberId sysUserId
     * @param callBack
     */
    void deleteFamilyMember(String familyId, String memberId, IHttpCallBack callBack);

    /**
     * 删除家庭
     *
     * @param familyId familyId
     * @param callBack
     */
    void deleteFamily(String familyId, IHttpCallBack callBack);


    /**
     * 退出家庭
     *
     * @param familyId
     * @param callBack
     */
    void leaveFamily(String familyId, IHttpCallBack callBack);

    /**
     * 添加房间
     * {
     * familyId	Y	家庭id
     * roomName	Y	房间名称
     * }
     *
     * @param familyId
     * @param roomName
     * @param callBack
     */
    void addFamilyRoom(String familyId, String roomName, IHttpCallBack callBack);

    /**
     * 设置房间名称
     * {
     * "familyId": 22,  //是	房间id
     * "roomName": ""  //是	房间名称
     * }
     *
     * @param familyId
     * @param roomName
     * @param callBack
     */
    void setFamilyRoom(String familyId, String roomName, IHttpCallBack callBack);

    /**
     * 删除房间 (支持多个 用逗号“,”分割,支持混合)
     * familyId
     *
     * @param callBack
     */
    void deleteFamilyRoom(List<String> familyId, IHttpCallBack callBack);

    /**
     * 家庭成员邀请处理
     *
     * @param handleType
     * @param callBack
     */
    public void familyMemberInviteHandle(String id, int handleType, IHttpCallBack callBack);

    /**
     * All invitation details travel in one InviteFamily object. Answering an invitation goes
     * through familyMemberInviteHandle by its id.
     */
    public void inviteFamilyMember(InviteFamily inviteFamily, IHttpCallBack callBack);

    /**
     * Paged, and takes no family or user id.
     */
    public void getFamilyInviteList(int pageNum, int pageSize, IHttpCallBack callBack);

    /**
     * The new name is passed as remark and applies to member sysUserId within familyId.
     */
    public void setFamilyMemberName(String familyId, String sysUserId, String remark, IHttpCallBack callBack);

    /**
     * Binding data comes wrapped in BindWifi, while bindDeviceSn takes its fields as separate
     * strings.
     */
    public void bindDeviceByWifi(BindWifi bindWifi, IHttpCallBack callBack);

    /**
     * 绑定设备
     *
     * @param cid
     * @param sn
     * @param familyId
     * @param roomName
     * @param callBack
     */
    public void bindDeviceSn(String cid,String sn, String familyId, String roomName, IHttpCallBack callBack);
}
