/*
 * Builds a synthetic stack frame whose class reads "_COROUTINE." plus a given simple name, taking
 * file and line from a throwable's top frame.
 */
package app.stacktrace

private const val COROUTINE_SUFFIX = "_COROUTINE"

fun createStackTraceElement(e: Throwable, simpleClassName: String): StackTraceElement = e.buildCallerElement(simpleClassName)


private fun Throwable.buildCallerElement(
    simpleClassName: String
): StackTraceElement =
    stackTrace[0].let { firstStackTrace ->
        StackTraceElement(
            "$COROUTINE_SUFFIX.$simpleClassName",
            "_",
            firstStackTrace.fileName,
            firstStackTrace.lineNumber
        )
    }
