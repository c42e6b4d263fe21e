/*
 * Shows the signed-in user's account security page, with phone, email, password status and Google,
 * Facebook and X binding state, and sends each row tap to a bind, unbind, password-reset or
 * account-cancel flow. initView creates four reusable ConfirmDialogs and asks the view model for
 * the user. observeData stores each emitted QuecUserModel in userModel, fills the rows and clears
 * the loading state. onClick decides between binding and unbinding from that stored model, so taps
 * do nothing until the first user arrives. Bind and unbind results, and returns from the phone and
 * email screens, reload the user so the rows refresh.
 */
package com.galrenex.business.personal.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import FenvoZa.LoginNavigator;
import app.common.AppConfigHelper;
import dialog.ConfirmDialog;
import com.galrenex.app.usersdk.bean.QuecUserModel;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.business.facebook.login.FacebookLoginClient;
import com.galrenex.business.google.login.GoogleLoginClient;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterActivityAccountsSecurityBinding;
import com.galrenex.business.personal.center.viewModel.AccountsSecurityViewModel;
import com.galrenex.business.twitter.login.TwitterLoginClient;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.basic.common.utils.ToastUtils2;

/**
 * 账号安全信息页面
 */
public class AccountsSecurityActivity extends QuecBaseVMActivity<QuecPersonalCenterActivityAccountsSecurityBinding, AccountsSecurityViewModel> implements View.OnClickListener {

    private final String tag = this.getClass().getSimpleName();
    /**
     * Created only in setupThirdPartyLogin when Facebook login is configured and the area is not
     * China; otherwise it stays null, which is why onActivityResult checks it before forwarding
     * results.
     */
    private FacebookLoginClient facebookLoginClient;

    /**
     * Created only when X login is enabled. loginTwitter uses it with no null check, so it relies
     * on the X row being visible only when this client exists.
     */
    private TwitterLoginClient twitterLoginClient;

    // 绑定/解绑手机号、邮箱的请求码
    private final int requestCode = 0x1234;

    // 信息提示框
    private ConfirmDialog infoDialog;

    // 确认提示弹框
    private ConfirmDialog messageDialog;

    // 绑定弹框
    private ConfirmDialog bindDialog;

    // 解绑弹框
    private ConfirmDialog unbindDialog;

    // google 登录
    private GoogleLoginClient googleLoginClient;

    // 用户信息
    private QuecUserModel userModel;


    /**
     * 解绑弹框
     */
    private void showUnbindDialog(String tip, ConfirmDialog.Listener listener) {
        // One dialog instance serves every unbind prompt, so each call overwrites the previous
        // title and confirm listener. The setters run after show() and are followed by refresh().
        unbindDialog.show();
        unbindDialog.setTitleText(tip);
        // Confirm goes on the right with the caller's listener, and cancel on the left only
        // dismisses. The caller's listener must dismiss the dialog itself, and every unbind lambda
        // in onClick does this as its first step.
        unbindDialog.setRightButton(getString(com.galrenex.ui.config.R.string.quec_ota_conform), getResources().getColor(R.color.quec_personal_center_color_FF4219), listener);
        unbindDialog.setLeftButton(getString(com.galrenex.ui.config.R.string.quec_cancel), getResources().getColor(com.galrenex.ui.config.R.color.W1), () -> unbindDialog.dismiss());
        // showBindConfirm uses the same button mode and dialog style values, so bind and unbind
        // prompts share one two-button layout.
        unbindDialog.setButtonMode(1);
        unbindDialog.setDialogStyle(0);
        unbindDialog.refresh();
    }

    /**
     * 信息提示框
     */
    private void showInfoDialog(String tip, String buttonText, @ColorRes int buttonColor) {
        // Used for non-empty view-model error messages. It has a single left button that only
        // dismisses, the hint area is hidden, and style 1 is used instead of the style 0 of the
        // two-button prompts.
        infoDialog.show();
        infoDialog.setMessage(tip, 16, context.getResources().getColor(com.galrenex.ui.config.R.color.W1), true);
        infoDialog.setLeftButton(buttonText, getResources().getColor(buttonColor), () -> infoDialog.dismiss());
        infoDialog.setHintVisibility(View.GONE);
        infoDialog.setDialogStyle(1);
        infoDialog.refresh();
    }

    /**
     * 启动 X 登录
     */
    private void loginTwitter() {
        // The bind prompt is dismissed and the loading state is shown before the client starts.
        // The loading state is only cleared when observeData receives a user or a false result.
        bindDialog.dismiss();
        showEmptyState(true);
        twitterLoginClient.login();
    }


    /**
     * type goes straight to setDialogStyle. onClick passes 0 for the titled "unbind failed" notice
     * and 1 for the untitled "bind an account first" notice. Both have one button that only
     * dismisses.
     */
    private void showMessageDialog(String title, String message, String tip, @ColorRes int buttonColor, int type) {
        messageDialog.show();
        messageDialog.setTitleText(title);
        messageDialog.setContent(message);
        messageDialog.setLeftButton(tip, getResources().getColor(buttonColor), () -> messageDialog.dismiss());
        messageDialog.setHintVisibility(View.GONE);
        messageDialog.setDialogStyle(type);
        messageDialog.refresh();
    }

    /**
     * Every row uses this activity as its listener, so all taps go through onClick, which picks
     * the action by view id.
     */
    private void initClickListeners() {
        // The back action on the title bar closes the page; build() ends the chained title-bar
        // setup.
        binding.titleBar
                .setOnLeftClickListener(view -> finish())
                .build();

        // 注销账号
        binding.rlCancelAccount.setOnClickListener(this);

        // 绑定手机
        binding.rlAccountsSecurityPhone.setOnClickListener(this);

        // 绑定邮箱
        binding.rlAccountsSecurityEmail.setOnClickListener(this);

        // 重置登录密码
        binding.rlAccountsSecurityPassword.setOnClickListener(this);

        // google 绑定
        binding.rlAccountsSecurityGoogle.setOnClickListener(this);

        // facebook 绑定
        binding.rlAccountsSecurityFacebook.setOnClickListener(this);

        // 推特绑定
        binding.rlAccountsSecurityTwitter.setOnClickListener(this);
    }


    /**
     * 绑定弹框
     */
    private void showBindConfirm(String tip, ConfirmDialog.Listener listener) {
        // The confirm listener passed in (signInGoogle, startFacebookLogin or loginTwitter)
        // dismisses this dialog itself. Cancel only dismisses.
        bindDialog.show();
        bindDialog.setTitleText(tip);
        bindDialog.setRightButton(getString(com.galrenex.ui.config.R.string.quec_key_confirm), getResources().getColor(com.galrenex.ui.config.R.color.M1), listener);
        bindDialog.setLeftButton(getString(com.galrenex.ui.config.R.string.quec_cancel), getResources().getColor(com.galrenex.ui.config.R.color.W1), () -> bindDialog.dismiss());
        bindDialog.setButtonMode(1);
        bindDialog.setDialogStyle(0);
        bindDialog.refresh();
    }


    @NonNull
    @Override
    public QuecPersonalCenterActivityAccountsSecurityBinding createBinding() {
        // The binding is inflated from the layout inflater, and every view used here comes from
        // it.
        return QuecPersonalCenterActivityAccountsSecurityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The four prompts are created once with the same style and reused by the show* helpers,
        // which call them without null checks. They must therefore exist before any click or
        // observer fires.
        infoDialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        messageDialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        bindDialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        unbindDialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        // The loading state stays on until the first user emission. loadUser only starts the
        // request, and the result arrives in observeData.
        showEmptyState(true);
        viewModel.loadUser();
        // Listeners are attached after the dialogs exist. onClick still ignores taps while
        // userModel is null.
        initClickListeners();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Decides which third-party clients exist and which rows are visible; the click paths
        // depend on those choices.
        setupThirdPartyLogin();

        // 非中国区背景，隐藏绑定手机号
        if (!AppConfigHelper.INSTANCE.isChinaArea()) {
            // The phone row is hidden whenever AppConfigHelper reports a non-China area, whatever
            // the user's phone value is.
            binding.rlAccountsSecurityPhone.setVisibility(View.GONE);
        }
    }


    /**
     * 配置第三方登录
     */
    private void setupThirdPartyLogin() {
        // 是否初始化 facebook 登录
        boolean canInitFaceBook = !AppConfigHelper.INSTANCE.isChinaArea() &&
                !TextUtils.isEmpty(QuecOemAppConfig.INSTANCE.getThirdPlatform().getFacebookLoginAppID()) &&
                !TextUtils.isEmpty(QuecOemAppConfig.INSTANCE.getThirdPlatform().getFacebookLoginClientToken());

        // 是否初始化 google 登录
        boolean canInitGoogle = !AppConfigHelper.INSTANCE.isChinaArea() &&
                !TextUtils.isEmpty(QuecOemAppConfig.INSTANCE.getThirdPlatform().getAndroidGoogleServerClientID());

        // 是否初始化 X 登录
        boolean canInitX = !AppConfigHelper.INSTANCE.isChinaArea() &&
                !TextUtils.isEmpty(QuecOemAppConfig.INSTANCE.getThirdPlatform().getTwitterLoginAppID()) &&
                !TextUtils.isEmpty(QuecOemAppConfig.INSTANCE.getThirdPlatform().getTwitterLoginConsumerKey()) &&
                !TextUtils.isEmpty(QuecOemAppConfig.INSTANCE.getThirdPlatform().getTwitterLoginConsumerSecret());

        // Each provider block, when enabled, creates its client and shows the separator, the
        // third-party header and its own row. When disabled it only hides its own row, because
        // another provider may already have shown the shared header.
        if (canInitFaceBook) {
            facebookLoginClient = new FacebookLoginClient(this, QuecOemAppConfig.INSTANCE.getThirdPlatform().getFacebookLoginAppID(),
                    QuecOemAppConfig.INSTANCE.getThirdPlatform().getFacebookLoginClientToken(),
                    new FacebookLoginClient.FacebookLoginListener() {
                    });
            binding.vGoogleInterval.setVisibility(View.VISIBLE);
            binding.tvThirdParty.setVisibility(View.VISIBLE);
            binding.rlAccountsSecurityFacebook.setVisibility(View.VISIBLE);
        } else {
            binding.rlAccountsSecurityFacebook.setVisibility(View.GONE);
        }

        if (canInitX) {
            // The X client is given no keys here; the three config values only control whether it
            // is created.
            twitterLoginClient = new TwitterLoginClient(this, new TwitterLoginClient.TwitterLoginListener() {
            });
            binding.vGoogleInterval.setVisibility(View.VISIBLE);
            binding.tvThirdParty.setVisibility(View.VISIBLE);
            binding.rlAccountsSecurityTwitter.setVisibility(View.VISIBLE);
        } else {
            binding.rlAccountsSecurityTwitter.setVisibility(View.GONE);
        }

        if (canInitGoogle) {
            // The Google server client ID is not given to the constructor; signInGoogle passes it
            // at sign-in time.
            googleLoginClient = new GoogleLoginClient(this, new GoogleLoginClient.GoogleLoginListener() {
            });
            binding.vGoogleInterval.setVisibility(View.VISIBLE);
            binding.tvThirdParty.setVisibility(View.VISIBLE);
            binding.rlAccountsSecurityGoogle.setVisibility(View.VISIBLE);
        } else {
            binding.rlAccountsSecurityGoogle.setVisibility(View.GONE);
        }

        // The header and separator are hidden only when no provider is enabled. In the China area
        // all three flags are false, so the whole third-party section disappears.
        if (!canInitFaceBook && !canInitX && !canInitGoogle) {
            binding.vGoogleInterval.setVisibility(View.GONE);
            binding.tvThirdParty.setVisibility(View.GONE);
        }
    }

    @Override
    public void observeData() {

        // 用户信息
        viewModel.getUserModel().observe(this, userModel -> {
            // Each emission replaces the stored model, which onClick and bindUserInfo read.
            this.userModel = userModel;
            bindUserInfo();
            // Clears the loading state started by initView, by a bind or unbind confirm, or by
            // onActivityResult.
            showEmptyState(false);
        });

        // 绑定结果
        viewModel.getLoading().observe(this, success -> {
            // On true, a bind-success toast is shown and the user is reloaded, and the loading
            // state stays until the new user is emitted. On false, only the loading state is
            // cleared.
            if (success) {
                ToastUtils2.show(this,
                        getString(R.string.quec_device_bind_success));
                viewModel.loadUser();
            } else {
                showEmptyState(false);
            }
        });

        // 解绑结果
        viewModel.getSuccess().observe(this, success -> {
            // Same pattern with the unbind-success toast: true reloads the user, and false just
            // ends the loading state.
            if (success) {
                ToastUtils2.show(this,
                        getString(R.string.quec_login_unbind_success));
                viewModel.loadUser();
            } else {
                showEmptyState(false);
            }
        });

        // 错误消息
        viewModel.getErrorMessage().observe(this, errorMessage -> {
            if (!TextUtils.isEmpty(errorMessage)) {
                showInfoDialog(errorMessage, getString(com.galrenex.ui.config.R.string.quec_key_i_know), com.galrenex.ui.config.R.color.M1);
            }
        });
    }

    /**
     * Each row treats null and empty string alike through TextUtils.isEmpty. For example, a phone
     * of "" shows "not bound". The password row shows "already set" only when isSetPwd is
     * Boolean.TRUE, so both null and false show "not set".
     */
    private void bindUserInfo() {
        // Called only from the user observer, so this guard only matters if the view model emits
        // null.
        if (userModel == null) {
            return;
        }

        // 电话号码
        binding.tvAccountsSecurityPhone.setText(userModel.getPhone() != null && !TextUtils.isEmpty(userModel.getPhone()) ?
                userModel.getPhone() : getString(R.string.quec_not_bound));
        // 邮箱
        binding.tvAccountsSecurityEmail.setText(userModel.getEmail() != null && !TextUtils.isEmpty(userModel.getEmail()) ?
                userModel.getEmail() : getString(R.string.quec_not_bound));

        // 设置密码
        binding.tvAccountsSecurityPwd.setText(getString(userModel.isSetPwd() != null && Boolean.TRUE.equals(userModel.isSetPwd()) ?
                R.string.quec_already_set : R.string.quec_not_set));

        // google 绑定状态
        binding.tvAccountsSecurityGoogle.setText(getString(userModel.getGoogleUserId() != null
                && !TextUtils.isEmpty(userModel.getGoogleUserId()) ? R.string.quec_already_bound : R.string.quec_not_bound));

        // facebook 绑定状态
        binding.tvAccountsSecurityFacebook.setText(getString(userModel.getFacebookUserId() != null
                && !TextUtils.isEmpty(userModel.getFacebookUserId()) ? R.string.quec_already_bound : R.string.quec_not_bound));

        // 推特绑定状态
        binding.tvAccountsSecurityTwitter.setText(getString(userModel.getTwitterUserId() != null
                && !TextUtils.isEmpty(userModel.getTwitterUserId()) ? R.string.quec_already_bound : R.string.quec_not_bound));

    }

    /**
     * The server client ID from the OEM config is passed at sign-in time. googleLoginClient is
     * non-null only when the Google row is visible, which is the only way this method is reached.
     */
    private void signInGoogle() {
        bindDialog.dismiss();

        showEmptyState(true);
        googleLoginClient.signIn(QuecOemAppConfig.INSTANCE.getThirdPlatform().getAndroidGoogleServerClientID());
    }

    /**
     * 启动 facebook 登录页面
     */
    private void startFacebookLogin() {
        // Unlike the Google and X paths, this path shows no loading state. The login result comes
        // back through onActivityResult, which forwards it to this client.
        bindDialog.dismiss();
        facebookLoginClient.startLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Facebook results are forwarded only when the client exists, and every result is
        // forwarded, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookLoginClient != null) {
            facebookLoginClient.onActivityResult(requestCode, resultCode, data);
        }

        // The parameter hides the field, so this.requestCode is the field. Any return from the
        // bind and unbind screens reloads the user, because resultCode is not checked, so a
        // cancelled screen also refreshes.
        if (requestCode == this.requestCode) {
            showEmptyState(true);
            viewModel.loadUser();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped first, so double taps cannot open two screens or dialogs.
        if (FastClickFilter.INSTANCE.isFastClick()) {
            return;
        }
        // All rows do nothing until the first user has been loaded.
        if (userModel == null) {
            return;
        }

        if (v.getId() == R.id.rlCancelAccount) {
            // 注销账号
            Intent intent = new Intent(AccountsSecurityActivity.this, CancelAccountEntryActivity.class);
            // hasThirdLogin is true when any of the three third-party ids is non-empty. For
            // example, google "" with facebook "abc" gives true.
            intent.putExtra("hasThirdLogin", userModel.getGoogleUserId() != null && !TextUtils.isEmpty(userModel.getGoogleUserId())
                    || userModel.getFacebookUserId() != null && !TextUtils.isEmpty(userModel.getFacebookUserId())
                    || userModel.getTwitterUserId() != null && !TextUtils.isEmpty(userModel.getTwitterUserId()));
            startActivity(intent);
        } else if (v.getId() == R.id.rl_accounts_security_phone) {
            // 绑定手机
            if (userModel.getPhone() == null || TextUtils.isEmpty(userModel.getPhone())) {
                // 跳转绑定手机号
                Bundle bundle = new Bundle();
                // 1 selects phone here, and the email branch passes 0. Both are started with
                // requestCode, so the user reloads on return.
                bundle.putInt("bindPhoneEmail", 1);
                LoginNavigator.getInstance().jumpBindPhoneEmail(AccountsSecurityActivity.this, bundle, requestCode);
            } else {
                // Only Boolean.TRUE blocks the unbind. A null or false isOnlyLogin goes on to the
                // unbind screen.
                if (Boolean.TRUE.equals(userModel.isOnlyLogin())) {// 只有一个登录方式
                    showMessageDialog(getString(R.string.quec_login_unbind_fail),
                            getString(R.string.quec_login_unbind_fail_content),
                            getString(com.galrenex.ui.config.R.string.quec_key_i_know),
                            com.galrenex.ui.config.R.color.M1, 0);
                } else {
                    // 解绑手机号
                    Bundle bundle = new Bundle();
                    bundle.putInt("unBindPhoneEmail", 1);
                    // The phone is trimmed before it is passed under the "phone" key, next to the
                    // unBindPhoneEmail selector of 1.
                    bundle.putString("phone", userModel.getPhone().trim());
                    // this.requestCode and requestCode are the same field here, so returns from
                    // unbinding also trigger the reload in onActivityResult.
                    LoginNavigator.getInstance().jumpUnbindPhoneEmail(AccountsSecurityActivity.this, bundle, this.requestCode);
                }
            }
        } else if (v.getId() == R.id.rl_accounts_security_email) {
            // 绑定邮箱
            if (userModel.getEmail() == null || TextUtils.isEmpty(userModel.getEmail())) {
                // 跳转绑定邮箱
                Bundle bundle = new Bundle();
                bundle.putInt("bindPhoneEmail", 0);
                LoginNavigator.getInstance().jumpBindPhoneEmail(AccountsSecurityActivity.this, bundle, requestCode);
            } else {
                if (Boolean.TRUE.equals(userModel.isOnlyLogin())) {// 只有一个登录方式
                    showMessageDialog(getString(R.string.quec_login_unbind_fail),
                            getString(R.string.quec_login_unbind_fail_content),
                            getString(com.galrenex.ui.config.R.string.quec_key_i_know),
                            com.galrenex.ui.config.R.color.M1, 0);
                } else {
                    // 解绑邮箱
                    Bundle bundle = new Bundle();
                    // The email selector is 0, mirroring the phone branch's 1. The trimmed email
                    // goes under "email".
                    bundle.putInt("unBindPhoneEmail", 0);
                    bundle.putString("email", userModel.getEmail().trim());
                    LoginNavigator.getInstance().jumpUnbindPhoneEmail(AccountsSecurityActivity.this, bundle, requestCode);
                }
            }
        } else if (v.getId() == R.id.rl_accounts_security_password) {
            // 重置登录密码
            if ((userModel.getEmail() == null || TextUtils.isEmpty(userModel.getEmail()))
                    && (userModel.getPhone() == null || TextUtils.isEmpty(userModel.getPhone()))) {
                // 弹框
                showMessageDialog("", getString(R.string.quec_bind_account_first),
                        getString(com.galrenex.ui.config.R.string.quec_close), com.galrenex.ui.config.R.color.W1, 1);
            } else {
                // Email wins when both are set. For example, email "a@b" with phone "123" sends
                // "a@b" as the account. No request code is used, so returning from this screen
                // does not reload the user.
                Bundle bundle = new Bundle();
                if (userModel.getEmail() != null && !TextUtils.isEmpty(userModel.getEmail())) {
                    bundle.putString("account", userModel.getEmail());
                    LoginNavigator.getInstance().jumpRetrievePassword(context, bundle);
                } else if (userModel.getPhone() != null && !TextUtils.isEmpty(userModel.getPhone())) {
                    bundle.putString("account", userModel.getPhone());
                    LoginNavigator.getInstance().jumpRetrievePassword(context, bundle);
                }
            }
        } else if (v.getId() == R.id.rl_accounts_security_google) {
            // google 绑定
            if (userModel.getGoogleUserId() == null || TextUtils.isEmpty(userModel.getGoogleUserId())) {
                // 弹框
                showBindConfirm(getString(R.string.quec_login_need_bind_google), () -> signInGoogle());
            } else {
                // The same one-login-method rule as the phone and email rows stops the last way to
                // sign in from being removed.
                if (Boolean.TRUE.equals(userModel.isOnlyLogin())) {// 只有一个登录方式
                    showMessageDialog(getString(R.string.quec_login_unbind_fail),
                            getString(R.string.quec_login_unbind_fail_content),
                            getString(com.galrenex.ui.config.R.string.quec_key_i_know),
                            com.galrenex.ui.config.R.color.M1, 0);
                } else {
                    // 解绑google
                    showUnbindDialog(getString(R.string.quec_login_need_unbind_google), () -> {
                        // Confirming the Google unbind dismisses the prompt, shows loading and
                        // calls the view model's update(). An observer in observeData clears the
                        // loading state afterwards.
                        unbindDialog.dismiss();
                        showEmptyState(true);
                        viewModel.update();
                    });
                }
            }
        } else if (v.getId() == R.id.rl_accounts_security_facebook) {
            // facebook 绑定
            if (userModel.getFacebookUserId() == null || TextUtils.isEmpty(userModel.getFacebookUserId())) {
                // 弹框
                showBindConfirm(getString(R.string.quec_login_need_bind_facebook), () -> startFacebookLogin());
            } else {
                // The same rule applies to Facebook: a TRUE isOnlyLogin shows the failure notice
                // instead of the unbind prompt.
                if (Boolean.TRUE.equals(userModel.isOnlyLogin())) {// 只有一个登录方式
                    showMessageDialog(getString(R.string.quec_login_unbind_fail),
                            getString(R.string.quec_login_unbind_fail_content),
                            getString(com.galrenex.ui.config.R.string.quec_key_i_know),
                            com.galrenex.ui.config.R.color.M1, 0);
                } else {
                    // 解绑 facebook
                    showUnbindDialog(getString(R.string.quec_login_need_unbind_facebook), () -> {
                        // The Facebook unbind confirm calls check() on the view model after
                        // showing loading.
                        unbindDialog.dismiss();
                        showEmptyState(true);
                        viewModel.check();
                    });
                }
            }
        } else if (v.getId() == R.id.rl_accounts_security_twitter) {
            // 推特绑定
            if (userModel.getTwitterUserId() == null || TextUtils.isEmpty(userModel.getTwitterUserId())) {
                // The X bind confirm goes through loginTwitter, which dismisses this prompt and
                // shows loading.
                showBindConfirm(getString(R.string.quec_login_need_bind_x), () -> loginTwitter());
            } else {
                if (Boolean.TRUE.equals(userModel.isOnlyLogin())) {// 只有一个登录方式
                    showMessageDialog(getString(R.string.quec_login_unbind_fail),
                            getString(R.string.quec_login_unbind_fail_content),
                            getString(com.galrenex.ui.config.R.string.quec_key_i_know),
                            com.galrenex.ui.config.R.color.M1, 0);
                } else {
                    // 解绑 x
                    showUnbindDialog(getString(R.string.quec_login_need_unbind_x), () -> {
                        unbindDialog.dismiss();
                        showEmptyState(true);
                        // The X unbind confirm calls unbind() on the view model. The loading state
                        // is cleared by an observer in observeData.
                        viewModel.unbind();
                    });
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Adds no behaviour beyond the superclass.
        super.onResume();
    }

    @NonNull
    @Override
    protected Class<AccountsSecurityViewModel> getViewModelClass() {
        // Supplies the view model class to the base activity; the viewModel field used throughout
        // this page has this type.
        return AccountsSecurityViewModel.class;
    }
}
