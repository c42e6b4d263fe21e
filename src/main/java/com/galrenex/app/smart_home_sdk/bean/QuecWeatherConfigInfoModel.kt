package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** One home page setting of a family (weather/config/info): configType "switch", "theme" or "unit". */
data class QuecWeatherConfigInfoModel(
    var configType: String? = null,
    var configValue: String? = null
) : QuecBaseModel
