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
        initData(savedInstanceState)
        initView(savedInstanceState)
        // super runs last so setupInsets sees the view after initData and initView have filled it.
        super.onViewCreated(view, savedInstanceState)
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
