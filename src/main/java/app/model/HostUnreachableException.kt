package app.model

import java.io.IOException

/** The cloud's host name could not be resolved; the message is the text the user sees for it. */
class HostUnreachableException(message: String?, cause: Throwable?) : IOException(message, cause)
