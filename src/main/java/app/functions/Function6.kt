/*
 * Marks a six-parameter function type; it declares no invoke method here.
 */
package app.functions

interface Function6<P1, P2, P3, P4, P5, P6, R> : Function<R>
