/*
 * Creates the scene device list fragment through the router, passing the family, room and
 * group-filter flag as arguments. init is empty, so the object needs no setup first.
 */
package family.scene

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.route.RouteManager
import provider.BaseCallback
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.business.family.api.model.FamilyModel
import com.galrenex.business.family.api.model.RoomModel

object SceneDeviceFragmentProvider : BaseCallback {
    override fun init(context: Context) {
    }

    fun createSceneDeviceFragment(family: FamilyModel?, roomModel: RoomModel?, isFilterGroupDevice: Boolean): Fragment {
        val build = Bundle().apply {
            // A null family or room leaves that key out of the bundle entirely, so the fragment
            // must cope with its absence.
            family?.let { putSerializable("key_family_info", it) }
            roomModel?.let { putSerializable("key_room_info", it) }
            putBoolean("KEY_IS_FILTER_GROUP_DEVICE", isFilterGroupDevice) // 是否过滤群组设备
        }
        // The fragment is resolved by route name with the application context, not a caller's
        // context.
        return RouteManager.getInstance().findFragment(QuecBaseApp.getInstance(), "fragment_scene_device_list", build)
    }

}
