/*
 * Holds a top-level selectable entry together with its nested second-level entries, serializable
 * so the whole tree can be passed as one object.
 */
package app.guide.model

import java.io.Serializable

data class FirstLevelItem(
    val id: Long,
    val itemCode: String,
    val itemValue: String,
    val sort: Int,
    val showItemValue: String,
    val secondLevelItems: List<SecondLevelItem>,
    var isSelect: Boolean = false
): Serializable{
    override fun toString(): String {
        // Overrides the data-class text to label it FirstLevelModel; nested items print through
        // their own toString.
        return "FirstLevelModel(id=$id, itemCode=$itemCode, itemValue=$itemValue, sort=$sort, showItemValue=$showItemValue, secondLevelItems=$secondLevelItems, isSelect=$isSelect)"
    }
}
