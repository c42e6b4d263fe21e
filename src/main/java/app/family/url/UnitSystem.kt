/*
 * Parses lowercase unit-system strings, defaulting to METRIC.
 */
package app.family.url

enum class UnitSystem(val value: String) {
    METRIC("metric"),
    IMPERIAL("imperial");

    companion object {
        /**
         * Unmatched or null input, e.g. "Imperial", yields METRIC.
         */
        fun fromValue(value: String?): UnitSystem {
            return entries.find { it.value == value } ?: METRIC
        }
    }
}
