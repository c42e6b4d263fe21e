package app.fetch;

import androidx.annotation.Nullable;

/**
 * The PrioritizedItem that ofDefault and ofLowPriority build: a value with its priority and code.
 */
final class PrioritizedValue<T> extends PrioritizedItem<T> {
    @Nullable
    private final Integer code;
    private final T value;
    private final Priority priority;

    PrioritizedValue(@Nullable Integer code, T value, Priority priority) {
        this.code = code;
        this.value = value;
        this.priority = priority;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Nullable
    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public T getValue() {
        return value;
    }
}
