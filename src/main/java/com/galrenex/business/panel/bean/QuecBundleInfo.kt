package com.galrenex.business.panel.bean

import android.os.Bundle

/**
 * One bundle to run: its file (or URL when debugging), the JS module to start, the main module
 * path and the initial props.
 */
data class QuecBundleInfo(
    val path: String?,
    val moduleName: String?,
    val modulePath: String,
    @Transient val bundle: Bundle,
    val isDebug: Boolean,
)
