/*
 * Wraps creation of a notification builder bound to a context and channel id.
 */
package app.audio.recorder;

import android.content.Context;

public final class NotificationFactory {
    public static android.app.Notification.Builder createBuilder(Context context, String channelId) {
        return new android.app.Notification.Builder(context, channelId);
    }
}
