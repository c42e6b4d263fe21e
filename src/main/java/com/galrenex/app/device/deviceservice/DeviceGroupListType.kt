package com.galrenex.app.device.deviceservice

import com.google.gson.reflect.TypeToken
import com.galrenex.app.device.bean.QuecDeviceGroupInfoModel
import com.galrenex.basic.common.entity.QuecResult

/**
 * 设备分组结果
 *
 */
internal class DeviceGroupListType : TypeToken<QuecResult<List<QuecDeviceGroupInfoModel?>>>()
