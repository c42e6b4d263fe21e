package timeutil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The time a new timer starts at: now, as HH:mm.
 */
object TimeProvider {
    @JvmStatic
    fun getDefaultTime(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
}
