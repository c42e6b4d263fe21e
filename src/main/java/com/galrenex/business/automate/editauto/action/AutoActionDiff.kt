/*
 * Tells RecyclerView's DiffUtil how to compare automation action models: a row's identity comes
 * from its sort value and its change from equals.
 */
package com.galrenex.business.automate.editauto.action

import androidx.recyclerview.widget.DiffUtil

import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel

/**
 * action列表的使用依赖QuecAutomationActionModel的sort属性唯一
 */
class AutoActionDiff : DiffUtil.ItemCallback<QuecAutomationActionModel>() {
    override fun areItemsTheSame(
        oldItem: QuecAutomationActionModel,
        newItem: QuecAutomationActionModel
    ): Boolean {
        // Only pairs that match here go on to the contents check below.
        return oldItem.sort == newItem.sort
    }

    override fun areContentsTheSame(
        oldItem: QuecAutomationActionModel,
        newItem: QuecAutomationActionModel
    ): Boolean {
        // The same sort with unequal contents makes DiffUtil rebind that row in place instead of
        // moving or inserting it.
        return oldItem == newItem
    }
}
