/*
 * Shows a full-screen dialog that stacks an error view above a WebView loading a given URL, styled
 * from the config store. Nothing is built in the constructor. The first show() runs
 * configureWindow, which sets window flags and installs the layout from createContentView, then
 * setupWebView, which appends the WebView to that same layout and starts loading. That order
 * matters because setupWebView adds into rootLayout. Retry clicks and goBackOrDismiss walk back
 * through the WebView's history before closing the dialog.
 */
package app.family.api;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import config.ConfigManager;

public class WebErrorDialog extends Dialog {

    /**
     * Created only by setupWebView, so it stays null until the first show(); dismiss() checks for
     * that.
     */
    private WebView webView;
    private LinearLayout rootLayout;
    private String message;
    private String url;

    public WebErrorDialog(Context context, int theme, String message, String url) {
        super(context, theme);
        try {
            this.message = message;
            this.url = url;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ViewGroup createContentView() {
        try {
            rootLayout = new LinearLayout(getContext());
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.setLayoutParams(layoutParams);
            DialogConfig config = ConfigManager.getConfigStore(getContext()).getConfig();
            int customViewId = config.getLayoutRes();
            // A null or empty message falls back to the default text indexed by the configured
            // error type.
            String msg = TextUtils.isEmpty(message) ? ErrorText.Defaults.MESSAGES[config.getErrorType()] : message;
            // A layout resource of -1 means no custom layout is configured, so the factory builds
            // its own view with the retry listener passed in directly.
            if (customViewId != -1) {
                View customView = getLayoutInflater().inflate(customViewId, rootLayout, false);
                View errorView = ErrorViewFactory.createErrorView(getContext(), customView, 1118481, 0, msg, null);
                String retryViewName = config.getRetryViewName();
                // The retry view is looked up by resource name, and getViewId throws for an
                // unknown name, which the catch below logs. If the inflated layout lacks that
                // view, no retry handler is attached.
                if (!TextUtils.isEmpty(retryViewName)) {
                    int retryViewId = ResourceIds.getViewId(getContext(), retryViewName);
                    View viewById = errorView.findViewById(retryViewId);
                    if (viewById != null) {
                        viewById.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // webView is read at click time, by which point show() has already
                                // run setupWebView.
                                webView.stopLoading();
                                goBackOrDismiss();
                            }
                        });
                    }
                }
                rootLayout.addView(errorView);
            } else {
                RelativeLayout errorView = ErrorViewFactory.createErrorView(getContext(), null, 1118481, 2236962, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webView.stopLoading();
                        goBackOrDismiss();
                    }
                });
                rootLayout.addView(errorView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootLayout;
    }

    private void setupWebView() {
        DialogConfig config = ConfigManager.getConfigStore(getContext()).getConfig();
        webView = new WebView(getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(config.isDomStorageEnabled());
        webSettings.setJavaScriptEnabled(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the error view, so this must run after createContentView has created
        // rootLayout. The plain WebViewClient keeps link navigation inside this WebView rather
        // than handing it to another app.
        rootLayout.addView(webView, layoutParams);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Steps back one page while the WebView has history, otherwise closes the dialog. For example,
     * after the user follows one link, a retry returns to the first page and a second retry
     * dismisses.
     */
    public void goBackOrDismiss() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Guarded because dismiss can run before show() has created the WebView.
        if (webView != null) {
            webView.stopLoading();
        }
    }

    protected void configureWindow() {
        // Must come before setContentView, since Android rejects window features requested after
        // content is set; that is why the content view is installed last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(0, 0);
        DialogConfig config = ConfigManager.getConfigStore(getContext()).getConfig();
        // A status bar color of 0 leaves the theme's bars untouched. Any other value colors both
        // the status and navigation bars with it.
        if (config.getStatusBarColor() != 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(config.getStatusBarColor());
            getWindow().setNavigationBarColor(config.getStatusBarColor());
        }

        if (config.isLightStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        setContentView(createContentView());
    }

    @Override
    public void show() {
        // The null checks make building happen once, so repeated show() calls reuse the same
        // layout and loaded page.
        if (rootLayout == null) {
            configureWindow();
        }
        if (webView == null) {
            setupWebView();
        }
        super.show();
    }
}
