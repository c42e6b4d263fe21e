/*
 * Carries one guide step: its ordering, update time, text content and resource paths, where the
 * video and GIF resources may be null.
 */
package app.guide.model

import java.io.Serializable

data class GuideItem(
    val id: Long,
    val guidanceOrder: Int,
    val gmtUpdate: Long,
    val guideContent: String,
    val guideResourcePath: String,
    val guideResourceVideo: String?,
    val guideResourceGif: String?
): Serializable{

    override fun toString(): String {
        // The label printed here differs from the class name; null video or GIF fields appear as
        // null.
        return "QuecGuideItemModel(id=$id, guidanceOrder=$guidanceOrder, gmtUpdate=$gmtUpdate, guideContent=$guideContent, guideResourcePath=$guideResourcePath, guideResourceVideo=$guideResourceVideo, guideResourceGif=$guideResourceGif)"
    }
}
