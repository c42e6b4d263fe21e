/*
 * Alignment choices for a page: start, center, end, or none.
 */
package app.io;

public enum PageAlignment {
    START,
    CENTER,
    END,
    NONE
}
