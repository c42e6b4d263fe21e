package scenehttp;

import com.galrenex.app.quecnetwork.v2.QuecHttp;
import com.galrenex.app.quecnetwork.v2.QuecRequestOption;
import com.galrenex.basic.common.entity.QuecCallback;

import java.util.HashMap;
import java.util.Map;

import endpoints.EndUserApiUrls;
import http.HttpMethod;

/**
 * Fetches the TSL of a product for the scene action dialog; the callback gets the reply text as it came.
 */
public class SceneHttpClient {

    public void getProperties(String productKey, QuecCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pk", productKey);
        QuecRequestOption option = new QuecRequestOption();
        option.setUrlParams(params);
        QuecHttp.INSTANCE.requestString(EndUserApiUrls.productTslUrl(), HttpMethod.GET, null, option, callback);
    }
}
