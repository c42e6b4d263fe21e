package app.family.support;

import android.text.TextUtils;

/**
 * Utility class for phone number validation
 */
public class PhoneNumberValidator {

    /**
     * Check if phone number is valid
     * - Must not be empty
     * - Must be 11 digits
     * - Must start with 1, followed by one of 3, 4, 5, 7, 8
     */
    public static boolean isValidPhone(String phone) {
        // Null and empty both return false here, so matches() never runs on null.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Check if it's 11 digits starting with 1
        return phone.matches("[1][34578]\\d{9}");
    }
}
