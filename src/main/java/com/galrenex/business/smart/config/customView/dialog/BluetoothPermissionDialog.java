/*
 * Shows a bottom-anchored, full-width permission sheet. It has one row for the app's Bluetooth
 * access and one for a system setting, plus a quit button. onCreate inflates the binding, sizes
 * the window and wires the buttons, which only forward taps to listeners registered through the
 * setters. updateStatus reads the binding built in onCreate, so it has an effect only after the
 * dialog has been created.
 */
package com.galrenex.business.smart.config.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigBluetoothPermissionDialogBinding;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

public class BluetoothPermissionDialog extends Dialog {
    /**
     * Callbacks stay null until a setter gets a non-null value; the click handlers check for null,
     * so a button with no listener does nothing.
     */
    private GoAppBlueToothClickListener goAppListener;
    private GoSystemBlueToothClickListener goSystemListener;
    private LocationPermissionDialog.QuitListener quitListener;
    private QuecSmartConfigBluetoothPermissionDialogBinding binding;

    public interface GoAppBlueToothClickListener {
        void onClick();
    }

    public interface GoSystemBlueToothClickListener {
        void onClick();
    }

    public BluetoothPermissionDialog(@NonNull Context context) {
        this(context, R.style.quec_smart_config_BottomDialog);
    }

    private void setupViews() {
        // Dark mode is read once, from the application context, so the artwork does not follow a
        // mode change while the dialog exists.
        boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
        if (isDarkMode) {
            binding.ivBackground.setImageResource(R.mipmap.quec_smart_config_bluetooth_background_dark);
            binding.ivSystemBluetooth.setImageResource(R.mipmap.quec_smart_config_system_bluetooth_dark);
        } else {
            binding.ivBackground.setImageResource(R.mipmap.quec_smart_config_bluetooth_background);
            binding.ivSystemBluetooth.setImageResource(R.mipmap.quec_smart_config_system_bluetooth);
        }
        binding.btnQuit.setOnClickListener(v -> {
            if (quitListener != null) {
                quitListener.onQuitClick();
            }
        });
        binding.btnGoApp.setOnClickListener(v -> {
            if (goAppListener != null) {
                goAppListener.onClick();
            }
        });
        binding.btnGoSystem.setOnClickListener(v -> {
            if (goSystemListener != null) {
                goSystemListener.onClick();
            }
        });
    }

    private void fitWindowWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window takes the full default display width in pixels, e.g. 1080 on a
        // 1080-pixel-wide screen, so the sheet spans edge to edge.
        params.width = manager.getDefaultDisplay().getWidth();
        getWindow().setAttributes(params);
    }

    /**
     * Each flag picks a state for its row. When true, the label shows the already-open or
     * already-set text in colour W2 and the button is disabled. When false, the label invites the
     * user to act, in colour M0, and the button is re-enabled. The second flag drives the system
     * row.
     */
    public void updateStatus(boolean appBlueToothOpened, boolean systemLocationOpened) {
        // Before onCreate there are no views, so the call is ignored and must be repeated later.
        if (binding == null) {
            return;
        }
        if (appBlueToothOpened) {
            binding.tvAppStatus.setText(getContext().getString(R.string.quec_smart_config_already_open));
            binding.tvAppStatus.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W2, null));
            binding.btnGoApp.setEnabled(false);
        } else {
            binding.tvAppStatus.setText(getContext().getString(R.string.quec_smart_config_go_open));
            binding.tvAppStatus.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.M0, null));
            binding.btnGoApp.setEnabled(true);
        }
        if (systemLocationOpened) {
            binding.tvSystemStatus.setText(getContext().getString(R.string.quec_smart_config_already_set));
            binding.tvSystemStatus.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W2, null));
            binding.btnGoSystem.setEnabled(false);
        } else {
            binding.tvSystemStatus.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.M0, null));
            binding.tvSystemStatus.setText(getContext().getString(R.string.quec_smart_config_go_setting));
            binding.btnGoSystem.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because the framework rejects feature requests once
        // content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.quec_smart_config_BottomAnim);
        binding = QuecSmartConfigBluetoothPermissionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Outside taps do not dismiss the sheet, and the quit button only notifies its listener,
        // so closing through that button is up to the listener.
        setCanceledOnTouchOutside(false);
        fitWindowWidth();
        setupViews();
    }

    public void setOnGoAppBlueToothClickListener(GoAppBlueToothClickListener appBlueToothClickListener) {
        // A null argument is ignored here and in the other two setters, so a registered listener
        // cannot be cleared.
        if (appBlueToothClickListener != null) {
            this.goAppListener = appBlueToothClickListener;
        }
    }

    public void setOnGoSystemBlueToothClickListener(GoSystemBlueToothClickListener goSystemBlueToothClickListener) {
        if (goSystemBlueToothClickListener != null) {
            this.goSystemListener = goSystemBlueToothClickListener;
        }
    }

    public void setOnQuitClickListener(LocationPermissionDialog.QuitListener quitListener) {
        if (quitListener != null) {
            this.quitListener = quitListener;
        }
    }

    public BluetoothPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
