/*
 * Converts pollution level strings into enum constants, with UNKNOWN as the fallback for unmatched
 * input.
 */
package app.family.url

enum class PollutionLevel(val value: String) {
    LEVEL_EXCELLENT("LEVEL_EXCELLENT"),
    LEVEL_GOOD("LEVEL_GOOD"),
    LEVEL_LIGHT_POLLUTION("LEVEL_LIGHT_POLLUTION"),
    LEVEL_MEDIUM_POLLUTION("LEVEL_MEDIUM_POLLUTION"),
    LEVEL_HEAVY_POLLUTION("LEVEL_HEAVY_POLLUTION"),
    LEVEL_SEVERE_POLLUTION("LEVEL_SEVERE_POLLUTION"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Null matches no constant and returns UNKNOWN.
         */
        fun fromValue(value: String?): PollutionLevel {
            return entries.find { it.value == value } ?: UNKNOWN
        }
    }
}
