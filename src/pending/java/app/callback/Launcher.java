/*
 * Contract for starting work with a Context, reporting through a BatchCallback.
 */
package app.callback;

import android.content.Context;

import handler.BatchCallback;

public interface Launcher {
    void start(Context context, BatchCallback callback);
}
