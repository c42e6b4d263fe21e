/*
 * Describes one product network-setup guide step with text, a required picture and an optional
 * video and GIF.
 */
package app.guide.model

import java.io.Serializable

data class ProductNetworkGuideItem(
    val guideOrder: Long,
    val content: String,
    val pic: String,
    val video: String?,
    val gif: String?
): Serializable{
    override fun toString(): String {
        return "QuecProductNetworkGuideItemModel(guideOrder=$guideOrder, content=$content, pic=$pic, video=$video, gif=$gif)"
    }
}
