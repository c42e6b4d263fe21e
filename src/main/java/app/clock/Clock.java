package app.clock;

/**
 * An abstraction for getting the current time in milliseconds
 */
public interface Clock {

    /**
     * Get the current time in milliseconds
     * @return current timestamp
     */
    long now();
}
