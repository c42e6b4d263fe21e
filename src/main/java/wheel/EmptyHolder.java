/*
 * Declares a final class that has no members of any kind.
 */
package wheel;

public final class EmptyHolder {}
