/*
 * Bundles the directory, file name and signature for an upload, with the source defaulting to
 * "app-log".
 */
package com.galrenex.business.upload.log.bean

import com.galrenex.basic.common.entity.QuecBaseModel

import java.io.Serializable

data class UploadRequest(
    val source: String = "app-log",
    val dir: String,
    val fileName: String,
    val signature: String,
) : QuecBaseModel, Serializable {
}
