/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package app.family.api;

public interface FamilyTag {
}
