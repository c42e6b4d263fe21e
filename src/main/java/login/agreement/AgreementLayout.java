package login.agreement;

import android.content.Context;

/**
 * Measures of the one-click login page: getTopOffset is the status bar's height in dp, which the
 * carrier's auth page adds above its dialog.
 */
public class AgreementLayout {
    public static int getTopOffset(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id == 0) {
            return 0;
        }
        return Math.round(context.getResources().getDimensionPixelSize(id) / context.getResources().getDisplayMetrics().density);
    }
}
