/*
 * Tells RecyclerView's DiffUtil how to compare automation condition models: the sort value picks
 * out the row, and equals decides whether it changed.
 */
package com.galrenex.business.automate.editauto.condition

import androidx.recyclerview.widget.DiffUtil

import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel

class AutoConditionDiff : DiffUtil.ItemCallback<QuecAutomationConditionModel>() {
    override fun areItemsTheSame(
        oldItem: QuecAutomationConditionModel,
        newItem: QuecAutomationConditionModel
    ): Boolean {
        // Rows with equal sort are treated as one item, so sort must stay unique across the list.
        return oldItem.sort == newItem.sort
    }

    override fun areContentsTheSame(
        oldItem: QuecAutomationConditionModel,
        newItem: QuecAutomationConditionModel
    ): Boolean {
        // Reached only after the sort values match, and a false result rebinds that row.
        return oldItem == newItem
    }
}
