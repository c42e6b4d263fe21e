/*
 * Two panel loading sources, each carrying a lowercase string value and Serializable for passing
 * between components.
 */
package smart.device

import java.io.Serializable

enum class LoadingType(
    val value: String
) : Serializable {
    CLOUD("cloud"),
    LOCAL("local")
}
