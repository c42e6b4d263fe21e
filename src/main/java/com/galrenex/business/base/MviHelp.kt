package com.galrenex.business.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Fragment
 * 监听State变化
 */
fun <T : MviState, VM : BaseViewModel<T, *>, R> observeFragment(
    fragment: BaseFragment<*, T, *, VM>,
    map: T.() -> R,
    block: R.() -> Unit
) {
    observerState(fragment, fragment.getViewModel().uiState, map, block)
}

/**
 * Activity
 * 监听State变化
 */
fun <T : MviState, VM : BaseViewModel<T, *>, R> observeActivity(
    activity: BaseActivity<*, T, *, VM>,
    map: T.() -> R,
    block: R.() -> Unit
) {
    observerState(activity, activity.getViewModel().uiState, map, block)
}

fun <T, R> observerState(
    owner: LifecycleOwner,
    state: StateFlow<T>,
    map: T.() -> R,
    block: R.() -> Unit
) {
    owner.lifecycleScope.launch {
        /* 每当生命周期进入 STARTED 状态时，就会创建一个新的协程来收集，离开时取消。
         映射后的值只有变化时才会下发，下发的结果在主线程上处理。
        */
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // StateFlow replays its current value and distinctUntilChanged restarts with each
            // collection, so block reruns on every return to STARTED.
            state.map {
                map(it)
            }.distinctUntilChanged().collect {
                // Launched in lifecycleScope, not the repeatOnLifecycle scope, so a pending block
                // is not cancelled on leaving STARTED, only on destruction.
                owner.lifecycleScope.launch(Dispatchers.Main) {
                    block(it)
                }
            }
        }
    }
}

/** Renders a slice of a fragment's state each time it changes, while the fragment is started. */
fun <T : MviState, R> BaseFragment<*, T, *, *>.observeState(map: (T) -> R, block: (R) -> Unit) {
    observerState(this, getViewModel().uiState, map) { block(this) }
}

/** Renders a slice of an activity's state each time it changes, while the activity is started. */
fun <T : MviState, R> BaseActivity<*, T, *, *>.launchAndRepeatWithViewLifecycle(map: (T) -> R, block: (R) -> Unit) {
    observerState(this, getViewModel().uiState, map) { block(this) }
}
