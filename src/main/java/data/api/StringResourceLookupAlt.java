/*
 * Declares a second set of lookups from an integer id to label, title and summary strings.
 */
package data.api;

public interface StringResourceLookupAlt {

    String getLabelAlt(int id);

    String getTitleAlt(int id);

    String getSummaryAlt(int id);
}
