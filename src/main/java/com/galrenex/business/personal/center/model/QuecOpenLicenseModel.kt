/*
 * Serializable holder for the license content text that LicenseRepository parses from service
 * responses.
 */
package com.galrenex.business.personal.center.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

data class QuecOpenLicenseModel (
    val licenseContent: String = ""
): QuecBaseModel,Serializable {
}
