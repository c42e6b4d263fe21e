/*
 * Declares the screen contract that a view model drives: loading, empty state, messages, error
 * codes and refresh. The interface's default methods forward to Default. In Default, bindViewModel
 * subscribes the view to five LiveData streams for the owner's lifecycle and passes each non-null
 * value to one view method.
 */
package com.galrenex.sdk.mvvm

import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface MvvmView {

    fun showLoading(isShow: Boolean)

    fun showEmptyState(isShow: Boolean)

    fun showMessage(info: String)

    fun showErrorCode(code: Int)

    /** A view without an error view of its own ignores this. */
    fun showRefresh(isShow: Boolean) {}

    fun showAppLoading(isShow: Boolean) = Default.showAppLoading(this, isShow)

    fun bindViewModel(vm: QuecBaseViewModel, owner: LifecycleOwner) = Default.bindViewModel(this, vm, owner)

    object Default {
        // Each call adds new observers, so binding twice to the same owner delivers every value
        // twice. Null emissions are dropped.
        fun bindViewModel(mvvmView: MvvmView, viewModel: QuecBaseViewModel, owner: LifecycleOwner) {
            viewModel.loadingLiveData.observe(owner, Observer {
                it?.let(mvvmView::showEmptyState)
            })

            viewModel.familyModeLiveData.observe(owner, Observer {
                it?.let(mvvmView::showLoading)
            })

            viewModel.infoLiveData.observe(owner, Observer {
                it?.let(mvvmView::showMessage)
            })

            viewModel.resIdLiveData.observe(owner, Observer {
                it?.let(mvvmView::showErrorCode)
            })

            viewModel.errorViewLiveData.observe(owner, Observer {
                it?.let(mvvmView::showRefresh)
            })
        }

        fun applyWindowInsets(mvvmView: MvvmView, insets: Insets) {

        }

        fun bindRefresh(mvvmView: MvvmView, enable: Boolean) {

        }

        fun bindEmptyState(mvvmView: MvvmView, value: Boolean) {

        }

        fun showEmptyState(mvvmView: MvvmView, isShow: Boolean) {
            mvvmView.showEmptyState(isShow)
        }

        /** A fragment's app-wide loading is its host screen's loading dialog. */
        fun showAppLoading(mvvmView: MvvmView, isShow: Boolean) {
            // For example, a fragment inside an activity that implements MvvmView uses the
            // activity's showLoading. A detached fragment, a host that is not an MvvmView, or a
            // non-fragment view uses its own showLoading.
            val host = (mvvmView as? Fragment)?.activity as? MvvmView ?: mvvmView
            host.showLoading(isShow)
        }
    }

}
