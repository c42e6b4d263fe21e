/*
 * Exposes the scene server endpoints as asynchronous calls that report back through a
 * QuecCallback. Most methods fill a string map, adding the current family id under "fid" only when
 * FamilyUtils returns one. They send that map as URL query parameters or as a form body, or they
 * send a model or map as the request body. Paged lists arrive as raw strings and are parsed by
 * GsonUtils, log arrays become lists, and the private on* helpers convert failures to the caller's
 * result type. The object holds no fields, so calls share no state and can run in any order.
 */
package scene.api


import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.FamilyUtils
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.sdk.scene.bean.QuecActionExecuteResultModel
import com.galrenex.sdk.scene.bean.QuecAddCommonSceneIdModel
import com.galrenex.sdk.scene.bean.QuecSceneLogItemModel
import com.galrenex.sdk.scene.bean.QuecSceneModel
import com.galrenex.sdk.scene.repository.SceneUrls

import http.HttpMethod

import scene.convert.SceneConverter

/**
 * Scene HTTP operations. Delegates to [QuecHttp] with [RequestOptions] for URL/form parameters; a fetched scene
 * detail is passed through [SceneConverter].
 */
object SceneApi {

    /**
     * Turns the raw string response of a paged request into a typed page; only the success branch
     * parses, so a failed response is never read as JSON.
     */
    private fun onPageResult(
        callback: QuecCallback<QuecPageResponse<QuecSceneModel>>,
        result: QuecResult<*>
    ) {
        if (result.isSuccess) {
            // The cast to String holds because the request was made with requestString; how
            // malformed JSON is handled is up to GsonUtils.pageResultFromJson.
            callback.onResult(GsonUtils.pageResultFromJson(result.data as String, QuecSceneModel::class.java))
        } else {
            // Builds a new failed result that keeps code, msg and subCode with null data, because
            // the incoming result is untyped and cannot be forwarded as a page result.
            callback.onResult(QuecResult(false, null, result.code, result.msg, result.subCode))
        }
    }

    /**
     * pageNumber and pageSize are sent unchecked; for example, page 2 with size 20 becomes page=2
     * and pageSize=20, plus fid when a family id exists.
     */
    fun getScenePage(
        pageNumber: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecSceneModel>>
    ) {
        val paramMap = hashMapOf<String, String>()
        // With no family id, the fid key is left out entirely rather than sent empty.
        FamilyUtils.getFamilyId()?.let { paramMap["fid"] = it }
        paramMap["page"] = pageNumber.toString()
        paramMap["pageSize"] = pageSize.toString()
        QuecHttp.requestString(
            SceneUrls.sceneListUrl(),
            HttpMethod.GET,
            body = null,
            option = QuecRequestOption().apply { urlParams = paramMap },
            callback = { result -> onPageResult(callback, result) }
        )
    }

    /**
     * The execution id goes in the form body of a POST, and the typed response reaches the
     * caller's callback unchanged.
     */
    fun getSceneLog(executionId: Long, callback: QuecCallback<QuecSceneLogItemModel>) {
        val params = hashMapOf<String, String>()
        params["executionId"] = executionId.toString()
        QuecHttp.requestAsync(
            SceneUrls.sceneLogDetailUrl(),
            HttpMethod.POST,
            responseClass = QuecSceneLogItemModel::class.java,
            body = null,
            option = QuecRequestOption().apply { formBody = params },
            callback = callback
        )
    }

    /**
     * Converts the array response into a list; on failure, newErrorInstance changes only the type
     * so the caller still receives a list-typed result.
     */
    private fun onSceneLogsResult(
        callback: QuecCallback<List<QuecSceneLogItemModel>>,
        result: QuecResult<*>
    ) {
        if (result.isSuccess) {
            // The data is deserialized as an array because of the Array response class; toList
            // keeps the order, so an array of 3 logs becomes a list of the same 3.
            val list = (result.data as Array<QuecSceneLogItemModel>).toList()
            callback.onResult(QuecResult(true, list))
        } else {
            callback.onResult(result.newErrorInstance<List<QuecSceneLogItemModel>>())
        }
    }

    /**
     * Here lastExecutionId and limit travel as URL parameters of a POST, whereas getSceneLog puts
     * its id in the form body.
     */
    fun getSceneLogs(
        lastExecutionId: Long,
        limit: Int,
        callback: QuecCallback<List<QuecSceneLogItemModel>>
    ) {
        val paramMap = hashMapOf<String, String>()
        FamilyUtils.getFamilyId()?.let { paramMap["fid"] = it }
        paramMap["lastExecutionId"] = lastExecutionId.toString()
        paramMap["limit"] = limit.toString()
        QuecHttp.requestAsync(
            SceneUrls.sceneLogListUrl(),
            HttpMethod.POST,
            responseClass = Array<QuecSceneLogItemModel>::class.java,
            body = null,
            option = QuecRequestOption().apply { urlParams = paramMap },
            callback = { result -> onSceneLogsResult(callback, result) }
        )
    }

    /**
     * Only the family id is sent, as form data; when there is none, the form body is an empty map.
     */
    fun syncScenes(callback: QuecCallback<Unit>) {
        val paramMap = hashMapOf<String, String>()
        FamilyUtils.getFamilyId()?.let { paramMap["fid"] = it }
        QuecHttp.requestAsync(
            SceneUrls.deleteSceneLogUrl(),
            HttpMethod.POST,
            responseClass = Unit::class.java,
            body = null,
            option = QuecRequestOption().apply { formBody = paramMap },
            callback = callback
        )
    }

    /**
     * Uses the simple-result request, and onUnitResult reduces any successful reply to Unit.
     */
    fun createScene(sceneModel: QuecSceneModel, callback: QuecCallback<Unit>) {
        QuecHttp.requestWithSimpleResultAsync(
            SceneUrls.sceneCreateUrl(),
            HttpMethod.POST,
            body = sceneModel,
            option = null,
            callback = { result -> onUnitResult(callback, result) }
        )
    }

    private fun onUnitResult(callback: QuecCallback<Unit>, result: QuecResult<*>) {
        if (result.isSuccess) {
            // On success, the value passed on is always the Unit object itself, whatever
            // data the response held.
            callback.onResult(QuecResult(true, Unit))
        } else {
            // A failure keeps its error details but is re-typed so it fits QuecCallback<Unit>.
            callback.onResult(result.newErrorInstance<Unit>())
        }
    }

    /**
     * sceneId is always present, fid only when available; both go in the form body of a DELETE
     * request.
     */
    fun deleteScene(sceneId: String, callback: QuecCallback<Unit>) {
        val paramMap = hashMapOf<String, String>()
        paramMap["sceneId"] = sceneId
        FamilyUtils.getFamilyId()?.let { paramMap["fid"] = it }
        QuecHttp.requestAsync(
            SceneUrls.sceneDeleteUrl(),
            HttpMethod.DELETE,
            responseClass = Unit::class.java,
            body = null,
            option = QuecRequestOption().apply { formBody = paramMap },
            callback = callback
        )
    }

    /**
     * The whole model is serialized as the body, and unlike most calls here no fid is added from
     * FamilyUtils.
     */
    fun updateScene(sceneModel: QuecSceneModel, callback: QuecCallback<Unit>) {
        QuecHttp.requestAsync(
            SceneUrls.sceneEditUrl(),
            HttpMethod.POST,
            responseClass = Unit::class.java,
            body = sceneModel,
            option = null,
            callback = callback
        )
    }

    /**
     * The callback gets the same result object that arrived, after convertScene has been called on
     * its data when the request succeeded.
     */
    private fun onSceneFetched(callback: QuecCallback<QuecSceneModel>, result: QuecResult<QuecSceneModel>) {
        if (result.isSuccess) {
            SceneConverter.convertScene(result.data as QuecSceneModel)
        }
        callback.onResult(result)
    }

    /**
     * Both fid and sceneId are sent as query parameters of a GET.
     */
    fun getScene(sceneId: String, callback: QuecCallback<QuecSceneModel>) {
        val paramMap = hashMapOf<String, String>()
        FamilyUtils.getFamilyId()?.let { paramMap["fid"] = it }
        paramMap["sceneId"] = sceneId
        QuecHttp.requestAsync(
            SceneUrls.sceneDetailUrl(),
            HttpMethod.GET,
            responseClass = QuecSceneModel::class.java,
            body = null,
            option = QuecRequestOption().apply { urlParams = paramMap },
            callback = { result -> onSceneFetched(callback, result) }
        )
    }

    /**
     * Builds a JSON body from the model itself, taking fid from the model rather than from
     * FamilyUtils.
     */
    fun runSceneInfo(sceneInfoModel: QuecSceneModel, callback: QuecCallback<QuecActionExecuteResultModel>) {
        val body = mutableMapOf<String, Any>()
        // fid is omitted when the model has none, while isCommon and sceneInfo are always
        // included.
        sceneInfoModel.fid?.let { body["fid"] = it }
        body["isCommon"] = sceneInfoModel.isIsCommon
        body["sceneInfo"] = sceneInfoModel.sceneInfo
        QuecHttp.requestAsync(
            SceneUrls.sceneTestUrl(),
            HttpMethod.POST,
            responseClass = QuecActionExecuteResultModel::class.java,
            body = body,
            option = null,
            callback = callback
        )
    }

    /**
     * The map is sent as form data, not as the request body, which stays null.
     */
    fun executeScene(sceneId: String, callback: QuecCallback<QuecActionExecuteResultModel>) {
        val body = hashMapOf<String, String>()
        FamilyUtils.getFamilyId()?.let { body["fid"] = it }
        body["sceneId"] = sceneId
        QuecHttp.requestAsync(
            SceneUrls.sceneExecuteUrl(),
            HttpMethod.POST,
            responseClass = QuecActionExecuteResultModel::class.java,
            body = null,
            option = QuecRequestOption().apply { formBody = body },
            callback = callback
        )
    }

    /**
     * The id list is sent as an array inside the JSON body, for example sceneIdList ["a","b"]
     * together with fid.
     */
    fun addCommonScenes(
        sceneIdList: List<String>,
        callback: QuecCallback<QuecAddCommonSceneIdModel>
    ) {
        val body = mutableMapOf<String, Any>()
        FamilyUtils.getFamilyId()?.let { body["fid"] = it }
        body["sceneIdList"] = sceneIdList
        QuecHttp.requestAsync(
            SceneUrls.batchAddCommonSceneUrl(),
            HttpMethod.POST,
            responseClass = QuecAddCommonSceneIdModel::class.java,
            body = body,
            option = null,
            callback = callback
        )
    }

    /**
     * Builds the same body as addCommonScenes and expects the same response type, but posts to the
     * batch-delete endpoint.
     */
    fun removeCommonScenes(
        sceneIdList: List<String>,
        callback: QuecCallback<QuecAddCommonSceneIdModel>
    ) {
        val body = mutableMapOf<String, Any>()
        FamilyUtils.getFamilyId()?.let { body["fid"] = it }
        body["sceneIdList"] = sceneIdList
        QuecHttp.requestAsync(
            SceneUrls.batchDeleteCommonSceneUrl(),
            HttpMethod.POST,
            responseClass = QuecAddCommonSceneIdModel::class.java,
            body = body,
            option = null,
            callback = callback
        )
    }

    /**
     * Parses a page exactly as onPageResult does, for responses from the common-scene list.
     */
    private fun onSceneListPageResult(
        callback: QuecCallback<QuecPageResponse<QuecSceneModel>>,
        result: QuecResult<*>
    ) {
        if (result.isSuccess) {
            callback.onResult(
                GsonUtils.pageResultFromJson(
                    result.data as String,
                    QuecSceneModel::class.java
                )
            )
        } else {
            callback.onResult(
                QuecResult(
                    false,
                    null,
                    result.code,
                    result.msg,
                    result.subCode
                )
            )
        }
    }

    /**
     * Uses the same parameters as getScenePage, for example page=1 and pageSize=10, against the
     * common-scene list endpoint.
     */
    fun getCommonScenePage(
        pageNumber: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecSceneModel>>
    ) {
        val paramMap = hashMapOf<String, String>()
        FamilyUtils.getFamilyId()?.let { paramMap["fid"] = it }
        paramMap["page"] = pageNumber.toString()
        paramMap["pageSize"] = pageSize.toString()
        QuecHttp.requestString(
            SceneUrls.commonSceneListUrl(),
            HttpMethod.GET,
            body = null,
            option = QuecRequestOption().apply { urlParams = paramMap },
            callback = { result -> onSceneListPageResult(callback, result) }
        )
    }
}
