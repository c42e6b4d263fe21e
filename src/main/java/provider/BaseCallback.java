package provider;

import android.content.Context;

/**
 * A service that ServiceManager creates by its key; init runs once, with the first caller's
 * context.
 */
public interface BaseCallback {
    void init(Context context);
}
