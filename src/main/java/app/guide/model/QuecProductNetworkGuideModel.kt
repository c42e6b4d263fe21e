package app.guide.model

import java.io.Serializable

/**
 * 配网pid配网引导结构
 */
data class QuecProductNetworkGuideModel(
    val productKey: String,
    val customized: String,
    val details: List<ProductNetworkGuideItem>,
    val guidanceId: String,
) : Serializable
