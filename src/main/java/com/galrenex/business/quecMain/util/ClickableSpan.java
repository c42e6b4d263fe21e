/*
 * A link span that opens the privacy-policy web view route when tapped, passing the span's URL and
 * title as extras. It uses the stored context when there is one and the tapped view's context
 * otherwise.
 */
package com.galrenex.business.quecMain.util;

import app.route.RouteManager;

import android.content.Context;
import android.os.Bundle;
import android.text.style.URLSpan;
import android.view.View;

public class ClickableSpan extends URLSpan {
    private String url;
    private String title;
    private Context context;

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("webView_title", title);
        RouteManager.getInstance().navigate(context != null ? context : view.getContext(), "quec_privacy_policyweb_view_activity", bundle);
    }

    protected ClickableSpan() {
        // This constructor leaves url, title and context null, so a tap sends null extras and uses
        // the view's context.
        super((String) null);
    }

    public ClickableSpan(Context context, String url, String title) {
        super(url);
        this.context = context;
        this.url = url;
        this.title = title;
    }
}
