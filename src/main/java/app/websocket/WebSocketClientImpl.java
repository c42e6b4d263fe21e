/*
 * Delegates connection and subscription calls to the WsManager singleton; sendMessage actually
 * subscribes to the product and device keys.
 */
package app.websocket;

import com.galrenex.app.websocket.websocket.WsManager;

import KeyValueStore.PreferenceHelper;

public class WebSocketClientImpl implements WebSocketClient {

    @Override
    public void sendMessage(String productKey, String deviceKey) {
        WsManager.getInstance().subscribe(productKey,deviceKey);
    }

    @Override
    public void disconnect() {
        // Reconnect is disabled before disconnecting, and connect re-enables it first, so the flag
        // matches the state asked for.
        WsManager.getInstance().setReconnectEnabled(false);
        WsManager.getInstance().disconnect();
    }

    @Override
    public boolean login() {
        // Login status is the stored websocket_login preference, not a server call.
        return PreferenceHelper.getDefault().get("websocket_login",false);
    }

    @Override
    public void unsubscribe(String key, String deviceEntity) {
        WsManager.getInstance().unsubscribe(key,deviceEntity);
    }

    @Override
    public void connect() {
        WsManager.getInstance().setReconnectEnabled(true);
        WsManager.getInstance().connect();
    }
}
