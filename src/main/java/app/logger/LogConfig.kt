package app.logger

/**
 * Settings LogManager reads: the tag used when a caller gives none, and the backend that
 * close and flush go to (none until one is set).
 */
object LogConfig {
    var defaultTag: String = "Galrenex"
    var sink: LogSink? = null
}
