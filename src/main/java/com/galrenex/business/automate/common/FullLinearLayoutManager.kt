/*
 * A LinearLayoutManager whose RecyclerView never scrolls vertically.
 */
package com.galrenex.business.automate.common

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class FullLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Returning false makes RecyclerView ignore vertical drags and flings.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
