/*
 * Final class with no members and no behaviour.
 */
package app.placeholder2;

public final class Placeholder {
    
}
