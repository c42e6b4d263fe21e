/*
 * Shows an error panel with an icon and two lines of text, and reports taps on it to a single
 * listener. Each constructor calls initViews, so the child views exist before any setter runs.
 * Callers fill the panel with setErrorIcon, setErrorMainTip and setErrorSecondTip, and register a
 * listener with setOnErrorViewListener. The click handler reads the listener field at the moment
 * of each tap, so the listener may be set before or after the view is shown.
 */
package com.galrenex.basic.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrenex.basic.ui.R;

import AppStateCallbacks.ClickListener;

/**
 * 错误提示页面
 */
public class QuecErrorView extends ConstraintLayout {

    //错误icon
    private ImageView errorIconView;
    //主要的错误提示
    private TextView errorMainTipView;
    //第二个错误提示
    private TextView errorSecondTipView;
    //错误提示监听器
    private OnErrorViewListener errorViewListener;

    //错误提示容器
    private ConstraintLayout errorContainer;

    public QuecErrorView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public QuecErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuecErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化view
     */
    private void initViews(Context context) {
        // With this view as root, View.inflate attaches the layout's children here and returns the
        // root, so errorContainer is this view and the findViewById calls below search its
        // children.
        errorContainer = (ConstraintLayout) View.inflate(context, R.layout.quec_basic_ui_layout_error_view, this);
        errorMainTipView = errorContainer.findViewById(R.id.tv_error_main_tip);
        errorSecondTipView = errorContainer.findViewById(R.id.tv_error_second_tip);
        errorIconView = errorContainer.findViewById(R.id.iv_error_icon);

        // The null check runs on every tap, so taps made before a listener is registered do
        // nothing.
        errorContainer.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (errorViewListener != null) errorViewListener.onErrorClick();
            }
        });
    }

    /**
     * 设置error icon
     */
    public void setErrorIcon(int drawableId) {
        errorIconView.setImageResource(drawableId);
    }

    /**
     * 设置主要的错误提示
     */
    public void setErrorMainTip(String mainTip) {
        errorMainTipView.setText(mainTip);
    }

    /**
     * 设置第二个错误提示
     */
    public void setErrorSecondTip(String secondTip) {
        errorSecondTipView.setText(secondTip);
    }

    /**
     * 监听器
     */
    public void setOnErrorViewListener(OnErrorViewListener onErrorViewListener) {
        // Replaces any earlier listener; passing null turns click reports off again.
        this.errorViewListener = onErrorViewListener;
    }

    /**
     * 错误提示视图监听器
     */
    public interface OnErrorViewListener {
        /**
         * 点击触发
         */
        void onErrorClick();
    }
}
