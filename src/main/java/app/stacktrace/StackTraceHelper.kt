/*
 * Returns a frame named _COROUTINE.StackTraceClassProbe at this method's own file and line.
 */
package app.stacktrace

class StackTraceHelper {
    fun getCallerStackTrace(): StackTraceElement = createStackTraceElement(Exception(), StackTraceClassProbe::class.java.simpleName)
}
