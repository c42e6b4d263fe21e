package bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.galrenex.business.privacy.policy.viewmodel.WebViewModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * The page's "WebViewJavascriptBridge": send({handlerName, data}) asks the app for something,
 * send({responseId, data}) answers a callHandler of the app.
 * Handlers: "getPrivacyHistory" (data = term type) shows the term history, "close" closes the page.
 */
public class JsCallbackBridge {
    private final Map<String, CallBackFunction> callbacks;
    private final WebViewModel viewModel;
    private final Activity activity;

    public JsCallbackBridge(Map<String, CallBackFunction> callbacks, WebViewModel viewModel, Activity activity) {
        this.callbacks = callbacks;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @JavascriptInterface
    public void send(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (Exception e) {
            return;
        }
        String responseId = json.optString("responseId");
        CallBackFunction callback = callbacks.remove(responseId);
        if (callback != null) {
            callback.onCallBack(json.optString("data"));
            return;
        }
        String handler = json.optString("handlerName");
        if ("getPrivacyHistory".equals(handler)) {
            viewModel.loadTermList(json.optString("data"));
        } else if ("close".equals(handler)) {
            activity.runOnUiThread(activity::finish);
        }
    }
}
