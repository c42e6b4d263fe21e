/*
 * Fetches one page of scenes for a fid from SceneRepository and reports the result to the caller.
 * A private adapter moves any delivered result whose successCode() is false from onSuccess to
 * onFail. As a result, the caller's onSuccess only ever receives results with a success code.
 */
package scene.list

import callback.ResultCallback
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.scene.bean.QuecSceneModel
import com.galrenex.sdk.scene.repository.SceneRepository

class SceneListLoader {

    private val repository = SceneRepository()

    fun loadScenes(
        fid: String?,
        pageNumber: Int,
        pageSize: Int,
        callback: ResultCallback<QuecResult<QuecPageResponse<QuecSceneModel>>>
    ) {
        repository.fetchSceneList(
            fid,
            pageNumber,
            pageSize,
            SceneListCallback(callback)
        )
    }

    private class SceneListCallback(
        private val callback: ResultCallback<QuecResult<QuecPageResponse<QuecSceneModel>>>
    ) :
        ResultCallback<QuecResult<QuecPageResponse<QuecSceneModel>>> {
        override fun onSuccess(successResult: QuecResult<QuecPageResponse<QuecSceneModel>>) {
            // The repository can deliver a business-level failure through onSuccess; this check
            // decides which caller method receives it.
            if (successResult.successCode()) {
                callback.onSuccess(successResult)
            } else {
                callback.onFail(successResult)
            }
        }

        override fun onFail(failResult: QuecResult<QuecPageResponse<QuecSceneModel>>) {
            callback.onFail(failResult)
        }
    }

}
