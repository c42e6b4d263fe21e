package family.theme.callback

import com.galrenex.basic.common.entity.QuecResult
import results.EmptyResponse

/**
 * Success and result are two separate callbacks; a failure result carries only an EmptyResponse
 * payload.
 */
interface RequestCallback<T> {
    fun onSuccess(response: T?)
    fun onResult(result: QuecResult<EmptyResponse>)
}
