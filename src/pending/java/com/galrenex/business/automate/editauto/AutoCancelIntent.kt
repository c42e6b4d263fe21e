package com.galrenex.business.automate.editauto

import navigation.NavigationResult

//返回按钮
data class AutoCancelIntent(
    val navigateBack: ((Int, Long) -> NavigationResult)?
) : EditAutoIntent()
