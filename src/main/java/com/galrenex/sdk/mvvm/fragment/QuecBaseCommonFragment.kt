package com.galrenex.sdk.mvvm.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import logger.Logger2
import com.galrenex.sdk.mvvm.MvvmView
import com.galrenex.sdk.mvvm.WindowInsetsHelper
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import com.galrenex.sdk.mvvm.activity.QuecBaseCommonActivity

/**
 * Base fragment that implements MvvmView.
 * Shows messages as toasts and applies window insets once the view is created.
 */
abstract class QuecBaseCommonFragment : Fragment(), MvvmView {

    init {
        Logger2.i("QuecBaseCommonFragment init")
    }

    // Track if insets have been applied to avoid duplicate application
    private var insetsApplied = false

    /**
     * Resetting to false makes the next onViewCreated apply insets again.
     */
    fun setInsetsApplied(insetsApplied: Boolean) {
        this.insetsApplied = insetsApplied
    }

    /**
     * Handle window insets.
     * Subclasses can override this method to handle specific inset logic.
     */
    open fun applyWindowInsets(insets: Insets) {
        MvvmView.Default.applyWindowInsets(this, insets)
    }

    /**
     * Setup window insets once, with edge-to-edge disabled.
     */
    private fun setupInsets() {
        // The flag is set before the null checks, so a missing activity or view skips insets for
        // good until setInsetsApplied(false) is called.
        if (insetsApplied) return
        insetsApplied = true

        val activity = activity ?: return
        val view = view ?: return

        WindowInsetsHelper.setupWindowInsets(
            activity,
            view,
            false
        ) { insets ->
            applyWindowInsets(insets)
        }
    }

    override fun bindViewModel(vm: QuecBaseViewModel, owner: LifecycleOwner) {
        MvvmView.Default.bindViewModel(this, vm, owner)
    }

    override fun showErrorCode(code: Int) {
        // Toasts are skipped once the fragment has no context, such as after detach.
        context?.let {
            Toast.makeText(it,code.toString(),Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Apply window insets after view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets()
    }

    override fun showLoading(isShow: Boolean) {
        MvvmView.Default.showEmptyState(this, isShow)
    }

    override fun showAppLoading(isShow: Boolean) {
        MvvmView.Default.showAppLoading(this, isShow)
    }

    override fun showEmptyState(isShow: Boolean) {
        val current = activity
        // Only forwarded to a live QuecBaseCommonActivity host. Any other host, or one that is
        // finishing, makes this a no-op.
        if (current != null && !current.isFinishing && current is QuecBaseCommonActivity) {
            current.showEmptyState(isShow)
        }
    }

    override fun showMessage(info: String) {
        context?.let { Toast.makeText(it, info, Toast.LENGTH_SHORT).show() }
    }


}
