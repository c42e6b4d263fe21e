package reflect

/**
 * Wraps an [IllegalAccessException] raised during reflection.
 */
internal class ReflectionException(cause: IllegalAccessException) : Exception(cause)
