/*
 * Holds icon and name resource ids with a displayed value string.
 */
package com.galrenex.business.family.weather.bean

import com.galrenex.basic.common.entity.QuecBaseModel

data class QuecWeatherDetailItemModel(
    val iconRes: Int,
    val nameRes: Int,
    val value: String,
) : QuecBaseModel
