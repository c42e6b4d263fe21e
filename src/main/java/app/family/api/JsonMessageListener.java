/*
 * Callback that receives an action string with its parsed JSON message.
 */
package app.family.api;

import org.json.JSONObject;

public interface JsonMessageListener {
    void onJsonMessage(String action, JSONObject jsonMessage);
}
