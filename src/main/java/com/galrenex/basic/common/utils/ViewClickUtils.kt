package com.galrenex.basic.common.utils

import android.view.View

fun View.setDebouncedClickListener(listener: (View) -> Unit) {
    this.setOnClickListener {
        dispatchClick(listener, it)
    }
}

private fun dispatchClick(listener: (View) -> Unit, view: View) {
    // The filter's timer is shared process-wide, so a click on one view also suppresses clicks on
    // any other view for 800 ms.
    if (FastClickFilter.isFastClick()) return
    listener(view)
}

/** The same debounced click, in the form some callers use. */
fun View.debouncedClick(listener: (View) -> Unit) = setDebouncedClickListener(listener)

/** The debounced click for callers that name it through ViewClickUtils. */
object ViewClickUtils {
    fun setDebouncedClickListener(view: View, listener: (View) -> Unit) = view.setDebouncedClickListener(listener)
}
