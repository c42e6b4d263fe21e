/*
 * Carries the devices to show to the group edit-list screen, plus an optional product key and
 * device key pair.
 */
package com.galrenex.business.group.bean.input

import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean
import java.io.Serializable

data class GroupCreateInput(
    val devices: List<QuecGroupDeviceCheckBean>?,
    val groupProductKey: String?,
    val groupDeviceKey: String?
) : QuecBaseModel, Serializable {

}
