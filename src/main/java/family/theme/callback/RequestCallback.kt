package family.theme.callback

import com.galrenex.basic.common.entity.QuecResult

/**
 * Success and result are two separate callbacks; a failure result carries only a Unit payload.
 */
interface RequestCallback<T> {
    fun onSuccess(response: T?)
    fun onResult(result: QuecResult<Unit>)
}
