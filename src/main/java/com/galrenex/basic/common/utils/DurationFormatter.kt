/*
 * Turns milliseconds into short text: milliseconds, seconds, minutes and seconds, or hours,
 * minutes and seconds.
 */
package com.galrenex.basic.common.utils

object DurationFormatter {
    fun formatDuration(durationMs: Long): String {
        val seconds = durationMs / 1000
        val minutes = seconds / 60
        val hours = minutes / 60

        return when {
            durationMs < 10_000 ->
                "${durationMs}ms"

            seconds in 10..59 ->
                "${seconds}s"

            // 75 000 ms gives seconds 75 and minutes 1, so "1m 15s".
            minutes in 1..59 ->
                "${minutes}m ${seconds % 60}s"

            else ->
                "${hours}h ${minutes % 60}m ${seconds % 60}s"
        }
    }
}
