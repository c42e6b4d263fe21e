/*
 * Creates, binds and observes the view model inside initData, which QuecBaseFragment runs from
 * onViewCreated or, with lazy init, on the first showing. The view model lives in the fragment's
 * store, or in the activity's store when isActivityScoped returns true.
 */
package com.galrenex.sdk.mvvm.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import logger.Logger2
import com.galrenex.sdk.mvvm.QuecBaseViewModel

abstract class QuecBaseVMFragment<T : ViewBinding, VM : QuecBaseViewModel> : QuecBaseFragment<T>() {
    init {
        Logger2.i("QuecBaseVMFragment init")
    }
    protected lateinit var viewModel: VM

    private var activityScoped: Boolean = false

    protected abstract fun getViewModelClass(): Class<VM>

    private fun createViewModel(): VM {
        val activity = requireActivity()
        // A finishing activity falls back to fragment scope, so nothing new is put in its store.
        return if (activity.isFinishing) {
            ViewModelProvider(this)[getViewModelClass()]
        } else if (isActivityScoped()) {
            ViewModelProvider(activity)[getViewModelClass()]
        } else {
            ViewModelProvider(this)[getViewModelClass()]
        }
    }

    open fun isActivityScoped(): Boolean {
        return activityScoped
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = createViewModel()

        bindViewModel(viewModel, this)

        observeData()
    }


    abstract fun observeData()
}
