/*
 * An empty final class with no fields, methods or constructors.
 */
package app.push;

public final class PushConstants {
}
