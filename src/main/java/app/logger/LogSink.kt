/*
 * Output target that LogManager closes and flushes via LogConfig.sink.
 */
package app.logger

interface LogSink {
    fun close()
    fun flush(flushToDisk: Boolean)
}
