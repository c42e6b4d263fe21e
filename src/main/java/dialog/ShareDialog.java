/*
 * Builds a code-made dialog: a centred vertical column holding the QR image and a tappable refresh
 * label. A tap on the label calls the listener that is set at that moment, or does nothing if none
 * is. setQrCode swaps the image in place, so a new code can be shown while the dialog stays open.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrenex.business.device.share.R;

/**
 * Shows the setup QR code of a Matter share; its refresh asks the listener for a new code.
 */
public class ShareDialog extends Dialog {
    private final ImageView qrView;
    private OnRefreshListener listener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public ShareDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16dp turned into pixels and truncated by the cast: density 2.0 gives 32, and 2.625 gives
        // 42.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        qrView = new ImageView(context);
        root.addView(qrView);
        TextView refresh = new TextView(context);
        refresh.setText(R.string.quec_device_refresh);
        refresh.setPadding(pad, pad, pad, pad);
        // Reads the field at tap time, so the listener may be set or replaced after the dialog is
        // built.
        refresh.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
        root.addView(refresh);
        setContentView(root);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setQrCode(Bitmap bitmap) {
        qrView.setImageBitmap(bitmap);
    }
}
