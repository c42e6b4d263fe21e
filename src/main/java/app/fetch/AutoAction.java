/*
 * Generic single-method mapping that turns a T value into a U result.
 */
package app.fetch;

public interface AutoAction<T, U> {
    U apply(T t);
}
