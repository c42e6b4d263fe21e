package app.clock;

/**
 * A clock based on the wall time
 */
public class WallClock implements Clock {
    @Override
    public long now() {
        // Wall time can jump when the user or network changes the clock.
        return System.currentTimeMillis();
    }
}
