/*
 * Function from input to result that may throw a checked exception of a chosen type.
 */
package app.util.retry;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {

    TResult apply(TInput input) throws TException;
}
