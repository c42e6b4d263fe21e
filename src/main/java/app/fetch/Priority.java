/*
 * Priority levels; declaration order fixes each constant's ordinal().
 */
package app.fetch;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST,
}
