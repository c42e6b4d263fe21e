/*
 * Consumes one value for its side effects, and `accept` may throw checked exceptions.
 */
package app.functional;

public interface ThrowingConsumer<T> {

    void accept(T t) throws Exception;
}
