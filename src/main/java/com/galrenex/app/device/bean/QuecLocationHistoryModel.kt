/*
 * Holds one stored location fix of a device: the same point in Baidu, GCJ and WGS
 * latitude/longitude pairs, plus fix quality (hdop, satellites), a type code and the time as text
 * and as a timestamp.
 */
package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Every property is nullable with a null default, so an instance can be built without arguments.
 */
data class QuecLocationHistoryModel(

    /**
     * 百度纬度
     */
    var bdLat: Double? = null,

    /**
     * 百度经度
     */
    var bdLng: Double? = null,

    /**
     * 设备码
     */
    var deviceKey: String? = null,

    /**
     * 国测纬度
     */
    var gcjLat: Double? = null,

    /**
     * 国测经度
     */
    var gcjLng: Double? = null,

    /**
     * 水平精度因数
     */
    var hdop: Double? = null,

    /**
     * 定位ID
     */
    var locateId: String? = null,

    /**
     * 定位类型
     */
    var locateType: Int? = null,

    /**
     * 定位时间
     */
    var locationTime: String? = null,

    /**
     * 产品码
     */
    var productKey: String? = null,

    /**
     * 卫星数量
     */
    var satellites: Int? = null,

    /**
     * 定位时间（值为时间戳）
     */
    var tsLocateTime: Long? = null,

    /**
     * WGS坐标纬度
     */
    var wgsLat: Double? = null,

    /**
     * WGS坐标经度
     */
    var wgsLng: Double? = null

) : QuecBaseModel
