/*
 * Builds the dialog from a fixed layout and keeps every setting in fields, so setters may run
 * before show(). refresh copies the fields onto the views once onCreate has found them. Each text
 * area and button is a Part: text() and button() fill a Part and call refresh, and most public
 * setters are aliases of those two or a field write followed by refresh. A tap on a side or middle
 * button goes through click(), which runs the button's listener or dismisses the dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrenex.ioe.R;

/**
 * The app's confirm dialog: a title, a message, a left (cancel/negative) and a right
 * (confirm/positive) button, an optional middle button, close icon and loading mark. Setters
 * return the dialog so calls chain. A button with no listener dismisses the dialog; a listener
 * decides itself whether to dismiss.
 */
public class ConfirmDialog extends Dialog {

    /** What a button does. */
    public interface Listener {
        /**
         * Runs when the button is tapped; the dialog stays open unless the listener dismisses it.
         */
        void onClick();
    }

    /**
     * This and PositiveListener add no method; any Listener fits every button setter.
     */
    public interface DialogClickListener extends Listener {
    }

    public interface PositiveListener extends Listener {
    }

    /**
     * Lets a caller write onConfirm instead of onClick: onClick has a default, so onConfirm is the
     * only abstract method and a lambda given as a ConfirmListener becomes onConfirm.
     */
    public interface ConfirmListener extends Listener {
        void onConfirm();

        @Override
        default void onClick() {
            onConfirm();
        }
    }

    public interface OnConfirmListener extends ConfirmListener {
    }

    public interface OnConfirmClickListener extends ConfirmListener {
    }

    /** Text, size (sp, 0 = as laid out), colour (0 = as laid out), bold and visibility of a part. */
    private static final class Part {
        /**
         * Null keeps the layout's text.
         */
        CharSequence text;
        float size;
        int color;
        boolean bold;
        /**
         * True once text() or button() has touched the part; title, message and middle button stay
         * hidden until then, while the left and right buttons show regardless.
         */
        boolean set;
        /**
         * Used for the title, message and both side buttons; the middle button ignores it and
         * shows exactly when set.
         */
        int visibility = View.VISIBLE;
        /**
         * Null makes a tap dismiss the dialog.
         */
        Listener listener;
    }

    private final Part title = new Part();
    private final Part message = new Part();
    private final Part left = new Part();
    private final Part right = new Part();
    private final Part neutral = new Part();
    /**
     * The close icon starts hidden.
     */
    private int closeVisibility = View.GONE;
    /**
     * 0 leaves the layout's line limit; a positive count is applied on each refresh.
     */
    private int messageMaxLines;
    /**
     * -1 leaves the layout's gravity; any other value, such as Gravity.CENTER, is applied.
     */
    private int messageGravity = -1;
    private boolean loading;
    private int buttonStyle;
    private int buttonMode;
    private int dialogStyle;
    /**
     * Only 1 changes anything: it hides the left button whatever that button's visibility says. 0,
     * 2 or 3 all show both.
     */
    private int buttonCount = 2;

    private TextView titleView;
    private TextView messageView;
    private TextView leftView;
    private TextView rightView;
    private TextView neutralView;
    private ImageView closeView;
    private ProgressBar loadingView;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; it drops the window's own title bar, so the layout's
        // title view is the only title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.quec_core_confirm_dialog);
        titleView = findViewById(R.id.quec_core_dialog_title);
        messageView = findViewById(R.id.quec_core_dialog_message);
        leftView = findViewById(R.id.quec_core_dialog_left);
        rightView = findViewById(R.id.quec_core_dialog_right);
        neutralView = findViewById(R.id.quec_core_dialog_neutral);
        closeView = findViewById(R.id.quec_core_dialog_close);
        loadingView = findViewById(R.id.quec_core_dialog_loading);
        // The lambdas read the Part at tap time, so a listener set after show is still used.
        leftView.setOnClickListener(v -> click(left));
        rightView.setOnClickListener(v -> click(right));
        neutralView.setOnClickListener(v -> click(neutral));
        closeView.setOnClickListener(v -> dismiss());
        // Applies everything the setters stored before the views existed.
        refresh();
    }

    private void click(Part part) {
        if (part.listener == null) {
            dismiss();
        } else {
            part.listener.onClick();
        }
    }

    /** Shows the current texts, colours and visibilities (once the views exist). */
    public void refresh() {
        // Before onCreate the views are null: setters then only store values, and the call from
        // onCreate shows them later.
        if (titleView == null) {
            return;
        }
        // The title shows only if a setter gave it non-empty text. With no title call, or with an
        // empty string, it is GONE even when setTitleVisibility asked for VISIBLE.
        apply(titleView, title, title.set && title.text != null && title.text.length() > 0
                ? title.visibility : View.GONE);
        apply(messageView, message, message.set ? message.visibility : View.GONE);
        if (messageGravity != -1) {
            messageView.setGravity(messageGravity);
        }
        if (messageMaxLines > 0) {
            messageView.setMaxLines(messageMaxLines);
        }
        // The side buttons use their own visibility even when never set, so both show with the
        // layout's text by default.
        apply(leftView, left, left.visibility);
        apply(rightView, right, right.visibility);
        apply(neutralView, neutral, neutral.set ? View.VISIBLE : View.GONE);
        // Either flag equal to 1 makes the right button bold; other values leave its typeface as
        // it is.
        if (buttonStyle == 1 || buttonMode == 1) {
            rightView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Applied after the left button's own visibility, so it wins over
        // setCancelVisibility(View.VISIBLE).
        if (buttonCount == 1) {
            leftView.setVisibility(View.GONE);
        }
        closeView.setVisibility(closeVisibility);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The right button cannot be tapped while loading; the left and middle buttons stay
        // enabled.
        rightView.setEnabled(!loading);
    }

    private static void apply(TextView view, Part part, int visibility) {
        // Each property reaches the view only when it differs from its neutral value, so null
        // text, size 0 and colour 0 keep what the view shows. A fully transparent colour, whose
        // int is 0, therefore cannot be set this way. A bold flag of false leaves the current
        // typeface unchanged.
        if (part.text != null) {
            view.setText(part.text);
        }
        if (part.size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, part.size);
        }
        if (part.color != 0) {
            view.setTextColor(part.color);
        }
        if (part.bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        view.setVisibility(visibility);
    }

    /**
     * Replaces all four properties at once. A later plain setTitle therefore zeroes size, colour
     * and bold; since apply skips neutral values, a view already styled keeps that style, while a
     * style set before onCreate and then replaced never shows.
     */
    private ConfirmDialog text(Part part, CharSequence text, float size, int color, boolean bold) {
        part.set = true;
        part.text = text;
        part.size = size;
        part.color = color;
        part.bold = bold;
        refresh();
        return this;
    }

    /**
     * Unlike text(), a null text or colour 0 keeps the part's earlier value. The listener is
     * always replaced, so passing null turns the button back into a plain dismiss.
     */
    private ConfirmDialog button(Part part, String text, int color, Listener listener) {
        part.set = true;
        if (text != null) {
            part.text = text;
        }
        if (color != 0) {
            part.color = color;
        }
        part.listener = listener;
        // Makes the button visible again: setCancelVisibility(View.GONE) must come after
        // setNegativeButton, not before it, to keep the left button hidden.
        part.visibility = View.VISIBLE;
        refresh();
        return this;
    }

    // ---- title
    public ConfirmDialog setTitle(String text) {
        return text(title, text, 0, 0, false);
    }

    /**
     * size is in sp; 0 for size or colour keeps the layout's value.
     */
    public ConfirmDialog setTitle(String text, int size, int color, boolean bold) {
        return text(title, text, size, color, bold);
    }

    /** Dialog's own title setters (text or resource) show in the dialog's title too. */
    @Override
    public void setTitle(CharSequence text) {
        // super is not called, so the window title is never set and only the layout's title
        // changes.
        text(title, text, 0, 0, false);
    }

    public ConfirmDialog setTitleText(String text) {
        return setTitle(text);
    }

    /**
     * Has an effect only once the title has non-empty text.
     */
    public ConfirmDialog setTitleVisibility(int visibility) {
        title.visibility = visibility;
        refresh();
        return this;
    }

    // ---- message
    public ConfirmDialog setMessage(CharSequence text) {
        return text(message, text, 0, 0, false);
    }

    public ConfirmDialog setMessage(CharSequence text, int size, int color, boolean bold) {
        return text(message, text, size, color, bold);
    }

    public ConfirmDialog setMessageText(CharSequence text) {
        return setMessage(text);
    }

    public ConfirmDialog setContent(CharSequence text) {
        return setMessage(text);
    }

    public ConfirmDialog setContent(CharSequence text, int size, int color, boolean bold) {
        return setMessage(text, size, color, bold);
    }

    public ConfirmDialog setContentText(CharSequence text) {
        return setMessage(text);
    }

    public ConfirmDialog setMessageStyle(CharSequence text, int size, int color, boolean bold) {
        return setMessage(text, size, color, bold);
    }

    public ConfirmDialog setStyledMessage(CharSequence text, int size, int color, boolean bold) {
        return setMessage(text, size, color, bold);
    }

    /**
     * Returning to -1 stops applying a gravity, but the last one applied stays on the view.
     */
    public ConfirmDialog setMessageGravity(int gravity) {
        messageGravity = gravity;
        refresh();
        return this;
    }

    public ConfirmDialog setContentGravity(int gravity) {
        return setMessageGravity(gravity);
    }

    /**
     * Has an effect only once a message has been set.
     */
    public ConfirmDialog setContentVisibility(int visibility) {
        message.visibility = visibility;
        refresh();
        return this;
    }

    // ---- left (negative / cancel) button
    public ConfirmDialog setNegativeButton(String text, Listener listener) {
        return button(left, text, 0, listener);
    }

    public ConfirmDialog setNegativeButton(String text, int color, Listener listener) {
        return button(left, text, color, listener);
    }

    public ConfirmDialog setNegative(String text, Listener listener) {
        return button(left, text, 0, listener);
    }

    public ConfirmDialog setCancelButton(String text, Listener listener) {
        return button(left, text, 0, listener);
    }

    public ConfirmDialog setCancelButton(String text, int color, Listener listener) {
        return button(left, text, color, listener);
    }

    public ConfirmDialog setCancelAction(String text, Listener listener) {
        return button(left, text, 0, listener);
    }

    public ConfirmDialog setLeftButton(String text, Listener listener) {
        return button(left, text, 0, listener);
    }

    public ConfirmDialog setLeftButton(String text, int color, Listener listener) {
        return button(left, text, color, listener);
    }

    public ConfirmDialog setColoredLeftButton(String text, int color, Listener listener) {
        return button(left, text, color, listener);
    }

    /**
     * A later button call on the left part sets it back to VISIBLE.
     */
    public ConfirmDialog setCancelVisibility(int visibility) {
        left.visibility = visibility;
        refresh();
        return this;
    }

    // ---- right (positive / confirm) button
    public ConfirmDialog setPositiveButton(String text, Listener listener) {
        return button(right, text, 0, listener);
    }

    public ConfirmDialog setPositiveButton(String text, int color, Listener listener) {
        return button(right, text, color, listener);
    }

    public ConfirmDialog setPositiveButtonWithColor(String text, int color, Listener listener) {
        return button(right, text, color, listener);
    }

    public ConfirmDialog setPositive(String text, Listener listener) {
        return button(right, text, 0, listener);
    }

    public ConfirmDialog setConfirmButton(String text, Listener listener) {
        return button(right, text, 0, listener);
    }

    public ConfirmDialog setConfirmButton(String text, int color, Listener listener) {
        return button(right, text, color, listener);
    }

    public ConfirmDialog setConfirmAction(String text, int color, Listener listener) {
        return button(right, text, color, listener);
    }

    public ConfirmDialog setRightButton(String text, Listener listener) {
        return button(right, text, 0, listener);
    }

    public ConfirmDialog setRightButton(String text, int color, Listener listener) {
        return button(right, text, color, listener);
    }

    public ConfirmDialog setColoredRightButton(String text, int color, Listener listener) {
        return button(right, text, color, listener);
    }

    // ---- middle button, close icon, loading, styles
    public ConfirmDialog setNeutralButton(String text, Listener listener) {
        // The middle button shows only after this call; it has no visibility setter of its own.
        return button(neutral, text, 0, listener);
    }

    public ConfirmDialog setCloseVisibility(int visibility) {
        closeVisibility = visibility;
        refresh();
        return this;
    }

    /** While loading, a progress mark shows and the right button is disabled. */
    public ConfirmDialog setLoadingState(boolean loading) {
        this.loading = loading;
        refresh();
        return this;
    }

    /** Style 1 shows the right button's text in bold. */
    public ConfirmDialog setButtonStyle(int style) {
        buttonStyle = style;
        refresh();
        return this;
    }

    /** Mode 1 shows the right button's text in bold, as button style 1. */
    public ConfirmDialog setButtonMode(int mode) {
        buttonMode = mode;
        refresh();
        return this;
    }

    public ConfirmDialog setDialogStyle(int style) {
        dialogStyle = style;
        return this;
    }

    // ---- the other forms callers use
    /** The loading mark's visibility (View.VISIBLE shows it, as setLoadingState(true)). */
    public ConfirmDialog setProgress(int visibility) {
        // INVISIBLE and GONE both turn loading off.
        return setLoadingState(visibility == android.view.View.VISIBLE);
    }

    public ConfirmDialog titleVisibility(int visibility) {
        return setTitleVisibility(visibility);
    }

    /** The close mark (a hint that the dialog can be left). */
    public ConfirmDialog setHintVisibility(int visibility) {
        return setCloseVisibility(visibility);
    }

    /**
     * 0 or less stops applying a limit, but a limit already applied stays on the view.
     */
    public ConfirmDialog setMaxLine(int maxLines) {
        messageMaxLines = maxLines;
        refresh();
        return this;
    }

    /** Type 1 shows the right button's text in bold, as button style 1. */
    public ConfirmDialog setType(int type) {
        return setButtonStyle(type);
    }

    public ConfirmDialog setButton(String text, int color, Listener listener) {
        return button(right, text, color, listener);
    }

    /** With one button only the right one shows. */
    public ConfirmDialog setButtonCount(int count) {
        buttonCount = count;
        refresh();
        return this;
    }

    /** Style 1 bold, 0 normal. */
    public ConfirmDialog setConfirmTextStyle(int style) {
        // Writes the view directly instead of through refresh; before onCreate only right.bold is
        // stored, and refresh applies it. Style 0 sets the normal typeface, but the next refresh
        // makes it bold again if button style or mode is 1.
        right.bold = style == 1;
        if (rightView != null) {
            rightView.setTypeface(style == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        return this;
    }

    public ConfirmDialog setCancelTextStyle(int style) {
        // The same for the left button: only style 1 is bold, any other value is normal.
        left.bold = style == 1;
        if (leftView != null) {
            leftView.setTypeface(style == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        return this;
    }

    public void refreshView() {
        refresh();
    }
}
