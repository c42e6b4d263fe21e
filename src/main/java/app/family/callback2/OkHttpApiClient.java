/*
 * Calls the end-user service for a token refresh and for user info, with two request paths.
 * refreshToken sends the request itself on its own OkHttp client and blocks until the reply
 * arrives. fetchUserInfo instead asks the registry for an HttpEngine and returns at once, passing
 * the reply text to the caller's callback later.
 */
package app.family.callback2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import logger.Logger2;
import session.ServerUrls;
import http.HttpMethod;
import network.HostnameVerifierHolder;
import registry.ServiceRegistry;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpApiClient implements UserApi {
    private final OkHttpClient client;

    public OkHttpApiClient() {
        // Each timeout is 20 seconds, and callTimeout also caps the whole call, including
        // connecting, writing and reading.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .callTimeout(20, TimeUnit.SECONDS)
                .hostnameVerifier(HostnameVerifierHolder.getInstance())
                .build();
    }

    @Override
    public String refreshToken(String refreshToken) throws Throwable {
        FormBody requestBody = new FormBody.Builder()
                .add("refreshToken", refreshToken)
                .build();
        // The refresh token goes as a form field in the body of a PUT to the end-user URL.
        Request request = new Request.Builder()
                .url(ServerUrls.getEndUserUrl() + "/enduserapi/refreshToken")
                .put(requestBody)
                .build();

        // execute() blocks the calling thread until the reply or a timeout, so this must not run
        // on a thread that cannot wait.
        Response response = client.newCall(request).execute();

        // A non-2xx status is logged, the response is closed, and an IOException naming the
        // response is thrown, so the caller gets no body.
        if (!response.isSuccessful()) {
            Logger2.logError("refreshToke", response.toString());
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        // Returns the reply body unparsed as a string.
        return response.body().string();
    }

    @Override
    public void fetchUserInfo(final ResponseCallback callback) {
        HttpEngine httpEngine = ServiceRegistry.getInstance().getService(HttpEngine.class);

        // Sends a GET with no parameters; the String type argument makes JsonCallback call onText,
        // so the raw text is handed to the caller unchanged.
        httpEngine.post2(ServerUrls.getEndUserUrl() + "/enduserapi/userInfo", HttpMethod.GET,
                null, new JsonCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }

                    @Override
                    public void onText(String string) {
                        callback.onSuccess(string);
                    }
                });
    }
}
