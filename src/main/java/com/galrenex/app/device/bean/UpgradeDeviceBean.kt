package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * An element of an upgrade or pure-BT request; sent as JSON as it is.
 */
class UpgradeDeviceBean : QuecBaseModel
