/*
 * Launches the scene device selection screen with the current selection and reads back the chosen
 * devices. The saved familyId picks between the family tab screen and the plain selection screen.
 * Both use the same bundle key for the input list.
 */
package com.galrenex.business.scene.device.list.api

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import logger.Logger
import app.route.RouteManager
import KeyValueStore.PreferenceHelper
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel
import java.io.Serializable

class SceneResultContract : ActivityResultContract<List<QuecSelecteDeviceModel>, List<QuecSelecteDeviceModel>>() {
    override fun createIntent(context: Context, input: List<QuecSelecteDeviceModel>): Intent {
        // A non-empty stored familyId routes to the family tab activity; an empty or absent one
        // routes to the plain selection activity.
        val familyId = PreferenceHelper.getInstance().get("familyId","")
        val bundle = Bundle()
        val intent = Intent()
        // The cast fails at runtime unless the passed list is itself Serializable.
        bundle.putSerializable("SCENE_SLELECTED_LIST", input as Serializable)
        return if(familyId.length > 0){
            val activityClass = RouteManager.getInstance().getActivityClass("scene_select_tab_family_activity")
            Intent(context,activityClass).apply {
                putExtras(bundle)
            }
        }else{
            val activityClass = RouteManager.getInstance().getActivityClass("scene_select_activity")
            Intent(context,activityClass).apply {
                putExtras(bundle)
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<QuecSelecteDeviceModel> {
        // Only result code 200 with an intent is read from the "result" extra; any other outcome
        // yields an empty list.
        val result = if (resultCode == 200 && intent != null) {
            intent.getSerializableExtra("result") as List<QuecSelecteDeviceModel>
        } else {
            emptyList()
        }
        if (result.isEmpty()) {
            return emptyList()
        }
        return result.also {
            // Logs the size of non-empty results only.
            Logger.d("tag1111",result.size.toString())
        }
    }
}
