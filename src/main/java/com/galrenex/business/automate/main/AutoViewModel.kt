/*
 * Drives the automation list screen: UI intents enter through handleIntent, which loads pages,
 * deletes or toggles automations, opens a detail and reacts to refresh events. Each network path
 * runs in viewModelScope against AutoRepository with the current family id, shows the loading
 * dialog, and ends by writing a new AutoViewState through sendUiState. A failure with code 5973 or
 * 100007 goes to FamilyMode.applyStatusCode and the same call is repeated once with retried set to
 * true. Other codes pass through handleErrorCode, and any code it does not swallow becomes a
 * Toast2 that is cleared after one second. List changes are made on a copy of dataState.autoList
 * and published as a whole new dataState.
 */
package com.galrenex.business.automate.main

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import automation.model.AutoListItemModel
import com.galrenex.business.automate.R
import com.galrenex.business.automate.reposity.AutoRepository
import com.galrenex.business.automate.utils.FamilyRoleUtils
import com.galrenex.business.base.BaseViewModel
import com.galrenex.business.family.api.event.SwitchCurrentFamilyEvent
import com.galrenex.business.personal.center.api.FamilyModeChangeEvent
import com.galrenex.business.scene.api.event.SceneCommonRefreshEvent
import com.galrenex.sdk.mvvm.ErrorMessageHelper
import app.model.ErrorCodeEvent
import family.FamilyMode
import family.UiFeedback.Toast2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import KeyValueStore.PreferenceHelper
import org.greenrobot.eventbus.EventBus

/**
 * AutoViewState is the screen state and AutoAction the intent type; updates read uiState.value and
 * publish a copy through sendUiState.
 */
class AutoViewModel : BaseViewModel<AutoViewState, AutoAction>() {

    /**
     * Holds the last value read from the "familyRole" preference, or 0 when none is stored.
     */
    private var familyRole: Int = 0

    init {
        // The role is read once at construction, before any intent is handled.
        loadFamilyRole()
    }

    override fun createInitialState(): AutoViewState {
        return AutoViewState()
    }

    override fun handleIntent(intent: AutoAction) {
        // EventIntent and AutoItemAction must carry a non-null payload, as the !! throws
        // otherwise.
        when (intent) {
            is EventIntent<*> -> handleUiEvent(intent.event!!)
            is LoadingAction -> loadData(intent.loadingType)
            is AutoItemAction -> deleteAutomate(intent.item!!)
            is AutomationIntent -> switchAutomate(intent.automation)
            is AutoWarnResultIntent -> {
                // The warn dialog is closed for every result; only code 100008 is also posted on
                // the default EventBus as an ErrorCodeEvent.
                sendUiState { copy(showWarnDialog = false, warnCode = 0) }
                if (intent.warnCode == 100008) {
                    EventBus.getDefault().post(ErrorCodeEvent(intent.warnCode))
                }
            }

            is NavigateToAutomationIntent -> {
                // Without an automation there is nothing to fetch, so navigation runs at once;
                // otherwise the detail is fetched first and navigateBlock runs only if that
                // succeeds.
                if (intent.automation == null) {
                    intent.navigateBlock()
                } else {
                    getAutoDetail(intent)
                }
            }
        }
    }

    /**
     * 处理特定的错误码，并发布悬挂事件。
     *
     * @param code 错误码。
     * @param msg 错误消息。
     * @return 如果错误码应忽略，则返回true；否则返回false。
     */
    private fun handleErrorCode(code: Int, msg: String?): Boolean {
        // 发布错误码相关的悬挂事件
        dispatchPendingEvent(code)

        // Only 100008 is swallowed: callers then just hide the loading dialog and show no toast.
        return when (code) {
            100008 -> {
                // 返回true表示需要忽略该错误码
                true
            }

            else -> {
                // 其他错误码不进行特殊处理，返回false
                false
            }
        }
    }

    private fun handleUiEvent(event: Any) {
        when (event) {
            is QuecAutoRefreshEvent, is SceneCommonRefreshEvent -> {
                // Refresh events reload page 1 with type 20, which replaces the list and shows no
                // blocking dialog, because only type 21 shows one.
                handleIntent(LoadingAction(20))
            }

            is FamilyModeChangeEvent -> {
                // The role is read again before the list is reloaded for the new mode.
                loadFamilyRole()
                handleIntent(LoadingAction(20))
            }

            is SwitchCurrentFamilyEvent -> {
                loadFamilyRole()
                // isOrdinary is set from FamilyRoleUtils.isFamilyManager() before the reload
                // starts.
                sendUiState {
                    copy(
                        dataState = dataState.copy(
                            isOrdinary = FamilyRoleUtils.isFamilyManager()
                        )
                    )
                }
                handleIntent(LoadingAction(20))
            }

            is QuecAutoChangedEvent -> {
                // Types 5 and 6 reload the list from the server, while types 4 and 100015 remove
                // the automation locally with no request; any other type is ignored.
                when (event.type) {
                    5, 6 -> {
                        handleIntent(LoadingAction(20))
                    }

                    4, 100015 -> {
                        val autoList: MutableList<AutoListItemModel> =
                            uiState.value.dataState.autoList.toMutableList()
                        autoList.removeAll { d -> d.automationId == event.autoId }
                        // hasData follows the trimmed list, e.g. removing the only item gives an
                        // empty list and hasData false; totalPages and pageNum keep their old
                        // values.
                        sendUiState { copy(dataState = dataState.copy(autoList = autoList, hasData = autoList.size > 0)) }
                    }
                }
            }
        }
    }

    /**
     * retried is false on the first call and true on the single repeat.
     */
    private fun getAutoDetail(intent: NavigateToAutomationIntent, retried: Boolean = false) {
        sendUiState { copy(loadingDialog = true) }
        viewModelScope.launch {
            val response = AutoRepository.fetchAutomationDetail(
                FamilyMode.getFamilyId(),
                intent.automation!!
            )
            var toast: Toast2? = null
            if (!response.isSuccess) {
                // A non-empty server msg replaces the default text, and ErrorMessageHelper then
                // maps the code and that text to the message shown.
                var errorMsg = getApp().getString(R.string.quec_error_code_default)
                if (!TextUtils.isEmpty(response.msg)) {
                    errorMsg = response.msg!!
                }
                // Codes 5973 and 100007 first pass through FamilyMode.applyStatusCode, then the
                // same request runs again, once, in a new call.
                if ((response.code == 5973 || response.code == 100007) && !retried) {
                    FamilyMode.applyStatusCode(response.code)
                    getAutoDetail(intent, true)
                    return@launch
                } else {
                    // A swallowed code ends here with no toast and no navigation.
                    if (handleErrorCode(response.code, errorMsg)) {
                        sendUiState { copy(loadingDialog = false) }
                        return@launch
                    }
                    // 100015 drops the automation from the list by the same path as a changed
                    // event of type 4, then still falls through to the toast.
                    if (response.code == 100015) {
                        handleUiEvent(
                            QuecAutoChangedEvent(
                                4,
                                intent.automation!!.automationId
                            )
                        )
                    }
                }
                toast = Toast2(
                    response.code,
                    ErrorMessageHelper.getErrorMessage(response.code, errorMsg),
                    1000,
                )
            }
            // The loading dialog closes in the same update that shows the toast, and the toast is
            // cleared after the 1000 ms it is shown for.
            sendUiState { copy(loadingDialog = false, toast = toast) }
            if (toast != null) {
                delay(1000L)
                sendUiState { copy(toast = null) }
            }
            // Navigation runs last and only on success, so a failed fetch never opens the detail.
            if (response.isSuccess) {
                intent.navigateBlock()
            }
        }
    }


    /**
     * Type 10 loads the page after the current pageNum and appends it; any other type reloads page
     * 1 and replaces the list. Only type 21 also shows the loading dialog.
     */
    private fun loadData(loadingType: Int, retried: Boolean = false) {
        sendUiState {
            copy(
                loadingDialog = loadingType == 21,
                loadState = LoadUiState(processLoading = true, loadType = loadingType)
            )
        }

        viewModelScope.launch {
            val nextPage = if (loadingType == 10) {
                uiState.value.dataState.pageNum + 1
            } else {
                1
            }
            var toast: Toast2? = null
            // Starts from the current dataState, so a failure or a success without data publishes
            // it unchanged.
            var pageState = uiState.value.dataState

            val response =
                AutoRepository.fetchAutomationPage(FamilyMode.getFamilyId(), nextPage, 20, loadingType)
            if (response.isSuccess) {
                response.data?.let {
                    // Ceiling division by the page size 20: total 45 gives 2 plus 1 for the
                    // remainder of 5, so 3 pages, while total 40 gives exactly 2.
                    var totalPages = it.total / 20
                    if (it.total % 20 != 0) totalPages++

                    val newList = if (loadingType == 10) {
                        // Appends to the list as it stood when this coroutine read uiState.
                        val current = pageState.autoList.toMutableList()
                        current.addAll(it.list ?: emptyList())
                        current
                    } else {
                        it.list ?: emptyList()
                    }

                    // hasMorePage is true with 3 pages at nextPage 1 and false at nextPage 3;
                    // hasData uses the server total, not the list size.
                    pageState = pageState.copy(
                        totalPages = totalPages,
                        pageNum = nextPage,
                        autoList = newList,
                        hasMorePage = totalPages > nextPage,
                        hasData = it.total != 0
                    )
                }
            } else {
                if ((response.code == 5973 || response.code == 100007) && !retried) {
                    FamilyMode.applyStatusCode(response.code)
                    loadData(loadingType, true)
                } else if (response.code == -1) {
                    sendUiState {
                        copy(
                            loadingDialog = false,
                            loadState = LoadUiState(processLoading = false, loadType = loadingType, loadResult = response),
                            showErrorView = true
                        )
                    }
                    return@launch
                } else if (!handleErrorCode(response.code, response.msg)) {
                    toast = Toast2(
                        response.code,
                        ErrorMessageHelper.getErrorMessage(response.code, response.msg ?: getApp().getString(R.string.quec_error_code_default)),
                        1000,
                    )
                }
            }
            // Every other outcome clears the error view, so a later load hides one shown earlier.
            sendUiState {
                copy(
                    loadingDialog = false,
                    loadState = LoadUiState(processLoading = false, loadType = loadingType, loadResult = response),
                    dataState = pageState,
                    toast = toast,
                    showErrorView = false
                )
            }

            if (toast != null) {
                delay(1000L)
                sendUiState { copy(toast = null) }
            }
        }
    }

    private fun deleteAutomate(item: AutoListItemModel, retried: Boolean = false) {
        sendUiState { copy(loadingDialog = true) }
        // pageState is read before the request, so the item is removed from the list as it was at
        // that moment.
        var pageState = uiState.value.dataState
        var toast: Toast2? = null
        viewModelScope.launch {
            val response = AutoRepository.deleteAutomation(FamilyMode.getFamilyId(), item.automationId)
            if (response.isSuccess) {
                val newList = pageState.autoList.toMutableList()
                // An id no longer in the list leaves pageState untouched; hasData and totalPages
                // are not recomputed after a removal.
                newList.indexOfFirst { it.automationId == item.automationId }.let { idx ->
                    if (idx >= 0) {
                        newList.removeAt(idx)
                        pageState = pageState.copy(autoList = newList)
                    }
                }
            } else {
                // The repeat runs as a separate call, and this coroutine still goes on to the
                // final update below.
                if ((response.code == 5973 || response.code == 100007) && !retried) {
                    FamilyMode.applyStatusCode(response.code)
                    deleteAutomate(item, true)
                } else {
                    if (handleErrorCode(response.code, response.msg)) {
                        sendUiState { copy(loadingDialog = false) }
                        return@launch
                    }
                    toast = Toast2(
                        response.code,
                        ErrorMessageHelper.getErrorMessage(response.code, response.msg ?: getApp().getString(R.string.quec_error_code_default)),
                        1000,
                    )
                }
            }
            sendUiState {
                copy(
                    loadingDialog = false,
                    dataState = pageState,
                    toast = toast
                )
            }

            if (toast != null) {
                delay(1000L)
                sendUiState { copy(toast = null) }
            }
        }
    }

    private fun switchAutomate(item: AutoListItemModel, retried: Boolean = false) {
        sendUiState { copy(loadingDialog = true) }
        var pageState = uiState.value.dataState
        var toast: Toast2? = null
        viewModelScope.launch {
            val response = AutoRepository.setAutomationEnabled(FamilyMode.getFamilyId(), item)
            if (response.isSuccess) {
                val newList = pageState.autoList.toMutableList()
                newList.indexOfFirst { it.automationId == item.automationId }.let { idx ->
                    if (idx >= 0) {
                        // item carries the status shown in the list; on success its entry is
                        // replaced by a copy with that status inverted, e.g. true becomes false.
                        newList[idx] = item.copy(status = !item.status)
                        pageState = pageState.copy(autoList = newList)
                    }
                }
            } else {
                if ((response.code == 5973 || response.code == 100007) && !retried) {
                    FamilyMode.applyStatusCode(response.code)
                    switchAutomate(item, true)
                } else {
                    if (handleErrorCode(response.code, response.msg)) {
                        sendUiState { copy(loadingDialog = false) }
                        return@launch
                    }
                    toast = Toast2(
                        response.code,
                        ErrorMessageHelper.getErrorMessage(response.code, response.msg ?: getApp().getString(R.string.quec_error_code_default)),
                        1000,
                    )
                }
            }
            sendUiState {
                copy(
                    loadingDialog = false,
                    dataState = pageState,
                    toast = toast
                )
            }

            if (toast != null) {
                delay(1000L)
                sendUiState { copy(toast = null) }
            }
        }
    }

    /**
     * Reads "familyRole" from PreferenceHelper with a default of 0; the cast to Int throws if
     * another type is stored under that key.
     */
    private fun loadFamilyRole() {
        familyRole = PreferenceHelper.getInstance().get(
            "familyRole",
            0
        ) as Int
    }
}
