/*
 * Declares a Retrofit suspend endpoint that POSTs a list of QuecAuthCodeData as the request body
 * and returns a QuecResult with an empty payload.
 */
package app.usage.api

import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.data.tracking.model.QuecAuthCodeData
import results.EmptyResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AppUseDataApi {

    /**
     * 上传应用使用数据
     * @param list 应用使用数据列表
     * @return 响应结果
     */
    @POST("/v2/app/enduserapi/reporting/appUseData")
    suspend fun reportAppUseData(@Body list: List<QuecAuthCodeData>): QuecResult<EmptyResponse>
}
