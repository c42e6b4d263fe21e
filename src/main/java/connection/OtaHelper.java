package connection;

import android.content.Context;

import app.websocket.WebSocketClient;
import registry.ServiceRegistry;

/** Stops the device long connection (the cloud WebSocket). */
public class OtaHelper {

    public static void stop(Context context) {
        ServiceRegistry.getService(WebSocketClient.class).disconnect();
    }
}
