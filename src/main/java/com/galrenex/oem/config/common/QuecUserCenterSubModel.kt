package com.galrenex.oem.config.common

/**
 * One entry of a user-center section: its identifier, title, the panel it opens (-1 for none)
 * and the routes it may name.
 */
data class QuecUserCenterSubModel(
    val identifier: String = "",
    val title: String = "",
    var panelId: Int = -1,
    val params: Params? = null,
) {
    data class Params(
        val routerName: String? = null,
        val routerNameSecond: String? = null,
    )
}
