/*
 * Bottom-sheet dialog that collects a Wi-Fi name and password, with a second page listing scanned
 * networks to pick from. The flipper view holds the input page as child 0 and the list page as
 * child 1. showManualInput slides to the list and asks the host for networks through the
 * ActionState listener; the host returns them through updateWifiList, which sorts them, inserts a
 * placeholder entry and sizes the list once layout has run. Picking an item or cancelling returns
 * to the input page, where setWifiInfo fills the fields and the encryption type decides whether a
 * password is needed. setSkipVisible and setHelpVisible are read in onCreate, so they only take
 * effect when called before the dialog is first shown.
 */
package com.galrenex.business.smart.config.customView.dialog;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import app.route.RouteManager;

import AppStateCallbacks.ClickListener;

import logger.Logger2;

import kotlin.Unit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigViewWifiConfigBinding;
import com.galrenex.business.smart.config.device.bean.SsidBean;
import com.galrenex.business.smart.config.utils.WifiUtils;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfirmDialog extends Dialog {
    /**
     * Used for resources, routing, the dark-mode check and the activity's content view that
     * receives the keyboard insets listener.
     */
    private Activity activity;
    private AutoAction cancelListener;
    private DialogListener confirmListener;
    private OnSkipClickListener skipListener;
    /**
     * Called by requestWifiList, unless a search is already running, so the host can start a scan
     * and answer through updateWifiList.
     */
    private ActionState wifiListRequestListener;

    private QuecSmartConfigViewWifiConfigBinding binding;
    private WifiSelectAdapter wifiListAdapter;

    private boolean passwordVisible = false;
    private boolean skipVisible = false;
    /**
     * Never read here; it is passed unchanged to onConfirm.
     */
    private int wifiType;
    /**
     * 为 true 时，在 WiFi 列表页取消会直接走取消逻辑，而不是返回输入页
     */
    private boolean manualInput = false;
    // 是否正在加载 WiFi 列表
    private boolean isLoading = false;

    /**
     * Stays -1 until setWifiInfo runs. The value 0 means no encryption: the password row is hidden
     * and short passwords are allowed. The value 1 makes an empty password block confirm.
     */
    private int encryptType = -1;

    private boolean helpVisible = false;

    /**
     * Holds at most one pending list-height measurement at a time. scheduleListHeightUpdate always
     * removes the old one before adding a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Starts true so the first call to updateHintVisibility(true) does nothing and the guide image
     * keeps its layout state.
     */
    private boolean hintVisible = true;

    /** Set while the phone's Wi-Fi can't be read for lack of location permission; cancel then asks to exit. */
    private boolean needLocation = false;

    /**
     * Uses the bottom-dialog theme and delegates to the two-argument constructor.
     */
    public ConfirmDialog(@NonNull Activity activity) {
        this(activity, R.style.quec_smart_config_BottomDialog);
        this.activity = activity;
    }

    /**
     * Puts 2.4 GHz networks before all others, then orders each group by descending RSSI.
     * Boolean.compare sorts false first, so negating is24Ghz puts 2.4 GHz items first. For
     * example, 2.4 GHz at -60 comes before 5 GHz at -40, and within one band -40 comes before -60.
     */
    private static final class WifiItemComparator implements Comparator<WifiItem> {
        @Override
        public int compare(WifiItem o1, WifiItem o2) {
            int compareSpecial = Boolean.compare(!o1.is24Ghz(), !o2.is24Ghz());
            if (compareSpecial != 0) {
                return compareSpecial;
            }
            return Long.compare(o2.getRssi(), o1.getRssi());
        }
    }

    /**
     * The name field can only be edited when the placeholder entry was picked, because that entry
     * means the user will type a network by hand. The page flips back to input before the fields
     * are filled. The placeholder clears both fields, while a real network brings its SSID,
     * password and encryption type.
     */
    private void applySelectedWifi(WifiItem selectedWifi) {
        binding.etWifiName.setEnabled(selectedWifi.isPlaceholder());
        resetWifiSelector();
        if (selectedWifi.isPlaceholder()) {
            setWifiInfo(new SsidBean("", ""));
            return;
        }
        setWifiInfo(new SsidBean(selectedWifi.getSsid(), selectedWifi.getPwd(), selectedWifi.getEncryptType()));
    }

    private void openFailPage2() {
        String url = activity.getResources().getString(R.string.quec_smart_config_fail_h5_page2);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("webView_title", " ");
        RouteManager.getInstance().navigate(activity, "quec_privacy_policyweb_view_activity", bundle);
    }

    /**
     * Sizes the list so each entry gets 72 dp, capped so the whole page stays within 90% of the
     * screen height. reservedHeight is everything on the page except the list. Example: screen
     * 2000, page 1200 and list 400 give reserved 800 and available 1800 - 800 = 1000. At density 3
     * an item is 216, so 5 items want 1080 and get 1000.
     */
    private void adjustListHeight(View contentView, int targetCount, boolean isListEmpty) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = (activity != null)
                ? activity.getWindow().getDecorView().getHeight()
                : wm.getDefaultDisplay().getHeight();

        // The decor view can report 0 before its first layout, so the display height is used
        // instead.
        if (screenHeight == 0) {
            screenHeight = wm.getDefaultDisplay().getHeight();
        }

        int contentHeight = contentView.getHeight();
        int listHeight = binding.rvWifiList.getHeight();

        int reservedHeight = Math.max(0, contentHeight - listHeight);
        int maxHeight = (int) (screenHeight * 0.90f);
        int availableHeight = Math.max(0, maxHeight - reservedHeight);

        int itemHeight = dpToPx(72);
        int calculatedHeight = targetCount * itemHeight;
        //  空态使用屏幕高度的50%作为最小高度
        if (isListEmpty) {
            int minEmptyHeight = Math.max(0, (int) (screenHeight * 0.5f) - reservedHeight);
            calculatedHeight = Math.max(calculatedHeight, minEmptyHeight);
        }

        int finalHeight = Math.min(calculatedHeight, availableHeight);

        ViewGroup.LayoutParams params = binding.rvWifiList.getLayoutParams();
        params.height = finalHeight;
        binding.rvWifiList.requestLayout();
    }

    /**
     * Builds "tip1 tip2", with only tip2 coloured and clickable so it opens the second help page.
     * Both hint views on the two pages are built this way.
     */
    private void setupHintText(TextView textView) {
        String tip1 = getContext().getString(R.string.quec_smart_config_guide_alert_5g_hint);
        String tip2 = getContext().getString(R.string.quec_smart_config_fail_guide_wifi_5g_how_to_set);
        // Example: a 10-character tip1 makes both spans run from index 11 to the end, so they
        // cover tip2 only.
        int prefixLength = tip1.length() + 1; // +1 for the space

        String text = tip1 + " " + tip2;

        SpannableString spannableString = new SpannableString(text);

        // 为 tip2 设置颜色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.galrenex.ui.config.R.color.M1)), prefixLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 为 tip2 设置点击跳转
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openFailPage2();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link is drawn with the theme colour and no underline, not with the default
                // link style.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getContext(), com.galrenex.ui.config.R.color.M1));
            }
        }, prefixLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // hides the tap flash.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);

        // Centres a single-line hint and start-aligns a wrapped one. Gravity is set only when it
        // differs, so a layout pass does not set it again.
        textView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            int expectedGravity;

            if (textView.getLineCount() > 1) {
                expectedGravity = Gravity.START;
            } else {
                expectedGravity = Gravity.CENTER_HORIZONTAL;
            }

            if (textView.getGravity() != expectedGravity) {
                textView.setGravity(expectedGravity);
            }

        });
    }

    /**
     * isLoading is both the spinner state and the guard that drops extra requests. It clears when
     * updateWifiList gets isEnd true or when resetWifiSelector runs.
     */
    private void setLoading(boolean loading) {
        Logger2.info("WifiDataBottomDialog", "setIsLoading: " + loading);
        this.isLoading = loading;
        
        if (isLoading) {
            binding.lavRefresh.playAnimation();
        } else {
            binding.lavRefresh.cancelAnimation();
        }
    }

    private boolean isWifiListShowing() {
        // Child 1 of the flipper is the list page. Before onCreate there is no binding, so this
        // reports false.
        return binding != null && binding.flipper.getDisplayedChild() == 1;
    }

    /**
     * 隐藏键盘并清除输入框焦点
     */
    private void hideKeyboard() {
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        windowInsetsController.hide(WindowInsetsCompat.Type.ime());
        binding.etWifiName.clearFocus();
        binding.etWifiPwd.clearFocus();
    }

    /**
     * 刷新 WIFI 列表
     * 先放动画后，放到 APP 层
     */
    private void requestWifiList() {
        // Drops taps on refresh while a search is still marked as running, so the host gets only
        // one request at a time.
        if (isLoading) {
            Logger2.debug("WifiDataBottomDialog", "requestWifiList: lavRefresh is isWifiSearing");
            return;
        }
        setLoading(true);
        if (wifiListRequestListener != null) {
            wifiListRequestListener.onRequest();
        }
    }

    private void bindListeners() {
        binding.ivQuit.setOnClickListener(v -> handleCancel());

        // Re-checks the confirm button on every SSID edit.
        binding.etWifiName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        // Password input types switch TextView to a monospace typeface, so sans-serif is set again
        // here and after each toggle.
        binding.etWifiPwd.setTypeface(Typeface.SANS_SERIF);
        binding.etWifiPwd.addTextChangedListener(new TextWatcher() {
            // Swaps the lock icon between plain and highlighted as the password becomes empty or
            // non-empty, then re-checks the confirm button.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    binding.ivLockIcon.setImageResource(R.mipmap.quec_smart_config_lock_icon);
                } else {
                    binding.ivLockIcon.setImageResource(R.mipmap.quec_smart_config_lock_highlight_icon);
                }
                updateConfirmButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    binding.ivLockIcon.setImageResource(R.mipmap.quec_smart_config_lock_icon);
                } else {
                    binding.ivLockIcon.setImageResource(R.mipmap.quec_smart_config_lock_highlight_icon);
                }
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });

        // Opens the network list in normal mode, where cancelling from the list returns to the
        // input page.
        binding.tvSwitchWifi.setOnClickListener(v -> showManualInput(false));

        binding.ivWifiListClose.setOnClickListener(v -> handleCancel());

        binding.lavRefresh.setOnClickListener(v -> requestWifiList());
        binding.cbPswShow.setOnClickListener(v -> {
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                // The visible-password variation shows the text without masking. Changing the
                // input type moves the cursor, so the selection is put at the end again in a
                // posted task once the change has been applied.
                binding.etWifiPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                binding.cbPswShow.setImageResource(com.galrenex.ui.config.R.drawable.password_toggle_show);
            } else {
                binding.etWifiPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                binding.cbPswShow.setImageResource(com.galrenex.ui.config.R.drawable.password_toggle_hide);
            }
            binding.etWifiPwd.setTypeface(Typeface.SANS_SERIF);
            binding.etWifiPwd.post(() -> {
                binding.etWifiPwd.setSelection(binding.etWifiPwd.getText().toString().length());
            });
        });

        // Runs only when a confirm listener is set. For any type except 0, a non-empty password
        // shorter than 8 characters gets a toast and is not sent. For example, "1234567" is
        // rejected, while an empty password passes this check.
        binding.btnNext.setOnClickListener(v -> {
            if (confirmListener == null) return;
            
            String ssid = binding.etWifiName.getText().toString();
            String pwd = binding.etWifiPwd.getText().toString();
            
            if (encryptType != 0) { // 不为无加密时需要判断密码长度
                if (!pwd.isEmpty()) { // 有密码的时候判断长度是否符合
                    if (pwd.length() < 8) {
                        ToastUtils2.showShort(activity.getString(R.string.quec_smart_config_pwd_not_long_enough_hint));
                        return;
                    }
                }
            }
            confirmListener.onConfirm(ssid, pwd, wifiType);
        });
        // Starts disabled until updateConfirmButton sees a non-empty SSID.
        binding.btnNext.setEnabled(false);
        binding.tvSkip.setOnClickListener(v -> {
            if (skipListener != null) {
                skipListener.onSkipClick();
            }
        });
        // 触发密码可见性切换
        binding.cbPswShow.performClick();
    }

    /**
     * Fades the guide image: in over 160 ms, out over 120 ms. Any fade still running is cancelled
     * first, so a new request replaces it.
     */
    private void updateHintVisibility(boolean visible) {
        if (binding == null || hintVisible == visible) return;
        hintVisible = visible;

        binding.ivWifiGuide.animate().cancel();

        if (visible) {
            binding.ivWifiGuide.setAlpha(0f);
            binding.ivWifiGuide.setVisibility(VISIBLE);

            binding.ivWifiGuide.animate().alpha(1f).setDuration(160).start();
            binding.getRoot().requestLayout();
        } else {
            binding.ivWifiGuide.animate().alpha(0f).setDuration(120).withEndAction(() -> {
                // The end action checks the flag again because a show request may come in during
                // the fade-out. In that case the image must stay visible. When it does hide, alpha
                // goes back to 1 so the next fade-in starts from a known state.
                if (!hintVisible) {
                    binding.ivWifiGuide.setVisibility(GONE);
                    binding.ivWifiGuide.setAlpha(1f);
                    binding.getRoot().requestLayout();
                }
            }).start();
        }
    }

    private void observeKeyboardVisibility() {
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            Logger2.warn("WifiDataBottomDialog", "observeKeyboardVisibility: activity content view is null");
            return;
        }
        // Hides the guide image while the soft keyboard is open and shows it again when the
        // keyboard closes. The insets are returned unchanged so the content view still applies
        // them. The listener is removed in dismiss.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            boolean isKeyboardShow = insets.isVisible(WindowInsetsCompat.Type.ime());
            Logger2.info("WifiDataBottomDialog", "observeKeyboardVisibility: isVisible=" + isKeyboardShow);
            updateHintVisibility(!isKeyboardShow);
            return insets;
        });
    }

    private void openFailPage1() {
        String url = activity.getResources().getString(R.string.quec_smart_config_fail_h5_page1);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("webView_title", " ");
        RouteManager.getInstance().navigate(activity, "quec_privacy_policyweb_view_activity", bundle);
    }

    /**
     * An empty SSID always disables the button with a faded alpha of 0.175. An empty password
     * disables it only for encryptType 1. Types such as -1 or 0 allow confirming with no password.
     */
    private void updateConfirmButton() {
        if (TextUtils.isEmpty(binding.etWifiName.getText().toString())) {
            binding.btnNext.setAlpha(0.175f);
            binding.btnNext.setEnabled(false);
            return;
        } 

        // SSID 有输入，检查密码
        String password = binding.etWifiPwd.getText().toString();

        if (TextUtils.isEmpty(password)) {
            //有加密，密码不能为空
            if (encryptType == 1) {
                binding.btnNext.setAlpha(0.175f);
                binding.btnNext.setEnabled(false);
                return;
            }
        }

        // SSID 和密码都满足要求，启用按钮
        binding.btnNext.setAlpha(1f);
        binding.btnNext.setEnabled(true);
    }

    /**
     * A ViewTreeObserver that is no longer alive throws on removal, so removal is skipped then.
     * The field is cleared either way.
     */
    private void removeLayoutListener() {
        if (layoutListener != null && binding != null
                && binding.getRoot().getViewTreeObserver().isAlive()) {
            binding.getRoot().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
    }

    /**
     * Does nothing before onCreate, since there is no binding and no listener was set.
     */
    private void clearInsetsListener() {
        if (binding != null) {
            View contentView= activity.findViewById(android.R.id.content);
            if (contentView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(contentView, null);
            }
            removeLayoutListener();
        }
    }

    /**
     * Only the input page needs this. Applying the window layout in a posted task lets it run
     * after the requested layout pass has finished.
     */
    private void refreshLayoutIfShowing() {
        if (isShowing() && !isWifiListShowing()) {
            binding.getRoot().requestLayout();
            binding.getRoot().post(this::applyBottomLayout);
        }
    }

    /**
     * When the list page was opened normally, cancelling only goes back to the input page. In
     * manual-input mode, or on the input page, the cancel listener is called if one is set;
     * otherwise the dialog is cancelled.
     */
    private void handleCancel() {
        if (!isShowing()) {
            return;
        }

        if (!manualInput && isWifiListShowing()) {
            resetWifiSelector();
            return;
        }

        if (cancelListener != null) {
            cancelListener.onCancel();
        } else {
            cancel();
        }
    }

    /**
     * INVISIBLE keeps the space of the password row, so hiding it for open networks does not
     * change the dialog height.
     */
    private void applyEncryptType(int encryptType) {
        this.encryptType = encryptType;
        if (encryptType == 0) {
            binding.rlPwd.setVisibility(INVISIBLE);
            binding.vPwdCutline.setVisibility(INVISIBLE);
        } else {
            binding.rlPwd.setVisibility(VISIBLE);
            binding.vPwdCutline.setVisibility(VISIBLE);
        }
    }

    /**
     * The loading view and the not-found hint are never shown together.
     */
    private void toggleLoadingView(boolean isLoading) {
        binding.llWifiListLoading.setVisibility(isLoading ? VISIBLE : GONE);
        binding.tvNotFoundHint.setVisibility(isLoading ? GONE : VISIBLE);
    }

    /**
     * The list page has no usable height until it has been laid out. The listener therefore waits
     * for a global layout in which child 1 has a non-zero height, measures once, then removes
     * itself. If the user leaves the list page first, it removes itself without measuring.
     */
    private void scheduleListHeightUpdate(int itemCount, boolean isEmpty) {
        removeLayoutListener();
        layoutListener = () -> {
            if (!isWifiListShowing()) {
                removeLayoutListener();
                return;
            }

            View contentView = binding.flipper.getChildAt(1);
            if (contentView.getHeight() == 0) {
                return;
            }

            adjustListHeight(contentView, itemCount, isEmpty);
            removeLayoutListener();
        };

        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        binding.getRoot().requestLayout();
    }

    /**
     * Rounds to the nearest pixel. Example: 72 dp at density 2.75 gives 198 + 0.5, which becomes
     * 198.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void onWifiItemClick(WifiItem item) {
        long rssi = item.getRssi();

        // A signal below -70 asks the user before using the network. For example, -75 shows the
        // hint, while -70 is applied at once. The first callback dismisses the hint and scans
        // again; the second dismisses it and applies the item. They return Unit.INSTANCE because
        // they are Kotlin function types.
        if (rssi < -70) {
            new WifiHintDialog(
                    activity,
                    R.string.quec_smart_config_wifi_weak_hint,
                    R.string.quec_smart_config_retry_later,
                    R.string.quec_smart_config_continue_using_current_wifi,
                    dialog -> {
                        dialog.dismiss();
                        requestWifiList();
                        return Unit.INSTANCE;
                    },
                    dialog -> {
                        dialog.dismiss();
                        applySelectedWifi(item);
                        return Unit.INSTANCE;
                    }
            ).show();
        } else {
            applySelectedWifi(item);
        }
    }

    /**
     * Makes the window as wide as the display so the bottom sheet spans the screen.
     */
    private void setDialogWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = manager.getDefaultDisplay().getWidth();
        getWindow().setAttributes(params);
    }

    /**
     * Called late, after the page has changed, so the window is set back to full width, content
     * height and bottom gravity. It does nothing once the dialog is closed.
     */
    private void applyBottomLayout() {
        if (!isShowing()) {
            return;
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void setupViews() {
        binding.tvSkip.setVisibility(skipVisible? VISIBLE : INVISIBLE);
        // The adapter sends item taps to onWifiItemClick.
        wifiListAdapter = new WifiSelectAdapter(this::onWifiItemClick);
        binding.rvWifiList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvWifiList.setAdapter(wifiListAdapter);

        observeKeyboardVisibility();
        setupHintText(binding.tvWifiHint);
        setupHintText(binding.tvWifiHint2);
        // Chooses the guide image that matches the current dark-mode setting.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(activity)) {
            binding.ivWifiGuide.setImageResource(R.mipmap.quec_smart_config_wifi_hint_dark);
        } else {
            binding.ivWifiGuide.setImageResource(R.mipmap.quec_smart_config_wifi_hint);
        }

        // Tapping the not-found hint opens the first help page.
        binding.tvNotFoundHint.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                openFailPage1();
            }
        });
        binding.tvDeviceSearchHint.setVisibility(helpVisible ? VISIBLE : GONE);
    }

    /**
     * Slides back from the list page to the input page, collapses the list to height 0 and marks
     * loading as over. It does not stop the refresh animation. After 220 ms the window layout is
     * applied again, but only if the input page is still showing.
     */
    private void resetWifiSelector() {
        isLoading = false;

        binding.flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.quec_smart_config_wifi_selector_in_left));
        binding.flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.quec_smart_config_wifi_selector_out_right));
        binding.flipper.setDisplayedChild(0);

        ViewGroup.LayoutParams listParams = binding.rvWifiList.getLayoutParams();
        listParams.height = 0;
        binding.rvWifiList.requestLayout();
        binding.getRoot().requestLayout();

        binding.getRoot().postDelayed(this::refreshLayoutIfShowing, 220);
    }

    /**
     * Ignored before onCreate. The encryption type is applied first because the password check
     * below reads the updated field. A type of 0 always clears the password, even when one was
     * given.
     */
    public void setWifiInfo(SsidBean info) {
        if (binding == null) return;
        applyEncryptType(info.getEncryptType());
        binding.etWifiName.setText(info.getSsid());
        if (TextUtils.isEmpty(info.getPwd()) || encryptType == 0) {
            binding.etWifiPwd.setText("");
        } else {
            binding.etWifiPwd.setText(info.getPwd());
        }
    }

    /**
     * Ignored unless the list page is showing, so late scan results after going back are dropped.
     * Items are copied and sorted, and the placeholder is put right after the last 2.4 GHz entry.
     * For example, [2.4 A, 2.4 B, 5 C] becomes [A, B, placeholder, C].
     */
    public void updateWifiList(List<WifiItem> items, Boolean isEnd) {
        if (binding == null || wifiListAdapter == null || !isWifiListShowing()) return;

        toggleLoadingView(false);
        List<WifiItem> sortedItems = new ArrayList<>(items);
        Collections.sort(sortedItems, new WifiItemComparator());
        int insertIndex = 0;
        while (insertIndex < sortedItems.size() && sortedItems.get(insertIndex).is24Ghz()) {
            insertIndex++;
        }
        sortedItems.add(insertIndex, WifiItem.createPlaceholder(getContext().getString(R.string.quec_wifi_otherwise_switch) + "..."));

        wifiListAdapter.setItems(sortedItems);

        // Emptiness is taken from the incoming list, so a result holding only the placeholder
        // still counts as empty. The height update uses the adapter count.
        boolean isListEmpty = items.isEmpty();
        int itemCount = wifiListAdapter.getItemCount();
        scheduleListHeightUpdate(itemCount, isListEmpty);

        //Wi-Fi列表加载完成回调
        if (isEnd) {
            setLoading(false);
        }
    }

    public void setWifiListLoaded(boolean isLoaded) {
    }

    /**
     * Reads the SSID field directly, so it needs onCreate to have run.
     */
    public String getSsid() {
        return binding.etWifiName.getText().toString();
    }

    public boolean isWifiListVisible() {
        return isWifiListShowing();
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }

    /**
     * The list is collapsed and the flipper moved to child 1 before calling updateWifiList, which
     * would return early on the input page. That call shows only the placeholder and turns the
     * loading view off. toggleLoadingView(true) then turns it back on while the scan runs.
     */
    public void showManualInput(boolean isManualInput) {
        this.manualInput = isManualInput;
        hideKeyboard();
        updateHintVisibility(true);
        binding.flipper.setInAnimation(
                AnimationUtils.loadAnimation(getContext(), R.anim.quec_smart_config_wifi_selector_in_right));
        binding.flipper.setOutAnimation(
                AnimationUtils.loadAnimation(getContext(), R.anim.quec_smart_config_wifi_selector_out_left));

        ViewGroup.LayoutParams listParams = binding.rvWifiList.getLayoutParams();
        listParams.height = 0;
        binding.rvWifiList.requestLayout();

        binding.flipper.setDisplayedChild(1);
        binding.getRoot().requestLayout();
        updateWifiList(Collections.emptyList(), false);

        toggleLoadingView(true);
        requestWifiList();
    }

    /**
     * Removes the insets and layout listeners from the activity before the window goes away.
     */
    @Override
    public void dismiss() {
        clearInsetsListener();
        super.dismiss();
    }

    /**
     * Back follows the same rules as the close buttons, so on the list page it returns to the
     * input page instead of closing.
     */
    @Override
    public void onBackPressed() {
        this.handleCancel();
    }

    /**
     * requestFeature must come before setContentView. Adjust-resize lets the sheet shrink above
     * the keyboard, and setupViews reads the skip and help flags set earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.quec_smart_config_BottomAnim);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        binding = QuecSmartConfigViewWifiConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        setDialogWidth();
        bindListeners();
        setCanceledOnTouchOutside(false);

    }

    public void setNeedLocation(boolean needLocation) {
        this.needLocation = needLocation;
    }

    public boolean needsLocationPermission() {
        return needLocation;
    }

    public void setHelpVisible(boolean visible) {
        helpVisible = visible;
    }

    public void setSkipVisible(boolean visible) {
        skipVisible = visible;
    }

    public interface AutoAction {
        void onCancel();
    }

    public void setOnCancelClickListener(AutoAction cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface DialogListener {
        void onConfirm(String ssid, String pwd, int wifiType);
    }

    public interface OnSkipClickListener {
        void onSkipClick();
    }

    public interface ActionState {
        void onRequest();
    }

    /**
     * A null listener is ignored, so once a listener is set it cannot be cleared.
     */
    public void setOnConfirmClickListener(DialogListener confirmListener) {
        if (confirmListener != null) {
            this.confirmListener = confirmListener;
        }
    }

    public void setOnSkipClickListener(OnSkipClickListener skipListener) {
        this.skipListener = skipListener;
    }

    public void setOnWifiListRequestListener(ActionState wifiListRequestListener) {
        this.wifiListRequestListener = wifiListRequestListener;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public ConfirmDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    /**
     * Immutable record of one scanned network. The placeholder entry, built by createPlaceholder,
     * is the "type it yourself" row: it has RSSI 101, channel 0 and encryptType -1.
     */
    public static final class WifiItem {
        private final String ssid;
        private final String pwd;
        private final long rssi;
        private final int channel;
        private final int encryptType;
        private final boolean placeholder;

        public WifiItem(String ssid, String pwd, long rssi, int channel, int encryptType) {
            this(ssid, pwd, rssi, channel, encryptType, false);
        }

        private WifiItem(String ssid, String pwd, long rssi, int channel, int encryptType, boolean placeholder) {
            this.ssid = ssid;
            this.pwd = pwd;
            this.rssi = rssi;
            this.channel = channel;
            this.encryptType = encryptType;
            this.placeholder = placeholder;
        }

        static WifiItem createPlaceholder(String text) {
            return new WifiItem(text, "", 101, 0, -1, true);
        }

        public boolean isSpecial() {
            return placeholder || is24Ghz();
        }

        public long getRssi() {
            return rssi;
        }

        public boolean isPlaceholder() {
            return placeholder;
        }

        public int getChannel() {
            return channel;
        }

        public boolean is24Ghz() {
            return WifiUtils.is24GhzChannel(channel);
        }

        public boolean is6Ghz() {
            return WifiUtils.is6GhzChannel(channel);
        }

        /**
         * A channel of 0 or less, as the placeholder has, gives an empty band. Otherwise the band
         * is 2.4 GHz, 6 GHz, or 5 GHz for any channel in neither of the first two.
         */
        public String getBand() {
            if (channel <= 0) {
                return "";
            }

            if (is24Ghz()) {
                return "2.4GHz";
            }

            if (is6Ghz()) {
                return "6GHz";
            }

            return "5GHz";
        }

        public int getEncryptType() {
            return encryptType;
        }

        public String getSsid() {
            return ssid;
        }
        
        public String getPwd() {
            return pwd;
        }
    }
}
