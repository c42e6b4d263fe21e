/*
 * Resolves color resources against a context given once through setAppContext. Until then, or if
 * null is passed, it uses the QuecBaseApp application context.
 */
package com.galrenex.basic.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.galrenex.basic.common.base.QuecBaseApp;

public class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static int getColor(@ColorRes int res){
        if(appContext == null) {
            return ContextCompat.getColor(QuecBaseApp.getInstance().getApplicationContext(), res);
        }

        return ContextCompat.getColor(appContext, res);
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
