/*
 * Carries a single nullable url string as a serializable model value.
 */
package com.galrenex.business.upload.log.bean

import com.galrenex.basic.common.entity.QuecBaseModel

import java.io.Serializable

data class UploadInfo(val url: String?) : QuecBaseModel,Serializable {
}
