package app.country;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.login.R;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import ui.toast.ToastUtils2;

/**
 * The account fields of the login forms: the submit button is enabled (and opaque) only while the
 * field holds text, and a submitted account of the wrong form shows the phone or e-mail error.
 */
public class AccountFormHelper {

    public static boolean isValidAccount(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        return AccountValidator.isEmail(account) ? isValidEmail(context, account) : isValidPhone(context, account);
    }

    public static boolean isValidEmail(Context context, String email) {
        if (AccountValidator.isValidEmail(email)) {
            return true;
        }
        ToastUtils2.showErrorRes(R.string.quec_login_email_error, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        return false;
    }

    public static boolean isValidPhone(Context context, String phone) {
        if (AccountValidator.isValidPhone(phone)) {
            return true;
        }
        ToastUtils2.showErrorRes(R.string.quec_login_phone_error, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        return false;
    }

    public static void updatePasswordButtonState(String value, View button) {
        boolean filled = !TextUtils.isEmpty(value);
        button.setEnabled(filled);
        button.setAlpha(filled ? 1f : 0.45f);
    }

    /** As updatePasswordButtonState, and shows the clear button (when there is one) while there is text. */
    public static void updatePasswordButtonStateWithClear(String value, View button, View clear) {
        updatePasswordButtonState(value, button);
        if (clear != null) {
            clear.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        }
    }

    public static void updatePhoneButtonState(String value, View button) {
        updatePasswordButtonState(value, button);
    }

    public static void updatePhoneButtonStateWithClear(String value, View button, View clear) {
        updatePasswordButtonStateWithClear(value, button, clear);
    }
}
