/*
 * Callback interface receiving a Date together with a related View.
 */
package listeners;

import android.view.View;

import java.util.Date;

public interface DateViewListener {
    void onDateView(Date date, View view);
}
