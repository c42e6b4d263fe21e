/*
 * Supplies a new wall-time clock on every request, either through the singleton provider's get or
 * the static method directly.
 */
package app.clock;

import java.util.Objects;
import javax.inject.Provider;

public final class ClockFactory implements Provider<Clock> {
  public static ClockFactory getInstance() {
    return ClockFactory.Holder.instance;
  }

  public static Clock provideClock() {
    return Objects.requireNonNull(ClockModule.wallClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Clock get() {
    return provideClock();
  }

  /**
   * The JVM creates the singleton only when getInstance first touches this holder.
   */
  private static final class Holder {
    private static final ClockFactory instance = new ClockFactory();
  }
}
