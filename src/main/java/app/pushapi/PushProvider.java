package app.pushapi;

import android.app.Application;
import android.content.Intent;

import provider.BaseCallback;

/**
 * A push channel the app registers with once the user agreed to it: it shows the pushes, opens
 * the screen a tapped one points to, and ties the device to the signed-in account.
 */
public interface PushProvider extends BaseCallback {
    void registerPush(Application application);

    void bindAccount(String deviceNo);

    void unbindAccount();

    void onNewIntent(Intent intent);
}
