/*
 * Detects token errors in response bodies and then refreshes or invalidates the token. intercept
 * sends the request, buffers the body and maps its code through parseErrorCode. Code 5032 leads to
 * refreshAndRetry, 5106 marks the token invalid, and anything else passes through. Reading the
 * body consumes it, so each response that is not retried is rebuilt from the buffered string and
 * media type.
 */
package app.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import logger.Logger2;
import ServiceRegistry.TokenManager;

public class RefreshTokenInterceptor implements Interceptor {

    /**
     * Static synchronized, so all threads share one class-wide lock and refresh one at a time. A
     * thread that was waiting sees that the token it sent differs from the stored one and retries
     * with that token instead of refreshing again. A request sent without Authorization counts as
     * unchanged and triggers a refresh. If the refresh fails, the original error response is
     * returned.
     */
    public synchronized static Response refreshAndRetry(Chain chain, Response response, String responseBody, MediaType mediaType) throws IOException {
        Logger2.debug("ReFreshTokenInterceptor", "threadName: " + Thread.currentThread().getId());
        Request originalRequest = chain.request();
        String originalToken = originalRequest.headers().get("Authorization");
        TokenManager tokenManager = TokenManager.INSTANCE;
        String currentToken = tokenManager.getToken2();
        boolean isTokenChange=originalToken != null && !originalToken.equals(currentToken);
        Logger2.info("is request token change: "+ isTokenChange);
        if (isTokenChange) {
            // token已经被其他线程刷新成功，使用新token重试
            return chain.proceed(originalRequest.newBuilder()
                    .header("Authorization", currentToken).build());
        }
        TokenManager.RefreshResult result = tokenManager.refreshToken();
        if (result == TokenManager.RefreshResult.SUCCESS) {
            return chain.proceed(originalRequest.newBuilder()
                    .header("Authorization", tokenManager.getToken2()).build());
        } else {
            return response.newBuilder()
                    .body(ResponseBody.create(responseBody, mediaType))
                    .build();
        }
    }

    /**
     * 1: 5032 refresh 2: 5106 invalid 0: do not
     */
    private int parseErrorCode(String responseBody) {
        // The default of 0 stays when the body is not JSON or lacks an integer code, so such
        // responses pass through untouched.
        int errorCode = 0;
        try {
            errorCode = new JSONObject(responseBody).getInt("code");
        } catch (JSONException e) {
            Logger2.error("ReFreshTokenInterceptor", e.getMessage());
        }
        if (errorCode == 5032) {
            return 1;
        }
        if (errorCode == 5106) {
            return 2;
        }
        return 0;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        String responseBody = response.body().string();
        MediaType mediaType = response.body().contentType();
        int searchCode = parseErrorCode(responseBody);
        if (searchCode == 1) {
            return refreshAndRetry(chain, response, responseBody, mediaType);
        } else if (searchCode == 2) {
            TokenManager.INSTANCE.setTokenInvalid();
        }
        return response.newBuilder()
                .body(ResponseBody.create(responseBody, mediaType))
                .build();
    }
}
