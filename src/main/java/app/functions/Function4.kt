/*
 * Defines a callable that takes four typed arguments and returns a value of type R.
 */
package app.functions

interface Function4<P1, P2, P3, P4, R> : Function<R> {
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
