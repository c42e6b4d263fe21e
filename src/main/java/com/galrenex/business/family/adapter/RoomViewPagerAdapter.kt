/*
 * Pages a ViewPager2 through rooms, building each page as a scene-device fragment for one family,
 * with that page's room and the group-device filter flag.
 */
package com.galrenex.business.family.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galrenex.business.family.api.model.FamilyModel
import com.galrenex.business.family.api.model.RoomModel
import family.scene.SceneDeviceFragmentProvider

class RoomViewPagerAdapter(
    private val fragmentActivity: FragmentActivity,
    private val list: List<RoomModel>,
    private val familyModel: FamilyModel,
    private val isFilterGroupDevice: Boolean
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        // Position 0 passes null instead of list[0], so the list's first entry never reaches a
        // page.
        val room = if (position > 0) list[position] else null
        return SceneDeviceFragmentProvider.createSceneDeviceFragment(familyModel, room, isFilterGroupDevice)
    }

    override fun getItemCount(): Int =  list.size
}
