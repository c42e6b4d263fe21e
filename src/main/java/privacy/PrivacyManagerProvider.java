package privacy;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.pushapi.PushProvider;
import service.locator.ServiceManager;

/**
 * The China push channel (the service QUEC_ALIPUSH_SERVICE), started only once the user agreed to the privacy
 * terms: registers this device, hands on a tapped push and ties the device to the signed-in account.
 */
public class PrivacyManagerProvider {
    private static final PrivacyManagerProvider instance = new PrivacyManagerProvider();

    public static PrivacyManagerProvider getInstance() {
        return instance;
    }

    private PushProvider provider(Context context) {
        return ServiceManager.getInstance().getService(context, "QUEC_ALIPUSH_SERVICE");
    }

    public void init(Context context) {
        init(context, (Application) context.getApplicationContext());
    }

    public void init(Context context, Application application) {
        provider(context).registerPush(application);
    }

    public void handleIntent(Context context, Intent intent) {
        provider(context).onNewIntent(intent);
    }

    public void bindUser(Context context, String uid) {
        provider(context).bindAccount(uid);
    }
}
