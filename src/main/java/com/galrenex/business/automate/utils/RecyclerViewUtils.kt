/*
 * Helpers for list and touch setup: converting dp to pixels, wiring a SwipeRecyclerView to a
 * BaseQuickAdapter, and enlarging a child view's touch target through its parent. setupSwipeList
 * optionally adds drag sorting, a swipe delete menu and item clicks. Each of these maps a position
 * back to an adapter item before calling the supplied callback. The diff callback, a
 * LinearLayoutManager and the adapter are set for read-only lists too.
 */
package com.galrenex.business.automate.utils

import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrenex.business.automate.editauto.widget.DeleteMenuCreator
import com.galrenex.business.automate.editauto.widget.DragSortCallback
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.OnItemMenuClickListener

class RecyclerViewUtils {
    companion object {
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28 px.
            return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
        }

        /**
         * 初始化滑动列表 封装
         *
         * @param context
         * @param recyclerView  视图
         * @param adapter       适配器
         * @param diffCall      Diff回调
         * @param delWidth      删除按钮宽度
         * @param delBlock      删除回调
         * @param itemBlock     item回调
         * @param moveBlock     拖拽回调
         * @param canEdit       true可编辑，false只读
         *
         */
        fun <T> setupSwipeList(
            context: Context,
            recyclerView: SwipeRecyclerView,
            adapter: BaseQuickAdapter<T, *>,
            diffCall: DiffUtil.ItemCallback<T>,
            delWidth: Int,
            delBlock: (T) -> Unit,
            itemBlock: (T) -> Unit,
            moveBlock: (List<T>) -> Unit,
            canEdit: Boolean
        ) {
            recyclerView.itemAnimator = null
            // Read-only lists get no drag, swipe menu or click handler; only the data and layout
            // wiring below applies to them.
            if (canEdit) {
                //添加拖拽功能
                val dragSortCallback = DragSortCallback(recyclerView, adapter, moveBlock)
                recyclerView.setLongPressDragEnabled(true)
                // The same callback instance, which holds moveBlock, is registered for both drag
                // state changes and item moves.
                recyclerView.setOnItemStateChangedListener(dragSortCallback)
                recyclerView.setOnItemMoveListener(dragSortCallback)

                //添加删除menu
                recyclerView.setSwipeMenuCreator(DeleteMenuCreator(context, delWidth))
                // The menu click position indexes the adapter, so the item at that position is
                // what delBlock receives.
                recyclerView.setOnItemMenuClickListener(OnItemMenuClickListener { _, position ->
                    delBlock.invoke(adapter.getItem(position))
                })

                //设置列表item点击事件
                adapter.setOnItemClickListener { _, _, position ->
                    itemBlock.invoke(adapter.getItem(position))
                }
            }

            // The layout manager is set before the adapter is attached.
            adapter.setDiffCallback(diffCall)
            val layoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
        }

        fun expandTouchArea(view: View, size: Int) {
            // A parent holds one TouchDelegate, so when one is already present a later call for
            // this or a sibling view does nothing.
            if ((view.parent as View).touchDelegate == null) {
                // 让父View异步运行，保证子View已渲染完成
                (view.parent as View).post {
                    val bounds = Rect()
                    // getHitRect fills bounds with the view's rectangle in parent coordinates, and
                    // each edge then moves out by size pixels, e.g. (10,10,50,50) with size 8
                    // becomes (2,2,58,58).
                    val left = bounds.also { view.getHitRect(it) }.left
                    bounds.left = left - size
                    bounds.top -= size
                    bounds.right += size
                    bounds.bottom += size
                    (view.parent as View).touchDelegate = TouchDelegate(bounds, view)
                }
            }
        }
    }
}
