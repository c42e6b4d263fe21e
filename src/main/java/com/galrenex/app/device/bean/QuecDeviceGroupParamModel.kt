/*
 * Ten nullable settings of a device group, with toMap turning them into a string map.
 */
package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Settings of a device group, sent as form or query fields (only those set).
 */
data class QuecDeviceGroupParamModel(
    var name: String? = null,
    var address: String? = null,
    var contactPhoneList: String? = null,
    var coordinate: String? = null,
    var coordinateSystem: String? = null,
    var description: String? = null,
    var extend: String? = null,
    var manager: String? = null,
    var managerType: String? = null,
    var parentId: String? = null
) : QuecBaseModel {
    /**
     * Builds a new HashMap on each call and adds a key only when its field is non-null, so an
     * empty string is still added. Example: name = "Lab" with all else null gives {name=Lab}, and
     * all null gives an empty map. Keys are hard-coded strings.
     */
    fun toMap(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        name?.let { map["name"] = it }
        address?.let { map["address"] = it }
        contactPhoneList?.let { map["contactPhoneList"] = it }
        coordinate?.let { map["coordinate"] = it }
        coordinateSystem?.let { map["coordinateSystem"] = it }
        description?.let { map["description"] = it }
        extend?.let { map["extend"] = it }
        manager?.let { map["manager"] = it }
        managerType?.let { map["managerType"] = it }
        parentId?.let { map["parentId"] = it }
        return map
    }
}
