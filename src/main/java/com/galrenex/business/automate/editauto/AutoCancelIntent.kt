package com.galrenex.business.automate.editauto


//返回按钮
data class AutoCancelIntent(
    val navigate: ((Int, Long) -> Unit)?
) : EditAutoIntent()
