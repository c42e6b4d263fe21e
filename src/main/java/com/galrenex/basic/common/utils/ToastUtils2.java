/*
 * Shows centered toasts whose text is placed in the message TextView of the quec_toast layout.
 * Every overload ends in showToast for text or showToastResource for a string resource. Overloads
 * without a Context use the QuecBaseApp instance. Durations are passed either as the Toast
 * constants or as the literals 0 and 1, which equal LENGTH_SHORT and LENGTH_LONG.
 */
package com.galrenex.basic.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.galrenex.basic.common.R;
import com.galrenex.basic.common.base.QuecBaseApp;

public class ToastUtils2 {
    public ToastUtils2() {
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // Inflated with no parent; the toast's own window hosts the view.
        View mView = LayoutInflater.from(context).inflate(R.layout.quec_toast, null);
        toast.setView(mView);
        // The layout must contain a view with id message, or setText below fails.
        TextView toastText = toast.getView().findViewById(R.id.message);
        // The custom view replaces the default one, so the text has to be set on it explicitly.
        toastText.setText(text);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The application instance serves as the context when no Context is passed.
     */
    public static void showShort(CharSequence text) {
        showShort(QuecBaseApp.getInstance(), text);
    }

    public static void showLong(Context context, CharSequence text) {
        showToast(context, text, 1);
    }

    public static void showShort(Context context, @StringRes int resId) {
        showToastResource(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(@StringRes int resId) {
        showLong(QuecBaseApp.getInstance(), resId);
    }

    public static void showShort(Context context, CharSequence text) {
        showToast(context, text, 0);
    }

    public static void showLong(CharSequence text) {
        showLong(QuecBaseApp.getInstance(), text);
    }

    public static void showLong(Context context, @StringRes int resId) {
        showToastResource(context, resId, Toast.LENGTH_LONG);
    }

    public static void showShort(@StringRes int resId) {
        showShort(QuecBaseApp.getInstance(), resId);
    }

    public static void showToastResource(Context context, @StringRes int resId, int duration) {
        Toast toast = Toast.makeText(context, resId, duration);
        View mView = LayoutInflater.from(context).inflate(R.layout.quec_toast, null);
        toast.setView(mView);
        TextView toastText = toast.getView().findViewById(R.id.message);
        // The text is resolved from the context's resources because the custom view does not
        // receive the resource id.
        toastText.setText(context.getResources().getText(resId));
        toast.setDuration(duration);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void show(Context context, CharSequence text) {
        showShort(context, text);
    }

    /**
     * Like showMessage, this is another name for showShort with the application context.
     */
    public static void showShortText(CharSequence text) {
        showShort(text);
    }

    public static void showMessage(CharSequence text) {
        showShort(text);
    }

    /**
     * Like showResource, this shows a string resource for the short duration.
     */
    public static void showShortRes(@StringRes int resId) {
        showShort(resId);
    }

    public static void showResource(@StringRes int resId) {
        showShort(resId);
    }
}
