package com.galrenex.sdk.device.pairing.http

import retrofit2.http.GET
import retrofit2.http.Query
import com.galrenex.basic.common.entity.QuecResult
import app.guide.model.QuecCategoryModel
import app.guide.model.QuecGuideModel
import app.guide.model.QuecPairConfigModel
import app.guide.model.QuecProductNetworkGuideModel

/*
 * ======================================================================================================
 *
 * 文件名称:     PairingApi.kt
 * 内容摘要:     配网相关网络请求接口
 * ------------------------------------------------------------------------------------------------------
 *
 * ======================================================================================================
 */
interface PairingApi {

    /**
     * 获取产品的配网指引参数
     * @param pk 产品 pk
     */
    @GET("v2/app/enduserapi/network/getProductNetworkGuidance")
    suspend fun getProductNetworkGuidance(
        @Query("pk") pk: String
    ): QuecResult<QuecProductNetworkGuideModel>

    /**
     * 获取配网指引详情
     * @param guidanceId 指引ID
     * @param userDomain 用户域名
     */
    @GET("v2/category/enduserapi/network/item/guidance/detail")
    suspend fun getGuidanceDetail(
        @Query("guidanceId") guidanceId: String,
        @Query("userDomain") userDomain: String
    ): QuecResult<QuecGuideModel>

    /**
     * 获取配网指引列表
     * @param appId 应用ID
     * @param userDomain 用户域名
     */
    @GET("v2/app/enduserapi/network/item/list")
    suspend fun getItemList(
        @Query("appId") appId: Long,
        @Query("userDomain") userDomain: String
    ): QuecResult<QuecCategoryModel>

    /**
     * 获取配网页面配置
     * @param appId 应用ID
     * @param userDomain 用户域名
     */
    @GET("v2/app/enduserapi/network/setting")
    suspend fun getSetting(
        @Query("appId") appId: Long,
        @Query("userDomain") userDomain: String
    ): QuecResult<QuecPairConfigModel>
}
