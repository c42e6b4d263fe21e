package com.galrenex.business.smart.config.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Horizontal bar of the pairing progress: one unit per pairing step.
 */
class SmartConfigStepProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    /** Shows [done] of [total] steps as finished. */
    fun setSteps(done: Int, total: Int) {
        max = total
        progress = done.coerceIn(0, total)
    }
}
