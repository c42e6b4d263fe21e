package app.country;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks of the login forms: an account with "@" is an e-mail, any other a phone number.
 */
public class AccountValidator {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    public static boolean isEmail(String account) {
        return account != null && account.contains("@");
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** 6 to 20 characters. */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20;
    }
}
