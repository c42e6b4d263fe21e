// Stand-in for the carrier one-click login SDK's token listener (a sign-in service).
package auth.onekey;

import org.json.JSONObject;

public interface BatchCallback {
    void onTokenResult(int requestCode, JSONObject result);
}
