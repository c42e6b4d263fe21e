package com.galrenex.sdk.mvvm

import androidx.core.graphics.Insets
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface MvvmView {

    fun showLoading(isShow: Boolean)

    fun showRefresh(isShow: Boolean)

    fun showEmptyState(isShow: Boolean)

    fun showMessage(info: String)

    fun showErrorCode(code: Int)

    object ViewModelBinder {
        // Observers follow the owner's lifecycle, so updates stop when it is destroyed. Each value
        // passes through only when non-null, so a posted null never reaches the view.
        fun bindViewModel(mvvmView: MvvmView, viewModel: QuecBaseViewModel, owner: LifecycleOwner) {
            viewModel.getLoadingLiveData().observe(owner, Observer {
                it?.let(mvvmView::showEmptyState)
            })

            viewModel.getFamilyModeLiveData().observe(owner, Observer {
                it?.let(mvvmView::showLoading)
            })

            viewModel.getMessageLiveData().observe(owner, Observer {
                it?.let(mvvmView::showMessage)
            })

            viewModel.getResIdLiveData().observe(owner, Observer {
                it?.let(mvvmView::showErrorCode)
            })

            viewModel.getErrorViewLiveData().observe(owner, Observer {
                it?.let(mvvmView::showRefresh)
            })
        }

        fun applyWindowInsets(mvvmView: MvvmView, insets: Insets) {

        }

        fun bindRefresh(mvvmView: MvvmView, enable: Boolean) {

        }

        fun bindEmptyState(mvvmView: MvvmView, value: Boolean) {

        }
    }

}
