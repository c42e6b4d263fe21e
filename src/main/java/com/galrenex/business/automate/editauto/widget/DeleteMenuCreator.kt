/*
 * Builds each row's swipe menu: one delete item with a selector background, a delete icon, empty
 * white text, the width passed in and full row height.
 */
package com.galrenex.business.automate.editauto.widget

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.galrenex.business.automate.R
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

/**
 * 左滑菜单
 */
class DeleteMenuCreator(
    private val context: Context,
    private val width: Int,
) : SwipeMenuCreator {
    override fun onCreateMenu(leftMenu: SwipeMenu?, rightMenu: SwipeMenu?, position: Int) {
        val deleteItem = SwipeMenuItem(context)
            .setBackground(R.drawable.quec_automate_selector_delete) // 图标背景
            .setImage(R.mipmap.quec_automate_delete) // 图标
            .setText("") // 文字
            .setTextColor(Color.WHITE) // 文字颜色
            .setWidth(width)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)


        // Only the right menu gets the item and the left one is left empty; a null right menu adds
        // nothing.
        rightMenu?.addMenuItem(deleteItem) // 在右侧添加一个菜单。
    }
}
