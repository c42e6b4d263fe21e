/*
 * Supplies exactly two ViewPager2 pages, and each position gets a new empty-state placeholder
 * fragment regardless of which tab it is.
 */
package com.galrenex.business.guest.mode.smart

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 为不同 tab 创建对应的子 Fragment，当前两页（场景和自动化）都显示空数据占位页。
 */
class QuecGuestSmartListAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return QuecGuestSmartChildFragment.newInstance()
    }

    override fun getItemCount(): Int {
        return 2
    }
}
