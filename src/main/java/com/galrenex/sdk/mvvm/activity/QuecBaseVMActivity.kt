/*
 * Creates the screen's view model in initData through ViewModelProvider with getViewModelClass,
 * binds it, then watches its family-mode-closed signal before the subclass's observeData runs.
 */
package com.galrenex.sdk.mvvm.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import router.AppRouter

abstract class QuecBaseVMActivity<T : ViewBinding, VM : QuecBaseViewModel> : QuecBaseActivity<T>() {
    lateinit var viewModel: VM

    private fun createViewModel(): VM {
        return ViewModelProvider(this)[getViewModelClass()]
    }

    protected abstract fun getViewModelClass(): Class<VM>

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = createViewModel()

        bindViewModel(viewModel, this)
        viewModel.familyModeClosedLiveData.observe(this) {
            if (it == true) {
                val intent = Intent(this@QuecBaseVMActivity, AppRouter.getInstance().getAppClass(this))
                // A true value starts the class AppRouter returns in a new task and clears every
                // activity in the current task; a false or null value does nothing.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        }
        observeData()
    }

    abstract fun observeData()
}
