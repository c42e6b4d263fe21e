/*
 * Callback interface whose single method receives an Android View.
 */
package listeners;

import android.view.View;

public interface ViewListener {
    void onView(View view);
}
