package app.clock;

import injection.NullChecks;
import injection.ValueProvider;

public final class ClockFactory implements ValueProvider<Clock> {
  public static ClockFactory getInstance() {
    return ClockFactory.Holder.instance;
  }

  public static Clock provideClock() {
    return NullChecks.checkNotNull(ClockModule.wallClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Clock get() {
    return provideClock();
  }

  /**
   * Lazy holder: the instance is created on the first getInstance call, thread-safely through
   * class initialization.
   */
  private static final class Holder {
    private static final ClockFactory instance = new ClockFactory();
  }
}
