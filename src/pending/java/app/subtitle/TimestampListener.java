/*
 * State listener typed on ApiException2, Task and SubtitleStatus, adding a timestamp callback.
 */
package app.subtitle;

import ota.OtaStateListener;

public interface TimestampListener extends OtaStateListener<ApiException2, Task, SubtitleStatus> {
    void onTimestamp(long timestamp);
}
