/*
 * Fetches one page of scenes from the scene list address and passes the parsed result to the
 * caller's callback. The HTTP engine is looked up from ServiceRegistry once, when the repository
 * is created. Both outcomes reach the caller as a QuecResult.
 */
package com.galrenex.sdk.scene.repository

import callback.ResultCallback
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.sdk.scene.bean.QuecSceneModel
import http.HttpMethod
import app.family.callback2.ResponseCallback
import app.family.callback2.HttpEngine
import registry.ServiceRegistry

class SceneRepository {

    private val serviceManager: HttpEngine = ServiceRegistry.getInstance().getService(HttpEngine::class.java)

    /**
     * 获取场景列表
     */
    fun fetchSceneList(fid: String?, pageNumber: Int, pageSize: Int, callback: ResultCallback<QuecResult<QuecPageResponse<QuecSceneModel>>>) {
        // fid is left out entirely when null, not sent empty.
        val map = LinkedHashMap<String, String>()
        if (fid != null) {
            map["fid"] = fid
        }
        // Paging numbers are sent as strings: page 2 with pageSize 20 becomes "2" and "20".
        map["page"] = pageNumber.toString()
        map["pageSize"] = pageSize.toString()
        serviceManager.post2(
            SceneUrls.sceneListUrl(),
            HttpMethod.GET,
            map,
            object : ResponseCallback {
                override fun onSuccess(response: String) {
                    val quecResult = GsonUtils.pageResultFromJson(response, QuecSceneModel::class.java)
                    callback.onSuccess(quecResult)
                }

                override fun onError(throwable: Throwable) {
                    // A failure is wrapped with its throwable and goes to onFail, never onSuccess.
                    callback.onFail(QuecResult(throwable))
                }
            }
        )
    }

}
