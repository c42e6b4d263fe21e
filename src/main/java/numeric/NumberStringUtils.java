package numeric;

/**
 * Checks whether typed or configured text is a number of a given kind, e.g. isInteger("12") is true and
 * isInteger("12.5") false. Null and blank text are no number.
 */
public class NumberStringUtils {

    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isFloat(String text) {
        try {
            return !Float.isNaN(Float.parseFloat(text.trim()));
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isDouble(String text) {
        try {
            return !Double.isNaN(Double.parseDouble(text.trim()));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
