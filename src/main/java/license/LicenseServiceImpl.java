/*
 * Builds each call's URL from ServerUrls and its parameters as a string map, then hands both, with
 * the verb, to the HttpEngine service's post2, which answers the ResponseCallback; the two list
 * calls that answer a StringCallback are adapted with of. The image upload alone goes around
 * post2: it builds a multipart OkHttp request and enqueues it on the engine's client.
 */
package license;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import session.ServerUrls;
import app.family.callback2.DownloadListener;
import app.family.callback2.HttpEngine;
import com.galrenex.app.usersdk.service.ApiUrls;
import app.family.callback2.ResponseCallback;
import http.HttpMethod;
import http.StringCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import registry.ServiceRegistry;

/**
 * LicenseService over the app's HTTP engine: the term and agreement calls of the enduser service,
 * the push token of mobilepush and the device bind address of the bootstrap service.
 */
public class LicenseServiceImpl implements LicenseService {

    /**
     * For example, op agreementRecord gives the end-user base URL followed by
     * /enduserapi/agreementRecord.
     */
    private static String enduser(String op) {
        return ServerUrls.getEndUserUrl() + "/enduserapi/" + op;
    }

    /**
     * The engine is looked up in ServiceRegistry on each call rather than held.
     */
    private static void call(String url, HttpMethod method, Map<String, String> params, ResponseCallback callback) {
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(url, method, params, callback);
    }

    /**
     * Keys and values alternate: params("pk", "x", "page", "1") gives {pk=x, page=1}; a trailing
     * key without a value is dropped, and a repeated key keeps its last value.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    @Override
    public void submitAgreement(int source, int type, String protocolVersion, int platform, int agreementStatus,
                                ResponseCallback callback) {
        // Every number goes as text; the version is sent under the name privacyVersion and the
        // type under protocolType.
        call(enduser("agreementRecord"), HttpMethod.POST, params("source", String.valueOf(source),
                "protocolType", String.valueOf(type), "privacyVersion", String.valueOf(protocolVersion),
                "platform", String.valueOf(platform), "agreementStatus", String.valueOf(agreementStatus)), callback);
    }

    @Override
    public void getPrivacyTerm(String appId, String type, ResponseCallback callback) {
        call(enduser("privacyTerm"), HttpMethod.GET, params("appId", appId, "type", type), callback);
    }

    @Override
    public void getPrivacyTermPage(String appId, String type, ResponseCallback callback) {
        // Asks for the first page of up to 100 versions.
        call(enduser("privacyTermPage"), HttpMethod.GET, params("appId", appId, "type", type, "page", "1",
                "pageSize", "100"), callback);
    }

    @Override
    public void removeFcmToken(String token, ResponseCallback callback) {
        call(ServerUrls.getBaseUrl() + "/v2/mobilepush/enduserapi/removePushToken", HttpMethod.POST,
                params("pushToken", token), callback);
    }

    @Override
    public void getMqttUrl(String mcc, ResponseCallback callback) {
        // The address is the bootstrap URL with the data storage token appended directly, with no
        // separator added.
        call(ServerUrls.getBootstrapUrl() + ServerUrls.getDataStorageToken(), HttpMethod.GET, params("mcc", mcc), callback);
    }

    /**
     * The message page of the user, filtered by device and type (-1 for all) and, when not empty,
     * by content and title.
     */
    @Override
    public void getUserMessageList(String productKey, String deviceKey, int msgType, int pageNum, int pageSize,
                                   boolean isRead, String content, String title, StringCallback callback) {
        // isRead is always sent, as the text true or false.
        Map<String, String> params = params("pk", productKey, "dk", deviceKey, "page", String.valueOf(pageNum),
                "pageSize", String.valueOf(pageSize), "isRead", String.valueOf(isRead));
        if (msgType != -1) params.put("msgType", String.valueOf(msgType));
        if (content != null && !content.isEmpty()) params.put("content", content);
        if (title != null && !title.isEmpty()) params.put("title", title);
        call(ApiUrls.INSTANCE.getMessageList(), HttpMethod.GET, params, of(callback));
    }

    @Override
    public void getAllProductList(String productKey, StringCallback callback) {
        call(enduser("getProductList"), HttpMethod.GET, params("pk", productKey), of(callback));
    }

    /**
     * Adapts a StringCallback to the engine's ResponseCallback by forwarding both outcomes
     * unchanged.
     */
    private static ResponseCallback of(StringCallback callback) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                callback.onSuccess(string);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        };
    }

    @Override
    public void getOpenLicense(ResponseCallback callback) {
        call(enduser("openLicense"), HttpMethod.GET, params(), callback);
    }

    @Override
    public void getAppMeta(List<String> fieldNames, ResponseCallback callback) {
        // Names are joined with commas: [a, b] gives metadataFieldNames=a,b; an empty list sends
        // an empty value.
        call(enduser("appMetadata"), HttpMethod.GET, params("metadataFieldNames", String.join(",", fieldNames)), callback);
    }

    @Override
    public void uploadImage(File image, DownloadListener listener) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", image.getName(), RequestBody.create(image, MediaType.parse("image/*"))).build();
        Request request = new Request.Builder().url(enduser("uploadFeedbackPicture")).post(body).build();
        // onStart runs on the calling thread before the request is queued; onSuccess and onError
        // come later on OkHttp's callback thread.
        listener.onStart();
        ServiceRegistry.getInstance().getService(HttpEngine.class).getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status with a body goes to onSuccess as its text, and a missing body as
                // an empty string; only a failed transfer or a failed body read goes to onError.
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    listener.onError(e);
                    return;
                }
                listener.onSuccess(text);
            }
        });
    }
}
