package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Shown at the top of the screen while the system asks for a permission, telling why the app asks.
 */
public class ExplainDialog extends Dialog {

    private final TextView messageView;

    public ExplainDialog(Context context) {
        super(context);
        messageView = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(pad, pad, pad, pad);
        setContentView(messageView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
