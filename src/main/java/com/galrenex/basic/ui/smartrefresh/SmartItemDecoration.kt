/*
 * Spaces and paints dividers between RecyclerView items for linear, grid and staggered-grid
 * layouts. The first call to getItemOffsets or onDraw runs resolveMode, which asks detectMode
 * which layout manager the list uses and stores the mode and span count; every later call reuses
 * them. getItemOffsets then hands off to one offset method per mode, which reserves dividerSize
 * pixels after an item unless it sits in the last row or column. onDraw fills those reserved gaps
 * around each attached child.
 */
package com.galrenex.basic.ui.smartrefresh

import kotlin.math.roundToInt
import android.content.Context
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

class SmartItemDecoration(private val context: Context, private var dividerSize: Int) : RecyclerView.ItemDecoration() {
    private var color = 0
    private var paint: Paint? = null

    /**
     * Codes returned by detectMode. A mode names the direction of the dividers, so modeHorizontal
     * serves a vertical list.
     */
    private var modeHorizontal = 0
    private val modeVertical = 1
    private val modeGridVertical = 2
    private val modeGridHorizontal = 3
    private val modeStaggeredVertical = 4
    private val modeStaggeredHorizontal = 5

    private var dividerDrawable: Drawable? = null

    /**
     * -1 means the mode is not yet detected, and resolveMode replaces it on the first call.
     */
    private var layoutMode = -1
    private val bounds = Rect()
    private var spanCount = 1

    init {
        // The constructor argument is in dp; from here on dividerSize holds pixels.
        dividerSize = dpToPx(dividerSize)
    }

    /**
     * Only this constructor creates paint. With the two-argument form, paint stays null and the
     * draw methods paint no colored strips.
     */
    constructor(context: Context, divider: Int, color: Int) : this(context, divider) {
        this.color = color
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.color = color
        paint?.style = Paint.Style.FILL
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // viewLayoutPosition is the item's position in the layout, while itemCount counts every
        // adapter item, not just attached views. The last-row and last-column tests compare these
        // two values.
        val p: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = p.viewLayoutPosition
        val childCount = parent.adapter?.itemCount as Int
        if (dividerSize <= 0) throw Exception("divider <= 0,error")
        // Must run before the branch below, because it sets both layoutMode and spanCount.
        resolveMode(parent)
        if (layoutMode == modeHorizontal) getHorizontalOffsets(outRect, childCount, position) else if (layoutMode == modeVertical) getVerticalOffsets(
            outRect, childCount, position
        ) else if (layoutMode == modeGridVertical) getGridVerticalOffsets(
            outRect, childCount, position
        ) else if (layoutMode == modeGridHorizontal) getGridHorizontalOffsets(
            outRect, childCount, position
        ) else if (layoutMode == modeStaggeredVertical) getStaggeredVerticalOffsets(
            outRect, childCount, position
        ) else if (layoutMode == modeStaggeredHorizontal) getStaggeredHorizontalOffsets(
            outRect, childCount, position
        )
    }



    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        resolveMode(parent)
        if (layoutMode == modeHorizontal) drawHorizontal(
            c, parent
        ) else if (layoutMode == modeVertical) drawVertical(
            c, parent
        ) else if (layoutMode == modeGridVertical || layoutMode == modeStaggeredVertical || layoutMode == modeGridHorizontal || layoutMode == modeStaggeredHorizontal) {
            // Grids need both the strips beside each item and the strips above and below it.
            drawVertical(c, parent)
            drawHorizontal(c, parent)
        } else throw IOException("this is not match mode = $layoutMode")
    }

    /**
     * In a horizontal grid, items fill each column top to bottom, so position % spanCount is the
     * item's row inside its column.
     */
    private fun getGridHorizontalOffsets(outRect: Rect, childCount: Int, position: Int) {
        val isLastColumn = isLastColumn(position, childCount)
        val col = getColumn(position)
        val left = getLeftOffset(col)
        val right = getRightOffset(col)
        // Indexed assignment calls Rect.set(left, top, right, bottom). Top and bottom split the
        // gap the way the vertical grid splits left and right, and right is dividerSize except in
        // the last column.
        if (isLastColumn) outRect[0, left, 0] = right else outRect[0, left, dividerSize] = right
    }

    private fun getStaggeredVerticalOffsets(outRect: Rect, childCount: Int, position: Int) {
        val isLastRow = isLastRow(position, childCount)
        // Right is always dividerSize, and bottom is dividerSize except on the last row.
        if (isLastRow) outRect[0, 0, dividerSize] = 0 else outRect[0, 0, dividerSize] = dividerSize
    }

    private fun isLastColumn(position: Int, childCount: Int): Boolean {
        // In vertical modes, rows fill across, so an item ends its row when position + 1 is a
        // multiple of spanCount. In horizontal modes, the last column holds every position from
        // lastLineStart onward.
        if (layoutMode == modeGridVertical || layoutMode == modeStaggeredVertical) return (position + 1) % spanCount == 0 else if (layoutMode == modeGridHorizontal || layoutMode == modeStaggeredHorizontal) return position >= lastLineStart(
            childCount, spanCount
        )
        return false
    }

    private fun getRightOffset(col: Int): Int {
        // Example: with spanCount 3 and 30 px, columns 0, 1 and 2 get 20, 10 and 0. Added to the
        // left offsets of 0, 10 and 20, every item loses 20 px and every gap totals 30.
        return (dividerSize * (spanCount - col - 1) / spanCount).toInt()
    }

    private fun getStaggeredHorizontalOffsets(outRect: Rect, childCount: Int, position: Int) {
        val lastColumn = isLastColumn(position, childCount)
        // Bottom is always dividerSize, and right is dividerSize except in the last column.
        if (lastColumn) outRect[0, 0, 0] = dividerSize else outRect[0, 0, dividerSize] = dividerSize
    }

    private fun getHorizontalOffsets(outRect: Rect, childCount: Int, position: Int) {
        val isLastColumn = position == childCount - 1
        // Sets only bottom, so a vertical list gets a gap under every item but the last.
        outRect[0, 0, 0] = if (isLastColumn) 0 else dividerSize
    }


    private fun detectMode(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager!!
        // GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear
        // branch.
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
            return if (layoutManager.orientation == RecyclerView.VERTICAL) modeGridVertical else modeGridHorizontal
        } else if (layoutManager is StaggeredGridLayoutManager) {
            spanCount = layoutManager.spanCount
            return if (layoutManager.orientation == RecyclerView.VERTICAL) modeStaggeredVertical else modeStaggeredHorizontal
        // A vertical list gets horizontal dividers between its rows
        } else if (layoutManager is LinearLayoutManager) return if (layoutManager.orientation == RecyclerView.VERTICAL) modeHorizontal else modeVertical
        return -1
    }

    private fun resolveMode(parent: RecyclerView) {
        // Detection happens once; if the layout manager or span count changes later, the stored
        // mode and spanCount stay as they were.
        if (layoutMode == -1) layoutMode = detectMode(parent)
        if (layoutMode == -1) throw Exception("There is not any mode match it!")
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val lm = parent.layoutManager
            lm!!.getDecoratedBoundsWithMargins(child, bounds)
            // bounds includes the offsets, so the strips from bounds.top to child.top and from
            // child.bottom to bounds.bottom are exactly the reserved gaps. Both strips shift with
            // translationX so they follow animated items.
            val right = bounds.right + child.translationX.roundToInt()
            val left = bounds.left + child.translationX.roundToInt()
            dividerDrawable?.setBounds(left, bounds.top, right, child.top)
            dividerDrawable?.draw(canvas)
            dividerDrawable?.setBounds(left, child.bottom, right, bounds.bottom)
            dividerDrawable?.draw(canvas)
            if (paint!=null){
                canvas.drawRect(left.toFloat(),bounds.top.toFloat(),right.toFloat(),child.top.toFloat(),paint!!)
                canvas.drawRect(
                    left.toFloat(), child.bottom.toFloat(),
                    right.toFloat(), bounds.bottom.toFloat(), paint!!
                );
            }
        }
        canvas.restore()
    }


    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Despite their names, right is the strip's bottom and left its top. The side strips
            // stop at the child's bottom, leaving the gap below, with its corners, to
            // drawHorizontal.
            val right = child.bottom + child.translationY.roundToInt()
            val left = bounds.top
            dividerDrawable?.setBounds(bounds.left, left, child.left, right)
            dividerDrawable?.draw(canvas)
            dividerDrawable?.setBounds(child.right, left, bounds.right, right)
            dividerDrawable?.draw(canvas)

            if (paint!=null){
                canvas.drawRect(bounds.left.toFloat(),left.toFloat(),child.left.toFloat(),right.toFloat(),paint!!)
                canvas.drawRect(
                    child.right.toFloat(),left.toFloat(),
                    bounds.right.toFloat(),right.toFloat(), paint!!
                );
            }
        }
        canvas.restore()
    }

    private fun isLastRow(position: Int, childCount: Int): Boolean {
        // The mirror of isLastColumn: in vertical modes the last row starts at lastLineStart, and
        // in horizontal modes a row is last when position + 1 is a multiple of spanCount.
        if (layoutMode == modeGridVertical || layoutMode == modeStaggeredVertical) return position >= lastLineStart(
            childCount, spanCount
        ) else if (layoutMode == modeGridHorizontal || layoutMode == modeStaggeredHorizontal) return (position + 1) % spanCount == 0
        return false
    }

    private fun lastLineStart(childCount: Int, spanCount: Int): Int {
        val mod = childCount % spanCount
        // Example: 7 items in 3 spans gives mod 1, so the last line starts at 6. With 6 items, it
        // starts at 3.
        return if (mod == 0) childCount - spanCount else childCount - mod
    }

    private fun getLeftOffset(col: Int): Int {
        // Integer division. Column col gets col/spanCount of the gap on its left, and
        // getRightOffset gives it the rest on its right.
        return dividerSize * col / spanCount
    }

    private fun getGridVerticalOffsets(outRect: Rect, childCount: Int, position: Int) {
        val isLastRow = isLastRow(position, childCount)
        val col = getColumn(position)
        val left = getLeftOffset(col)
        val right = getRightOffset(col)
        // Left and right come from the column share, and bottom is dividerSize except on the last
        // row.
        if (isLastRow) outRect[left, 0, right] = 0 else outRect[left, 0, right] = dividerSize
    }



    private fun getColumn(position: Int): Int {
        // The column comes from the position alone, so it matches the layout only when every item
        // takes one span.
        return position % spanCount
    }

    private fun getVerticalOffsets(outRect: Rect, childCount: Int, position: Int) {
        val isLastColumn = position == childCount - 1
        // Sets only right, so a horizontal list gets a gap after every item but the last.
        outRect.set(0, 0,  if (isLastColumn) 0 else dividerSize, 0);
    }
    private fun dpToPx(dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 1 dp at density
        // 2.75 becomes 3.25, which truncates to 3 px.
        return (dp * context.applicationContext.resources.displayMetrics.density + 0.5f).toInt()
    }
}
