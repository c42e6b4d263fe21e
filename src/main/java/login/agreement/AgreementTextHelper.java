/*
 * Builds the clickable agreement sentence for a TextView. Four string resources and the company
 * name are joined with spacing that depends on the language. The first occurrence of the user
 * agreement, privacy and company strings each gets a link span and an M1 foreground color, and
 * link movement is then enabled. Which user and privacy spans are used depends on whether the
 * app's bundle id is in a fixed set; the partner span is built the same way in both cases.
 */
package login.agreement;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.one.click.login.R;
import privacy.policy.PrivacyPolicyLinkSpans;

public class AgreementTextHelper {

    public static void setAgreementText(Context context, TextView tvAgreement, String partnerName,
            String companyName) {

        String strY = context.getString(R.string.quec_login_agree);
        String strX = context.getString(R.string.quec_login_user_privacy);
        String strZ = context.getString(R.string.quec_login_privacy);
        String end = context.getString(R.string.quec_login_add);

        String text;
        // For language "zh" the only space is between the privacy and user strings; otherwise
        // spaces separate every piece. With pieces A, P, U, E and company C, zh gives "AP UEC" and
        // other languages give "A P   U E C".
        if (TextUtils.equals(LoginUrls.getLanguage(context),"zh")){
            text = strY + strZ + " " + strX + end + companyName;
        }else {
            text =  strY +  " " + strZ + "   "+ strX + " " + end+" " + companyName ;
        }

        SpannableString spannableString = new SpannableString(text);



        // Each range is the first match of its string in the text, so companyName must be non-null
        // and present; an indexOf result of -1 would make setSpan reject the range.
        int startIndex1 = text.indexOf(strX);
        int endIndex1 = startIndex1 + strX.length();
        int startIndex2 = text.indexOf(strZ);
        int endIndex2 = startIndex2 + strZ.length();
        int startIndex3 = text.indexOf(companyName);
        int endIndex3 = startIndex3 + companyName.length();
        URLSpan userSpan;
        URLSpan privacySpan;

        if (!isSpecialBundle()) {
            String userUrl = LoginUrls.getUserAgreementUrl(context);
            String privacyUrl = LoginUrls.getPrivacyUrl(context);
            userSpan = PrivacyPolicyLinkSpans.INSTANCE.createPolicySpan(context, userUrl, context.getString(
                            R.string.quec_login_user_privacy));
            privacySpan = PrivacyPolicyLinkSpans.INSTANCE.createPolicySpan(context, privacyUrl, context.getString(
                    R.string.quec_onekey_privacy));
        } else {
            // For the listed bundles, the spans are built from a type key instead of a URL.
            userSpan = PrivacyPolicyLinkSpans.INSTANCE.createTypeSpan(context, "SERVICE", null);
            privacySpan = PrivacyPolicyLinkSpans.INSTANCE.createTypeSpan(context, "PRIVACY", null);
        }

        URLSpan partnerSpan = PrivacyPolicyLinkSpans.INSTANCE.createPartnerSpan(context, partnerName,
                context.getString(R.string.quec_login_privacy_info_third_agree), null);

        spannableString.setSpan(userSpan, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(partnerSpan, startIndex3, endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.galrenex.ui.config.R.color.M1)),
                startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.galrenex.ui.config.R.color.M1)),
                startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.galrenex.ui.config.R.color.M1)),
                startIndex3, endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod the URL spans would still be drawn, but taps would not reach
        // them.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Exact, case-sensitive match against three bundle ids; the configured id must be non-null.
     */
    private static boolean isSpecialBundle() {
        String bundleId = QuecOemAppConfig.basic.getBundleId();
        if (bundleId.equals("com.galrenex.commonappeu") || bundleId.equals("com.galrenex.ioe") || bundleId.equals(
                "com.galrenex.commonapp")) {
            return true;
        }
        return false;
    }
}
