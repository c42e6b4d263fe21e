/*
 * Shows a full-width agreement dialog pinned to the bottom of the screen. Its colors follow dark
 * mode, its agreement text gets links from PrivacyAgreementHelper, and its confirm button closes
 * the dialog before calling an optional listener. Callers chain the two setters and then show it.
 * The confirm text is read only in onCreate, which Dialog runs on first show, so set it before
 * showing. The listener is read at click time.
 */
package com.galrenex.business.login.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.country.PrivacyAgreementHelper;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.login.R;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

public class AgreementDialog extends Dialog {

    /**
     * Callback run after the dialog has already dismissed itself on a confirm click.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private String confirmText;
    private Context context;
    private OnConfirmListener confirmListener;

    public AgreementDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * Applies the quec_login_BottomDialog theme and keeps the context for the agreement link
     * helper.
     */
    public AgreementDialog(@NonNull Context context) {
        this(context, R.style.quec_login_BottomDialog);
        this.context = context;
    }

    /**
     * Stretches the window to the display's full width and lets its height wrap the layout. It
     * runs after setContentView in onCreate.
     */
    private void setupWindow() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = manager.getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    private void setupViews() {
        View parentLayout = findViewById(R.id.parentLayout);
        View cancelView = findViewById(R.id.tvCancel);
        TextView titleView = findViewById(R.id.tvTitle);

        // Dark mode is checked once, when the dialog is created, so an open dialog does not follow
        // a later mode change.
        boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
        if (isDarkMode) {
            parentLayout.setBackgroundResource(R.drawable.quec_login_bg_agreement_dark);
            cancelView.setBackgroundResource(R.drawable.quec_login_bg_agreement_cancel_dark);
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            titleView.setTextColor(Color.parseColor("#080F19"));
            parentLayout.setBackgroundResource(R.drawable.quec_login_bg_agreement);
            cancelView.setBackgroundResource(R.drawable.quec_login_bg_agreement_cancel);
        }

        TextView tvAgreement = findViewById(R.id.tvAgreement);
        PrivacyAgreementHelper.applyAgreementLinks(context, tvAgreement);
        cancelView.setOnClickListener(v -> dismiss());

        TextView sureView = findViewById(R.id.tvSure);
        if (!TextUtils.isEmpty(confirmText)) {
            sureView.setText(confirmText);
        }
        // Dismisses before notifying. With no listener set, the click only dismisses.
        sureView.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or Android throws. setupViews must
        // follow setContentView because it finds its views in that layout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.quec_login_agreement_dialog);
        this.setCanceledOnTouchOutside(false); //点击外部不消失
        setupWindow();
        setupViews();
    }

    public AgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public AgreementDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
}
