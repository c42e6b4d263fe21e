/*
 * Shows a full-width bottom dialog that reports two location states, with a button to change each
 * and a quit button. Callers register up to three listeners, and each button click only forwards
 * to its listener, so closing or navigating is left to the caller. The view binding is created in
 * onCreate, so updatePermissionState has no effect until the dialog has been created, normally by
 * show(). Images are chosen once from the app's dark mode setting when the views are set up.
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
import com.galrenex.business.smart.config.databinding.QuecSmartConfigLocationPermissionDialogBinding;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

public class LocationPermissionDialog extends Dialog {

    /**
     * Null until onCreate runs, and every method that touches views depends on it.
     */
    private QuecSmartConfigLocationPermissionDialogBinding binding;
    private QuitListener quitListener;
    private GoSystemLocationListener systemLocationListener;
    private GoAppLocationListener appLocationListener;

    /**
     * Uses the bottom dialog style unless a theme is passed.
     */
    public LocationPermissionDialog(@NonNull Context context) {
        this(context, R.style.quec_smart_config_BottomDialog);
    }

    public LocationPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onBackPressed() {
        // The back key also cancels the dialog through super when it is cancelable, before the
        // quit listener is told, whereas the quit button only notifies.
        super.onBackPressed();
        if (quitListener != null) {
            quitListener.onQuitClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.quec_smart_config_BottomAnim);
        binding = QuecSmartConfigLocationPermissionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With outside touches ignored, only the back key or caller code in a listener can close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setFullWidth();
        initViews();
    }


    private void initViews() {
        // Checked only here, so a theme change while the dialog exists does not swap the images.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.backgroundImage.setImageResource(R.mipmap.quec_smart_config_location_background_dark);
            binding.systemLocationImage.setImageResource(R.mipmap.quec_smart_config_system_location_dark);
        } else {
            binding.backgroundImage.setImageResource(R.mipmap.quec_smart_config_location_background);
            binding.systemLocationImage.setImageResource(R.mipmap.quec_smart_config_system_location);
        }
        binding.quitButton.setOnClickListener(v -> {
            if (quitListener != null) {
                quitListener.onQuitClick();
            }
        });

        binding.goSystemLocationButton.setOnClickListener(v -> {
            if (systemLocationListener != null) {
                systemLocationListener.onGoSystemLocationClick();
            }
        });

        binding.goAppLocationButton.setOnClickListener(v -> {
            if (appLocationListener != null) {
                appLocationListener.onGoAppLocationClick();
            }
        });
    }

    /**
     * Reads the window's current attributes and overwrites only the width, keeping gravity and
     * animation set in onCreate.
     */
    private void setFullWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        // The display width in pixels, for example 1080 on a 1080-pixel-wide screen, makes the
        // dialog span edge to edge.
        p.width = wm.getDefaultDisplay().getWidth();    // 宽度设置为屏幕
        getWindow().setAttributes(p);     // 设置生效
    }


    /**
     * Each flag independently sets one status text, its colour (W2 when true, M0 when false) and
     * whether one button is enabled.
     */
    public void updatePermissionState(boolean appPermisson, boolean systemSet) {
        // Calls made before onCreate are dropped, so the caller must update again after the dialog
        // is shown.
        if (binding == null) {
            return;
        }
        // When the app permission flag is true, the go-system-location button is disabled; when
        // false it is enabled again.
        if (appPermisson) {
            binding.appLocationStatus.setText(getContext().getString(R.string.quec_smart_config_already_open));
            binding.appLocationStatus.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W2, null));
            binding.goSystemLocationButton.setEnabled(false);
        } else {
            binding.appLocationStatus.setText(getContext().getString(R.string.quec_smart_config_go_open));
            binding.appLocationStatus.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.M0, null));
            binding.goSystemLocationButton.setEnabled(true);
        }

        // When the setting flag is true, the go-app-location button is disabled; when false it is
        // enabled again.
        if (systemSet) {
            binding.settingStatus.setText(getContext().getString(R.string.quec_smart_config_already_set));
            binding.settingStatus.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W2, null));
            binding.goAppLocationButton.setEnabled(false);
        } else {
            binding.settingStatus.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.M0, null));
            binding.settingStatus.setText(getContext().getString(R.string.quec_smart_config_go_setting));
            binding.goAppLocationButton.setEnabled(true);
        }
    }


    //设置去开启定位权限按钮的监听事件
    public void setOnGoSystemLocationClickListener(GoSystemLocationListener listener) {
        // Null is ignored, so a listener once set cannot be cleared through these setters.
        if (listener != null) {
            this.systemLocationListener = listener;
        }
    }
    //设置去设置按钮的监听事件
    public void setOnGoAppLocationClickListener(GoAppLocationListener listener) {
        if (listener != null) {
            this.appLocationListener = listener;
        }
    }

    //设置退出按钮的监听方法
    public void setOnQuitClickListener(QuitListener listener) {
        if (listener != null) {
            this.quitListener = listener;
        }
    }

    public interface GoSystemLocationListener {
        void onGoSystemLocationClick();
    }

    public interface GoAppLocationListener {
        void onGoAppLocationClick();
    }

    public interface QuitListener {
        void onQuitClick();
    }
}
