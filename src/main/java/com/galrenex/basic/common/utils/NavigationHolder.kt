package com.galrenex.basic.common.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Whether a context may still show windows: an activity that is neither finishing nor destroyed. */
object NavigationHolder {
    @JvmStatic
    fun isAlive(context: Context?): Boolean {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c is Activity && !c.isFinishing && !c.isDestroyed
    }
}
