/*
 * Shows a bottom popup asking whether to allow log upload, with allow, deny and privacy actions.
 * Allow and deny notify their optional listener and then close the popup. The privacy action
 * routes by name to the privacy policy page, passing TermType PRIVACY, and leaves the popup open.
 * Because the binding is inflated in the constructor, the click handlers work from construction on
 * and the listener setters can be called before or after showing.
 */
package com.galrenex.business.smart.config.customView.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.galrenex.business.smart.config.databinding.QuecSmartConfigUploadLogDialogBinding;

import app.route.RouteManager;
import razerdp.basepopup.BasePopupWindow;

public class UploadLogTipPopup extends BasePopupWindow {
    private final QuecSmartConfigUploadLogDialogBinding binding;
    private AllowClickListener allowListener;
    private DenyClickListener denyListener;

    public UploadLogTipPopup(@NonNull Context context) {
        super(context);
        // Inflated before setContentView so the final binding exists when initListeners() attaches
        // handlers.
        binding = QuecSmartConfigUploadLogDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setPopupGravity(Gravity.BOTTOM);
        initListeners();
    }

    private void initListeners() {
        // The listener runs first. dismiss() follows even when no listener is set.
        binding.denyView.setOnClickListener(v -> {
            if (denyListener != null) {
                denyListener.onDenyClick();
            }
            dismiss();
        });

        binding.allowView.setOnClickListener(v -> {
            if (allowListener != null) {
                allowListener.onAllowClick();
            }
            dismiss();
        });

        binding.privacyView.setOnClickListener(v -> {
            // The bundle carries the term type the routed page is opened with.
            Bundle bundle = new Bundle();
            bundle.putString("TermType", "PRIVACY");
            // The popup is not dismissed, so it is still showing when the user comes back.
            RouteManager.getInstance().navigate(getContext(), "quec_privacy_policyweb_view_activity", bundle);
        });
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off while the click still
     * closes the popup.
     */
    public void setOnAllowClickListener(AllowClickListener listener) {
        this.allowListener = listener;
    }

    public void setOnDenyClickListener(DenyClickListener listener) {
        this.denyListener = listener;
    }

    public interface AllowClickListener {
        void onAllowClick();
    }

    public interface DenyClickListener {
        void onDenyClick();
    }
}
