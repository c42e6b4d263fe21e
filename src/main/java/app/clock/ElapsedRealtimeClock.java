package app.clock;

import android.os.SystemClock;

/**
 * A monotonic clock based on the time since boot
 */
public class ElapsedRealtimeClock implements Clock {

    @Override
    public long now() {
        // Counts from boot, including deep sleep, and never goes backwards.
        return SystemClock.elapsedRealtime();
    }
}
