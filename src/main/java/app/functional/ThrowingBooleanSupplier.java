/*
 * No-argument boolean check whose `check` method may throw any `Exception`.
 */
package app.functional;

public interface ThrowingBooleanSupplier {
    boolean check() throws Exception;
}
