/*
 * Compares automation list rows for DiffUtil. Rows with the same automationId count as one item,
 * which is redrawn only when the models differ by equals.
 */
package com.galrenex.business.automate.main

import androidx.recyclerview.widget.DiffUtil
import automation.model.AutoListItemModel

class AutoListDiff : DiffUtil.ItemCallback<AutoListItemModel>() {
    override fun areItemsTheSame(
        oldItem: AutoListItemModel,
        newItem: AutoListItemModel
    ): Boolean {
        return oldItem.automationId == newItem.automationId
    }

    override fun areContentsTheSame(
        oldItem: AutoListItemModel,
        newItem: AutoListItemModel
    ): Boolean {
        return oldItem == newItem
    }
}
