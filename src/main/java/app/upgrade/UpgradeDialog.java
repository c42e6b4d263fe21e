/*
 * Shows an app-upgrade prompt as an AlertDialog with its own layout. Callers set the version,
 * content, confirm listener and close-button visibility through chained setters before showing it.
 * onCreate loads the layout, builds a gradient header background and then copies the stored values
 * into the views. Because that copy happens only on creation, setters called after the dialog is
 * first created don't reach the views. Touching outside the dialog never cancels it.
 */
package app.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.common.GradientUtils;
import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.business.app.upgrade.R;

public class UpgradeDialog extends AlertDialog {

    private ImageView closeButton;
    private ImageView backgroundView;
    private TextView sureButton;
    private TextView versionView;
    private TextView contentView;

    private boolean hideCloseButton;
    private String version;
    private String content;

    private View.OnClickListener sureListener;

    /**
     * Uses the MyDialog style from this module's resources by default.
     */
    public UpgradeDialog(@NonNull Context context) {
        this(context, R.style.MyDialog);
    }

    public UpgradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initViews() {
        versionView = findViewById(R.id.tvOnlineVersion);
        contentView = findViewById(R.id.et_Content);
        closeButton = findViewById(R.id.ivClose);
        backgroundView = findViewById(R.id.iv_background);
        sureButton = findViewById(R.id.tvSure);

        Drawable createGradient = GradientUtils.createGradient(
                ContextCompat.getColor(getContext(), com.galrenex.ui.config.R.color.M1),
                0.12f,
                ContextCompat.getColor(getContext(), com.galrenex.ui.config.R.color.B1),
                0.02f);
        // Round only the top corners of the background
        if (createGradient instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) createGradient;
            // The eight values are x/y radius pairs in top-left, top-right, bottom-right,
            // bottom-left order, so 16dp goes to the first two corners and the bottom stays
            // square. A drawable that is not a GradientDrawable is used without rounding.
            drawable.setCornerRadii(new float[]{
                    DisplayUtils.dpToPx(getContext(), 16.0f),
                    DisplayUtils.dpToPx(getContext(), 16.0f),
                    DisplayUtils.dpToPx(getContext(), 16.0f),
                    DisplayUtils.dpToPx(getContext(), 16.0f),
                    0,
                    0,
                    0,
                    0
            });

        }
        backgroundView.setBackground(createGradient);
    }

    private void bindData() {
        // A null version leaves the layout's text. Content is applied only when non-empty, so an
        // empty string also keeps the layout's text.
        if (version != null) {
            versionView.setText(version);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (hideCloseButton) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        // Without a listener, this class sets no click handler on the confirm button.
        if (sureListener != null) {
            sureButton.setOnClickListener(sureListener);
        }
        // The close button always dismisses the dialog, and hiding it only removes it from view.
        closeButton.setOnClickListener(v -> {
            dismiss();
        });
    }


    public UpgradeDialog setVersion(String version) {
        this.version = version;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quec_app_upgrade_dialog1);
        // Only outside touches are blocked. Cancelable is left unchanged here, so the back key can
        // still cancel the dialog.
        setCanceledOnTouchOutside(false);
        // initViews must run before bindData, because bindData writes to the views that initViews
        // looks up.
        initViews();
        bindData();
    }

    public UpgradeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public UpgradeDialog setOnSureClickListener(View.OnClickListener listener) {
        sureListener = listener;
        return this;
    }

    public UpgradeDialog setHideCloseButton(boolean hide) {
        hideCloseButton = hide;
        return this;
    }
}
