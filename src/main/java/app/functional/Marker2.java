/*
 * Declares no methods, so implementing it only tags a type.
 */
package app.functional;

public interface Marker2 {
}
