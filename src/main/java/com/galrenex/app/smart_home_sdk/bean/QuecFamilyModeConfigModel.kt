package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** Family mode settings of the user (getFamilyModeConfig); preEnabledFamilyMode is the locally stored flag before the reply. */
data class QuecFamilyModeConfigModel(
    var enabledFamilyMode: Boolean = false,
    var enabledAutoSwitch: Boolean = false,
    var preEnabledFamilyMode: Boolean = false
) : QuecBaseModel
