/*
 * Animates a trailing indicator, "..." by default, after the view's text by showing the
 * indicator's first 1, 2, … characters in turn. It moves one step every `time` milliseconds. A
 * single coroutine job on a main scope rewrites the text on each tick. refresh starts that job
 * when animateUpdate is on and the indicator is not blank, and otherwise may cancel it. Attaching
 * to the window and setUpdateAnimation both call refresh, and detaching cancels the job.
 * setIndicator and setTime only store their values, and the running loop reads them on its next
 * tick.
 */
package com.galrenex.business.device.list.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuecTextIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val scope by lazy { MainScope() }

    private var animateUpdate = false
    private var job: Job? = null

    @Volatile
    private var index = 1

    private var indicator: String = "..."

    private var time: Long = 1000

    private fun refresh() {
        if (animateUpdate && indicator.isNotBlank()) startJob()
        else if (job?.isActive == true || indicator.isBlank() || time < 0) cancelJob()
    }

    private fun startJob() {
        // The null check keeps a second loop from starting. cancelJob resets job to null so that a
        // later refresh can launch a new one.
        if (job == null) {
            job = scope.launch {
                // Replaces the trailing indicator with its first `index` characters, growing one per tick.
                while (true) {
                    val currentText = text?.takeUnless(CharSequence::isBlank) ?: ""
                    // The kept text ends at the first place the indicator's first character
                    // appears, or at the end of the text if it is absent. For example, with
                    // "Syncing.." and "...", the kept text is "Syncing".
                    val indicatorIndex = currentText.indexOf(indicator[0]).takeIf { it >= 0 } ?: currentText.length
                    val finalText = currentText.subSequence(0, indicatorIndex)
                    // index is capped at indicator.length, so "..." cycles ".", "..", "...".
                    val indicatorString = indicator.substring(0, minOf(index, indicator.length))
                    text = "${finalText}${indicatorString}"
                    postInvalidate()
                    // The delay and the index step run on Dispatchers.IO. Once they finish, the
                    // loop returns to the main scope, so the text is always set from the main
                    // thread.
                    withContext(Dispatchers.IO) {
                        delay(time)
                        index++
                        if (index > indicator.length) index = 1
                    }
                }
            }
            job?.start()
        }
    }

    private fun cancelJob() {
        job?.cancel()
        job = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelJob()
    }

    fun setIndicator(indicator: String) {
        this.indicator = indicator
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }

    fun setTime(time: Long) {
        this.time = time
    }

    fun setUpdateAnimation(showUpdateAnimation: Boolean) {
        this.animateUpdate = showUpdateAnimation
        refresh()
    }
}
