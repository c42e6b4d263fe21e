/*
 * Static wrappers that pass the context to AppConfigHelper to get the user agreement text, the
 * privacy text and the language code.
 */
package login.agreement;

import android.content.Context;

import app.common.AppConfigHelper;

public class LoginUrls {
    public static String getUserAgreementUrl(Context context) {
        return AppConfigHelper.INSTANCE.getUserPrivacyText(context);
    }

    public static String getPrivacyUrl(Context context) {
        return AppConfigHelper.INSTANCE.getAppPrivacyText(context);
    }

    public static String getLanguage(Context context) {
        return AppConfigHelper.INSTANCE.getLanguage(context);
    }
}
