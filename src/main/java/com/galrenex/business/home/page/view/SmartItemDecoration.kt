/*
 * Gives RecyclerView items gaps of dividerSize pixels and paints those gaps with a colour, a
 * drawable or both, for linear, grid and staggered-grid layout managers. The first call to
 * getItemOffsets or onDraw detects the layout manager and caches it as layoutMode, along with
 * spanCount for the grid kinds, and later calls reuse it. getItemOffsets picks a per-mode helper
 * that sets each item's insets from its position, mostly dropping the gap after the last item, row
 * or column. onDraw then fills the strips between each child and its decorated bounds. setColor
 * must be given a positive size before the first layout, since a size of zero or less throws.
 */
package com.galrenex.business.home.page.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.io.IOException

class SmartItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Reused for each child's decorated bounds while drawing, so no Rect is allocated per child.
     */
    private val tempRect = Rect()
    private var dividerPaint: Paint? = null
    private var dividerDrawable: Drawable? = null
    /**
     * Thickness of every gap; only setColor sets it, and getItemOffsets throws while it is zero or
     * less.
     */
    private var dividerSize = 0

    /**
     * -1 means not yet detected; ensureLayoutMode fills it once and nothing resets it.
     */
    private var layoutMode = -1
    /**
     * Copied from a grid or staggered manager; it stays 0 for linear layouts, where no span
     * arithmetic runs.
     */
    private var spanCount = 0

    /**
     * Values 0 to 5 that layoutMode takes; a vertical GridLayoutManager maps to modeGridHorizontal
     * and a vertical staggered one to modeStaggeredVertical, as detectLayoutMode shows.
     */
    private var modeLinearHorizontal = 0
    private var modeLinearVertical = 1
    private var modeGridHorizontal = 2
    private var modeGridVertical = 3
    private var modeStaggeredHorizontal = 4
    private var modeStaggeredVertical = 5

    /**
     * Drawn in the same strips as any paint from setColor; when both are set the paint is drawn
     * over it.
     */
    fun setDrawable(drawable: Drawable?) {
        dividerDrawable = drawable
    }

    /**
     * Sets the divider's colour and its size, which the offsets take; a drawable alone sets no size.
     */
    fun setColor(color: Int, size: Int) {
        dividerSize = size
        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.FILL
        }
    }

    //----------------------------------------------------
    //  Offsets
    //----------------------------------------------------
    private fun getLinearVerticalOffsets(outRect: Rect, totalCount: Int, itemPosition: Int) {
        // Only a bottom gap, dropped for the final position: with 5 items and size 8, items 0 to 3
        // get 8 and item 4 gets 0.
        outRect.set(
            0,
            0,
            0,
            if (itemPosition == totalCount - 1) 0 else dividerSize
        )
    }


    /**
     * The horizontal counterpart: a right gap on every item but the last.
     */
    private fun getLinearHorizontalOffsets(outRect: Rect, totalCount: Int, itemPosition: Int) {
        outRect.set(
            0,
            0,
            if (itemPosition == totalCount - 1) 0 else dividerSize,
            0
        )
    }


    private fun getSpanOffset(position: Int): Int {
        // Left share of the gap for a span index. With size 9 and 3 spans, spans 0, 1, 2 get 0, 3,
        // 6, and getReversedSpanOffset gives 6, 3, 0. Each cell then loses 6 in total, so cells
        // keep equal width, while neighbours add up to a full 9 (6+3, 3+6).
        return dividerSize * position / spanCount
    }

    private fun isLastRowItem(itemPosition: Int, totalCount: Int): Boolean {
        // Pure position arithmetic, which assumes each item takes one span and positions fill
        // spans in order. In the first branch an item counts as last when it sits in the final
        // span, e.g. positions 2, 5, 8 with 3 spans; in the second, when it lies in the final
        // group of spanCount positions.
        return if (layoutMode == modeGridHorizontal || layoutMode == modeStaggeredVertical) {
            (itemPosition + 1) % spanCount == 0
        } else if (layoutMode == modeGridVertical || layoutMode == modeStaggeredHorizontal) {
            itemPosition >= getLastRowStart(totalCount, spanCount)
        } else {
            false
        }
    }

    /**
     * The same two tests as isLastRowItem, with the mode branches swapped.
     */
    private fun isLastColumnItem(itemPosition: Int, totalCount: Int): Boolean {
        return if (layoutMode == modeGridHorizontal || layoutMode == modeStaggeredVertical) {
            itemPosition >= getLastRowStart(totalCount, spanCount)
        } else if (layoutMode == modeGridVertical || layoutMode == modeStaggeredHorizontal) {
            (itemPosition + 1) % spanCount == 0
        } else {
            false
        }
    }

    /**
     * Used for a vertical GridLayoutManager: the local top and bottom values become the left and
     * right insets, and a bottom gap is added unless the item is in the last row. With 10 items
     * and 3 spans only item 9 skips it, while items 6, 7 and 8 keep it.
     */
    private fun getGridVerticalOffsets(outRect: Rect, totalCount: Int, position: Int) {
        val lastRow = isLastColumnItem(position, totalCount)
        val span = getSpanIndex(position)
        val top = getSpanOffset(span)
        val bottom = getReversedSpanOffset(span)

        if (lastRow) {
            outRect.set(top, 0, bottom, 0)
        } else {
            outRect.set(top, 0, bottom, dividerSize)
        }
    }

    /**
     * Used for a horizontal GridLayoutManager, where position % spanCount is the row: the span
     * shares become top and bottom insets, and a right gap is added unless the item is in the
     * final group of positions.
     */
    private fun getGridHorizontalOffsets(outRect: Rect, totalCount: Int, position: Int) {
        val lastCol = isLastRowItem(position, totalCount)
        val span = getSpanIndex(position)
        val left = getSpanOffset(span)
        val right = getReversedSpanOffset(span)

        if (lastCol) {
            outRect.set(0, left, 0, right)
        } else {
            outRect.set(0, left, dividerSize, right)
        }
    }

    /**
     * Every item gets a right gap, and a bottom gap too unless its position is in the final group
     * of spanCount positions.
     */
    private fun getStaggeredVerticalOffsets(outRect: Rect, totalCount: Int, position: Int) {
        if (isLastColumnItem(position, totalCount)) {
            outRect.set(0, 0, dividerSize, 0)
        } else {
            outRect.set(0, 0, dividerSize, dividerSize)
        }
    }

    /**
     * Every item gets a bottom gap, and a right gap too unless its position is in the final group
     * of spanCount positions.
     */
    private fun getStaggeredHorizontalOffsets(outRect: Rect, totalCount: Int, position: Int) {
        if (isLastRowItem(position, totalCount)) {
            outRect.set(0, 0, 0, dividerSize)
        } else {
            outRect.set(0, 0, dividerSize, dividerSize)
        }
    }





    private fun getSpanIndex(position: Int): Int {
        // Needs spanCount above 0, which holds only in the grid and staggered modes that call it.
        return position % spanCount
    }

    private fun getReversedSpanOffset(position: Int): Int {
        // The right or bottom share for a span index, the mirror of getSpanOffset.
        return dividerSize * (spanCount - position - 1) / spanCount
    }

    /**
     * First position of the final group. With 10 items and 3 spans the remainder 1 gives 9; with 9
     * items the remainder 0 gives 6, so a full final group counts as a whole row.
     */
    private fun getLastRowStart(totalCount: Int, spanCount: Int): Int {
        val rem = totalCount % spanCount
        return if (rem == 0) totalCount - spanCount else totalCount - rem
    }

    /**
     * 竖直方向的分割线
     */
    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        // Fills the strips left and right of each child, between the view's edges and its
        // margin-inclusive decorated bounds. The strips run from the decorated top to the child's
        // translated bottom.
        c.save()
        val count = parent.childCount
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, tempRect)
            // translationY is added so the strip follows a translated child.
            val bottom = child.bottom + Math.round(child.translationY)
            val top = tempRect.top
            if (dividerDrawable != null) {
                dividerDrawable!!.setBounds(
                    tempRect.left,
                    top,
                    child.left,
                    bottom
                )
                dividerDrawable!!.draw(c)
                dividerDrawable!!.setBounds(
                    child.right,
                    top,
                    tempRect.right,
                    bottom
                )
                dividerDrawable!!.draw(c)
            }

            val paint = dividerPaint
            if (paint != null) {
                c.drawRect(
                    tempRect.left.toFloat(),
                    top.toFloat(),
                    child.left.toFloat(),
                    bottom.toFloat(),
                    paint
                )
                c.drawRect(
                    child.right.toFloat(),
                    top.toFloat(),
                    tempRect.right.toFloat(),
                    bottom.toFloat(),
                    paint
                )
            }
        }
        c.restore()
    }

    /**
     * 水平方向的分割线
     */
    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        // Fills the strips above and below each child across the full decorated width, shifted by
        // translationX, which also covers the corners where side and bottom gaps meet.
        c.save()
        val count = parent.childCount
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            parent.layoutManager!!.getDecoratedBoundsWithMargins(child, tempRect)
            val right = tempRect.right + Math.round(child.translationX)
            val left = tempRect.left
            if (dividerDrawable != null) {
                dividerDrawable!!.setBounds(
                    left,
                    tempRect.top,
                    right,
                    child.top
                )
                dividerDrawable!!.draw(c)
                dividerDrawable!!.setBounds(
                    left,
                    child.bottom,
                    right,
                    tempRect.bottom
                )
                dividerDrawable!!.draw(c)
            }

            val paint = dividerPaint
            if (paint != null) {
                c.drawRect(
                    left.toFloat(),
                    tempRect.top.toFloat(),
                    right.toFloat(),
                    child.top.toFloat(),
                    paint
                )
                c.drawRect(
                    left.toFloat(),
                    child.bottom.toFloat(),
                    right.toFloat(),
                    tempRect.bottom.toFloat(),
                    paint
                )
            }
        }
        c.restore()
    }

    //----------------------------------------------------
    //  Internal
    //----------------------------------------------------
    private fun detectLayoutMode(parent: RecyclerView): Int {
        val manager = parent.layoutManager!!
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first; if the order
        // were reversed, every grid would be taken as linear, with spanCount left at 0.
        return when (manager) {
            is GridLayoutManager -> {
                spanCount = manager.spanCount
                // A vertical grid yields modeGridHorizontal, which getItemOffsets routes to
                // getGridVerticalOffsets.
                if (manager.orientation == OrientationHelper.VERTICAL) modeGridHorizontal else modeGridVertical
            }
            is StaggeredGridLayoutManager -> {
                spanCount = manager.spanCount
                if (manager.orientation == OrientationHelper.VERTICAL) modeStaggeredVertical else modeStaggeredHorizontal
            }
            is LinearLayoutManager -> {
                if (manager.orientation == OrientationHelper.VERTICAL) modeLinearVertical else modeLinearHorizontal
            }
            else -> {
                -1
            }
        }
    }

    @Throws(Exception::class)
    private fun ensureLayoutMode(parent: RecyclerView) {
        // Detection runs only while unset, so a later change of layout manager or span count is
        // not picked up.
        if (layoutMode == -1) {
            layoutMode = detectLayoutMode(parent)
        }
        if (layoutMode == -1) {
            // Reached when the manager is none of the three known kinds.
            throw Exception("There is not any mode match it!")
        }
    }

    /**
     * 根据RecyclerView布局管理器的不同，为项目视图设置内边距矩形区域
     *
     * @param {Rect} outRect 项目视图的矩形区域
     * @param {View} view 项目视图
     * @param {RecyclerView} parent RecyclerView视图
     * @param {RecyclerView.State} state RecyclerView视图的状态
     */

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The laid-out position drives the last-item and span tests, and the adapter's count is
        // the total.
        val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        val total = parent.adapter?.itemCount as Int
        // Checked on every call, so a decoration given only setDrawable, or a size of 0, throws at
        // its first layout.
        if (dividerSize <= 0) {
            throw Exception("divider <= 0,error")
        }
        ensureLayoutMode(parent)
        if (layoutMode == modeLinearVertical) {
            getLinearVerticalOffsets(outRect, total, itemPosition)
        } else if (layoutMode == modeLinearHorizontal) {
            getLinearHorizontalOffsets(outRect, total, itemPosition)
        } else if (layoutMode == modeGridHorizontal) {
            getGridVerticalOffsets(outRect, total, itemPosition)
        } else if (layoutMode == modeGridVertical) {
            getGridHorizontalOffsets(outRect, total, itemPosition)
        } else if (layoutMode == modeStaggeredVertical) {
            getStaggeredVerticalOffsets(outRect, total, itemPosition)
        } else if (layoutMode == modeStaggeredHorizontal) {
            getStaggeredHorizontalOffsets(outRect, total, itemPosition)
        }
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        ensureLayoutMode(parent)
        // A linear vertical list has only bottom gaps, so only top and bottom strips are painted.
        // A horizontal one has only right gaps, so only side strips are painted. The grid and
        // staggered modes paint both.
        if (layoutMode == modeLinearVertical) {
            drawHorizontal(c, parent)
        } else if (layoutMode == modeLinearHorizontal) {
            drawVertical(c, parent)
        } else if (layoutMode == modeGridHorizontal || layoutMode == modeStaggeredVertical
            || layoutMode == modeGridVertical || layoutMode == modeStaggeredHorizontal
        ) {
            drawVertical(c, parent)
            drawHorizontal(c, parent)
        } else {
            throw IOException("this is not match mode = $layoutMode")
        }
    }
}
