package app.websocket;

import com.galrenex.app.websocket.websocket.WebSocketManager;

public class WebSocketClientImpl implements WebSocketClient {

    @Override
    public void sendMessage(String productKey, String deviceKey) {
        WebSocketManager.getInstance().subscribe(productKey,deviceKey);
    }

    @Override
    public void disconnect() {
        // Reconnect is switched off first, so closing the socket is not followed by an automatic
        // reconnect.
        WebSocketManager.getInstance().setReconnectEnabled(false);
        WebSocketManager.getInstance().disconnect();
    }

    @Override
    public boolean login() {
        // Reads a stored flag, default false; no network call happens here.
        return AppConfig.AppConfigHolder.getInstance().getBoolean("websocket_login",false);
    }

    @Override
    public void unsubscribe(String key, String deviceEntity) {
        WebSocketManager.getInstance().unsubscribe(key,deviceEntity);
    }

    @Override
    public void connect() {
        // Turns reconnect back on, since disconnect() switched it off.
        WebSocketManager.getInstance().setReconnectEnabled(true);
        WebSocketManager.getInstance().doConnect();
    }
}
