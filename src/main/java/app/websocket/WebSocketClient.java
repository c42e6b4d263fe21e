/*
 * Operations for connecting, logging in, subscribing and unsubscribing device keys over a
 * WebSocket.
 */
package app.websocket;

public interface WebSocketClient {

    void sendMessage(String productKey,String deviceKey);
    void disconnect();
    boolean login();

    void unsubscribe(String key, String deviceEntity);

    void connect();
}
