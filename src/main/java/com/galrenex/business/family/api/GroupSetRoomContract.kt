/*
 * Launches the routed group set-room screen with a GroupSetRoomBean and turns its result into a
 * RoomModel, falling back to an empty RoomModel whenever no room comes back.
 */
package com.galrenex.business.family.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import app.route.RouteManager
import com.galrenex.business.family.api.model.RoomModel

class GroupSetRoomContract : ActivityResultContract<GroupSetRoomBean, RoomModel>() {

    override fun createIntent(context: Context, input: GroupSetRoomBean): Intent {
        val cls = RouteManager.getInstance().getActivityClass("quec_family_set_group_activity")
        val intent = Intent(context, cls)
        val bundle = Bundle().apply {
            // GroupSetRoomActivity reads the bean back under this same key.
            putSerializable("quec_family_need_move_device_list", input)
        }
        intent.putExtras(bundle)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): RoomModel {

        // Cancel, missing extras and a non-RoomModel "result" all give a new RoomModel(), so
        // callers never get null.
        return if (resultCode == Activity.RESULT_OK) {
            intent?.extras?.let { bundle ->
                val room = bundle.getSerializable("result")
                if (room is RoomModel) {
                    room
                } else {
                    RoomModel()
                }
            } ?: RoomModel()
        } else {
            RoomModel()
        }

    }
}
