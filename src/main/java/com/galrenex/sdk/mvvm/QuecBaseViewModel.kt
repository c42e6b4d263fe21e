/*
 * Base ViewModel that turns result codes and UI requests into LiveData posts for the screen
 * observing it. handleResult and showError both feed handleError. handleError either only logs,
 * flags that family mode is closed, or runs the general path. The general path posts any pending
 * event stored for the code, can flag the error view, and shows a toast. Pending events live in a
 * map shared by every instance, so putPendingEvent must run before the error arrives for the event
 * to be posted.
 */
package com.galrenex.sdk.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.mvvm.ErrorMessageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logger.Logger

/**
 * ViewModel基类，提供加载状态、错误处理等功能
 */
open class QuecBaseViewModel : ViewModel() {
    /**
     * Every LiveData here is written with postValue, so callers may set it from any thread and
     * observers receive it on the main thread.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val familyModeClosedLiveData = MutableLiveData<Boolean>()
    val familyModeLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val infoLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    val resIdLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    private val appInstance: QuecBaseApp by lazy {
        QuecBaseApp.getInstance()
    }

    val errorViewLiveData by lazy { MutableLiveData<Boolean>() }

    fun getApp(): QuecBaseApp {
        return appInstance
    }

    /**
     * Codes not listed below take the else branch. For example, code 1234 with an event stored
     * under 1234 posts that event on the default EventBus and then shows a toast; isShowErrorView
     * only adds the error-view flag.
     */
    fun handleError(code: Int, msg: String = "", isShowErrorView: Boolean = false) {
        when (code) {
            5032,
            5106 -> {
                // token失效，仅记录日志
                Logger.i(this::class.java.simpleName, "handler token invalid")
            }
            // 家庭模式已关闭
            5973 -> {
                Logger.i(this::class.java.simpleName, "handler ERROR_CODE_FAMILY_MODE_CLOSED")
                familyModeClosedLiveData.postValue(true)
            }
            else -> {
                // The event is not removed after posting, so each later error with the same code
                // posts it again until removePendingEvent is called.
                dispatchPendingEvent(code)
                if (isShowErrorView) {
                    errorViewLiveData.postValue(true)
                }

                ErrorMessageHelper.showErrorToast(code, msg)
            }
        }
    }

    /**
     * 设置加载弹框的显示
     */
    fun setLoading(isShow: Boolean) {
        loadingLiveData.postValue(isShow)
    }

    fun postInfo(info: String) {
        infoLiveData.postValue(info)
    }

    fun postResId(res: Int) {
        resIdLiveData.postValue(res)
    }

    fun hideErrorView() {
        // False is posted only when the view is currently flagged true, so hiding a view that is
        // already hidden emits nothing.
        if (errorViewLiveData.value != null && errorViewLiveData.value == true) {
            errorViewLiveData.postValue(false)
        }
    }

    fun handleResult(result: QuecResult<*>?) {
        if (result == null) {
            // A null result is reported as code -1 with an empty message, which takes the general
            // path in handleError.
            showError(-1)
        } else {
            val code = result.code
            val msg = result.msg
            handleError(code, msg, false)
        }
    }

    fun showError(code: Int, msg: String? = "") {
        // A null msg becomes an empty string before it reaches handleError.
        handleError(code, msg ?: "", false)
    }

    fun translateError(code: Int, msg: String): String {
        return ErrorMessageHelper.getErrorMessage(code, msg)
    }

    fun removePendingEvent(code: Int) {
        if (pendingEvents.containsKey(code)) {
            pendingEvents.remove(code)
        }
    }

    fun putPendingEvent(code: Int, event: Any) {
        pendingEvents[code] = event
    }

    fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        // The block runs in viewModelScope on its main dispatcher and is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            block()
        }
    }

    fun dispatchPendingEvent(code: Int) {
        if (pendingEvents.containsKey(code)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(pendingEvents[code])
        }
    }

    companion object {

        /**
         * This map sits in the companion, so all ViewModel instances share one map and it outlives
         * each of them; a second put for the same code replaces the earlier event.
         */
        private val pendingEvents: HashMap<Int, Any> = HashMap()
    }
}
