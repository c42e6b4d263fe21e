/*
 * Receives a failure, where the exception passed in may be null.
 */
package app.fetch;

import androidx.annotation.Nullable;

public interface ErrorCallback {
    void onFailure(@Nullable Exception exception);
}
