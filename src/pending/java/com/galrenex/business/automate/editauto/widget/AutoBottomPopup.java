package com.galrenex.business.automate.editauto.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;

import callback.PopupCallback;

import com.galrenex.basic.common.utils.BarUtils;
import com.galrenex.basic.common.utils.KotlinType;

import razerdp.basepopup.BasePopupWindow;

public abstract class AutoBottomPopup<T> extends BasePopupWindow {
    TouchInterceptor touchInterceptor;

    public AutoBottomPopup(Context context, PopupCallback listener) {
        this(context, 0, listener);
    }

    private void setupDefaults() {
        // The popup is anchored to the bottom edge.
        eiyiU7KOG1(Gravity.BOTTOM);
        IlhZN3mXiW(false);
        FyYjhUkFmn(false);
        JItBpXFpyi(true);
    }

    /**
     * 触摸事件处理：设置了拦截器时交给拦截器处理
     */
    @Override
    public boolean tkLErhn9mv(MotionEvent event, boolean touchInBounds, boolean isOutsideToutine) {
        // Without an interceptor, touches follow the base popup behaviour.
        if (touchInterceptor == null) {
            return super.tkLErhn9mv(event, touchInBounds, isOutsideToutine);
        }
        // With an interceptor, all non-UP events are consumed, so the interceptor runs once per
        // gesture, on ACTION_UP.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // 自定义拦截逻辑
        return touchInterceptor != null && touchInterceptor.intercept(event);
    }

    /**
     * 设置触摸拦截器
     */
    public void setTouchInterceptor(TouchInterceptor interceptor) {
        this.touchInterceptor = interceptor;
    }

    public AutoBottomPopup(Context context, int contentLayoutId, PopupCallback listener) {
        super(context);
        if (contentLayoutId != 0) {
            bwa2hfzW7F(contentLayoutId);
        }
        // Height is the screen minus the status bar and navigation bar.
        this.JrATHROReU(KotlinType.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavigationBarHeight());
        ZEHVqUXUJ0(razerdp.util.animation.bSlsLU1KBV.jQHDAdZvTR().bSlsLU1KBV(razerdp.util.animation.UgVD2tTFrh.dLr2UWibNC).UgVD2tTFrh());
        L9V6bWAjdI(razerdp.util.animation.bSlsLU1KBV.jQHDAdZvTR().bSlsLU1KBV(razerdp.util.animation.UgVD2tTFrh.sfxJMuxQmy).UgVD2tTFrh());
        setupDefaults();
        if (listener != null) {
            AutoBottomPopup<T> pop = this;
            // Any release routed here cancels the popup through the callback and is consumed.
            setTouchInterceptor(event -> {
                listener.onCancel(pop);
                return true;
            });
        }
    }

    public interface TouchInterceptor {
        boolean intercept(MotionEvent event);
    }
}
