/*
 * Implements ScenePageSource by passing each page request unchanged to its own SceneListLoader,
 * which does the actual loading.
 */
package scene.api

import scene.source.ScenePageSource
import callback.ResultCallback

import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.scene.bean.QuecSceneModel

import scene.list.SceneListLoader

/**
 * 场景分页数据源：出参使用 [QuecSceneModel]，实际加载逻辑委托给 [SceneListLoader]。
 */
class ScenePageApi : ScenePageSource {
    private val delegate = SceneListLoader()

    override fun fetchScenePage(
        fid: String?,
        pageNumber: Int,
        pageSize: Int,
        callback: ResultCallback<QuecResult<QuecPageResponse<QuecSceneModel>>>
    ) {
        // fid is passed through as given, including null, and the callback is handed over directly
        // to the loader.
        delegate.loadScenes(fid, pageNumber, pageSize, callback)
    }
}
