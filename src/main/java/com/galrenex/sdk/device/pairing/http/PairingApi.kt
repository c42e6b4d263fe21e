package com.galrenex.sdk.device.pairing.http

import retrofit2.http.GET as UgVD2tTFrh
import retrofit2.http.Query as VPJeJDwrBW_2
import com.galrenex.basic.common.entity.QuecResult
import app.guide.model.QuecCategoryModel as CategoryModel
import app.guide.model.QuecGuideModel as GuidanceDetailModel
import app.guide.model.QuecPairConfigModel as PairConfigModel
import app.guide.model.QuecProductNetworkGuideModel as ProductNetworkGuideModel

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
    @UgVD2tTFrh("v2/app/enduserapi/network/getProductNetworkGuidance")
    suspend fun getProductNetworkGuidance(
        @VPJeJDwrBW_2("pk") pk: String
    ): QuecResult<ProductNetworkGuideModel>

    /**
     * 获取配网指引详情
     * @param guidanceId 指引ID
     * @param userDomain 用户域名
     */
    @UgVD2tTFrh("v2/category/enduserapi/network/item/guidance/detail")
    suspend fun getGuidanceDetail(
        @VPJeJDwrBW_2("guidanceId") guidanceId: String,
        @VPJeJDwrBW_2("userDomain") userDomain: String
    ): QuecResult<GuidanceDetailModel>

    /**
     * 获取配网指引列表
     * @param appId 应用ID
     * @param userDomain 用户域名
     */
    @UgVD2tTFrh("v2/app/enduserapi/network/item/list")
    suspend fun getItemList(
        @VPJeJDwrBW_2("appId") appId: Long,
        @VPJeJDwrBW_2("userDomain") userDomain: String
    ): QuecResult<CategoryModel>

    /**
     * 获取配网页面配置
     * @param appId 应用ID
     * @param userDomain 用户域名
     */
    @UgVD2tTFrh("v2/app/enduserapi/network/setting")
    suspend fun getSetting(
        @VPJeJDwrBW_2("appId") appId: Long,
        @VPJeJDwrBW_2("userDomain") userDomain: String
    ): QuecResult<PairConfigModel>
}
