package bridge;

import android.webkit.JavascriptInterface;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.galrenex.business.privacy.policy.viewmodel.WebViewModel;

import java.util.Map;

/**
 * The page's "webkit" object: postMessage(type) asks for the history of the terms of that type.
 */
public class WebkitJsBridge {
    private final Map<String, CallBackFunction> callbacks;
    private final WebViewModel viewModel;

    public WebkitJsBridge(Map<String, CallBackFunction> callbacks, WebViewModel viewModel) {
        this.callbacks = callbacks;
        this.viewModel = viewModel;
    }

    @JavascriptInterface
    public void postMessage(String type) {
        viewModel.loadTermList(type);
    }
}
