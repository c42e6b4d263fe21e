/*
 * Lists the ways PageSizeCalculator fits pages: to width, height, or both bounds.
 */
package app.io;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
