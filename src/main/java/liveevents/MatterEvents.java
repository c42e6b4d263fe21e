package liveevents;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One listener slot per listener type, shared by the Matter screens. */
public final class MatterEvents<T> {
    private static final Map<Class<?>, MatterEvents<?>> SLOTS = new ConcurrentHashMap<>();

    private volatile T listener;

    @SuppressWarnings("unchecked")
    public static <T> MatterEvents<T> get(Class<T> type) {
        return (MatterEvents<T>) SLOTS.computeIfAbsent(type, k -> new MatterEvents<>());
    }

    public void setListener(T listener) {
        this.listener = listener;
    }
}
