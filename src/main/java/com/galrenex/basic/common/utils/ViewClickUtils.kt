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
