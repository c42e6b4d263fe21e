/*
 * Bottom-anchored, full-width agreement dialog: onCreate sets up the window, then setupViews
 * themes the views by dark mode, fills the agreement text through AgreementTextHelper and wires
 * the buttons. Partner info and the listener are read only when setupViews runs, so the chained
 * setters must be called before the dialog is first shown. Cancel just dismisses, while confirm
 * dismisses and then notifies ConfirmListener.
 */
package login.agreement;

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

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.one.click.login.R;

/**
 * 用户协议弹窗
 */
public class AgreementDialog extends Dialog {

    private Context        context;
    private ConfirmListener confirmListener;
    private String partnerName;
    private String companyName;
    /**
     * Optional label for the confirm button; when it is null or empty, the layout's own text
     * stays.
     */
    private String confirmText;

    /**
     * Both constructors store context, which setupViews later hands to AgreementTextHelper
     * for string lookups.
     */
    public AgreementDialog(@NonNull Context context) {
        this(context, R.style.quec_one_click_login_BottomDialog);
        this.context = context;
    }

    public AgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    /**
     * Returns this so it can be chained with setConfirmListener before show().
     */
    public AgreementDialog setPartnerInfo(String partnerName, String companyName) {
        this.partnerName = partnerName;
        this.companyName = companyName;
        return this;
    }

    public AgreementDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView or the platform throws; it removes the
        // title bar so the layout fills the window.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);// 设置Dialog底端
        setContentView(R.layout.quec_one_click_login_agreement_dialog);
        // Only outside taps are blocked here; otherwise cancelability stays at the Dialog default.
        setCanceledOnTouchOutside(false);
        adjustWindowSize();
        setupViews();
    }


    /**
     * Stretches the window to the full display width and lets the height follow the content.
     */
    private void adjustWindowSize() {
        // 获取Window的LayoutParams
        WindowManager     m  = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 宽度和屏幕等宽
        lp.width = m.getDefaultDisplay().getWidth();
        //高度自适应
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    private void setupViews() {
        // Dark mode is read from the application instance, not from this dialog's context.
        boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
        View  parentLayout = findViewById(R.id.parentLayout);
        TextView tvTitle        = findViewById(R.id.tvTitle);
        View  tvCancel          = findViewById(R.id.tvCancel);
        if (isDarkMode) {
            parentLayout.setBackgroundResource(R.drawable.quec_login_bg_agreement_dark);
            tvCancel.setBackgroundResource(R.drawable.quec_login_bg_agreement_cancel_dark);
            tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tvTitle.setTextColor(Color.parseColor("#080F19"));
            parentLayout.setBackgroundResource(R.drawable.quec_login_bg_agreement);
            tvCancel.setBackgroundResource(R.drawable.quec_login_bg_agreement_cancel);
        }
        TextView tvAgreement = findViewById(R.id.tvAgreement);
        // Uses the stored context and the partner values set earlier; null values are passed to
        // the helper unchanged.
        AgreementTextHelper.setAgreementText(context, tvAgreement, partnerName, companyName);


        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        TextView tvSure = findViewById(R.id.tvSure);
        if (!TextUtils.isEmpty(confirmText)) {
            tvSure.setText(confirmText);
        }
        // Dismisses before notifying, so onConfirm runs after the dialog has started closing; with
        // no listener set this is a plain close.
        tvSure.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    /**
     * Callback fired only by the confirm button, never by cancel.
     */
    public interface ConfirmListener {
        void onConfirm();
    }


}
