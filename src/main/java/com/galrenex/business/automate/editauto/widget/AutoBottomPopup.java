/*
 * Base for bottom-anchored popups that fade in and out, limit their height to the space between
 * the status bar and the navigation bar, and close on an outside tap. When a callback is passed,
 * an outside tap goes to the callback's onCancel through a touch interceptor instead of the
 * library's default outside-touch handling.
 */
package com.galrenex.business.automate.editauto.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;

import popup.PopupCallback;

import com.galrenex.basic.common.utils.BarUtils;
import ui.screen.ScreenSizeUtil;

import razerdp.basepopup.BasePopupWindow;

public abstract class AutoBottomPopup<T> extends BasePopupWindow {
    TouchInterceptor touchInterceptor;

    public AutoBottomPopup(Context context, PopupCallback listener) {
        this(context, 0, listener);
    }

    private void setupDefaults() {
        setPopupGravity(Gravity.BOTTOM);
        setOverlayNavigationBar(false);
        setOutSideTouchable(false);
        setOutSideDismiss(true);
    }

    /**
     * 触摸事件处理：设置了拦截器时交给拦截器处理
     */
    @Override
    public boolean onOutSideTouch(MotionEvent event, boolean touchInBounds, boolean isOutsideToutine) {
        // Without an interceptor, the library's default outside-touch handling applies.
        if (touchInterceptor == null) {
            return super.onOutSideTouch(event, touchInBounds, isOutsideToutine);
        }
        // With an interceptor, down and move events are consumed and only the final up event
        // reaches it, so one tap produces one onCancel call.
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
        // A layout id of 0, as the two-argument constructor passes, skips setContentView.
        if (contentLayoutId != 0) {
            setContentView(contentLayoutId);
        }
        this.setMaxHeight(ScreenSizeUtil.INSTANCE.getScreenHeight(getContext()) - BarUtils.getStatusBarHeight() - BarUtils.getNavigationBarHeight());
        setShowAnimation(razerdp.util.animation.AnimationHelper.asAnimation().withAlpha(razerdp.util.animation.AlphaConfig.IN).toShow());
        setDismissAnimation(razerdp.util.animation.AnimationHelper.asAnimation().withAlpha(razerdp.util.animation.AlphaConfig.OUT).toShow());
        setupDefaults();
        // Installed only when a callback is given; its interceptor reports cancel and always
        // consumes the touch.
        if (listener != null) {
            AutoBottomPopup<T> pop = this;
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
