/*
 * Declares an empty final class with no members or behavior.
 */
package app.audio.recorder;

public final class Placeholder {
}
