/*
 * Shows a fixed short toast on every click, whatever view was clicked.
 */
package com.galrenex.business.group.ui

import android.view.View
import com.galrenex.basic.common.utils.ToastUtils2

// 占位点击回调：显示尚未实现的功能提示
internal object PlaceholderClickHandler : (View) -> Unit {
    override fun invoke(it: View) {
        ToastUtils2.showShortText("this will go somewhere")
    }
}
