/*
 * Serializable record pairing a component name with its list of License entries.
 */
package com.galrenex.business.personal.center.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

data class QuecOpenLicenseData(
    val componentName: String,
    val license: List<License>
): QuecBaseModel, Serializable {
}
