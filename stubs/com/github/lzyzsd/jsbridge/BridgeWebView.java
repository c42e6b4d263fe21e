// Stand-in for the JsBridge library's BridgeWebView (not served): a plain WebView whose handler calls run the page's function of that name.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private Gson gson = new Gson();

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Callbacks waiting for the page's answer, by id; the page's bridges answer through them. */
    public Map<String, CallBackFunction> getCallbacks() {
        return callbacks;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    /** Runs the page's function handlerName(data) and hands its result to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String script = "typeof " + handlerName + " === 'function' ? " + handlerName + "(" + gson.toJson(data) + ") : null";
        evaluateJavascript(script, value -> {
            if (callback != null) {
                callback.onCallBack(value);
            }
        });
    }
}
