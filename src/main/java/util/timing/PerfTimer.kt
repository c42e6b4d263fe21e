/*
 * Measures the milliseconds between startTimer and endTimer calls that use the same key, logging
 * start time and cost at error level.
 */
package util.timing

import logger.Logger2

object PerfTimer {

    private val timestamps = mutableMapOf<String, Long>()


    @JvmStatic
    fun startTimer(key: String){
        timestamps[key] = System.currentTimeMillis()
        Logger2.e("cur $key before",timestamps[key].toString())
    }
    @JvmStatic
    fun endTimer(key: String){
        val current = System.currentTimeMillis()
        // Without a prior startTimer, nothing is logged. Entries are never removed, so repeated
        // endTimer calls measure from the same start.
        if (timestamps.containsKey(key)) {
            val cost = current - timestamps[key]!!
            Logger2.e("cur $key end",timestamps[key].toString())
            Logger2.e("cur $key Cost ",cost.toString())
        }
    }
}
