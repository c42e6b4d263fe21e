/*
 * Maps a T to an R like `Function`, except that `apply` may throw checked exceptions.
 */
package app.functional;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;

}
