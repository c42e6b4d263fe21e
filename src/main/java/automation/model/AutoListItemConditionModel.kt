/*
 * Serializable condition entry with the same fields and defaults as the action entry: type and
 * sort default to -1.
 */
package automation.model

import java.io.Serializable

data class AutoListItemConditionModel(
    val name: String?,
    val icon: String?,
    val type: Int = -1,
    val sort: Int = -1,
) : Serializable {

    override fun toString(): String =
        "QuecAutoListItemConditionModel(name=$name, icon=$icon, type=$type, sort=$sort)"
}
