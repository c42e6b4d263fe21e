/*
 * Shows a bottom-anchored dialog with a family promo, a quit icon, a go-family action and a
 * learn-more link, each forwarding to an optional listener. onCreate sets up the window (no title,
 * bottom gravity, animation style) and inflates the view binding. setupContent then picks images
 * by dark mode and language, stretches the window to the display width and paints a gradient
 * background rounded at the top. setupListeners wires the clicks. Handlers read the listener
 * fields at click time, so setters work before or after show.
 */
package pelvania;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.common.GradientUtils;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterOpenPelvaNiaBinding;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import java.util.Locale;

/**
 * 底部弹窗
 */
public class PelvaNia extends Dialog {

    private QuecPersonalCenterOpenPelvaNiaBinding binding;
    private OnGoFamilyClickListener goFamilyListener;
    private OnLearnMoreClickListener learnMoreListener;
    private OnQuitClickListener quitListener;

    /**
     * The single-argument form applies the bottom-dialog theme.
     */
    public PelvaNia(@NonNull Context context) {
        this(context, R.style.quec_personal_center_BottomDialog);
    }


    public PelvaNia(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView; the platform throws if content was
        // already added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.quec_personal_center_BottomAnim);
        binding = QuecPersonalCenterOpenPelvaNiaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupContent();
        //设置点击事件
        setupListeners();
    }

    /**
     * A null argument is ignored, so passing null cannot clear a listener that is already set.
     */
    public void setOnGoFamilyClickListener(OnGoFamilyClickListener listener) {
        if (listener != null) {
            this.goFamilyListener = listener;
        }
    }

    public void setOnLearnMoreClickListener(OnLearnMoreClickListener listener) {
        if (listener != null) {
            this.learnMoreListener = listener;
        }
    }
     public void setOnQuitClickListener(OnQuitClickListener listener) {
        if (listener != null) {
            this.quitListener = listener;
        }
    }

    private void setupListeners() {
        // The quit tap only notifies the listener; the dialog itself is not dismissed here.
        binding.ivQuit.setOnClickListener(v -> {
            if (quitListener != null) {
                quitListener.onClick();
            }
        });

        binding.goFamily.setOnClickListener(v -> {
            if (goFamilyListener != null) {
                goFamilyListener.onClick();
            }
        });

        binding.learnMore.setOnClickListener(v -> {
            if (learnMoreListener != null) {
                learnMoreListener.onClick();
            }
        });
    }

    private void setupContent() {
        // Only the language code "zh" selects the Chinese background art; every other locale gets
        // the English variant.
        boolean isChinese = "zh".equals(Locale.getDefault().getLanguage());
        // The helper string's length decides the learn-more link: more than three characters shows
        // it, otherwise it is INVISIBLE and still takes up layout space.
        boolean isLongText = getContext().getString(R.string.quec_business_family_helper).length() > 3;

        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.ivFamilyBg.setImageResource(isChinese ? R.mipmap.quec_personal_center_family_bg_dark : R.mipmap.quec_personal_center_family_bg_en_dark);
            binding.ivQuit.setImageResource(R.mipmap.quec_personal_center_quit_dark);
        } else {
            binding.ivFamilyBg.setImageResource(isChinese ? R.mipmap.quec_personal_center_family_bg : R.mipmap.quec_personal_center_family_bg_en);
            binding.ivQuit.setImageResource(R.mipmap.quec_personal_center_quit);
        }
        int startColor = ContextCompat.getColor(getContext(), com.galrenex.ui.config.R.color.M1);
        int centerColor = ContextCompat.getColor(getContext(), com.galrenex.ui.config.R.color.M1);

        binding.learnMore.setVisibility(isLongText ? View.VISIBLE : View.INVISIBLE);
        //设置宽度
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // getAttributes returns a WindowManager.LayoutParams, so the cast back below is valid. Its
        // width is set to the display's full width.
        ViewGroup.LayoutParams paramsLi=getWindow().getAttributes();
        paramsLi.width=wm.getDefaultDisplay().getWidth();
        getWindow().setAttributes((WindowManager.LayoutParams) paramsLi);

        // 创建圆角渐变背景
        Drawable background2 = GradientUtils.createGradient(
                startColor,
                0.3f,
                centerColor,
                0.0f
        );

        // The radius is converted from 20dp to whole pixels before it is used for the corners.
        int radius = DisplayUtils.dpToPxRounded(20.0f);
        // The cast requires createGradient to return a GradientDrawable, otherwise it throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) background2;
        // The radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded.
        drawable.setCornerRadii(new float[]{
                radius, radius, radius, radius,
                0, 0, 0, 0
        });
        binding.contentLayout.setBackground(background2);
    }

    public interface OnGoFamilyClickListener {
        void onClick();
    }
    public interface OnLearnMoreClickListener {
        void onClick();
    }
    public interface OnQuitClickListener {
        void onClick();
    }

}
