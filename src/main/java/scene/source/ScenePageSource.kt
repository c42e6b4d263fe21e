package scene.source

import callback.ResultCallback
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.scene.bean.QuecSceneModel

/**
 * Where a page of a family's scenes comes from.
 */
interface ScenePageSource {
    fun fetchScenePage(
        fid: String?,
        pageNumber: Int,
        pageSize: Int,
        callback: ResultCallback<QuecResult<QuecPageResponse<QuecSceneModel>>>
    )
}
