/*
 * NestedScrollView whose touch interception can be switched off. When interceptTouch is true, it
 * never takes a gesture from its children, so a child keeps a drag that would otherwise scroll
 * this view. When false, it behaves as a normal NestedScrollView.
 */
package com.galrenex.business.automate.editauto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 是否拦截视图事件的ScrollView
 */
public class QuecScrollView extends NestedScrollView {

    /**
     * Public, so callers can set it directly as well as through setInterceptState; false by
     * default.
     */
    public boolean interceptTouch = false;

    public QuecScrollView(@NonNull Context context) {
        super(context);
    }

    public QuecScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuecScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置触摸事件拦截状态
     * @param intercept true:不拦截，事件交给子View   false:默认处理
     */
    public void setInterceptState(boolean intercept){
        this.interceptTouch = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from onInterceptTouchEvent leaves the events with the child that
        // received them.
        if (interceptTouch) {
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
