/*
 * Base type for a value paired with a priority and a nullable code.
 */
package app.fetch;

import androidx.annotation.Nullable;

public abstract class PrioritizedItem<T> {
    /**
     * Both factories pass null as the first constructor argument and differ only in priority.
     */
    public static <T> PrioritizedItem<T> ofDefault(T value) {
        return new PrioritizedValue<>(null, value, Priority.DEFAULT);
    }

    public static <T> PrioritizedItem<T> ofLowPriority(T value) {
        return new PrioritizedValue<>(null, value, Priority.VERY_LOW);
    }

    public abstract Priority getPriority();

    @Nullable
    public abstract Integer getCode();

    public abstract T getValue();
}
