package com.galrenex.sdk.mvvm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import logger.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * Base fragment that handles binding initialization and EventBus lifecycle.
 */
abstract class QuecBaseFragment<T : ViewBinding> : QuecBaseCommonFragment() {

    init {
        Logger2.i("QuecBaseFragment init")
    }

    open fun useEventBus(): Boolean = false

    private var lazyInit = false
    private var lazyInitPending = false

    /**
     * With lazy init, initData waits from onViewCreated to the first resume while the fragment is
     * shown (or to the first resume at all, when skipVisible).
     */
    fun setLazyInit(lazyInit: Boolean) {
        this.lazyInit = lazyInit
    }

    /**
     * A fragment that loads whenever it is resumed, whether or not it is the one shown.
     */
    open fun skipVisible(): Boolean = false

    lateinit var binding: T

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Replaced on every onCreateView. Reading binding before the first call throws
        // UninitializedPropertyAccessException.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registration follows the view lifecycle, so a back-stacked fragment without a view stops
        // receiving events.
        if (EventBus.getDefault().isRegistered(this) && useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this) && useEventBus()) {
            EventBus.getDefault().register(this)
        }
        if (lazyInit) lazyInitPending = true else initData(savedInstanceState)
        initView(savedInstanceState)
        // super runs last so setupInsets sees the view after initData and initView have filled it.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Loads the fragment's data; runs each time the fragment is shown to the user.
     */
    open fun refreshData() {}

    /**
     * The fragment was shown to (true) or hidden from (false) the user.
     */
    open fun onUserVisibleChanged(isVisibleToUser: Boolean) {}

    override fun onResume() {
        super.onResume()
        if (skipVisible() || !isHidden) {
            if (lazyInitPending) {
                lazyInitPending = false
                initData(null)
            }
            onUserVisibleChanged(true)
            refreshData()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && lazyInitPending) {
            lazyInitPending = false
            initData(null)
        }
        onUserVisibleChanged(!hidden)
        if (!hidden) {
            refreshData()
        }
    }

    /**
     * Initialize view. Called automatically in onViewCreated.
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Initialize data. Called automatically in onViewCreated.
     */
    abstract fun initData(savedInstanceState: Bundle?)

}
