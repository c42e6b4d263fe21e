/*
 * Draws a circular progress ring with an optional centred percentage, and depends entirely on
 * callers to set its values. Colours and stroke widths start from colour resources and dp
 * defaults. XML attributes may override them in init, and init then copies them into three Paint
 * objects once. onSizeChanged derives the centre, radius, arc bounds and text size from the view
 * size, and onDraw uses these to paint the background circle, the progress arc and the text, in
 * that order. Setting progress, maxProgress or showProgressText, directly or through
 * setMax/setCurrent, schedules a redraw with postInvalidate.
 */
package com.galrenex.business.smart.config.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.galrenex.business.smart.config.R
import java.util.Locale

/**
 * 智能配网圆形进度视图。
 *
 * 使用 Canvas 绘制圆形进度条，支持自定义：
 * - 进度条颜色与背景色
 * - 进度条/背景条宽度
 * - 圆心文字内容（当 [showProgressText] = true 时自动显示百分比）
 *
 * 注意：该控件只负责绘制，不内置定时器或业务逻辑。
 */
class SmartConfigProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 当前进度 */
    var progress: Int = 1
        set(value) {
            // The value is stored without clamping. onDraw skips the arc only when progress is 0
            // or less. postInvalidate lets this setter be called from a non-UI thread.
            field = value
            postInvalidate()
        }

    /** 最大进度（默认 100） */
    var maxProgress: Int = 100
        set(value) {
            field = value
            postInvalidate()
        }

    /** 进度条：颜色/宽度 */
    private var progressColor: Int
    /**
     * The 4dp default stands unless the scp_strokeWidth attribute replaces it in init.
     */
    private var strokeWidth: Float = dpToPx(4f)

    /** 背景条：颜色/宽度 */
    private var bgColor: Int
    private var bgStrokeWidth: Float = dpToPx(2f)

    /** 文本：颜色 + 是否显示百分比 */
    private var textColor: Int
    var showProgressText: Boolean = true
        set(value) {
            field = value
            postInvalidate()
        }

    /** 画笔：背景/进度/文本 */
    private val bgPaint: Paint
    private val progressPaint: Paint
    private val textPaint: Paint

    /** 圆心坐标与绘制范围 */
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f
    /**
     * This rectangle is reused instead of being allocated in each draw. It stays empty until
     * onSizeChanged fills it.
     */
    private val arcRect = RectF()

    /**
     * The three colours must be assigned before the attribute block, which reads them as
     * fallbacks. The progress colour and the text colour both default to the same text-colour
     * resource.
     */
    init {
        // 默认颜色从资源读取
        progressColor = ContextCompat.getColor(
            context,
            R.color.quec_smart_config_progress_text_color
        )
        bgColor = ContextCompat.getColor(context, R.color.quec_smart_config_progress_bg_color)
        textColor = ContextCompat.getColor(
            context,
            R.color.quec_smart_config_progress_text_color
        )

        // 初始化画笔
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }

        // When the view is built from code, attrs is null and all defaults stand. Each getter
        // falls back to the current field value, so only attributes set in XML override anything.
        // Assigning progress, maxProgress and showProgressText here goes through their setters, so
        // each assignment posts an invalidate.
        attrs?.let {
            val ta = context.obtainStyledAttributes(
                it,
                R.styleable.SmartConfigProgressView,
                defStyleAttr,
                0
            )
            progress =
                ta.getInt(R.styleable.SmartConfigProgressView_scp_progress, progress)
            maxProgress = ta.getInt(R.styleable.SmartConfigProgressView_scp_max, maxProgress)
            strokeWidth = ta.getDimension(
                R.styleable.SmartConfigProgressView_scp_strokeWidth,
                strokeWidth
            )
            bgStrokeWidth =
                ta.getDimension(R.styleable.SmartConfigProgressView_scp_bgStrokeWidth, bgStrokeWidth)
            progressColor =
                ta.getColor(R.styleable.SmartConfigProgressView_scp_progressColor, progressColor)
            bgColor = ta.getColor(R.styleable.SmartConfigProgressView_scp_bgColor, bgColor)
            textColor = ta.getColor(R.styleable.SmartConfigProgressView_scp_textColor, textColor)
            showProgressText =
                ta.getBoolean(R.styleable.SmartConfigProgressView_scp_showText, showProgressText)
            // The TypedArray is recycled only after every read has finished.
            ta.recycle()
        }

        // 同步一次画笔参数（包含从 attrs 覆写后的值）
        bgPaint.color = bgColor
        bgPaint.strokeWidth = bgStrokeWidth
        progressPaint.color = progressColor
        progressPaint.strokeWidth = strokeWidth
        textPaint.color = textColor
    }

    /**
     * dp -> px 转换
     */
    private fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero dimension leaves the centre and radius at their previous values, and onDraw also
        // returns early in that case.
        if (w == 0 || h == 0) return

        // 圆心位于视图中心
        centerX = w / 2f
        centerY = h / 2f

        // 让进度条与背景条不溢出，按较大的 strokeWidth 缩小半径
        val maxStrokeWidth = maxOf(strokeWidth, bgStrokeWidth)
        val size = minOf(w, h)
        radius = (size - maxStrokeWidth) / 2f

        // 绘制圆弧的外接矩形（注意使用半径 + 中点对齐）
        arcRect.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )

        // 文本字号按视图短边比例计算
        textPaint.textSize = size * 0.32f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return

        // 1) 背景圆环：始终先画
        canvas.drawCircle(centerX, centerY, radius, bgPaint)

        // 2) 进度圆弧：按比例从顶部（-90°）顺时针绘制
        if (maxProgress > 0 && progress > 0) {
            val sweepAngle = progress.toFloat() / maxProgress * 360f
            canvas.drawArc(arcRect, -90f, sweepAngle, false, progressPaint)
        }

        // 3) 圆心文本：用于展示百分比（可按需关闭）
        if (showProgressText && maxProgress > 0) {
            // The percentage is truncated to an integer, so 2 of 3 shows 66%, not 67%. The text is
            // drawn whenever maxProgress is above 0, even at progress 0.
            val percent = (progress.toFloat() / maxProgress * 100).toInt()
            val text = String.format(Locale.getDefault(), "%d%%", percent)
            // drawText 接受 y 是基线：这里用“文字高度的一半”校正到圆心
            val fm = textPaint.fontMetrics
            // Ascent is negative and descent is positive, so subtracting their average moves the
            // baseline down by half the glyph height. This centres the text vertically on centerY.
            val baseline = centerY - (fm.ascent + fm.descent) / 2f
            canvas.drawText(text, centerX, baseline, textPaint)
        }
    }

    /**
     * setMax and setCurrent only assign the properties, so each call also goes through the setter
     * and triggers a redraw.
     */
    fun setMax(max: Int) {
        maxProgress = max
    }

    fun setCurrent(current: Int) {
        progress = current
    }


}
