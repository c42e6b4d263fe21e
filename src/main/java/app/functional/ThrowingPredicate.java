/*
 * One-argument boolean test like `Predicate`, except that `test` may throw checked exceptions.
 */
package app.functional;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
