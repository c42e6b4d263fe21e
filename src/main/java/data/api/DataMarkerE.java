/*
 * Declares an empty interface; implementing it requires no methods.
 */
package data.api;

public interface DataMarkerE {
}
