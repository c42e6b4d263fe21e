/*
 * Builds the login agreement sentence from four string resources and turns the user-agreement and
 * privacy phrases into tappable links in a TextView. Each link span comes from
 * PrivacyPolicyLinkSpans by a type name ("SERVICE" or "PRIVACY"). Each span is placed over the
 * first occurrence of its phrase in the joined text and coloured with the theme colour.
 */
package app.country;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.galrenex.business.login.R;

import privacy.policy.PrivacyPolicyLinkSpans;

public class PrivacyAgreementHelper {

    public static void applyAgreementLinks(Context context, TextView textView) {
        RegionUtils.getConfigString(context);
        RegionUtils.getLocaleRegion(context);
        String quecLoginAgree = context.getString(R.string.quec_login_agree);
        String quecLoginUserPrivacy = context.getString(R.string.quec_login_user_privacy);
        String quecLoginAdd = context.getString(R.string.quec_login_add);
        String quecLoginPrivacy = context.getString(R.string.quec_login_privacy);

        String completeText;
        // Chinese text is joined without spaces, and every other language gets a single space
        // between the parts.
        if (TextUtils.equals(RegionUtils.getLanguage(context), "zh")) {
            completeText = quecLoginAgree + quecLoginUserPrivacy + quecLoginAdd + quecLoginPrivacy;
        } else {
            completeText = quecLoginAgree + " " + quecLoginUserPrivacy + " " + quecLoginAdd + " " + quecLoginPrivacy;
        }

        SpannableString spannableString = new SpannableString(completeText);

        int serviceStart = completeText.indexOf(quecLoginUserPrivacy);
        int serviceEnd = serviceStart + quecLoginUserPrivacy.length();
        int privacyStart = completeText.indexOf(quecLoginPrivacy);
        int privacyEnd = privacyStart + quecLoginPrivacy.length();

        URLSpan serviceSpan = PrivacyPolicyLinkSpans.INSTANCE.createTypeSpan(context, "SERVICE", null);
        URLSpan privacySpan = PrivacyPolicyLinkSpans.INSTANCE.createTypeSpan(context, "PRIVACY", null);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text inserted at its edges.
        spannableString.setSpan(serviceSpan, serviceStart, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The link phrases are also given a ForegroundColorSpan in the theme colour M0, over the
        // same ranges as the URL spans.
        int themeColor = context.getResources().getColor(com.galrenex.ui.config.R.color.M0);
        spannableString.setSpan(new ForegroundColorSpan(themeColor), serviceStart, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(themeColor), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // The link movement method is what lets taps on the URL spans be handled; without it the
        // text shows but the links do not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
