/*
 * Holds app type and category constants and decides whether the app counts as an energy app.
 */
package com.galrenex.oem.config.utils

import com.galrenex.oem.config.QuecOemAppConfig

object QuecOemConfigUtil {
    const val ENERGY = 1166110884101666L
    const val COMMON_APP = 1
    const val SMART_HOME_APP = 2

    const val APP_CATEGORY_FAMILY = "family"
    const val APP_CATEGORY_ENERGY = "energy"
    const val APP_CATEGORY_TRAVEL = "travel"
    const val APP_CATEGORY_COMMON = "common"

    /**
     * True when appTypeId equals ENERGY, or for any type when business.isHomeList is false.
     */
    fun isEnergyApp(): Boolean {
        return QuecOemAppConfig.basic.appTypeId == ENERGY || !QuecOemAppConfig.business.isHomeList
    }
}
