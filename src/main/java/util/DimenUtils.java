package util;

/**
 * Checks of names typed on the scene screens.
 */
public class DimenUtils {
    /** A scene name: at most 20 characters, not only blanks. */
    public static boolean isValidName(String name) {
        return name != null && !name.trim().isEmpty() && name.codePointCount(0, name.length()) <= 20;
    }
}
