/*
 * Runs a suspend request, clears loading, and on success passes the data to the callback. On
 * failure it builds an error text, then hands two specific codes to FamilyMode.applyStatusCode and
 * asks the view model to request again. Otherwise it lets handleError take the error, or shows a
 * one-second toast that is also stored in the shared ref.
 */
package com.galrenex.business.automate.editauto

import android.text.TextUtils
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.automate.R
import com.galrenex.sdk.mvvm.ErrorMessageHelper
import kotlin.jvm.internal.Ref
import family.FamilyMode
import family.Toast2

class RequestTemplateContinuation<T : Any>(
    private val request: suspend () -> QuecResult<T>,
    private val viewModel: AutoEditViewModel,
    private val success: suspend (T) -> Unit,
    private val toastUiEvent: Ref.ObjectRef<Toast2>
) {
    suspend fun run() {
        val result = request()
        viewModel.setLoading(false)
        if (!result.isSuccess) {
            // The default localized message is kept only when result.msg is null or empty, as
            // checked by TextUtils.isEmpty.
            var errorMsg: String = viewModel.app.getString(R.string.quec_error_code_default)
            if (!TextUtils.isEmpty(result.msg)) {
                errorMsg = result.msg
            }
            // 这两个错误码：先处理状态码，再重新发起请求
            if (result.code == 5973 || result.code == 100007) {
                FamilyMode.applyStatusCode(result.code)
                viewModel.requestTemplate(request = request, success = success)
                return
            } else if (viewModel.handleError(
                    erroCode = result.code,
                    errorMsg = errorMsg
                )
            ) {
            } else {
                // The toast is written into the ref before it is sent, so a caller holding the
                // same ObjectRef can read the last toast after run returns.
                toastUiEvent.element = Toast2(
                    status = result.code,
                    msg = ErrorMessageHelper.getErrorMessage(
                        result.code,
                        errorMsg
                    ),
                    duration = 1000L
                )
                viewModel.sendToast(toastUiEvent.element)
            }
        } else {
            success(result.data)
        }
    }
}
