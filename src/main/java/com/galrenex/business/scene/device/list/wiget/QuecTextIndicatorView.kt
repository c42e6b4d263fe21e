/*
 * A TextView that animates a trailing indicator by cycling through prefixes of the indicator
 * string. setShowUpdateAnimation and onAttachedToWindow both call refresh, which starts a
 * coroutine on MainScope when animation is enabled; onDetachedFromWindow cancels it. Each tick
 * cuts the text at the first occurrence of the indicator's first character and appends the first
 * index characters of the indicator. It then waits time milliseconds on Dispatchers.IO and
 * advances index. For example, with "Time is Running" and indicator "...", the text shows one,
 * two, then three dots before wrapping back to one.
 */
package com.galrenex.business.scene.device.list.wiget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 带动画的TextView控件。
 *
 *
 * 例如："Time is Running.." 中 .. 会以1s的间隔循环变化
 */
class QuecTextIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    // 是否允许更新动画
    private var updateAnimationEnabled = false
    /**
     * Held so startJob launches at most one loop and cancelJob can stop it.
     */
    private var job: Job? = null
    /**
     * Created on first use, when the first loop starts.
     */
    private val scope: CoroutineScope by lazy {
        MainScope() }
    // 动画变化需要改变的字符
    private var indicator = "..."

    // 动画循环时间间隔
    var time = 1000L

    /**
     * Written inside the IO-dispatcher block and read on the main thread when building the text.
     */
    @Volatile
    private var index = 1

    /**
     * When enabled, the loop starts if none exists. When disabled with an active job, the job is
     * cancelled. When disabled with no active job, the stale reference is cleared only if the
     * indicator is blank or time is negative.
     */
    private fun refresh() {
        if (updateAnimationEnabled) {
            this.startJob()
        } else if (this.job == null || !this.job!!.isActive) {
            if (this.indicator.isBlank() || this.time < 0L) {
                this.cancelJob()
                return
            }
        } else {
            this.cancelJob()
        }
    }

    private fun startJob() {
        if (this.job == null) {
            this.job = this.scope.launch {
                while (true) {
                    // Null or blank text becomes empty, so the view then shows only the indicator
                    // prefix.
                    var text: CharSequence? = this@QuecTextIndicatorView.text
                    if (text.isNullOrBlank()) {
                        text = ""
                    }

                    // The text is cut at the first match of the indicator's first character
                    // anywhere in it, which strips the previous tick's indicator; if there is
                    // none, the whole text is kept.
                    var i = text!!.indexOf(this@QuecTextIndicatorView.indicator[0])
                    if (i < 0) {
                        i = text.length
                    }

                    this@QuecTextIndicatorView.setText(
                        text.subSequence(0, i).toString() + this@QuecTextIndicatorView.indicator.substring(
                            0,
                            this@QuecTextIndicatorView.index
                        )
                    )
                    this@QuecTextIndicatorView.postInvalidate()
                    withContext(Dispatchers.IO) {
                        // 等待动画周期
                        delay(time)
                        // Cycles index through 1..length; for "..." that is 1, 2, 3, 1.
                        this@QuecTextIndicatorView.index += 1
                        if (this@QuecTextIndicatorView.index > this@QuecTextIndicatorView.indicator.length) {
                            this@QuecTextIndicatorView.index = 1
                        }

                    }
                }
            }
            this.job?.start()
        }
    }

    /**
     * Clearing job after cancelling lets a later startJob launch a fresh loop.
     */
    private fun cancelJob() {
        this.job?.cancel()
        this.job = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.refresh()
    }

    /**
     * Reattaching calls refresh, which restarts the loop if animation is still enabled.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.cancelJob()
    }

    /**
     * Does not call refresh; the running loop reads the new value on its next tick.
     */
    fun setIndicator(indicator: String) {
        this.indicator = indicator
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }

    /**
     * refresh runs whether or not the view is attached, so enabling while detached still starts
     * the loop.
     */
    fun setShowUpdateAnimation(showUpdateAnimation: Boolean) {
        this.updateAnimationEnabled = showUpdateAnimation
        this.refresh()
    }
}
