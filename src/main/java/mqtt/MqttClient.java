/*
 * Wraps a synchronous paho client so it can connect with a user name and password, subscribe,
 * publish, and pass incoming messages and connection loss to one ConnectionListener. connect
 * replaces any earlier client and moves state through CONNECTING to CONNECTED or DISCONNECT,
 * reporting onConnected, onNotAuthorized or onError. The subscribe, unsubscribe and publish
 * methods act on whatever client the field holds at that moment, return early when it is null, and
 * report through per-call callbacks. A failure with the reason code checked in checkError, or
 * paho's connectionLost callback, sets state to DISCONNECT and calls onDisconnect.
 */
package mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import logger.Logger;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;

import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Tracks one client and reports to a single listener, on the calling or client thread. Connect and
 * disconnect are synchronized, so a disconnect waits for a connect under way and then ends it.
 */
public class MqttClient {
    private static final String TAG = "QuecMqttClient";
    /**
     * Current paho client, or null before the first connect, while releaseClient runs, and after a
     * successful close; each operation reads it fresh.
     */
    private org.eclipse.paho.client.mqttv3.MqttClient client;
    private ConnectionListener listener;
    /**
     * Written by connect, disconnect and notifyDisconnected, and read only through getState.
     */
    private ConnectionState state = ConnectionState.DISCONNECT;

    public ConnectionState getState() {
        return state;
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by checkError and connectionLost; state is set first, so a listener that calls
     * getState inside onDisconnect already sees DISCONNECT.
     */
    private void notifyDisconnected() {
        state = ConnectionState.DISCONNECT;
        if (listener != null) {
            listener.onDisconnect();
        }
    }

    /**
     * Blocks until the connect call returns or throws. Each call releases the previous client and
     * builds a new one. A null password throws NullPointerException, which the generic catch
     * reports through onError.
     */
    public synchronized void connect(String serverUri, String clientId, String userName, String password) {
        try {
            Logger.info(TAG, "mqtt begin connect clientId:" + clientId + " url:" + serverUri);
            // State goes to CONNECTING before the old client is released, so getState does not
            // keep showing CONNECTED while the replacement is built.
            state = ConnectionState.CONNECTING;
            // Releasing first keeps at most one paho instance per wrapper; releaseClient nulls the
            // field, so if the constructor on the next line throws, client stays null.
            releaseClient();
            // MemoryPersistence keeps in-flight message state only in memory, and with clean
            // session set below the broker keeps no session between connects.
            client = new org.eclipse.paho.client.mqttv3.MqttClient(serverUri, clientId, new MemoryPersistence());
            MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
            mqttConnectOptions.setUserName(userName);
            mqttConnectOptions.setPassword(password.toCharArray());
            mqttConnectOptions.setCleanSession(true);
            // Version 4 is paho's constant for MQTT 3.1.1, which pins the protocol instead of
            // letting paho fall back to 3.1.
            mqttConnectOptions.setMqttVersion(4);
            // The connection timeout is in seconds and the keep-alive ping runs every 40 seconds;
            // the 30 here becomes 30 * 1000 = 30000 ms for the wait limit below.
            mqttConnectOptions.setConnectionTimeout(30);
            mqttConnectOptions.setKeepAliveInterval(40);
            // paho's blocking connect has no limit of its own and can miss its completion; the connection timeout bounds it
            client.setTimeToWait(mqttConnectOptions.getConnectionTimeout() * 1000L);

            // The callback is set before connect so that a connection lost right after the
            // handshake already reaches connectionLost.
            client.setCallback(mqttCallback);

            client.connect(mqttConnectOptions);
            // Reached only when connect returned normally; the listener hears onConnected only
            // after state is CONNECTED.
            state = ConnectionState.CONNECTED;
            Logger.info(TAG, "mqtt connect success clientId:" + clientId + " url:" + serverUri);
            if (listener != null) {
                listener.onConnected();
            }
        } catch (MqttException e) {
            // An unresolvable host is logged at info level only, but it still reaches the listener
            // through onError below.
            if (e.getCause() instanceof UnknownHostException) {
                Logger.info(TAG, "network error");
            } else {
                Logger.error(TAG, "connect MqttException url:" + serverUri + " clientId:" + clientId + " userName:" + userName);
            }

            state = ConnectionState.DISCONNECT;
            if (listener != null) {
                // Reason code 5 goes to onNotAuthorized and every other MqttException goes to
                // onError; in both cases state is already DISCONNECT and the field still holds the
                // unconnected instance.
                if (e.getReasonCode() == 5) {
                    listener.onNotAuthorized();
                } else {
                    listener.onError(e);
                }
            }
        } catch (Exception e) {
            // Any other exception, such as the NullPointerException from a null password, takes
            // the same DISCONNECT path but always reports through onError.
            Logger.error(TAG, "connect MqttException url:" + serverUri + " clientId:" + clientId + " userName:" + userName);
            state = ConnectionState.DISCONNECT;
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * Graceful disconnect that keeps the client object, so isConnected still asks it and the next
     * connect releases it; the listener is not called here.
     */
    public synchronized void disconnect() {
        // close, which is not synchronized, may clear the field meanwhile; a closed client then throws MqttException
        org.eclipse.paho.client.mqttv3.MqttClient current = client;
        if (current == null) {
            return;
        }
        try {
            Logger.debug(TAG, "MQTT disconnect!");
            // State is set before the paho call, so it reads DISCONNECT even when disconnect
            // throws; the exception is only logged.
            state = ConnectionState.DISCONNECT;
            current.disconnect();
        } catch (MqttException e) {
            Logger.error(TAG, "disconnect MqttException:" + Dumps.Traces.stackTraceOf(e));
        }
    }

    /**
     * Called only from connect, while its lock is held.
     */
    private void releaseClient() {
        org.eclipse.paho.client.mqttv3.MqttClient old = client;
        if (old == null) {
            return;
        }
        // The field is cleared before any paho call, so even if both calls below throw, no later
        // operation reuses the old instance.
        client = null;
        try {
            // A forcible disconnect happens only for a live connection; close is tried in every
            // case, even after the disconnect throws, because each call has its own try block.
            if (old.isConnected()) {
                old.disconnectForcibly();
            }
        } catch (MqttException e) {
            Logger.error(TAG, "release disconnect MqttException:" + Dumps.Traces.stackTraceOf(e));
        }
        try {
            old.close();
        } catch (MqttException e) {
            Logger.error(TAG, "release close MqttException:" + Dumps.Traces.stackTraceOf(e));
        }
    }

    /**
     * Not synchronized, and it clears the field only when close succeeds, so after a failed close
     * the old instance stays for isConnected and for the next connect to release.
     */
    public void close() {
        org.eclipse.paho.client.mqttv3.MqttClient current = client;
        if (current == null) {
            return;
        }
        try {
            current.close();
            client = null;
        } catch (MqttException e) {
            Logger.error(TAG, "close MqttException:" + Dumps.Traces.stackTraceOf(e));
        }
    }

    /**
     * With no client it returns silently; a failure goes to checkError only, because this method
     * takes no callback.
     */
    public void unsubscribe(String[] topic) {
        Logger.info(TAG, "unsubscribe topics2: " + Arrays.toString(topic));
        if (client == null) {
            return;
        }
        try {
            Logger.debug(TAG, "MQTT unsubscribe topic2:" + Arrays.toString(topic));
            client.unsubscribe(topic);
        } catch (MqttException e) {
            Logger.error(TAG, "unsubscribe topic2:" + Arrays.toString(topic) + " MqttException:" + Dumps.Traces.stackTraceOf(e));
            checkError(e);
        }
    }

    /**
     * With no client, neither callback fires. On failure, onFailure runs before checkError, so the
     * callback hears of a lost connection before the listener's onDisconnect.
     */
    public void subscribe(String topic, ActionCallback callback) {
        Logger.info(TAG, "subscribe topics: " + topic);
        if (client != null) {
            try {
                client.subscribe(topic);
            } catch (MqttException e) {
                Logger.error(TAG, "subscribe topic:" + topic + " MqttException:" + Dumps.Traces.stackTraceOf(e));
                if (callback != null) {
                    callback.onFailure(e);
                }
                checkError(e);
                return;
            }

            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Unlike subscribe, a missing client here reports onFailure; a null topics array with a client
     * present does nothing and calls no callback.
     */
    public void subscribeAll(final String[] topics, ActionCallback callback) {
        Logger.info(TAG, "subscribe topics2: " + Arrays.toString(topics));
        if (client == null) {
            if (callback != null) {
                callback.onFailure(new Throwable("client is null"));
            }
            return;
        }
        if (topics != null) {
            try {
                client.subscribe(topics);
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (MqttException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                e.printStackTrace();
                Logger.error(TAG, "subscribe topics :" + Arrays.toString(topics) + " MqttException:" + Dumps.Traces.stackTraceOf(e));
                checkError(e);
            }
        }
    }

    /**
     * Publishes raw bytes with MqttMessage's default QoS 1. When the client exists, the callback
     * gets exactly one result: success with code 0, or the wrapped exception.
     */
    public void publish(String topic, byte[] msg, QuecSimpleCallBack callBack) {
        if (client == null) {
            callBack.onResult(new QuecResult<>(false, null, QuecResult.FAILURE_CODE, "client is null"));
            return;
        }
        MqttMessage message = new MqttMessage();
        message.setPayload(msg);
        try {
            // The payload is logged as hex because it need not be text.
            Logger.info(TAG, "publish topic:" + topic + " message:" + Dumps.Hex.toHex(msg));
            client.publish(topic, message);
            callBack.onResult(new QuecResult<>(true, 0));
        } catch (MqttException exception) {
            Logger.error(TAG, "sendMessage MqttException:" + Dumps.Traces.stackTraceOf(exception));
            Logger.error(TAG, "sendMessage payload hex:" + Dumps.Hex.toHex(msg));
            // checkError runs before the callback, so any onDisconnect reaches the listener before
            // the failure result, on the same thread.
            checkError(exception);
            callBack.onResult(new QuecResult<>(exception));
        }
    }

    /**
     * Same flow as publish, except the text is encoded as UTF-8 before sending, and on failure it
     * is logged both as text and as hex.
     */
    public void publishText(String topic, String msg, QuecSimpleCallBack callBack) {
        if (client == null) {
            callBack.onResult(new QuecResult<>(false, null, QuecResult.FAILURE_CODE, "client is null"));
            return;
        }
        MqttMessage message = new MqttMessage();
        message.setPayload(msg.getBytes(StandardCharsets.UTF_8));
        try {
            Logger.info(TAG, "publish topic:" + topic + " message:" + msg);
            client.publish(topic, message);
            callBack.onResult(new QuecResult<>(true, 0));
        } catch (MqttException exception) {
            Logger.error(TAG, "sendMessage MqttException:" + Dumps.Traces.stackTraceOf(exception));
            Logger.error(TAG, "sendMessage message:" + msg);
            Logger.error(TAG, "sendMessage message hex:" + Dumps.Hex.toHex(msg.getBytes(StandardCharsets.UTF_8)));
            checkError(exception);
            callBack.onResult(new QuecResult<>(exception));
        }
    }

    /**
     * Returns false when no client exists; otherwise returns paho's own view, which is tracked
     * apart from the state field.
     */
    public boolean isConnected() {
        if (client == null) {
            return false;
        }
        return client.isConnected();
    }

    // Reason code 32104 means the client lost its connection
    private void checkError(MqttException exception) {
        if (exception.getReasonCode() == 32104) {
            Logger.error(TAG, "checkError");
            notifyDisconnected();
        }
    }

    /**
     * Installed on each new paho client in connect; paho runs it on its own thread, so listener
     * calls made from here arrive on that thread.
     */
    private final MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void connectionLost(Throwable cause) {
            Logger.info(TAG, "connectionLost:" + Dumps.Traces.stackTraceOf(cause));
            // Paho calls this when an established connection drops, not after this class's own
            // disconnect call.
            notifyDisconnected();
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // Any exception, including one thrown by the listener, is logged and swallowed here,
            // so it never propagates back into paho.
            try {
                // Topics ending in "bus" are logged as hex and all others as UTF-8 text; the
                // listener always receives the raw payload bytes.
                String content = topic.endsWith("bus")
                        ? Dumps.Hex.toHex(message.getPayload())
                        : new String(message.getPayload(), StandardCharsets.UTF_8);
                Logger.info(TAG, "messageArrived topicSub:" + topic + " message:" + content);
                if (listener != null) {
                    listener.onMessage(topic, message.getPayload());
                }
            } catch (Exception e) {
                Logger.error(TAG, "messageArrived topic:" + topic + " Exception:" + Dumps.Traces.stackTraceOf(e));
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            // Only logs the topics of the delivered message.
            Logger.info(TAG, "deliveryComplete token:" + Arrays.toString(token.getTopics()));
        }
    };

    /**
     * onMessage and connection-loss onDisconnect come from paho's thread; onConnected, onError,
     * onNotAuthorized and failure-driven onDisconnect come from the calling thread.
     */
    public interface ConnectionListener {
        void onConnected();
        void onMessage(String topic, byte[] body);
        void onDisconnect();
        void onError(Throwable error);
        void onNotAuthorized();
    }

    /**
     * Per-call result for subscribe and subscribeAll; at most one of the two methods runs for each
     * call.
     */
    public interface ActionCallback {
        void onSuccess();
        void onFailure(Throwable error);
    }
}
