/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout and keeping left, center
 * and right texts, icons and click listeners in fields. Attributes from the TitleBar styleable
 * seed those fields at construction, the setters only store new values, and updateViews (or any of
 * its aliases) copies the fields onto the child views. Visibility is decided there: a left icon
 * hides the left text, and non-empty right text hides all three right icons. Listeners are
 * attached only when they are non-null during updateViews, so setters must be followed by another
 * updateViews call before their effect shows.
 */
package com.galrenex.basic.ui.titlebar;

import AppStateCallbacks.ClickListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrenex.basic.ui.R;

public class QuecTitleBar extends RelativeLayout {

    private Context context;
    private View contentView;


    private ImageView leftIconView;
    private TextView leftTextView;
    private TextView rightTextView;
    private TextView centerTextView;
    private ImageView rightIcon1View;
    private ImageView rightIcon2View;
    private ImageView rightIcon3View;

    private String leftText;
    private String centerText;
    private String rightText;
    /**
     * Drawable resource ids where 0 means unset; updateViews hides the matching view for any 0 id.
     */
    private int leftIcon;
    private int rightIcon1;
    private int rightIcon2;
    private int rightIcon3;
    private int bgColor;

    /**
     * Each wrapper that updateViews installs reads its listener field again at click time, so
     * replacing a listener after its wrapper is in place takes effect without another updateViews
     * call.
     */
    private OnClickListener backListener;
    private OnClickListener rightListener;
    private OnClickListener right2Listener;
    private OnClickListener right3Listener;

    private int leftTextSize;
    private int rightTextColor;

    public QuecTitleBar(Context context) {
        this(context, null);
    }

    public QuecTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuecTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors funnel here, so init runs exactly once per instance.
     */
    public QuecTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // With a non-null root, View.inflate attaches the layout to this bar and returns the root,
        // so contentView is the bar itself and the findViewById calls below search the inflated
        // children.
        contentView = View.inflate(context, R.layout.quec_basic_ui_layout_titlebar, this);
        leftIconView = contentView.findViewById(R.id.leftIcon);
        leftTextView = contentView.findViewById(R.id.leftText);
        centerTextView = contentView.findViewById(R.id.centerText);
        rightTextView = contentView.findViewById(R.id.rightText);
        rightIcon1View = contentView.findViewById(R.id.rightIcon1);
        rightIcon2View = contentView.findViewById(R.id.rightIcon2);
        rightIcon3View = contentView.findViewById(R.id.rightIcon3);


        // attrs is null when the bar is built from code; the getters then fall back to null
        // strings and 0 ids, which updateViews treats as hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        leftText = typedArray.getString(R.styleable.TitleBar_leftText);
        leftIcon = typedArray.getResourceId(R.styleable.TitleBar_leftIcon, 0);
        centerText = typedArray.getString(R.styleable.TitleBar_centerText);
        rightText = typedArray.getString(R.styleable.TitleBar_rightText);
        rightIcon1 = typedArray.getResourceId(R.styleable.TitleBar_rightIcon1, 0);
        rightIcon2 = typedArray.getResourceId(R.styleable.TitleBar_rightIcon2, 0);
        rightIcon3 = typedArray.getResourceId(R.styleable.TitleBar_rightIcon3, 0);
        // Recycled before updateViews because the values were already copied into fields; no
        // listener is set yet, so this first pass attaches no click handlers.
        typedArray.recycle();
        updateViews();
    }

    public OnClickListener getBackListener() {
        return backListener;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getCenterText() {
        return centerText;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public String getLeftText() {
        return leftText;
    }

    public int getLeftTextSize() {
        return leftTextSize;
    }

    public OnClickListener getRight2Listener() {
        return right2Listener;
    }

    public OnClickListener getRight3Listener() {
        return right3Listener;
    }

    public int getRightIcon1() {
        return rightIcon1;
    }

    public int getRightIcon2() {
        return rightIcon2;
    }

    public int getRightIcon3() {
        return rightIcon3;
    }

    public OnClickListener getRightListener() {
        return rightListener;
    }

    public String getRightText() {
        return rightText;
    }

    public QuecTitleBar setRightIcon1(int rightIcon1) {
        this.rightIcon1 = rightIcon1;
        return this;
    }

    public QuecTitleBar setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public QuecTitleBar setRight2Listener(OnClickListener right2Listener) {
        this.right2Listener = right2Listener;
        return this;
    }

    public QuecTitleBar setRight3Listener(OnClickListener right3Listener) {
        this.right3Listener = right3Listener;
        return this;
    }

    public QuecTitleBar setCenterText(String centerText) {
        this.centerText = centerText;
        return this;
    }

    /**
     * Overrides View.getRootView to return the inflated view with id cl_content instead of the top
     * of the window's view hierarchy, which changes what callers of this standard method receive.
     */
    @Override
    public View getRootView() {
        return findViewById(R.id.cl_content);
    }

    public QuecTitleBar setRightListener(OnClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public QuecTitleBar setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
        return this;
    }

    /**
     * Unlike most setters it returns void, so it cannot be chained; the colour is applied to the
     * right text only when it is non-zero.
     */
    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public QuecTitleBar setBackListener(OnClickListener backListener) {
        this.backListener = backListener;
        return this;
    }

    /**
     * Can be called repeatedly: each pass recomputes visibility from the fields and replaces the
     * click listeners on the visible views, while views that end up GONE keep whatever listener
     * they had.
     */
    public void updateViews() {
        if (leftIcon != 0) {
            leftIconView.setVisibility(VISIBLE);
            leftIconView.setImageResource(leftIcon);
            if (backListener != null) {
                leftIconView.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (backListener != null) {
                            backListener.onClick(v);
                        }
                    }
                });
            }

        } else {
            leftIconView.setVisibility(GONE);
        }
        // The left text shows only when it is non-empty and no left icon is set; for example,
        // leftText "Cancel" with an arrow leftIcon shows just the arrow.
        if (TextUtils.isEmpty(leftText) || leftIcon != 0) {
            leftTextView.setVisibility(GONE);
        } else {
            leftTextView.setVisibility(VISIBLE);
            leftTextView.setText(leftText);
            // setTextSize(int) widens to the float overload, which reads the value as scaled
            // pixels; 0 leaves the layout's size.
            if (leftTextSize != 0) {
                leftTextView.setTextSize(leftTextSize);
            }
            if (backListener != null) {
                leftTextView.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (backListener != null) {
                            backListener.onClick(v);
                        }
                    }
                });
            }

        }
        if (TextUtils.isEmpty(centerText)) {
            centerTextView.setVisibility(GONE);

        } else {
            centerTextView.setVisibility(VISIBLE);
            centerTextView.setText(centerText);

        }
        // The right text and the first right icon are alternatives, and both route clicks to
        // rightListener.
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(rightText);
            if (rightTextColor != 0) {
                rightTextView.setTextColor(rightTextColor);

            }
            if (rightListener != null) {
                rightTextView.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                    }
                });
            }
        } else {
            rightTextView.setVisibility(GONE);
        }

        // Each right icon needs a non-zero id and empty rightText; with rightText "Save" and all
        // three icon ids set, only the text is shown.
        if (rightIcon1 != 0 && TextUtils.isEmpty(rightText)) {
            rightIcon1View.setVisibility(VISIBLE);
            rightIcon1View.setImageResource(rightIcon1);
            if (rightListener != null) {
                rightIcon1View.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                    }
                });
            }

        } else {
            rightIcon1View.setVisibility(GONE);
        }

        if (rightIcon2 != 0 && TextUtils.isEmpty(rightText)) {
            rightIcon2View.setVisibility(View.VISIBLE);
            rightIcon2View.setImageResource(rightIcon2);
            if (right2Listener != null) {
                rightIcon2View.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (right2Listener != null) {
                            right2Listener.onClick(v);
                        }
                    }
                });

            }
        } else {
            rightIcon2View.setVisibility(GONE);
        }
        if (rightIcon3 != 0 && TextUtils.isEmpty(rightText)) {
            rightIcon3View.setVisibility(View.VISIBLE);
            rightIcon3View.setImageResource(rightIcon3);
            if (right3Listener != null) {
                rightIcon3View.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        right3Listener.onClick(v);
                    }
                });

            }
        } else {
            rightIcon3View.setVisibility(GONE);
        }
        // The background is only ever set, never cleared, so a 0 value leaves the previous
        // background in place.
        if (bgColor != 0) {
            contentView.setBackgroundColor(bgColor);
        }
    }

    // ---- the other forms callers use; like the setters above they take effect on updateViews()
    public QuecTitleBar setLeftClickListener(OnClickListener listener) {
        return setBackListener(listener);
    }

    public QuecTitleBar setOnLeftClickListener(OnClickListener listener) {
        return setBackListener(listener);
    }

    public QuecTitleBar setBackClickListener(OnClickListener listener) {
        return setBackListener(listener);
    }

    public QuecTitleBar setOnBackClickListener(OnClickListener listener) {
        return setBackListener(listener);
    }

    public QuecTitleBar setRightClickListener(OnClickListener listener) {
        return setRightListener(listener);
    }

    public QuecTitleBar setOnRightClickListener(OnClickListener listener) {
        return setRightListener(listener);
    }

    /** The "more" icon is the second right icon. */
    public QuecTitleBar setMoreClickListener(OnClickListener listener) {
        return setRight2Listener(listener);
    }

    public QuecTitleBar setTitle(String title) {
        return setCenterText(title);
    }

    public QuecTitleBar setTitleText(String title) {
        return setCenterText(title);
    }

    public QuecTitleBar setBackIcon(int icon) {
        return setLeftIcon(icon);
    }

    /**
     * Maps to the first right icon, which shares rightListener with the right text.
     */
    public QuecTitleBar setRightIcon(int icon) {
        return setRightIcon1(icon);
    }

    /** Shows the left back arrow (the app's own unless one was set). */
    public QuecTitleBar showBackButton() {
        // An icon set earlier through setLeftIcon or setBackIcon wins over the default arrow;
        // because a left icon now exists, the updateViews call below hides any left text.
        if (leftIcon == 0) {
            leftIcon = R.mipmap.quec_back_arrow;
        }
        updateViews();
        return this;
    }

    /**
     * apply, build, show, commit, refresh and updateStyle each only run updateViews, so any of
     * them makes the stored setter values visible.
     */
    public void apply() {
        updateViews();
    }

    public void build() {
        updateViews();
    }

    public void show() {
        updateViews();
    }

    public void commit() {
        updateViews();
    }

    public void refresh() {
        updateViews();
    }

    public void updateStyle() {
        updateViews();
    }
}
