/*
 * Serializable automation entry holding an id, name, name type, status flag and optional trigger
 * and action lists; conditionType defaults to 1, and either list may be null.
 */
package automation.model

import java.io.Serializable

data class AutoListItemModel(
    val automationId: Long,
    val conditionType: Int = 1,
    val name: String,
    val nameType: Int,
    val status: Boolean,
    val triggerList: List<AutoListItemConditionModel>?,
    val actionList: List<AutoListItemActionModel>?,
) : Serializable {

    /**
     * The string lists all seven properties in declaration order.
     */
    override fun toString(): String =
        "QuecAutoListItemModel(automationId=$automationId, conditionType=$conditionType, name=$name, " +
            "nameType=$nameType, status=$status, triggerList=$triggerList, actionList=$actionList)"
}
