/*
 * Defines a callable that takes no arguments and returns a value of type R.
 */
package app.functions

interface Function0<R> : Function<R> {
    fun invoke(): R
}
