/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package okio;

public final class SG2McPAKw2_2 {
}
