/*
 * Shows a bottom-anchored, full-width sheet listing reasons a device may not be found, from a
 * fixed layout whose only built text is the first reason. onCreate sets up the window and sets the
 * layout, then looks up views and wires the close icon, because both of those steps need the
 * content view in place.
 */
package com.galrenex.business.smart.config.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.utils.QuecSpanUtil;
import com.galrenex.business.smart.config.R;

public class NoDeviceReasonDialog extends Dialog {

    private TextView fourContent;
    private TextView fiveContent;
    private ImageView quitIcon;
    private TextView fiveTitle;
    private TextView fourTitle;
    private int theme;

    /**
     * The theme argument is passed to the three-argument constructor and also stored here; the
     * window style is always the bottom-dialog style.
     */
    public NoDeviceReasonDialog(@NonNull Context context, int theme) {
        this(context, R.style.quec_smart_config_BottomDialog, theme);
        this.theme = theme;
    }

    private void initViews() {
        quitIcon = findViewById(R.id.iv_quit);
        fourTitle = findViewById(R.id.tvFour);
        fourContent = findViewById(R.id.tvFourContent);
        fiveTitle = findViewById(R.id.tvFive);
        fiveContent = findViewById(R.id.tvFiveContent);
        // Only the first reason's view is held locally, since its text is built here rather than
        // taken from the layout.
        TextView oneContent = findViewById(R.id.tv_one);

        String content = getContext().getString(R.string.quec_no_device_one_content);
        String contentPart = getContext().getString(R.string.quec_no_device_one_content_part);
        // The first reason is built from two strings appended in order, with the highlight colour applied
        // after the second part.
        QuecSpanUtil.with(oneContent).append(content).append(contentPart).setForegroundColor(getContext().getColor(com.galrenex.ui.config.R.color.M0)).create();
    }

    private void setCloseListener() {
        quitIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check stops a late tap from cancelling a dialog that is already
                // gone; cancel also fires any registered cancel listener.
                if (isShowing()) {
                    cancel();
                }
            }
        });
    }

    private void fitWindowWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width becomes the full default display width in pixels, so the sheet spans the screen.
        params.width = manager.getDefaultDisplay().getWidth();
        getWindow().setAttributes(params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.quec_smart_config_BottomAnim);
        setContentView(R.layout.quec_smart_config_no_device_reason_dialog);

        fitWindowWidth();
        initViews();
        setCloseListener();
    }

    /**
     * Dialog receives themeResId as its style; this constructor does not read the third argument.
     */
    public NoDeviceReasonDialog(@NonNull Context context, int themeResId, int theme) {
        super(context, themeResId);
    }
}
