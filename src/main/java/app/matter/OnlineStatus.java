/*
 * Serializable online flag plus `onlineTime` and `checkTime`, which default to false and 0.
 */
package app.matter;

import java.io.Serializable;

public class OnlineStatus implements Serializable {
    public boolean isOnline;

    public long onlineTime;
    public long checkTime;
}
