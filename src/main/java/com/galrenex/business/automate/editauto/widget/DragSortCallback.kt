/*
 * Lets the user reorder an adapter's rows by dragging and reports the new order once per drag.
 * onItemMove swaps entries in adapter.data as the held row passes others and sets hasMoved.
 * onSelectedChanged marks the held row selected on DRAG and clears it on IDLE. On IDLE it hands a
 * copy of the data to block, but only if a move occurred. The nearest ancestor QuecScrollView gets
 * setInterceptState(true) for the drag and false afterwards.
 */
package com.galrenex.business.automate.editauto.widget

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener
import logger.Logger2
import java.util.Collections

class DragSortCallback<T>(
    private val recyclerView: RecyclerView,
    private val adapter: BaseQuickAdapter<T, *>,
    private val block: ((List<T>) -> Unit)
) : OnItemMoveListener, OnItemStateChangedListener {
    private var hasMoved: Boolean = false
    private var scrollView: QuecScrollView? = null
    private var selectedHolder: RecyclerView.ViewHolder? = null
    override fun onItemMove(srcHolder: RecyclerView.ViewHolder?, targetHolder: RecyclerView.ViewHolder?): Boolean {
        val srcPosition = srcHolder!!.absoluteAdapterPosition
        val targetPosition = targetHolder!!.absoluteAdapterPosition
        // Positions are read from the holders before the swap, and both holders must be non-null
        // or the !! throws.
        Collections.swap(adapter.data, srcPosition, targetPosition)
        adapter.notifyItemMoved(srcPosition, targetPosition)
        hasMoved = true
        return true
    }

    override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {

    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (scrollView == null) {
            // The ancestor is looked up once, on the first state change, and then cached. If there
            // is none, the intercept calls are skipped.
            var viewParent = recyclerView.parent
            while (viewParent != null) {
                if (viewParent is QuecScrollView) {
                    scrollView = viewParent
                    break
                }
                viewParent = viewParent.parent
            }
        }
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_IDLE -> {
                Logger2.i("onSelectedChanged", "ACTION_STATE_IDLE")
                selectedHolder?.itemView?.isSelected = false
                if (hasMoved) {
                    // A copy is passed so the receiver's list does not change when later drags
                    // reorder the adapter data.
                    block.invoke(ArrayList(adapter.data))
                    hasMoved = false
                }
                selectedHolder = null
                scrollView?.setInterceptState(false)
            }

            ItemTouchHelper.ACTION_STATE_DRAG -> {
                Logger2.i("onSelectedChanged", "ACTION_STATE_DRAG")
                viewHolder?.itemView?.isSelected = true
                selectedHolder = viewHolder
                scrollView?.setInterceptState(true)
                // Reset at drag start so that only moves made in this drag trigger the callback.
                hasMoved = false
            }

            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                Logger2.i("onSelectedChanged", "ACTION_STATE_SWIPE")
            }
        }
    }
}
