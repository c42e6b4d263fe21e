package statistics

import logger.Logger2
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps, for the log upload, when the app last wrote data points to each device (pk_dk).
 */
object UpLoadLogServer {
    private const val TAG = "UpLoadLogServer"
    private val lastWriteTimes = ConcurrentHashMap<String, Long>()

    fun recordWriteDps(pk: String, dk: String) {
        val now = System.currentTimeMillis()
        lastWriteTimes["${pk}_${dk}"] = now
        Logger2.info(TAG, "write dps: ${pk}_${dk} at $now")
    }
}
