/*
 * Holds one device group's record; parentId points at a parent group, and location, contacts and
 * extension data are kept as raw strings rather than structured types.
 */
package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Every field has a default, so an instance can be built with no arguments: text fields start as
 * null, while addTimeTs and deviceGroupType start at 0. Creation time is stored twice, as text in
 * addTime and as a Long in addTimeTs.
 */
data class QuecDeviceGroupInfoModel(

    /**
     * 分组名称
     */
    var name : String? = null,

    /**
     * 分组地址
     */
    var address : String? = null,

    /**
     * 联系电话列表
     */
    var contactPhoneList : String? = null,

    /**
     * 经纬度
     */
    var coordinate : String? = null,

    /**
     * 地图类型
     */
    var coordinateSystem : String? = null,

    /**
     * 描述
     */
    var description : String? = null,

    /**
     * 管理员
     */
    var manager : String? = null,

    /**
     * 管理员类型
     */
    var managerType : String? = null,

    /**
     * 父级Id
     */
    var parentId : String? = null,

    /**
     * 扩展字段
     */
    var extend : String? = null,

    /**
     * 分组唯一 ID
     */
    var dgid : String? = null,

    /**
     * 所有者
     */
    var owner : String? = null,

    /**
     * 创建时间
     */
    var addTime : String? = null,

    /**
     * 创建时间
     */
    var addTimeTs : Long = 0,

    /**
     * 分组类型
     */
    var deviceGroupType : Int = 0,

    /**
     * 分享码
     */
    var shareCode : String? = null
) : QuecBaseModel {
}
