/*
 * Declares an empty final class with no fields or methods.
 */
package app.reserved;

public final class PlaceholderTwo {
}
