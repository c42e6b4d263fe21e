// Stand-in for the carrier one-click login SDK (a sign-in service): no carrier answers here, so every token request gets no token.
package auth.onekey;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.family.api.JsonMessageListener;
import app.family.api.OtaStateListener;

public class OneKeyAuthHelper {
    /** The reply code of a token request that got no token. */
    public static final int NO_TOKEN = 102102;
    private static OneKeyAuthHelper instance;

    public static synchronized OneKeyAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OneKeyAuthHelper();
        }
        return instance;
    }

    public void setAuthUiConfig(OtaStateListener config) {
    }

    public void setPageCompleteListener(JsonMessageListener listener) {
    }

    /** Operator type 0: the SIM's carrier is unknown. */
    public JSONObject getOperatorInfo(Context context) {
        return json("operatortype", "0");
    }

    /** Answers at once, with no token. */
    public void requestToken(String appId, String appKey, BatchCallback callback, int requestCode) {
        JSONObject reply = json("resultCode", NO_TOKEN);
        try {
            reply.put("desc", "carrier sign-in is not available");
        } catch (JSONException ignored) {
        }
        callback.onTokenResult(requestCode, reply);
    }

    public void quitAuthPage() {
    }

    private static JSONObject json(String key, Object value) {
        JSONObject o = new JSONObject();
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
        }
        return o;
    }
}
