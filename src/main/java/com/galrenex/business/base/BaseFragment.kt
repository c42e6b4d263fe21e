/*
 * Supplies a fragment's view binding and view model classes from its superclass's type arguments:
 * index 0 gives the binding and index 3 the view model.
 */
package com.galrenex.business.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment
import java.lang.reflect.ParameterizedType
import logger.Logger2

abstract class BaseFragment<T : ViewBinding, UiState : MviState, UiIntent : MviMarker, VM : BaseViewModel<UiState, UiIntent>> : QuecBaseVMFragment<T, VM>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T {
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        return try {
            // Only a LayoutInflater is passed to the binding's static inflate method, so the
            // container argument plays no part in creating the binding.
            bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T
        } catch (e: Exception) {
            // The cause is written to Logger2 here, because the IllegalArgumentException thrown
            // next does not carry it.
            Logger2.error(this.toString(), "create viewBinding error $e")
            throw IllegalArgumentException("create viewBinding error")
        }
    }

    override fun getViewModelClass(): Class<VM> {
        return ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[3]) as Class<VM>
    }

    /**
     * Returns the same view model typed as BaseViewModel, so callers can work with it without
     * naming VM.
     */
    fun getViewModel(): BaseViewModel<UiState, UiIntent> {
        return viewModel as BaseViewModel<UiState, UiIntent>
    }
}
