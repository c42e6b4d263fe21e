/*
 * Shows text with a trailing run of indicator characters that grows by one each interval, like a
 * loading ellipsis. Attaching the view or calling setUpdateAnimation goes through refreshJob,
 * which launches one main-thread coroutine loop; detaching or turning the flag off cancels it. The
 * loop re-reads text, indicator, time and position every pass, so setters apply from the next
 * tick.
 */
package com.galrenex.business.device.group.view.colorpanel

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuecTextIndicatorView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null) : AppCompatTextView(context,attrs) {

    /**
     * 是否显示更新动画
     */
    private var updateAnimation : Boolean = false

    private var job: Job? = null
    private val scope by lazy { MainScope() }

    /**
     * 动画时间间隔
     */
    private var time : Long = 1000L

    /**
     * 动画点的显示序号，1开始
     */
    @Volatile
    private var position : Int = 1

    /**
     * 显示的指示点，用.或者|符号表示就行
     */
    private var indicator : String = "..."

    private fun refreshJob() {
        if (updateAnimation)
            startJob()
        else {
            // With animation off, the job is cancelled only if it is active, the indicator is
            // blank or the interval is negative; otherwise nothing is done.
            if (job?.isActive != true && indicator.isNotBlank() && time >= 0)
                return
            else
                stopJob()
        }
    }

    private fun startJob() {
        // The null check keeps repeated attach or setUpdateAnimation(true) calls from launching a
        // second loop.
        if (job == null) {
            job = scope.launch {
                while (true) {
                    var contentText = text
                    if (contentText.isNullOrBlank())
                        contentText = ""
                    // 找到第一个动画选项符号的下标，表示已显示内容的长度
                    var textLength = contentText.indexOf(indicator[0])
                    // For text "Loading..." with indicator "...", the first dot is at index 7, so
                    // head is "Loading"; at position 2 the view shows "Loading..", and after
                    // position 3 it wraps back to 1.
                    if (textLength < 0) {
                        // 假设都没有匹配到，那就直接显示完全部内容
                        textLength = contentText.length
                    }
                    // 将没显示内容全部去除
                    val headText = contentText.subSequence(0,textLength).toString()
                    // 添加需要添加点
                    val footText = indicator.substring(0,minOf(position, indicator.length))
                    // 重新设置文字
                    setText("$headText$footText")
                    postInvalidate()
                    // Only the wait and counter step run on IO, which is why position is volatile:
                    // it is written there and read on the main thread.
                    withContext(Dispatchers.IO) {
                        delay(time)
                        position++
                        if (position > indicator.length) {
                            // 超出动画个数，重置为1
                            position = 1
                        }
                    }
                }
            }
            job?.start()
        }
    }

    private fun stopJob() {
        job?.cancel()
        job = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshJob()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops updates to a detached view; reattaching restarts the loop through
        // refreshJob if the flag is still set.
        stopJob()
    }

    fun setUpdateAnimation(showUpdateAnimation: Boolean) {
        this.updateAnimation = showUpdateAnimation
        refreshJob()
    }

    fun setIndicator(indicator: String) {
        this.indicator = indicator
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
    }

    fun setTime(time: Long) {
        this.time = time
    }
}
