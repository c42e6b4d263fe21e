/*
 * Argument guards: one returns a positive int unchanged or throws IllegalArgumentException, the
 * other throws ArithmeticException when a rounding condition is false.
 */
package app.oblaren;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class MathChecks {
  static int checkPositive(@NullableDecl String role, int x) {
    if (x <= 0) {
      // With role "count" and x = 0 the message reads "count (0) must be > 0"; zero counts as
      // invalid.
      throw new IllegalArgumentException(
          role + " (" + x + ") must be > 0");
    }
    return x;
  }

  static void checkRoundingNotNeeded(boolean condition) {
    if (!condition) {
      throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
    }
  }
}
