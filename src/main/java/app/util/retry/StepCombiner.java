/*
 * Derives the next retry input from the previous input and result; null ends retrying.
 */
package app.util.retry;

import androidx.annotation.Nullable;

public interface StepCombiner<TInput, TResult> {

    @Nullable
    TInput combine(TInput input, TResult result);
}
