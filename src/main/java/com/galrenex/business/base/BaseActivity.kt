/*
 * Supplies an activity's view binding and view model classes by reflecting on the generic type
 * arguments of its declared superclass.
 */
package com.galrenex.business.base

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<T : ViewBinding, UiState : MviState, UiIntent : MviMarker, VM : BaseViewModel<UiState, UiIntent>> : QuecBaseVMActivity<T, VM>() {
    override fun getViewModelClass(): Class<VM> {
        // Index 3 is VM. This needs the concrete activity to extend BaseActivity directly with
        // concrete type arguments; otherwise a cast here throws.
        return ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[3]) as Class<VM>
    }

    override fun createBinding(): T {
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        return try {
            // Calls the static inflate(LayoutInflater) method of the binding class. Any reflection
            // failure is rethrown as IllegalArgumentException.
            bindingClass.getMethod(
                "inflate", LayoutInflater::class.java
            ).invoke(null, layoutInflater) as T
        } catch (e: Exception) {
            throw IllegalArgumentException("create viewBinding error")
        }
    }

    fun getViewModel(): BaseViewModel<UiState, UiIntent> {
        return viewModel as BaseViewModel<UiState, UiIntent>
    }
}
