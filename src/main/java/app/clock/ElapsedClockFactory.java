/*
 * Supplies a new monotonic, since-boot clock on every request, through the lazily created
 * singleton provider or the static method.
 */
package app.clock;

import java.util.Objects;
import javax.inject.Provider;

public final class ElapsedClockFactory implements Provider<Clock> {
  public static Clock provideElapsedClock() {
    // The null check means neither path can hand out null.
    return Objects.requireNonNull(ClockModule.elapsedClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ElapsedClockFactory getInstance() {
    return ElapsedClockFactory.Holder.instance;
  }

  @Override
  public Clock get() {
    return provideElapsedClock();
  }

  private static final class Holder {
    private static final ElapsedClockFactory instance = new ElapsedClockFactory();
  }
}
