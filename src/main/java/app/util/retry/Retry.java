/*
 * Calls a throwing function repeatedly, letting a StepCombiner turn each result into the next
 * input or stop by returning null; the last result is returned.
 */
package app.util.retry;

public final class Retry {

    public static <TInput, TResult, TException extends Throwable> TResult retry(int retryCount, TInput input,
            ThrowingFunction<TInput, TResult, TException> function, StepCombiner<TInput, TResult> combiner
    ) throws TException {
        // Counts of zero or below still make exactly one call, with no combining.
        if (retryCount < 1)
            return function.apply(input);
        TResult result;
        // Runs at most retryCount times; stops early once the combiner returns null
        do {
            result = function.apply(input);
            input = combiner.combine(input, result);
        } while (input != null && --retryCount >= 1);
        return result;
    }
}
