/*
 * Empty marker interface in the family API package; it declares no methods.
 */
package app.family.api;

public interface WebErrorView {
}
