package app.websocket;

import com.galrenex.app.websocket.websocket.WsManager;

import KeyValueStore.PreferenceHelper;

/**
 * The device WebSocket as the screens reach it through ServiceRegistry: WsManager holds the socket, and its login
 * reply is kept under "websocket_login".
 */
public class WebSocketClientImpl implements WebSocketClient {

    @Override
    public void sendMessage(String deviceKey, String productKey) {
        WsManager.getInstance().subscribe(deviceKey, productKey);
    }

    @Override
    public void disconnect() {
        WsManager.getInstance().disconnect();
    }

    @Override
    public boolean login() {
        return PreferenceHelper.getDefault().get("websocket_login", false);
    }

    @Override
    public void unsubscribe(String deviceKey, String productKey) {
        WsManager.getInstance().unsubscribe(deviceKey, productKey);
    }

    @Override
    public void connect() {
        WsManager.getInstance().connect();
    }
}
