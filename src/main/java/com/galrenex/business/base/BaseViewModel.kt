/*
 * Implements an MVI loop for view models: the view calls sendUiIntent, each intent passes through
 * a rendezvous channel to a single collector started at construction, that collector calls the
 * subclass's handleIntent, and handlers publish new immutable states through updateState into
 * uiState.
 */
package com.galrenex.business.base

import androidx.lifecycle.viewModelScope
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 业务统一的 ViewModel，采用 MVI 数据流范式
 */
abstract class BaseViewModel<UiState : MviState, UiIntent : MviMarker> : QuecBaseViewModel() {
    // 内部的可变状态容器
    private val mutableState = MutableStateFlow(createInitialState())

    // 对外暴露的只读状态流
    val uiState = mutableState.asStateFlow()

    // 意图的传入管道
    private val intentChannel = Channel<UiIntent>(Channel.RENDEZVOUS)
    /**
     * Each intent read from this flow is delivered to one collector only.
     */
    private val intentFlow = intentChannel.receiveAsFlow()

    init {
        // The collection stops when viewModelScope is cancelled, so no intents are handled after
        // the view model is cleared.
        viewModelScope.launch {
            intentFlow.collect(IntentForwarder())
        }
    }

    // 将收到的意图转交给 handleIntent
    private inner class IntentForwarder(
    ) : FlowCollector<UiIntent> {
        /**
         * Intents are handled one at a time in arrival order, because the collector takes the next
         * intent only after handleIntent returns.
         */
        override suspend fun emit(value: UiIntent) = dispatchIntent(value)

        fun dispatchIntent(intent: UiIntent) {
            handleIntent(intent)
        }
    }

    /**
     * 对外抛出的意图分发入口 (MVI: View -> ViewModel)
     */
    fun sendUiIntent(uiIntent: UiIntent) {
        // A rendezvous send suspends until the collector takes the intent, so it runs in its own
        // coroutine and the caller never suspends.
        viewModelScope.launch {
            intentChannel.send(uiIntent)
        }
    }

    /**
     * 子类实现的状态初始化
     */
    protected abstract fun createInitialState(): UiState

    /**
     * 子类实现的意图处理
     */
    protected abstract fun handleIntent(intent: UiIntent)

    /**
     * 供子类调用的工具方法，用于更新状态
     */
    protected fun updateState(copy: UiState.() -> UiState) {
        // If another writer changes the state first, update runs the lambda again; for example,
        // copy { copy(count = count + 1) } turns count 1 into 2.
        mutableState.update { copy(mutableState.value) }
    }

    /** updateState under the name the screens' view models use. */
    protected fun sendUiState(copy: UiState.() -> UiState) = updateState(copy)
}
