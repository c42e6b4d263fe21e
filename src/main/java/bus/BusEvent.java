package bus;

/**
 * Marks the app's events that go over the event bus.
 */
public interface BusEvent {
}
