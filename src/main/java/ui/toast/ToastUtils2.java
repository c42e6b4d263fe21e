/*
 * Shows custom toasts built from the application context. The typed helpers call showToast with a
 * message or a string resource and an icon code: 1 success, 2 warn, 3 error, 4 notice, 5 partial
 * success. showToast inflates a layout with an icon and a message and shows it at the top of the
 * screen. showIconToast and showCenteredToast use a vertical layout centered on screen, with an
 * optional icon from the caller. Each toast is inflated from a context whose night-mode bits are
 * forced from a darkMode flag, so its resources follow that theme rather than the system setting.
 */
package ui.toast;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import logger.Logger2;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.ui.R;

public class ToastUtils2 {

    // 是否是深色模式
    public static boolean darkMode;

    public static void showWarn(CharSequence msg, boolean darkMode) {
        showToast(msg, 0, 2, darkMode);
    }

    public static void showWarnRes(int resId, boolean darkMode) {
        showToast(null, resId, 2, darkMode);
    }

    public static void showError(CharSequence msg, boolean darkMode) {
        showToast(msg, 0, 3, darkMode);
    }

    /**
     * Overloads without a darkMode argument read the shared static darkMode field.
     */
    public static void showError(CharSequence msg) {
        showToast(msg, 0, 3, ToastUtils2.darkMode);
    }

    public static void showErrorRes(int resId, boolean darkMode) {
        showToast(null, resId, 3, darkMode);
    }

    public static void showSuccess(CharSequence msg, boolean darkMode) {
        showToast(msg, 0, 1, darkMode);
    }

    public static void showSuccess(CharSequence msg) {
        showToast(msg, 0, 1, ToastUtils2.darkMode);
    }

    public static void showSuccessRes(int resId, boolean darkMode) {
        showToast(null, resId, 1, darkMode);
    }

    public static void showNoticeRes(int resId, boolean darkMode) {
        showToast(null, resId, 4, darkMode);
    }

    public static void showPartialSuccessRes(int resId, boolean darkMode) {
        showToast(null, resId, 5, darkMode);
    }

    /**
     * A non-null msg takes precedence; resId is used only when msg is null.
     */
    private static void showToast(CharSequence msg, int resId, int drawableType, boolean darkMode) {
        Toast toast;
        if (null != msg) {
            toast = Toast.makeText(getThemedContext(darkMode), msg, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(getThemedContext(darkMode), resId, Toast.LENGTH_SHORT);
        }

        // 使用自定义布局
        LayoutInflater inflater = LayoutInflater.from(getThemedContext(darkMode));
        // Inflated without a parent because the toast hosts the view. The message is set on this
        // view because setView replaces the default toast text.
        View mView = inflater.inflate(R.layout.quec_basic_ui_toast, null);
        TextView text = mView.findViewById(R.id.message);
        LinearLayout linearLayout = mView.findViewById(R.id.layoutParent);
        if (null != msg) {
            text.setText(msg);
        } else if (0 != resId) {
            // Resolved through the themed context so that night-mode resource qualifiers apply.
            text.setText(getThemedContext(darkMode).getResources().getText(resId));
        }

        // Codes outside 1 to 5 leave this at 0.
        int drawableId = 0;
        switch (drawableType) {
            case 1:
                drawableId = R.drawable.quec_basic_ui_cb_on;
                break;
            case 2:
            // Warn, error and notice share one icon.
            case 3:
            case 4:
                drawableId = R.drawable.quec_basic_ui_toast_warn;
                break;
            // Falls through into default, which only breaks, so the result is the same as a break.
            case 5:
                drawableId = R.drawable.quec_basic_ui_toast_partial_success;
            default:
                break;
        }

        ImageView ivIcon = mView.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(drawableId);

        toast.setView(mView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Pinned to the top edge with no offset.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    /**
     * 按 darkMode 生成夜间/日间模式的 Context
     */
    private static Context getThemedContext() {
        // Takes its theme from the static darkMode field.
        return getThemedContext(ToastUtils2.darkMode);
    }

    private static Context getThemedContext(boolean darkMode) {
        Context context = QuecBaseApp.getApplication();
        Configuration rawConfig = context.getResources().getConfiguration();
        // Works on a copy so the application's own Configuration stays unchanged.
        Configuration curConfig = new android.content.res.Configuration(rawConfig);
        int flag = (darkMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        // Clears only the night bits and keeps the other uiMode bits. Example: uiMode 0x21 (night
        // yes, normal type) with darkMode false gives 0x21 & ~0x30 = 0x01, then 0x01 | 0x10 =
        // 0x11.
        curConfig.uiMode = flag | (curConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        return context.createConfigurationContext(curConfig);
    }

    /**
     * @param str    提示语。字符串
     * @param iconId 提示语的图标
     */
    public static void showIconToast(CharSequence str, int iconId, boolean darkMode) {
        // A null message only logs a warning; no toast is shown.
        if (null == str) {
            Logger2.warn("QuecIconToast", "msg is null");
            return;
        }

        Toast toast = Toast.makeText(getThemedContext(), str, Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(getThemedContext());
        View mView = inflater.inflate(R.layout.quec_basic_ui_toast_vertical, null);
        TextView text = mView.findViewById(R.id.message);
        text.setText(str);
        // With iconId 0, the layout's own icon is kept.
        if (0 != iconId) {
            ImageView iv = mView.findViewById(R.id.ivIcon);
            iv.setImageResource(iconId);
        }

        toast.setView(mView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * @param str    提示语。字符串
     * @param iconId 提示语的图标
     */
    public static void showCenteredToast(CharSequence str, int iconId) {
        if (null == str) {
            Logger2.warn("QuecIconToast", "msg is null");
            return;
        }

        Toast toast = Toast.makeText(getThemedContext(), str, Toast.LENGTH_SHORT);

        toast.setDuration(Toast.LENGTH_SHORT);


        LayoutInflater inflater = LayoutInflater.from(getThemedContext());
        View mView = inflater.inflate(R.layout.quec_basic_ui_toast_vertical, null);
        // The view must be set before getView can return it to fill in the text and icon.
        toast.setView(mView);
        ((TextView) toast.getView().findViewById(R.id.message)).setText(str);

        if (0 != iconId) {
            ((ImageView) toast.getView().findViewById(R.id.ivIcon)).setImageResource(iconId);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
