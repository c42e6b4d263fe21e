/*
 * Static factories that return a new wall or since-boot clock on each call.
 */
package app.clock;

public abstract class ClockModule {

    static Clock wallClock() {
        return new WallClock();
    }

    static Clock elapsedClock() {
        return new ElapsedRealtimeClock();
    }
}
