/*
 * Weather card themes keyed by string value; an unknown or null value falls back to SIMPLE_1.
 */
package family.weather.theme

enum class WeatherTheme(val value: String) {
    WEATHER_THEME("WEATHER_THEME"),

    SIMPLE_1("SIMPLE_1"),

    SIMPLE_2("SIMPLE_2");

    companion object {
        fun fromValue(value: String?): WeatherTheme =
            entries.firstOrNull { it.value == value } ?: SIMPLE_1
    }
}
