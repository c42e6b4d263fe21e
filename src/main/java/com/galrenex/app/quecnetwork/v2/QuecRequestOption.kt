package com.galrenex.app.quecnetwork.v2

/**
 * 请求额外参数选项
 */
data class QuecRequestOption(
    var headers: HashMap<String, String>? = null,
    var urlParams: Map<String, String?>? = null,
    var formBody: Map<String, String?>? = null,
)
