/*
 * Maps weather condition strings to enum constants, returning UNKNOWN for anything unmatched.
 */
package app.family.url

enum class WeatherCondition(val value: String) {
    SUNNY("SUNNY"),
    CLOUDY("CLOUDY"),
    OVERCAST("OVERCAST"),
    RAINY("RAINY"),
    THUNDER_STORM("THUNDER_STORM"),
    SNOWY("SNOWY"),
    HAZE("HAZE"),
    WINDY("WINDY"),
    EXTREME("EXTREME"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * The search is case-sensitive, so "sunny" returns UNKNOWN.
         */
        fun fromValue(value: String?): WeatherCondition {
            return entries.find { it.value == value } ?: UNKNOWN
        }
    }
}
