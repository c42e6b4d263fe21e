/*
 * Shows a WebView page that is either a URL passed in the intent or a terms document chosen by
 * type, and lets the user save a PDF of it. initView copies intent extras into WebViewModel live
 * data, and observeData reacts to them: title values are loaded straight into the WebView, url
 * values go to loadTerm, and term and termList results go to PrivacyPolicyPresenter.
 * PageWebViewClient shows a loading cover on each page start and hides it when the page finishes,
 * with a two-second timeout as a backstop. The download button checks permissions, downloads into
 * a temporary file, opens the document picker, and copies the bytes to the chosen location when
 * request 101 returns.
 */
package com.galrenex.business.privacy.policy;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import bridge.JsCallbackBridge;
import bridge.WebkitJsBridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.FileBytesReader;
import com.galrenex.basic.common.utils.FileDownloader;
import com.galrenex.basic.common.utils.FileUtils;
import com.galrenex.business.privacy.policy.databinding.ActivityWebViewBinding;
import com.galrenex.business.privacy.policy.viewmodel.WebViewModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.sdk.mvvm.WindowInsetsHelper;

import click.DebouncedClickListener;
import download.DownloadCallback;
import logger.Logger2;
import app.paths.AppPaths;
import app.privacy.ui.PrivacyPolicyPresenter;
import app.route.RouteManager;
import permission.PermissionHelper;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WebViewActivity extends QuecBaseVMActivity<ActivityWebViewBinding, WebViewModel> {
    private final String tag = "WebViewActivity";
    private PrivacyPolicyPresenter pageHelper;
    /**
     * Set only when a download succeeds. It is reused on the pre-Q path when the file still
     * exists, and saveToUri reads it.
     */
    private File tempFile;
    /**
     * Derived from the termType value before each download and offered as the suggested name in
     * the picker.
     */
    private String pdfFileName;
    /**
     * Set only by onReceivedError when the failing URL equals the title value. onPageFinished
     * reads it, and the error-view retry clears it.
     */
    private boolean loadFailed = false;

    // 加载超时后强制隐藏加载视图
    private final Runnable loadTimeoutTask = () -> {
        // Posted 2000 ms after each page start; the guard is needed because a posted runnable can
        // run after the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) return;
        if (binding.loadingContainer.getVisibility() == View.VISIBLE) {
            Logger2.info(tag, "WebView loading timeout (2s), force hide loading view.");
            // In dark mode the JS dark-mode call is posted 200 ms before the hide at 400 ms, so it
            // is sent while the cover still hides the page. In light mode the cover is hidden at
            // once.
            if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
                binding.loadingContainer.postDelayed(() -> {
                    if (isDestroyed() || isFinishing()) return;
                    applyDarkModeToWeb();
                }, 200);
                binding.loadingContainer.postDelayed(() -> {
                    if (isDestroyed() || isFinishing()) return;
                    binding.loadingContainer.setVisibility(View.GONE);
                }, 400);
            } else {
                binding.loadingContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Opens the picked document in "w" mode, wraps the descriptor in Sentry's instrumented output
     * stream, and writes the whole of tempFile in one call. Both resources close through
     * try-with-resources, inner stream first. Failures are only logged, so the user gets no
     * feedback.
     */
    private void saveToUri(Uri uri) {
        try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "w")) {
            FileDescriptor fileDescriptor = pfd.getFileDescriptor();
            try (FileOutputStream fos = SentryFileOutputStream.Factory.create(new FileOutputStream(fileDescriptor), fileDescriptor)) {
                byte[] bytes = FileBytesReader.readBytes(tempFile);
                fos.write(bytes);
            }
        } catch (FileNotFoundException e) {
            Logger2.error(e.getMessage());
        } catch (IOException e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Reads and writes binding, viewModel and loadFailed of the owning activity.
     * InterceptingWebViewClient subclasses it.
     */
    class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger2.info(tag, "onPageFinished::url: " + url);
            // Exactly one of the error view and the web view is made visible, based on the flag
            // collected during this load.
            binding.errorView.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
            binding.webView.setVisibility(loadFailed ? View.GONE : View.VISIBLE);
            // The page title fills description only when it is empty, so a webView_title extra or
            // a term label set in initView is kept.
            if (TextUtils.isEmpty(viewModel.description.getValue())) {
                viewModel.description.setValue(view.getTitle());
            }
            // The page finished before the timeout, so the pending task is cancelled; otherwise
            // the hide logic would run a second time.
            binding.loadingContainer.removeCallbacks(loadTimeoutTask);
            if (binding.loadingContainer.getVisibility() == View.VISIBLE) {
                if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
                    // 延迟200ms后再执行JS代码赋值dark mode
                    binding.loadingContainer.postDelayed(() -> {
                        if (getActivity().isDestroyed() || getActivity().isFinishing()) return;
                        getActivity().applyDarkModeToWeb();
                    }, 200);
                    // 延迟400ms后再执行异步隐藏webView 的加载页面
                    binding.loadingContainer.postDelayed(() -> {
                        if (getActivity().isDestroyed() || getActivity().isFinishing()) return;
                        getActivity().binding.loadingContainer.setVisibility(View.GONE);
                    }, 400);
                } else {
                    binding.loadingContainer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // removeCallbacks before postDelayed keeps one pending timeout at most. For example,
            // two page starts 1 s apart leave a single timer that fires 2 s after the second
            // start.
            binding.loadingContainer.setVisibility(View.VISIBLE);
            binding.loadingContainer.removeCallbacks(loadTimeoutTask);
            binding.loadingContainer.postDelayed(loadTimeoutTask, 2000);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger2.error("WebView =" + view.getUrl() + ",errorCode =" + errorCode + "，description =" + description + ",failingUrl =" + failingUrl);
            // Only an error on the exact title URL marks the load as failed. Errors on
            // sub-resources or on term pages loaded another way leave the flag false.
            if (TextUtils.equals(viewModel.title.getValue(), failingUrl)) {
                loadFailed = true;
            }
        }

        private WebViewActivity getActivity() {
            return WebViewActivity.this;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // 当发生了HTTP错误时调用
            Logger2.debug(tag, "onReceivedHttpError" + view.getUrl());
            // HTTP errors are only logged and do not set loadFailed, so an error response page is
            // shown as normal content.
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * 处理 WebView 中的第三方支付 Deep Link
     *
     * @param view WebView 实例
     * @param url  Deep Link 或 HTTP URL
     */
    final boolean handleUrl(WebView view, String url) {
        // Returns true after handing the URL to an external app, which tells WebView not to load
        // it. It returns false for other URLs, and also when startActivity throws (for example
        // when no app handles the scheme), in which case WebView loads the URL itself. The first
        // branch also matches a host substring anywhere in the URL, so an http(s) page containing
        // it leaves the WebView too.
        try {
            if (url.startsWith("alipay://") || url.contains("alipay.com")) {
                // 使用 Intent.ACTION_VIEW 打开支付宝 Deep Link
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The view's context is not guaranteed to be an Activity; this flag lets
                // startActivity be called from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 确保从 WebView 启动时正常跳转
                view.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("weixin://")) {
                // 使用 Intent.ACTION_VIEW 打开微信支付 Deep Link
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 确保从 WebView 启动时正常跳转
                view.getContext().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger2.error(tag, "handleUrl error: " + url);
            Logger2.error(tag, e);
        }
        return false;
    }

    /**
     * The termType value doubles as the download URL and as the source of the file name. The file
     * is saved under the panel path. On success the picker opens for that file; on failure the
     * error is only logged after the loading dialog is dismissed.
     */
    private void downloadTempFile() {
        showLoadingWithMessage("");
        String downloadUrl = viewModel.termType.getValue();
        pdfFileName = FileUtils.getFileName(viewModel.termType.getValue());
        FileDownloader.getInstance().download(this, downloadUrl, AppPaths.instance.getPanelPath(), pdfFileName, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                dismissLoading();
                Logger2.debug(tag, "临时文件保存路径:" + file.getAbsolutePath());
                tempFile = file;
                launchCreateDocument(tempFile);
            }

            @Override
            public void onFailure(Exception error) {
                dismissLoading();
                Logger2.error(tag, "下载失败:" + downloadUrl);
                Logger2.error(tag, error.getMessage());
            }
        });
    }

    private void launchCreateDocument(File file) {
        Uri fileUri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, pdfFileName);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, fileUri);
        // Request code 101 must match the check in onActivityResult.
        startActivityForResult(intent, 101);
    }

    private void checkStoragePermission() {
        // From Android Q onward no storage permission is requested and tempFile is never reused,
        // so each tap downloads again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadTempFile();
            return;
        }
        // 权限组的所有权限都必须声明
        String[] permissions = new String[]{
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE,
        };
        // 判断申请的权限是否授予
        boolean permissionGranted = PermissionHelper.hasPermission(context, permissions[0]) || PermissionHelper.hasPermission(context, permissions[1]);
        // Holding either permission counts as granted here. The request path, however, continues
        // only when every requested permission is granted.
        if (!permissionGranted) {
            PermissionHelper.forActivity(this)
                    .request(permissions)
                    .onResult((allGranted, deniedList, extraList) -> {
                        Logger2.debug(tag, "存储权限申请 ==> " + permissions + ", allGranted ==> " + allGranted);
                        if (allGranted) {
                            downloadTempFile();
                        } else {
                            Logger2.debug(tag, "存储权限申请失败");
                        }
                    });
        } else {
            // Only this branch reuses an earlier download instead of fetching again.
            if (FileUtils.fileExists(tempFile)) {
                launchCreateDocument(tempFile);
            } else {
                downloadTempFile();
            }
        }
    }

    private void goBackOrFinish() {
        // Back and the back button both come here. Showing the cover first hides the old page
        // until the page callbacks or the timeout hide it again.
        if (binding.webView.canGoBack()) {
            binding.loadingContainer.setVisibility(View.VISIBLE);
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void initView() {
        // For description, webView_title wins, then the PRIVACY label, then the SERVICE label.
        // TermType PRIVACY or SERVICE goes into url, which triggers loadTerm and causes any url
        // extra to be ignored. Otherwise a non-empty url extra goes into title, which the observer
        // loads. The url_download extra becomes termType, which drives both the download button
        // and the download URL.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String itUrl = extras.getString("url");
            var escapeToolTitle = extras.getString("webView_title");
            var escaped_url = extras.getString("url_download");
            var termType = extras.getString("TermType");
            if (!TextUtils.isEmpty(escapeToolTitle)) {
                viewModel.description.setValue(escapeToolTitle);
            } else if (TextUtils.equals(termType, "PRIVACY")) {
                viewModel.description.setValue(getString(com.galrenex.ui.config.R.string.quec_setting_privacy_simple));
            } else if (TextUtils.equals(termType, "SERVICE")) {
                viewModel.description.setValue(getString(com.galrenex.ui.config.R.string.quec_setting_service_privacy));
            }
            if (TextUtils.equals(termType, "PRIVACY") || TextUtils.equals(termType, "SERVICE")) {
                viewModel.url.setValue(termType);
            } else {
                if (!TextUtils.isEmpty(itUrl)) {
                    viewModel.title.setValue(itUrl);
                }
            }
            if (TextUtils.equals(termType, "TYPE_AUTOMATE_HELP")) {
                // The feedback entry is shown only for TYPE_AUTOMATE_HELP pages and only when the
                // config enables feedback.
                if (QuecOemAppConfig.business.isShowFeedback()) {
                    binding.titleView.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(escaped_url)){
                viewModel.termType.setValue(escaped_url);
            }
        }
    }

    @Override
    public void onInsetsChanged(@NonNull Insets insets) {
        super.onInsetsChanged(insets);
        // The decor-view listener adjusts titleLayout on the first dispatch with a non-zero
        // status-bar top, then removes itself. Dispatches with a zero top keep it waiting. The
        // insets are returned unchanged so they still reach child views.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, compat) -> {
            int top = compat.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            // 等于 0 的时候不调整
            if (top != 0) {
                WindowInsetsHelper.INSTANCE.adjustViewHeight(this, binding.titleLayout, top, true, false);

                // 清除监听，只调整一次就行
                ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), null);
            }
            return compat;
        });
    }

    @NonNull
    @Override
    protected Class<WebViewModel> getViewModelClass() {
        return WebViewModel.class;
    }

    @NonNull
    @Override
    public ActivityWebViewBinding createBinding() {
        return ActivityWebViewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The term and termList observers call pageHelper.
        pageHelper = new PrivacyPolicyPresenter(binding, viewModel);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goBackOrFinish();
            }
        });
        binding.backButton.setOnClickListener(view -> goBackOrFinish());
        binding.rightButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                checkStoragePermission();
            }
        });
        binding.titleView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                RouteManager.getInstance().navigate(WebViewActivity.this, "personal_center_feed_back", new Bundle());
            }
        });
        // Retry clears the failure flag and reloads the title URL. It does nothing when there is
        // no title, as on term-type pages.
        binding.errorView.setOnErrorViewListener(() -> {
            if (TextUtils.isEmpty(viewModel.title.getValue())) {
                return;
            }
            loadFailed = false;
            binding.webView.loadUrl(viewModel.title.getValue());
        });

        // JavaScript is needed for both bridges and for the callHandler call in
        // applyDarkModeToWeb.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setSupportZoom(true); // 允许缩放
        binding.webView.getSettings().setBuiltInZoomControls(false); // 禁用内置缩放控制
        binding.webView.setWebChromeClient(new WebChromeClient());
        // 同时注册两个 key 值的 JS 桥接
        binding.webView.addJavascriptInterface(new JsCallbackBridge(binding.webView.getCallbacks(), viewModel, this), "WebViewJavascriptBridge");
        // Both bridges receive the same getCallbacks() object, so the page can reach it under
        // either name.
        binding.webView.addJavascriptInterface(new WebkitJsBridge(binding.webView.getCallbacks(), viewModel), "webkit");
        binding.webView.setGson(new Gson());
        // This client intercepts .html fetches and routes navigation through handleUrl, on top of
        // the loading and error handling.
        binding.webView.setWebViewClient(new InterceptingWebViewClient(this));

        binding.webView.setBackgroundColor(android.graphics.Color.WHITE); // Set background color
        WebSettings settings = binding.webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true); // Enable DOM storage
    }

    @Override
    public void observeData() {
        viewModel.termType.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The download button is configured only when url is PRIVACY: it is hidden when
                // the area is china and shown otherwise, with the icon chosen by dark mode. This
                // observer runs only when termType changes, so it depends on the url_download
                // extra.
                if ("PRIVACY".equals(viewModel.url.getValue())) {
                    if (QuecOemAppConfig.INSTANCE.getBasic().getArea().equals("china")) {
                        binding.rightButton.setVisibility(View.GONE);
                    } else {
                        binding.rightButton.setVisibility(View.VISIBLE);
                    }

                    if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
                        binding.rightButton.setImageResource(R.mipmap.quec_privacy_policy_download_dark);
                    } else {
                        binding.rightButton.setImageResource(R.mipmap.quec_privacy_policy_download);
                    }
                }
            }
        });
        viewModel.title.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.webView.loadUrl(s);
            }
        });
        viewModel.url.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.loadTerm(s);
            }
        });
        viewModel.loading.observe(this, isLoading -> {
            // A true loading value closes the screen; null and false are ignored.
            if (isLoading != null && isLoading) {
                finish();
            }
        });
        viewModel.description.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.rightTextView.setText(s);
            }
        });
        viewModel.term.observe(this, term -> pageHelper.updateUrls(term));
        viewModel.termList.observe(this, termList -> pageHelper.showPopup(WebViewActivity.this, termList));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with RESULT_OK and non-null data is saved. On cancel, tempFile
        // stays where it is for a later reuse.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                saveToUri(uri);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (binding != null && binding.loadingContainer != null) {
            // Only the timeout task is removed here. The 200 ms and 400 ms lambdas may still run,
            // and their isDestroyed guards stop them.
            binding.loadingContainer.removeCallbacks(loadTimeoutTask);
        }
        super.onDestroy();
        // Runs after the base teardown. It clears history and cache, loads about:blank, frees
        // memory and destroys the WebView, so the view must not be used afterwards.
        clearWebView();
    }

    /**
     * 彻底清理 WebView，防止内存泄漏
     */
    private void clearWebView() {
        // 1. 清除历史记录
        binding.webView.clearHistory();
        // 2. 清除缓存 (包括内存和磁盘)
        binding.webView.clearCache(true);
        // 3. 加载空白页，停止所有资源加载
        binding.webView.loadUrl("about:blank");
        // 4. 释放WebView内部资源
        binding.webView.freeMemory();
        // 5. 销毁WebView
        binding.webView.destroy();
    }

    private void applyDarkModeToWeb() {
        boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
        // The page's getDarkMode handler receives "1" in dark mode and "0" otherwise; its reply is
        // only logged.
        int mode = isDarkMode ? 1 : 0;
        binding.webView.callHandler("getDarkMode", String.valueOf(mode), v -> {
            Logger2.info(tag, "getDarkMode: " + v);
        });
    }

}
