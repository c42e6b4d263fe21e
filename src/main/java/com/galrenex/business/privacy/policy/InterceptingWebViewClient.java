/*
 * Extends the activity's inner PageWebViewClient, so the loading, error and dark-mode callbacks
 * stay there. It adds two behaviours. Requests whose URL ends in .html are fetched again with a
 * plain GET and returned as a text/html UTF-8 response; an IOException is logged and falls through
 * to default handling. Every navigation goes through the activity's handleUrl.
 */
package com.galrenex.business.privacy.policy;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import logger.Logger2;

class InterceptingWebViewClient extends WebViewActivity.PageWebViewClient {
    final WebViewActivity activity;
    InterceptingWebViewClient(WebViewActivity activity) {
        // PageWebViewClient is a non-static inner class, so its constructor has to be bound to
        // this activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // The test is on the whole URL string, so page.html?x=1 or page.html#top is not
        // intercepted.
        if (url.endsWith(".html")) {
            try {
                URL uri = new URL(url);
                final HttpURLConnection connection = (HttpURLConnection) uri.openConnection();

                String method = "GET";
                connection.setRequestMethod(method);
                connection.connect();
                final InputStream stream = connection.getInputStream();

                return new WebResourceResponse("text/html", "UTF-8", stream);
            } catch (IOException e) {
                Logger2.error("WebViewActivity", e);
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Returning true stops WebView from loading the URL; false lets it proceed.
        return activity.handleUrl(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.handleUrl(view, url);
    }
}
