/*
 * Shows a bottom popup with a two-colour tip line; tapping it opens a NoDeviceReasonDialog built
 * for the given tip type. The reason dialog is created once in the constructor and reused for
 * every tap. The binding and the tap listener exist only after onViewCreated, and the popup fades
 * in and out.
 */
package com.galrenex.business.smart.config.customView.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigNoDeviceTipDialogBinding;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

public class NoDeviceTipPopup extends BasePopupWindow {
    /**
     * Set in onViewCreated; null before the content view is created.
     */
    private QuecSmartConfigNoDeviceTipDialogBinding binding;
    private NoDeviceReasonDialog tipDialog;

    private int tipType;
    private Context context;

    public NoDeviceTipPopup(@NonNull Context context,int tipType) {
        super(context);
        setContentView(R.layout.quec_smart_config_no_device_tip_dialog);
        this.tipType = tipType;
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        // Uses the context and tip type fields, so it must run after the constructor assigns both.
        tipDialog = new NoDeviceReasonDialog(context,tipType);
        setPopupGravity(Gravity.BOTTOM);
        setBackground(null);
        setOutSideTouchable(true);
        // Touches outside the popup do not close it.
        setOutSideDismiss(false);
    }

    private void initListeners() {
        binding.viewTip.setOnClickListener(v -> showTipDialog());
    }

    public void showTipDialog() {
        // Skips show when the dialog is already visible, so repeated taps open it only once.
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            // cancel rather than dismiss, so any cancel listener on the dialog also fires before
            // it closes.
            tipDialog.cancel();
        }
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecSmartConfigNoDeviceTipDialogBinding.bind(contentView);

        // Joins the tip text in colour W2 and the check-reason text in colour M0 with a
        // non-breaking space between them.
        binding.tipText.setText(Html.fromHtml("<font color='" + getContext().getColor(com.galrenex.ui.config.R.color.W2) +
                        "'>" + getContext().getString(R.string.quec_no_device_tip) + "</font>" +
                        "&nbsp;" + "<font color='" + getContext().getColor(com.galrenex.ui.config.R.color.M0) + "'>" +
                        getContext().getString(R.string.quec_no_device_check_reason) + "</font>"));
        // Attached here because the binding does not exist before this point.
        initListeners();
    }

}
