/*
 * Opens a device-selection screen seeded with the already selected devices and returns the devices
 * picked there. The input pair's first value becomes the group-filter flag and its second becomes
 * the preselected list. Whether a family id is set decides which screen opens. The result list is
 * read only when the screen returns code 200.
 */
package com.galrenex.business.automate.editauto.navigate

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel

import family.FamilyMode
import logger.Logger
import app.route.RouteManager

import java.io.Serializable

class SceneResultExceptContract : ActivityResultContract<Pair<Boolean, List<QuecSelecteDeviceModel>>,List<QuecSelecteDeviceModel>>() {
    override fun createIntent(
        context: Context,
        input:  Pair<Boolean, List<QuecSelecteDeviceModel>>
    ): Intent {


        val bundle = Bundle()
        // The cast requires the given list to be Serializable, or it throws here.
        bundle.putSerializable("SCENE_SLELECTED_LIST", input.second as Serializable)
        bundle.putBoolean("KEY_IS_FILTER_GROUP_DEVICE",input.first)
        // A non-empty family id opens the family tab variant of the selection screen, and
        // otherwise the plain one opens.
        val intent = if (FamilyMode.getFamilyId().isNotEmpty()) {
            Intent(
                context, RouteManager.getInstance()
                    .getActivityClass("scene_select_tab_family_activity")
            )
        } else {
            Intent(
                context, RouteManager.getInstance()
                    .getActivityClass("scene_select_activity") )
        }
        intent.putExtras(bundle)
        return intent
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): List<QuecSelecteDeviceModel> {
        // Success is code 200 here, not Activity.RESULT_OK, so the selection screen has to finish
        // with that code.
        if (resultCode ==200 && intent!=null){
            val list= intent.getSerializableExtra("result") as List<QuecSelecteDeviceModel>
            if (list.isNotEmpty()){
                Logger.debug("tag1111",list.size.toString())
                return list

            }
        }
        // A cancelled screen and an empty pick both give an empty list, so callers cannot tell
        // them apart.
        return emptyList()

    }
}
