/*
 * Holds the settings for a confirm dialog: an optional confirm callback, an optional skip
 * listener, a skip-visibility flag and a cancelable flag that defaults to false. Subclasses read
 * these settings and override start, onPositionSelected and onCancel to drive the dialog.
 */
package com.galrenex.business.smart.config.utils

import android.app.Activity
import com.galrenex.business.smart.config.customView.dialog.ConfirmDialog

open class DialogController(
    private val activity: Activity,
    private val listener: ConfirmDialog.DialogListener,
) {
    private var confirmCallback: (() ->Unit)? =null
    private var skipVisible=false
    private var cancelable=false

    fun isCancelable(): Boolean {
        return cancelable
    }


    private var skipListener: ConfirmDialog.OnSkipClickListener? = null

    /**
     * The base body is empty, so starting a plain DialogController does nothing until a subclass
     * overrides this method.
     */
    open fun start(isBeforeClose:Boolean=true){

    }

    fun getSkipListener(): ConfirmDialog.OnSkipClickListener? {
        return skipListener
    }

    fun setOnSkipClickListener(skipListener:ConfirmDialog.OnSkipClickListener?) {
        this.skipListener = skipListener
    }



    fun setSkipVisible(skip: Boolean) {
       this.skipVisible=skip
    }

    open fun onPositionSelected(position: Int) = Unit

    open fun onCancel() = Unit



    fun setConfirmCallback(callback: (() -> Unit)?) {
        this.confirmCallback = callback
    }

    /**
     * Calls start with its default, so isBeforeClose is true here.
     */
    fun startImmediately() {
        start()
    }

    fun isSkipVisible(): Boolean {
        return skipVisible
    }

    fun getConfirmCallback(): (()-> Unit)? {
        return confirmCallback
    }

    companion object
}
