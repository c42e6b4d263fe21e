/*
 * Serializable data class pairing an app id and mode with first- and second-level item lists.
 */
package app.guide.model

import java.io.Serializable

data class QuecCategoryModel(
    val appId: Long,
    val mode: Int,
    val firstLevelItems: List<FirstLevelItem>,
    val secondLevelItems:List<SecondLevelItem>
) : Serializable
