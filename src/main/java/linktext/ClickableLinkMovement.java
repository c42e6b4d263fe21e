/*
 * Link movement method that, when a finger lifts over a URLSpan, runs that span's click and
 * consumes the event. A lift over any other clickable span is consumed without a click. A lift
 * elsewhere clears the selection and defers to the base class, and every other action goes
 * straight to LinkMovementMethod.
 */
package linktext;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可点击链接的ClickableLinkMovement
 */
public class ClickableLinkMovement extends LinkMovementMethod {
    /**
     * Lazily created single instance shared by every caller of getInstance.
     */
    private static LinkMovementMethod sharedInstance;

    public static MovementMethod getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ClickableLinkMovement();
        }

        return sharedInstance;
    }


    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        textView.getContext();

        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point into text-layout coordinates by removing padding and adding
            // scroll, then finds the line and character offset under the finger.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                ClickableSpan clickLink = link[0];

                if (action == MotionEvent.ACTION_UP) {
                    //仅URLSpan在此响应点击
                    if (clickLink instanceof URLSpan) {
                        clickLink.onClick(textView);
                    }
                }
                return true;
            } else {
                Selection.removeSelection(spannable);
                //去除selection
            }
        }
        return super.onTouchEvent(textView, spannable, event);
    }

}
