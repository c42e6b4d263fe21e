/*
 * Serializable guide record holding its id, network way and guide items.
 */
package app.guide.model

import java.io.Serializable

data class QuecGuideModel(
    val guidanceId: String,
    //网络环境
    val netWay: String,
    val guidanceDetailVOS: List<GuideItem>,
) : Serializable
