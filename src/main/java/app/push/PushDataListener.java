/*
 * A callback that receives one raw push payload string, which AliPushService parses as JSON.
 */
package app.push;

public interface PushDataListener {
    public void onPushData(String data);
}
