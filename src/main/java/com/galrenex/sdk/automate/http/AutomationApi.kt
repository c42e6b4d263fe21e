/*
 * Declares the Retrofit suspend endpoints of the end-user automation service, covering detail,
 * list, save, edit, enable or disable, delete and test runs, plus reading and clearing execution
 * logs. Each call runs on the Retrofit instance from NetworkClient. Most responses are parsed into
 * a QuecResult wrapper. abilityPublished instead returns the raw body for the caller to parse.
 * Many calls merge a shared QueryMap of parameters with their own named values.
 */
package com.galrenex.sdk.automate.http

import automation.model.TestRequestModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.automate.api.model.QuecAutoListModel
import com.galrenex.sdk.automate.api.model.QuecAutoLogDataModel
import com.galrenex.sdk.automate.api.model.QuecAutomationModel
import com.galrenex.sdk.automate.api.model.QuecTestAutomationResultModel
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AutomationApi {
    /**
     * Retrofit rejects a null value inside a QueryMap at call time, even though the map type
     * allows null values.
     */
    @GET("v2/cep/enduserapi/automation/detail")
    suspend fun detail(
        @QueryMap params: Map<String, String?>,
        @Query("automationId") automationId: Long
    ): QuecResult<QuecAutomationModel?>

    @GET("v2/cep/enduserapi/automation/getTestAutomation")
    suspend fun getTestAutomation(
        @Query("testResultId") testResultId: Long
    ): QuecResult<QuecTestAutomationResultModel?>

    /**
     * Sends its parameters only in the query string, with no request body.
     */
    @DELETE("v2/cep/enduserapi/automation/del")
    suspend fun delete(
        @QueryMap params: Map<String, String?>,
        @Query("automationId") automationId: Long
    ): QuecResult<Any?>

    @POST("v2/cep/enduserapi/automation/test")
    suspend fun test(
        @Body model: TestRequestModel
    ): QuecResult<Long?>

    @POST("v2/cep/enduserapi/automation/save")
    suspend fun save(
        @Body model: SaveAutoModel
    ): QuecResult<Long?>

    @GET("v2/cep/enduserapi/automation/log/list")
    suspend fun getLogList(
        @QueryMap params: Map<String, String?>
    ): QuecResult<List<QuecAutoLogDataModel>?>

    @GET("v2/cep/enduserapi/automation/log/detail")
    suspend fun getLogDetail(
        @QueryMap params: Map<String, String?>
    ): QuecResult<QuecAutoLogDataModel?>

    /**
     * The Kotlin parameter limit is sent as the query key pageSize.
     */
    @GET("v2/cep/enduserapi/automation/list")
    suspend fun list(
        @QueryMap params: Map<String, String?>,
        @Query("page") page: Int,
        @Query("pageSize") limit: Int
    ): QuecResult<QuecAutoListModel?>

    @POST("v2/cep/enduserapi/automation/edit")
    suspend fun edit(
        @Body model: QuecAutomationModel
    ): QuecResult<Any?>

    /**
     * automationId and status go in the form-encoded body, with status written as true or false.
     * The params map still goes in the URL query.
     */
    @FormUrlEncoded
    @POST("v2/cep/enduserapi/automation/status")
    suspend fun status(
        @QueryMap params: Map<String, String?>,
        @Field("automationId") automationId: Long,
        @Field("status") status: Boolean
    ): QuecResult<Any?>

    @DELETE("v2/cep/enduserapi/automation/log/clear")
    suspend fun clearLog(
        @QueryMap params: Map<String, String?>
    ): QuecResult<Any?>

    /**
     * The raw ResponseBody must be consumed or closed by the caller to release the connection.
     */
    @GET("v2/cep/enduserapi/automation/ability/published")
    suspend fun abilityPublished(
        @Query("productKey") productKey: String,
        @Query("type") type: Int
    ): ResponseBody
}
