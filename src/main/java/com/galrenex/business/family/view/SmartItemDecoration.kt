/*
 * Reserves space around RecyclerView items and paints dividers into that space, using a Drawable,
 * a solid Paint, or both. On the first getItemOffsets or onDraw call, resolveMode reads the layout
 * manager's type and orientation and caches the result in mode, and spanCount too for grids. Every
 * later call dispatches on that cached mode to a per-layout offset function and to one or both
 * draw passes. Offsets always come from dividerSize, so setColor must be given a positive size
 * before layout, even when only a drawable is used. Each draw pass fills the gap between a child's
 * decorated bounds and its own edges.
 */
package com.galrenex.business.family.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import java.io.IOException

import kotlin.math.roundToInt

/**
 * Item Decoration
 */
class SmartItemDecoration() : RecyclerView.ItemDecoration() {

    /**
     * When set, this is drawn into every gap. It is independent of dividerPaint, so if both are
     * set, both are painted.
     */
    private var divider: Drawable? = null
    /**
     * Stays -1 until detectMode runs. After that it is cached for the object's lifetime, so a
     * layout manager swapped in later is not re-detected.
     */
    private var mode = -1
    /**
     * Only grid and staggered detection set this. In linear modes it stays 0, and the helpers that
     * divide by it run only in grid or staggered modes.
     */
    private var spanCount = 0
    private var dividerSize = 0

    /**
     * One scratch rectangle, refilled for every child in each draw pass.
     */
    private lateinit var decoratedBounds: Rect

    /**
     * Mode identifiers assigned in init; [mode] is matched against them
     */
    private var linearVerticalMode = 0
    private var linearHorizontalMode = 0
    private var gridVerticalMode = 0
    private var gridHorizontalMode = 0
    private var staggeredVerticalMode = 0
    private var staggeredHorizontalMode = 0

    private var dividerPaint: Paint? = null

    fun setDrawable(divider: Drawable?) {
        this.divider = divider
    }


    /**
     * Besides the paint colour, size becomes the offset that getItemOffsets reserves for every
     * mode.
     */
    fun setColor(color: Int, size: Int) {
        dividerSize = size
        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dividerPaint!!.setColor(color)
        dividerPaint!!.setStyle(Paint.Style.FILL)
    }

    init {
        decoratedBounds = Rect()
        mode = -1 // resolved from the layout manager on first use
        linearVerticalMode = 0
        linearHorizontalMode = 1
        gridVerticalMode = 2
        gridHorizontalMode = 3
        staggeredVerticalMode = 4
        staggeredHorizontalMode = 5
        dividerSize = 0
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val params = view.layoutParams as RecyclerView.LayoutParams
        val position = params.viewLayoutPosition
        // This cast fails when the RecyclerView has no adapter, because itemCount is then null.
        val childCount = parent.adapter?.itemCount as Int
        // Throws if setColor was never called with a positive size, for example when only
        // setDrawable was used.
        if (dividerSize <= 0) throw Exception("divider <= 0,error")

        resolveMode(parent)
        if (mode == linearVerticalMode) {
            applyLinearVerticalOffsets(outRect, childCount, position)
        } else if (mode == linearHorizontalMode) {
            applyLinearHorizontalOffsets(outRect, childCount, position)
        } else if (mode == gridVerticalMode) {
            // In a vertical grid, items in a row share the width, so the left/right split variant
            // runs here; the horizontal grid below uses the top/bottom split variant.
            applyGridHorizontalOffsets(outRect, childCount, position)
        } else if (mode == gridHorizontalMode) {
            applyGridVerticalOffsets(outRect, childCount, position)
        } else if (mode == staggeredVerticalMode) {
            applyStaggeredVerticalOffsets(outRect, childCount, position)
        } else if (mode == staggeredHorizontalMode) {
            applyStaggeredHorizontalOffsets(outRect, childCount, position)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        resolveMode(parent)
        if (mode == linearVerticalMode) {
            // A vertical list gets only bottom offsets, so only the strips above and below each
            // child are painted.
            drawHorizontal(canvas, parent)
        } else if (mode == linearHorizontalMode) {
            drawVertical(canvas, parent)
        } else if (mode == gridVerticalMode || mode == staggeredVerticalMode
            || mode == gridHorizontalMode || mode == staggeredHorizontalMode
        ) {
            // Grid and staggered modes reserve space on two sides, so both passes run.
            drawVertical(canvas, parent)
            drawHorizontal(canvas, parent)
        } else {
            throw IOException("this is not match mode = $mode")
        }
    }

    // check and update mode if needed
    @Throws(Exception::class)
    private fun resolveMode(parent: RecyclerView) {
        if (mode == -1) {
            // Detection runs at most once. An unsupported layout manager leaves mode at -1, and
            // the next check throws.
            mode = detectMode(parent)
        }
        if (mode == -1) {
            throw Exception("There is not any mode match it!")
        }
    }

    // mode auto detect
    private fun detectMode(parent: RecyclerView): Int {
        val layoutMgr = parent.layoutManager!!
        if (layoutMgr is GridLayoutManager) {
            spanCount = layoutMgr.spanCount
            return if (layoutMgr.orientation == RecyclerView.VERTICAL) {
                gridVerticalMode
            } else {
                gridHorizontalMode
            }
        } else if (layoutMgr is StaggeredGridLayoutManager) {
            spanCount = layoutMgr.spanCount
            return if (layoutMgr.orientation == RecyclerView.VERTICAL) {
                staggeredVerticalMode
            } else {
                staggeredHorizontalMode
            }
        } else if (layoutMgr is LinearLayoutManager) {
            return if (layoutMgr.orientation == RecyclerView.VERTICAL) {
                linearVerticalMode
            } else {
                linearHorizontalMode
            }
        }
        return -1
    }

    /**
     * In vertical modes, a position is in the last column when (position + 1) is a multiple of
     * spanCount; with spanCount 3, positions 2, 5 and 8 qualify. In horizontal modes, it is any
     * position in the final span block.
     */
    private fun isLastColumn(position: Int, childCount: Int): Boolean {
        return if (mode == gridVerticalMode || mode == staggeredVerticalMode) {
            (position + 1) % spanCount == 0
        } else if (mode == gridHorizontalMode || mode == staggeredHorizontalMode) {
            position >= getLastSpanStart(childCount, spanCount)
        } else {
            false
        }
    }

    private fun isInLastRow(position: Int, childCount: Int): Boolean {
        return if (mode == gridVerticalMode || mode == staggeredVerticalMode) {
            position >= getLastSpanStart(
                childCount, spanCount
            )
        } else if (mode == gridHorizontalMode || mode == staggeredHorizontalMode) {
            (position + 1) % spanCount == 0
        } else {
            false
        }
    }

    /**
     * Returns the first position of the final block of spanCount items. With 10 items and
     * spanCount 3, the remainder is 1, giving 9. With 9 items, the remainder is 0, giving 6.
     */
    private fun getLastSpanStart(childCount: Int, spanCount: Int): Int {
        val remainingColumns = childCount % spanCount
        return if (remainingColumns == 0) childCount - spanCount else childCount - remainingColumns
    }


    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        c.save()
        val count = parent.childCount

        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            val layoutParams = parent.layoutManager
            layoutParams!!.getDecoratedBoundsWithMargins(child, decoratedBounds)
            // Adding translationX keeps the strips aligned with children that are moving during
            // item animations.
            val right = decoratedBounds.right + child.translationX.roundToInt()
            val left = decoratedBounds.left + child.translationX.roundToInt()
            if (divider != null) {
                divider!!.setBounds(left, decoratedBounds.top, right, child.top) // top divider
                divider!!.draw(c)
                divider!!.setBounds(left, child.bottom, right, decoratedBounds.bottom) // bottom divider
                divider!!.draw(c)
            }
            if (dividerPaint != null) {
                val paint: Paint = dividerPaint!!
                c.drawRect(
                    left.toFloat(),
                    decoratedBounds.top.toFloat(),
                    right.toFloat(),
                    child.top.toFloat(),
                    paint
                )
                c.drawRect(
                    left.toFloat(),
                    child.bottom.toFloat(),
                    right.toFloat(),
                    decoratedBounds.bottom.toFloat(),
                    paint
                )
            }
        }
        c.restore()
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        c.save()
        var top: Int
        var bottom: Int
        val count = parent.childCount

        for (i in 0 until count) {
            val child: View = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, decoratedBounds)
            // The strip runs from the decorated top down to the child's translated bottom, so it
            // covers the top gap but not the bottom gap.
            bottom = child.bottom + child.translationY.roundToInt()
            top = decoratedBounds.top
            if (divider != null) {
                divider!!.setBounds(
                    decoratedBounds.left,
                    top,
                    child.left,
                    bottom
                ) // left divider
                divider!!.draw(c)
                divider!!.setBounds(
                    child.right,
                    top,
                    decoratedBounds.right,
                    bottom
                ) // right divider
                divider!!.draw(c)
            }
            if (dividerPaint != null) {
                val paint: Paint = dividerPaint!!
                c.drawRect(
                    decoratedBounds.left.toFloat(),
                    top.toFloat(),
                    child.left.toFloat(),
                    bottom.toFloat(),
                    paint
                )
                c.drawRect(
                    child.right.toFloat(),
                    top.toFloat(),
                    decoratedBounds.right.toFloat(),
                    bottom.toFloat(),
                    paint
                )
            }
        }
        c.restore()
    }

    private fun applyLinearVerticalOffsets(outRect: Rect, childCount: Int, position: Int) {
        // Rect's indexed set maps to set(left, top, right, bottom), so only the bottom gets
        // dividerSize, and the last item gets 0.
        outRect[0, 0, 0] = if ((position == childCount - 1)) 0 else dividerSize
    }

    private fun applyLinearHorizontalOffsets(outRect: Rect, childCount: Int, position: Int) {
        // Here the right edge gets dividerSize instead, again 0 for the last item.
        outRect[0, 0, if ((position == childCount - 1)) 0 else dividerSize] = 0
    }

    private fun getColumnIndex(position: Int): Int {
        return position % spanCount
    }

    /**
     * The left and right shares add up to the same total in every column, so all cells keep equal
     * width. With dividerSize 30 and spanCount 3, columns 0, 1 and 2 get left 0, 10, 20 and right
     * 20, 10, 0. Each pair of neighbouring columns then has 30 between them.
     */
    private fun computeColumnOffset(column: Int): Int {
        return dividerSize * column / spanCount
    }

    private fun computeGridRightSpacing(column: Int): Int {
        return dividerSize * (spanCount - column - 1) / spanCount
    }

    private fun applyGridHorizontalOffsets(outRect: Rect, childCount: Int, position: Int) {
        val isLastRow = isInLastRow(position, childCount)
        val column = getColumnIndex(position)
        val leftOffset = computeColumnOffset(column)
        val rightOffset = computeGridRightSpacing(column)

        // Items in the last block get no bottom gap, so nothing extra sits below the final row.
        if (isLastRow) {
            outRect[leftOffset, 0, rightOffset] = 0
        } else {
            outRect[leftOffset, 0, rightOffset] = dividerSize
        }
    }

    /**
     * Each staggered item reserves dividerSize on its right. It also reserves dividerSize on its
     * bottom, except in the last block, where the bottom is 0.
     */
    private fun applyStaggeredVerticalOffsets(outRect: Rect, childCount: Int, position: Int) {
        if (isInLastRow(position, childCount)) {
            outRect[0, 0, dividerSize] = 0
        } else {
            outRect[0, 0, dividerSize] = dividerSize
        }
    }

    private fun applyGridVerticalOffsets(outRect: Rect, childCount: Int, position: Int) {
        val isLastColumn = isLastColumn(position, childCount)
        val column = getColumnIndex(position)
        val topOffset = computeColumnOffset(column)
        val bottomOffset = computeGridRightSpacing(column)

        // The column's top and bottom shares come from the same formulas as the left/right split.
        // A right gap of dividerSize is added unless the item is in the final span block.
        if (isLastColumn) {
            outRect[0, topOffset, 0] = bottomOffset
        } else {
            outRect[0, topOffset, dividerSize] = bottomOffset
        }
    }

    /**
     * The bottom always gets dividerSize, and the right gets dividerSize only outside the final
     * span block.
     */
    private fun applyStaggeredHorizontalOffsets(outRect: Rect, childCount: Int, position: Int) {
        if (isLastColumn(position, childCount)) {
            outRect[0, 0, 0] = dividerSize
        } else {
            outRect[0, 0, dividerSize] = dividerSize
        }
    }

}
