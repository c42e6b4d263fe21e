/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package okio;

public final class hSsi9QvCRp_2 {
}
