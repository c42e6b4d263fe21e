/*
 * Declares lookups that map an integer id to label, title and summary strings.
 */
package data.api;

public interface StringResourceLookup {

    String getLabel(int id);

    String getTitle(int id);

    String getSummary(int id);
}
