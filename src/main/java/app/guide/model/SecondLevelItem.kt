/*
 * Holds one nested entry of a FirstLevelItem list with display values, sort order, icon, product,
 * network and guide fields, and is serializable along with its parent.
 */
package app.guide.model

import java.io.Serializable

data class SecondLevelItem(
    val id: Long,
    val itemCode: String,
    val itemValue: String,
    val showItemValue: String,
    val sort: Int,
    val icon: String,
    val guidanceId: String,
    val productKey: String,
    val netWay: String,
    val parentItemCode: String,
    val productName: String,
    val activeBluetooth: Boolean?
): Serializable{
    override fun toString(): String {
        // Since activeBluetooth is a nullable Boolean, the text shows true, false or null for it.
        return "SecondLevelModel(id=$id, itemCode=$itemCode, itemValue=$itemValue, showItemValue=$showItemValue, sort=$sort, icon=$icon, guidanceId=$guidanceId, productKey=$productKey, netWay=$netWay, parentItemCode=$parentItemCode, productName=$productName, activeBluetooth=$activeBluetooth)"
    }
}
