/*
 * Single-method interface for anything that yields a String on demand.
 */
package app.provider;

public interface StringProvider {

    String get();
}
