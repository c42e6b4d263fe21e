/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package okio;

public final class kz3kDTBh9D_2 {
}
