package app.brirovex;

import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;

/**
 * Holds the app-wide modules that need the application context before use: the BLE client of the
 * BLE services.
 */
public class AppModuleLoader {
    private static final AppModuleLoader instance = new AppModuleLoader();
    private Context context;
    private RxBleClient bleClient;

    public static AppModuleLoader getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Made on first use, so only apps that talk BLE start the client.
     */
    public synchronized RxBleClient getBleClient() {
        if (bleClient == null) {
            bleClient = RxBleClient.create(context);
        }
        return bleClient;
    }
}
