package com.galrenex.business.family.api

import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.business.family.api.model.RoomModel
import java.io.Serializable

/** What a group screen hands to the room picker: the group's current room and the group device to move. */
class GroupSetRoomBean : Serializable {
    var roomModel: RoomModel? = null
    var deviceModel: FamilyDeviceModel? = null
}
