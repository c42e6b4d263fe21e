/*
 * A CardView that, when tapped with animation enabled, sweeps a translucent fill from the left
 * edge to the full width and then clears it. performClick starts an ObjectAnimator on the start
 * property. Each frame calls the setter, which invalidates, and onDraw fills a rectangle width *
 * start wide. When start lands on 1, onDraw resets it to 0 and schedules a redraw 150 ms later,
 * which removes the fill. The fill colour comes from XML or falls back to a theme colour at 8%
 * alpha.
 */
package com.galrenex.basic.ui.cardView

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import com.galrenex.basic.ui.R
import utils.CardUtils

/**
 * 自定义卡片控件，支持点击动画
 */
class AnimationCardView : CardView {

    /**
     * 动画绘制的区域
     */
    val rect = Rect()

    /**
     * 每次控件绘制，需要用到的画笔
     */
    var paint: Paint

    /**
     * 红色画笔
     */
    var redPaint: Paint? = null

    /**
     * 是否使能动画
     */
    var enableAnimation = false

    /**
     * 默认的动画前景色
     */
    var color: Int = Color.parseColor("#66999999")

    /**
     * 红色
     */
    var colorRed: Int = Color.RED

    /**
     * 动画当前进度，由属性动画通过反射设置
     */
    var start = 0f
        set(value) {
            // Each animator frame redraws through this setter, so the fill follows the animated
            // value.
            field = value
            invalidate()
        }

    /**
     * 动画的最大值
     */
    var max = 1f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint = Paint()
        paint.color = color
        paint.style = Paint.Style.FILL

        // The XML attributes can override the animation flag and the colour.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimationCardView)

        enableAnimation = typedArray.getBoolean(R.styleable.AnimationCardView_enableAnimation, false)

        //根据当前主题，进行颜色混合
        val alphaBlue = CardUtils.applyAlpha(0.08f, context.resources.getColor(com.galrenex.ui.config.R.color.M1))
        // The XML colour wins; otherwise the translucent theme colour is used.
        color = typedArray.getColor(R.styleable.AnimationCardView_animateColor, alphaBlue)

        paint.color = color

        typedArray.recycle()
    }

    fun playAnimation() {
        // The property name must match the start property, because the animator sets it by name;
        // renaming the property stops the animation.
        val objectAnimator = ObjectAnimator.ofFloat(this, "start", 0f, max)
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        objectAnimator.duration = 350L
        objectAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        rect.left = 0
        rect.bottom = height
        rect.top = 0
        // Width scales with progress, e.g. width 400 and start 0.5 give a 200 px fill.
        rect.right = (width * start).toInt()

        canvas.drawRect(rect, paint)

        // The exact end value of the animator is caught here; with max other than 1, this reset is
        // never reached.
        if (start == 1f) {
            start = 0f
            // On the redraw with start 0, the rectangle has zero width, so the fill disappears
            // shortly after the sweep ends.
            postInvalidateDelayed(150L)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    /**
     * 依赖点击事件，转发动画
     */
    override fun performClick(): Boolean {
        // The animation plays only when the XML flag or the caller enabled it; click handling runs
        // either way.
        if (enableAnimation) {
            playAnimation()
        }
        return super.performClick()
    }


    /**
     * This changes the paint directly, so it takes effect on the next draw, but the color field
     * keeps its old value.
     */
    fun setAnimationColor(@ColorInt color: Int) {
        paint.color = color
    }

}
