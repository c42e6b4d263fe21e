package ble.scan;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Allows at most MAX_NUMBER scans in any 30-second window by keeping one timestamp per allowed
 * scan.
 */
public class ScanRateLimiter implements ScanThrottle {

  /**
   * Maximum number of scans allowed in a time window.
   */
  private static final int MAX_NUMBER = 5;

  private static final long MILLIS_IN_30_SECONDS = TimeUnit.SECONDS.toMillis(30);

  /**
   * Holds timestamps of the last scans
   */
  private final long[] timestamps = new long[MAX_NUMBER];

  private final BleLog delegate;

  private final reactive.Clock clock;

  public ScanRateLimiter(BleLog delegate, reactive.Clock clock) {
    this.delegate = delegate;
    this.clock = clock;
  }

  /**
   * Finds the oldest timestamp index in {@link #timestamps} array
   */
  private int oldestSlot() {
    // Unused slots hold 0, so they count as oldest and fill first. On ties the lowest index wins.
    int oldestSlot = -1;
    long oldestTime = Long.MAX_VALUE;
    for (int i = 0; i < MAX_NUMBER; i++) {
      final long time = timestamps[i];
      if (time < oldestTime) {
        oldestSlot = i;
        oldestTime = time;
      }
    }
    return oldestSlot;
  }

  @Override
  public void throttle(boolean argument) {
    // Recorded before the check, so rejected attempts are logged too.
    delegate.record(argument);

    final int oldestSlot = oldestSlot();
    final long oldestTimestamp = timestamps[oldestSlot];
    final long nowTimestamp = clock.now(TimeUnit.MILLISECONDS);
    // Example: oldest at 10,000 ms and now 25,000 ms gives a gap of 15,000, below 30,000, so it
    // throws with a retry time of 40,000 ms. A rejected scan takes no slot.
    if (nowTimestamp - oldestTimestamp < MILLIS_IN_30_SECONDS) {
      // error code for a throttled scan, with the time when scanning is possible again
      throw new exceptions.RetryableScanException(2147483646, new Date(oldestTimestamp + MILLIS_IN_30_SECONDS));
    } else {
      // reuse the oldest slot for this scan
      timestamps[oldestSlot] = nowTimestamp;
    }
  }
}
