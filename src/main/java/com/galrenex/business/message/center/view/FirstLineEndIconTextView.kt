/*
 * Text view that paints an optional drawable just past the end of its first laid-out line, at the
 * drawable's intrinsic size and top-aligned with the top padding. Assigning a new drawable redraws
 * the view.
 */
package com.galrenex.business.message.center.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.galrenex.basic.common.utils.DisplayUtils

class FirstLineEndIconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var endDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Before the first layout pass there is no layout, so the icon is skipped.
        val currentLayout = layout ?: return
        val drawable = endDrawable ?: return
        if (currentLayout.lineCount <= 0) {
            return
        }

        val gapPx = DisplayUtils.dpToPxRounded(2f)
        // getLineRight(0) is the first line's right edge, so a line ending at 100 px with a 4 px
        // gap puts the icon's left edge at 104.
        val iconLeft = currentLayout.getLineRight(0) + gapPx
        val iconTop = paddingTop
        drawable.setBounds(
            iconLeft.toInt(),
            iconTop,
            (iconLeft + drawable.intrinsicWidth).toInt(),
            iconTop + drawable.intrinsicHeight
        )
        drawable.draw(canvas)
    }
}
