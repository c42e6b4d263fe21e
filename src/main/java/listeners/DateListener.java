/*
 * Callback interface whose single method receives one Date value.
 */
package listeners;

import java.util.Date;

public interface DateListener {
    void onDate(Date date);
}
