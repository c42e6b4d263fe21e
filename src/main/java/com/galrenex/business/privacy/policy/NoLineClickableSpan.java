/*
 * A URLSpan that draws its link text without an underline and, when tapped, either hands the tap
 * to a caller-supplied listener or opens the privacy-policy web screen through RouteManager. The
 * url, title and term type are passed along in a Bundle.
 */
package com.galrenex.business.privacy.policy;

import app.route.RouteManager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class NoLineClickableSpan extends URLSpan {
    private Context context;
    private String url;
    private String title;
    private String termType;
    private View.OnClickListener clickListener;

    public NoLineClickableSpan(Context context, String url, String title, String termType, View.OnClickListener clickListener) {
        super(url);
        this.context = context;
        this.url = url;
        this.title = title;
        this.clickListener = clickListener;
        this.termType = termType;
    }

    @Override
    public void onClick(View widget) {
        // A supplied listener replaces the built-in behavior entirely. When it is set, no Bundle
        // is built and no navigation happens.
        if (this.clickListener != null) {
            this.clickListener.onClick(widget);
            return;
        }
        Bundle bundle = new Bundle();
        // Keys are added only for non-empty values. A null or empty url, title or term type leaves
        // its key out of the Bundle.
        if (!TextUtils.isEmpty(this.url)) {
            bundle.putString("url", this.url);
        }
        if (!TextUtils.isEmpty(this.title)) {
            bundle.putString("webView_title", this.title);
        }
        if (!TextUtils.isEmpty(this.termType)) {
            bundle.putString("TermType", this.termType);
        }
        // This route name must match the one QuecPrivacyRouteRegister maps to WebViewActivity, or
        // navigation has no registered target.
        RouteManager.getInstance().navigate(this.context, "quec_privacy_policyweb_view_activity", bundle);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // URLSpan's own updateDrawState sets the link color and turns the underline on. Clearing
        // the underline after that call keeps the color but removes the line.
        ds.setUnderlineText(false);
    }
}
