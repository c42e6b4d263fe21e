/*
 * Wraps the greenrobot EventBus default instance: all three accessors return the same eager
 * singleton, and every method forwards to EventBus.getDefault(). Objects registered here or on
 * EventBus directly share one registry.
 */
package event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus front; the greenrobot EventBus default instance does the work.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getDefault() {
        return INSTANCE;
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public static EventDispatcher get() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void subscribe(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unsubscribe(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public boolean isSubscribed(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }
}
