/*
 * Holds a static method that does nothing when called.
 */
package app.audio.recorder;

public final class NoopUtils {
    
    public static void noop() {
    }
}
