/*
 * Loads the privacy and service term links, then shows a custom one-key login page and asks for a
 * login token. onCreate calls initSdkConfig, which builds the token callback and gets the auth
 * helper. It then starts two term requests. Each request ends in onRequestDone, and the second
 * completion calls showOneKeyLoginView, which configures the page and calls requestToken. The
 * token callback then either submits the token through UserService, opens the normal login page,
 * or just closes. The term URL fields are shared state: they are written by the apply methods and
 * read once when the page is built.
 */
package com.galrenex.one.click.login;

import auth.onekey.BatchCallback;
import auth.onekey.OneKeyAuthHelper;

import app.family.api.OnBackPressedHandler;
import app.family.api.FamilyService;
import app.family.api.JsonMessageListener;
import app.family.api.OtaStateListener;
import app.family.api.ResultListener;

import app.family.callback2.ResponseCallback;

import kotlin.Unit;

import login.agreement.AgreementDialog;
import login.agreement.AgreementLayout;
import login.agreement.LoginUrls;

import app.common.AppConfigHelper;
import app.common.GradientUtils;

import logger.Logger2;

import app.route.RouteManager;

import FenvoZa.LoginNavigator;

import KeyValueStore.PreferenceHelper;

import service.ServiceLocator;

import license.LicenseService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.business.lrp.utils.Constant;
import com.galrenex.app.usersdk.bean.PrivacyServiceTermBean;
import com.galrenex.app.usersdk.bean.PrivacyServiceTermResult;
import com.galrenex.app.usersdk.bean.QuecOneKeyLoginModel;
import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.BarUtils;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseCommonActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginActivity extends QuecBaseCommonActivity {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String logTag = this.getClass().getSimpleName();
    /**
     * Set to this activity in onCreate before initSdkConfig runs, because both initSdkConfig and
     * showOneKeyLoginView read it.
     */
    private Context appContext;
    private OneKeyAuthHelper authHelper;
    /**
     * Kept as a field because showOneKeyLoginView fills it and hands the built result to the auth
     * helper.
     */
    OtaStateListener.Builder authUiConfig;
    private String appId;
    private String appKey;
    private BatchCallback tokenCallback;//获取Token监听
    /**
     * Holds the last token response as a string; it is only written when the callback receives a
     * non-null JSON object.
     */
    public String loginResultJson;//返回的json
    /**
     * Default link used when the privacy-term request fails or returns no usable data;
     * applyPrivacyTerm may replace it.
     */
    private String privacyHtmlUrl = "https://iot-oss.example/paas2/zip/USER/CN/635d8ff0cfa84e0a96a3d98f6e284a4f/WF_privacy_domestic_v3_zh.html";
    /**
     * Copied from privacyHtmlUrl only when the login page is built, so later changes to
     * privacyHtmlUrl do not reach an open page.
     */
    private String privacyUrl;

    private String userPrivacyName;
    private String privacyName;
    private String serviceHtmlUrl = "https://iot-oss.example/paas2/zip/USER/CN/6f6836b286c14aa5a8f9a26c26d777b7/WF_service_domestic_v3_zh.html";
    private String serviceUrl;

    /**
     * Counts finished term requests. Both term requests report here on every outcome, so the count
     * reaches 2 once both have ended, whether they succeeded or failed.
     */
    private AtomicInteger completedRequests = new AtomicInteger(0);

    /**
     * 初始化一键登录配置
     */
    private void initSdkConfig() {
        // The id and key are only stored here; they are passed to requestToken when the page is
        // shown.
        appId = QuecOemAppConfig.INSTANCE.getThirdPlatform().getOnekeyLoginAppIdAndroid();
        appKey = QuecOemAppConfig.INSTANCE.getThirdPlatform().getOnekeyLoginAppKeyAndroid();

        // If building the callback throws, setup continues and tokenCallback stays null.
        try {
            createTokenListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the application context so the helper does not keep a reference to this activity's
        // context.
        authHelper = OneKeyAuthHelper.getInstance(appContext.getApplicationContext());

        // Called when the auth page has been shown; it hides the loading overlay from the
        // background layout set in onCreate. The JSON is logged only when it is non-null.
        authHelper.setPageCompleteListener(new JsonMessageListener() {
            @Override
            public void onJsonMessage(String resultCode, JSONObject jsonObject) {
                Logger2.logInfo(logTag, "onLoginPageInComplete");

                findViewById(R.id.fl_loading).setVisibility(View.GONE);

                if (jsonObject != null) {
                    Logger2.logInfo(logTag, "onLoginPageInComplete:resultCode=" + resultCode + ",jsonObject =" + jsonObject.toString());
                }
            }
        });

        // Read here and used later by showOneKeyLoginView for the agreement sentence and link
        // titles, so this method must run before the page is built.
        userPrivacyName = getString(R.string.quec_login_user_privacy_);
        privacyName = getString(R.string.quec_onekey_privacy);
    }

    /**
     * 创建获取Token的监听
     */
    private void createTokenListener() {
        // Routes the token result by its resultCode. A missing resultCode, or a missing token on
        // success, throws into the catch below.
        tokenCallback = (resultCode, jsonObject) -> {
            Logger2.logInfo(logTag, "GenTokenListener");

            // Read on each callback, so a change in config affects the next result.
            boolean supportGuestMode = QuecOemAppConfig.INSTANCE.getBusiness().isSupportGuestMode();
            if (jsonObject != null) {

                loginResultJson = jsonObject.toString();

                Logger2.logInfo(logTag, "GenTokenListener::jObj =" + loginResultJson);
                try {
                    int code = jsonObject.getInt("resultCode");
                    jsonObject.optString("desc");

                    // On success only the token slot of the model is filled before it goes to
                    // submitOneKeyLogin. The auth page is not closed on this path.
                    if (code == Constant.MOBILE_SUCCESS) {//获取token
                        String token = jsonObject.getString("token");
                        QuecOneKeyLoginModel oneKeyLoginModel = new QuecOneKeyLoginModel(null, null, token, null, null, null, null);
                        submitOneKeyLogin(oneKeyLoginModel);
                    } else if (code == 105002 || code == 200023) {
                        jumpToLoginPage(false);
                        authHelper.quitAuthPage();
                        finish();
                    } else if (code == 200020 && supportGuestMode) {
                        finish();
                    } else {
                        jumpToLoginPage(false);
                        authHelper.quitAuthPage();
                        finish();
                    }
                } catch (Exception e) {
                    Logger2.logDebug(logTag, e.getMessage());
                    ToastUtils2.showShort(this, "数据获取异常");
                }
            } else {
                Logger2.logDebug(logTag, "数据获取异常");
                ToastUtils2.showShort(this, "数据获取异常");
            }
        };
    }

    /**
     * The header height is 180dp plus the status bar. For example, at density 3 with a 72px status
     * bar: 540 + 72 = 612px. llMain is pushed down by the same status-bar height so the content
     * clears the bar.
     */
    private void adjustTopBackground(View rootView) {
        int statusHeight = BarUtils.getStatusBarHeight();
        Logger2.logDebug("LoginActivity--- height", "" + statusHeight);

        int overlaySize = 180;
        //状态栏高度加上180dp作为顶部背景的高度
        int topBgHeight = DisplayUtils.dpToPxRounded((float) overlaySize) + statusHeight;

        View topBg = rootView.findViewById(R.id.topBg);
        boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
        if (isDarkMode) {
            topBg.setBackgroundResource(R.drawable.quec_one_click_login_bg_gradient_dark);
        } else {
            topBg.setBackgroundResource(R.drawable.quec_one_click_login_bg_gradient);
        }

        LinearLayout llMain = rootView.findViewById(R.id.llMain);

        ViewGroup.LayoutParams topBgParams = topBg.getLayoutParams();
        topBgParams.height = topBgHeight;
        topBg.setLayoutParams(topBgParams);

        // The cast requires llMain's parent in the inflated layout to be a FrameLayout.
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) llMain.getLayoutParams();
        // 偏移
        params2.topMargin = params2.topMargin + statusHeight;
        llMain.setLayoutParams(params2);
        // This runs after the resource choice above, so in both light and dark mode this M1/B1
        // gradient is the background that remains.
        Drawable backgroundDrawable = GradientUtils.createGradient(
                ContextCompat.getColor(this, com.galrenex.ui.config.R.color.M1), 0.12f,
                ContextCompat.getColor(this, com.galrenex.ui.config.R.color.B1), 0.02f);
        topBg.setBackground(backgroundDrawable);
    }

    /**
     * incrementAndGet is atomic, so exactly one completion sees the value 2. The page is built
     * once, and a third call would not rebuild it.
     */
    private void onRequestDone() {
        if (completedRequests.incrementAndGet() == 2) {
            showEmptyState(false);
            showOneKeyLoginView();
        }
    }

    /**
     * 一键登录
     */
    private void submitOneKeyLogin(QuecOneKeyLoginModel oneKeyLoginModel) {
        // On success it shows the privacy dialog, stores isLogin as true, shows a toast and opens
        // the main screen with a cleared task. On failure it logs the message, shows it as a toast
        // and leaves the auth page open.
        UserService.INSTANCE.loginWithOneKey(oneKeyLoginModel, new QuecCallback<Unit>() {
            @Override
            public void onResult(@NonNull QuecResult<Unit> quecResult) {
                if (quecResult.successCode()) {
                    LoginNavigator.getInstance().getPrivacyService(OneKeyLoginActivity.this).showPrivacyDialog();
                    PreferenceHelper.getInstance().putValue("isLogin", Boolean.TRUE);
                    ui.toast.ToastUtils2.showSuccessRes(R.string.quec_one_click_loginQuec_login_success, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
                    RouteManager.getInstance().navigateWithIntent(OneKeyLoginActivity.this,
                            "QUEC_MAIN_MAIN_ACTIVITY",
                            new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    Logger2.logDebug(logTag, quecResult.getMsg());
                    ToastUtils2.showShort(quecResult.getMsg());
                }

            }
        });
    }

    /**
     * The flag is true when the user picks another login method, and then this activity stays. It
     * is false from the token callback, whose callers then finish.
     */
    private void jumpToLoginPage(boolean isFromOneKeyLogin) {
        Bundle oneKeyLoginBundle = new Bundle();
        oneKeyLoginBundle.putBoolean("key_jump_is_from_one_key_login", isFromOneKeyLogin);

        LoginNavigator.getInstance().jumpLogin(OneKeyLoginActivity.this, oneKeyLoginBundle);
    }

    private void setupHeader(View loginView) {
        View closeView = loginView.findViewById(R.id.ivClose);
        TextView welcomeView = loginView.findViewById(R.id.tv_welcome);
        // Guest mode shows the close button, which opens the main screen with a cleared task. It
        // also shrinks the welcome text's top margin from 40dp to 20dp.
        boolean isSupportGuestMode = QuecOemAppConfig.INSTANCE.getBusiness().isSupportGuestMode();

        if (closeView != null) {
            closeView.setVisibility(isSupportGuestMode ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                RouteManager.getInstance().navigateWithIntent(this,
                        "QUEC_MAIN_MAIN_ACTIVITY", intent);
            });
        }

        // 设置welcomeView的margin
        if (welcomeView != null) {
            int newMargin = isSupportGuestMode ? DisplayUtils.dpToPx(this, 20) : DisplayUtils.dpToPx(this, 40);

            // The cast requires the welcome text's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) welcomeView.getLayoutParams();
            params.topMargin = newMargin;
            welcomeView.setLayoutParams(params);
        }
    }

    private void showOneKeyLoginView() {
        // This method only runs after both term requests have ended, so these copies hold whatever
        // the apply methods stored, or else the defaults.
        serviceUrl = serviceHtmlUrl;
        privacyUrl = privacyHtmlUrl;

        // Pixel sizes of the display, converted to dp later for the dialog size.
        DisplayMetrics dm = new DisplayMetrics();//获取当前手机屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated against the RelativeLayout for its layout params but not attached;
        // the auth page receives it through setLayoutView.
        View loginView = inflater.inflate(R.layout.quec_one_click_login_activity_one_key_login, relativeLayout, false);

        adjustTopBackground(loginView);

        setupHeader(loginView);

        loginView.findViewById(R.id.tvLoginOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLoginPage(true);
            }
        });

        TextView welcomeView = loginView.findViewById(R.id.tv_welcome);
        welcomeView.setText(String.format("%s%s", getString(com.galrenex.ui.config.R.string.quec_login_welcome), getString(com.galrenex.basic.ui.R.string.app_name)));

        String tips = getString(R.string.quec_onekey_mobile);
        TextView tvProvider = loginView.findViewById(R.id.tvProvider);
        // Returning here means no page is configured and no token is requested. authHelper is
        // assigned in initSdkConfig, so this only happens if that step did not complete.
        if (authHelper == null) {
            return;
        }

        // If the key is missing or not a number, operatortype stays 0. Types 0 and 1 use the
        // default text, and any value other than 0 to 3 keeps the text set above.
        JSONObject object = authHelper.getOperatorInfo(OneKeyLoginActivity.this.context);
        int operatortype = 0;
        try {
            operatortype = Integer.parseInt(object.getString("operatortype"));

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }


        switch (operatortype) {
            case 1:
                tips = getString(R.string.quec_onekey_mobile);
                break;
            case 2:
                tips = getString(R.string.quec_onekey_mobile_uni);
                break;
            case 3:
                tips = getString(R.string.quec_onekey_mobile_tele);
                break;
            case 0:
                tips = getString(R.string.quec_onekey_mobile);
                break;
        }
        tvProvider.setText(tips);

        // Falls back to 80 when the offset is zero or negative; the value is added to the dialog
        // height in dp.
        int offsetTop = AgreementLayout.getTopOffset(OneKeyLoginActivity.this);
        offsetTop = offsetTop > 0 ? offsetTop : 80;


        String sloganText;
        boolean isDefaultChecked;
        int privacyAlignment;
        // For zh, the checkbox starts checked, alignment is 0 and the parts are joined without
        // spaces. Otherwise it starts unchecked, alignment is 2, the parts are space-separated and
        // the content height below becomes 390 instead of 380. The trailing marker text is passed
        // the same way in both cases.
        if (TextUtils.equals(LoginUrls.getLanguage(appContext), "zh")) {
            isDefaultChecked = true;
            privacyAlignment = 0;
            sloganText = getString(R.string.quec_login_agree) + privacyName + userPrivacyName + getString(R.string.quec_login_add) + "$$运营商条款$$";

        } else {
            isDefaultChecked = false;
            privacyAlignment = 2;
            sloganText = getString(R.string.quec_login_agree) + " " + privacyName + " " + userPrivacyName + " " + getString(R.string.quec_login_add) + " " + "$$运营商条款$$";

        }


        int dialogStyle;
        String cbUncheckedImg;
        int link_color;
        int textColor;
        // Dark mode picks the dialog style, the unchecked-box image name and the text colours;
        // colours are ARGB ints.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            dialogStyle = R.style.quec_one_click_loginDialog_black;
            cbUncheckedImg = "umcsdk_uncheck_image_dark";
            link_color = 0xFF737373;
            textColor = 0xFFFFFFFF;
        } else {
            GradientUtils.withAlpha(0.12f, ContextCompat.getColor(this, com.galrenex.ui.config.R.color.M1));
            dialogStyle = R.style.quec_one_click_loginDialog_white;
            cbUncheckedImg = "umcsdk_uncheck_image";
            link_color = 0xFF999999;
            textColor = 0xFF333333;
        }

        // In setPrivacyText, privacyName is paired with privacyUrl and userPrivacyName with
        // serviceUrl, and the remaining link slots are empty. The dialog size converts the screen
        // pixels to dp and adds offsetTop to the height.
        authUiConfig = new OtaStateListener.Builder()
                .setLayoutView(loginView)
                .setNavColor(0xFFED5D4F)
                .setNavTitleSize(28, true)
                .setNavTextColor(textColor)
                .setNavHeight(207)
                .setContentHeight(privacyAlignment == 2 ? 390 : 380)
                .setLogoLayout(getScreenRealWidth(), 52)
                .setLogoSize(28, 28)
                .setBackgroundImageName("umcsdk_log_bg")
                .setLoginButtonText(getString(R.string.quec_onekey_login))
                .setCheckedByDefault(isDefaultChecked)
                .setNumberStyle("", -1, 14, true)
                .setCheckBoxImages("umcsdk_check_image", cbUncheckedImg, 16, 16)
                .setPrivacyTextStyle(10, link_color, 0xFF0091FF, false, false)
                .setPrivacyLinkColor(link_color, 0xFF0091FF)
                .setPrivacyText(sloganText, privacyName, privacyUrl, userPrivacyName, serviceUrl, "", "", "", "")
                .setCheckBoxSize(30, 30)
                .setPrivacyAlignment(privacyAlignment)
                .setPrivacyWidth(322)
                .setPrivacyBold(false)
                .setUncheckedHint("请勾选同意服务条款")
                .setCheckboxMode(1)
                .setPrivacyEnabled(true)
                .setBackPressedListener(new OnBackPressedHandler() {
                    // Back press closes both the auth page and this activity.
                    @Override
                    public void onBackPressed() {
                        authHelper.quitAuthPage();
                        finish();
                    }
                })
                .setAgreementClickHandler(new FamilyService() {
                    // A tap on the operator agreement opens showAgreementDialog, which receives
                    // the helper's listener so it can report confirmation.
                    @Override
                    public void initialize(Context context, ResultListener isChecked) {
                        showAgreementDialog(context, isChecked);
                    }
                })
                .setDialogSize(pxToDp(this, screenWidth), pxToDp(this, screenHeight) + offsetTop)
                .setDialogStyle(dialogStyle);

        // The config must be set before requestToken so the request shows this page; the numeric
        // argument is passed through as given.
        authHelper.setAuthUiConfig(authUiConfig.build());
        authHelper.requestToken(appId, appKey, tokenCallback, 3333);
    }


    /**
     * 用户服务条款
     */
    public void applyServiceTerm(PrivacyServiceTermBean mPrivacyServiceTermBean) {

        // A non-empty generic URL takes priority and returns early. Otherwise the zh setting picks
        // the Chinese URL and any other language picks the English one; the chosen value is stored
        // without an emptiness check.
        if (!TextUtils.isEmpty(mPrivacyServiceTermBean.getHtmlFileUrl())) {

            serviceHtmlUrl = mPrivacyServiceTermBean.getHtmlFileUrl();
            Logger2.logDebug("WebActivity---url ", serviceHtmlUrl);
            return;
        }
        if (AppConfigHelper.INSTANCE.getLanguage(QuecBaseApp.getInstance().getApplicationContext()).equals("zh")) {
            serviceHtmlUrl = mPrivacyServiceTermBean.getHtmlCnFileUrl();
            Logger2.logDebug("WebActivity---url", mPrivacyServiceTermBean.getHtmlCnFileUrl());
        } else {
            serviceHtmlUrl = mPrivacyServiceTermBean.getHtmlEnFileUrl();
            Logger2.logDebug("WebActivity---url", mPrivacyServiceTermBean.getHtmlEnFileUrl());
        }
    }

    /**
     * Same selection rules as applyServiceTerm, applied to privacyHtmlUrl.
     */
    public void applyPrivacyTerm(PrivacyServiceTermBean mPrivacyServiceTermBean) {

        if (!TextUtils.isEmpty(mPrivacyServiceTermBean.getHtmlFileUrl())) {
            privacyHtmlUrl = mPrivacyServiceTermBean.getHtmlFileUrl();
            Logger2.logDebug("WebActivity---url", privacyHtmlUrl);
            return;
        }

        if (AppConfigHelper.INSTANCE.getLanguage(QuecBaseApp.getInstance().getApplicationContext()).equals("zh")) {
            privacyHtmlUrl = mPrivacyServiceTermBean.getHtmlCnFileUrl();
            Logger2.logDebug("WebActivity---url", mPrivacyServiceTermBean.getHtmlCnFileUrl());
        } else {
            privacyHtmlUrl = mPrivacyServiceTermBean.getHtmlEnFileUrl();
            Logger2.logDebug("WebActivity---url", mPrivacyServiceTermBean.getHtmlEnFileUrl());
        }

    }

    /**
     * getRealSize includes system bars, so this can be wider than the metrics width; it returns -1
     * when no WindowManager is available. Used as the logo layout width.
     */
    public int getScreenRealWidth() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
            return -1;
        Point realSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(realSize);
        return realSize.x;
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest integer: 1080px at
     * density 3.0 gives 360.5, which becomes 360.
     */
    public int pxToDp(Context mcontext, float pxValue) {
        final float scale = mcontext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * The product key is the OEM config id, or "1" when isQuecApp2 is true. Every outcome,
     * including errors and parse exceptions, ends in onRequestDone so the counter can reach 2.
     */
    public void requestServiceTerm() {
        long configId = QuecOemAppConfig.INSTANCE.getConfigId();
        String termProductKey = String.valueOf(configId);
        if (AppConfigHelper.INSTANCE.isQuecApp2()) {
            termProductKey = "1";
        }
        LicenseService licenseService = ServiceLocator.getInstance().getService(LicenseService.class);

        licenseService.getPrivacyTerm(termProductKey, "SERVICE", new ResponseCallback() {
            @Override
            public void onError(Throwable throwable) {
                onRequestDone();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    PrivacyServiceTermResult mPrivacyServiceTermResult = GsonUtils.instance.fromJson2(s, PrivacyServiceTermResult.class);
                    // A null result, a code other than 200 or missing data leaves the default
                    // service URL in place.
                    if (mPrivacyServiceTermResult == null || mPrivacyServiceTermResult.getCode() != 200 || mPrivacyServiceTermResult.getData() == null) {
                        onRequestDone();
                        return;
                    }
                    applyServiceTerm(mPrivacyServiceTermResult.getData());
                    onRequestDone();
                } catch (Exception e) {
                    e.printStackTrace();
                    onRequestDone();
                }

            }
        });
    }

    /**
     * quec_one_click_login_activity_bg
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The background layout must be set before initSdkConfig, because the page-complete
        // listener looks up the loading view in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quec_one_click_login_activity_bg);

        appContext = OneKeyLoginActivity.this;

        initSdkConfig();

        // Privacy is requested first because requestPrivacyTerm shows the empty state that
        // onRequestDone later hides.
        requestPrivacyTerm();
        requestServiceTerm();
    }

    @Override
    protected void onDestroy() {
        // Clears the page config, listener and callback handed to the helper, which was obtained
        // through getInstance, so they do not outlive this activity.
        authHelper.setAuthUiConfig(null);
        authHelper.setPageCompleteListener(null);
        tokenCallback = null;
        super.onDestroy();
    }

    /**
     * Shows the empty state before the request; it stays visible until both term requests have
     * reported to onRequestDone.
     */
    public void requestPrivacyTerm() {
        showEmptyState(true);
        long configId = QuecOemAppConfig.INSTANCE.getConfigId();
        String termProductKey = String.valueOf(configId);
        if (AppConfigHelper.INSTANCE.isQuecApp2()) {
            termProductKey = "1";
        }
        LicenseService licenseService = ServiceLocator.getInstance().getService(LicenseService.class);
        licenseService.getPrivacyTerm(termProductKey, "PRIVACY", new ResponseCallback() {
            @Override
            public void onError(Throwable throwable) {
                onRequestDone();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    PrivacyServiceTermResult mPrivacyServiceTermResult = GsonUtils.instance.fromJson2(s, PrivacyServiceTermResult.class);
                    // Any unusable response keeps the default privacy URL and still counts as
                    // finished.
                    if (mPrivacyServiceTermResult == null || mPrivacyServiceTermResult.getCode() != 200 || mPrivacyServiceTermResult.getData() == null) {
                        onRequestDone();
                        return;
                    }
                    applyPrivacyTerm(mPrivacyServiceTermResult.getData());
                    onRequestDone();
                } catch (Exception e) {
                    e.printStackTrace();
                    onRequestDone();
                }
            }
        });
    }

    /**
     * 展示三网协议
     */
    public void showAgreementDialog(Context context, ResultListener resultListener) {
        // Operator type is parsed the same way as for the page text. Types 1 to 3 pick a title and
        // agreement URL. Type 0 logs a warning, and both 0 and unknown types open the dialog with
        // empty title and URL.
        if (authHelper == null) {
            return;
        }
        JSONObject object = authHelper.getOperatorInfo(OneKeyLoginActivity.this.context);
        int operatortype = 0;
        try {
            operatortype = Integer.parseInt(object.getString("operatortype"));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        String titleName = "";
        String agreementUrl = "";
        switch (operatortype) {
            case 1:
                titleName = getString(R.string.quec_third_agree_mobile);
                agreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                break;
            case 2:
                titleName = getString(R.string.quec_third_agree_unio);
                agreementUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                break;
            case 3:
                titleName = getString(R.string.quec_third_agree_tele);
                agreementUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                break;
            case 0:
                Logger2.logWarn("没有获取到运营商卡类型");
                break;
        }
        // Confirming reports true to the helper's listener; no path here reports false.
        new AgreementDialog(context)
                .setConfirmListener(() -> {
                    resultListener.onResult(true);
                })
                .setPartnerInfo(agreementUrl, titleName)
                .show();
    }
}
