/*
 * Reads the JSON code of each HTTP response and, when it is 5032, swaps the stored refresh token
 * for new tokens. It saves those tokens and replays the original request with the new access token
 * in the Authorization header. The response body is read fully into a string, so every response
 * returned is rebuilt with a fresh body holding that string. If the refresh fails or is refused,
 * the original response is returned, and a refresh answer of 5032 posts a TokenInvalid event.
 */
package com.galrenex.app.quecnetwork.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galrenex.app.common.tools.utils.QuecCommonManager;
import com.galrenex.app.quecnetwork.bean.LoginSuccess;
import com.galrenex.app.quecnetwork.bean.TokenInvalid;
import com.galrenex.app.quecnetwork.httpservice.IHttpNetService;
import com.galrenex.app.quecnetwork.utils.HttpServiceFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReFreshTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // string() consumes the body, which can be read only once, so each path below must rebuild
        // the response from result.
        String result = response.body().string();
        MediaType contentType = response.body().contentType();

        // isTokenExpired returns 1 only for code 5032, so any other code, or a body that is not
        // JSON, passes through unchanged.
        int tokenState = isTokenExpired(result);
        if (tokenState == 1) {//token 过期重新获取 token
            return handleRefreshToken(chain, response, result, contentType);
        } else {
            Response newResponse = response.newBuilder().body(ResponseBody.create(result, contentType)).build();
            return newResponse;
        }
    }

    /**
     * Being static and synchronized, it locks on the class, so refreshes from all interceptor
     * instances run one at a time. A thread that waited for the lock still makes its own refresh
     * call afterward.
     */
    public synchronized static Response handleRefreshToken(Chain chain, Response response, String result, MediaType contentType) {
        try {
            String refreshToken = QuecCommonManager.getInstance().getRefreshToken();
            Log.e("threadName:", "" + Thread.currentThread().getId());
            Log.e("refreshToken", TextUtils.isEmpty(refreshToken) ? "empty" : "present");
            if (!TextUtils.isEmpty(refreshToken)) {
                // This call blocks. If refreshResult is null, fromJson returns null, getCode then
                // throws, and the catch falls through to the original response.
                String refreshResult = HttpServiceFactory.getInstance().getService(IHttpNetService.class).refreshToken(refreshToken);
                Log.e("refreshResult", System.currentTimeMillis() + "-" + (refreshResult == null ? "null" : "received"));
                LoginSuccess loginSuccess = new Gson().fromJson(refreshResult, LoginSuccess.class);
                // On 200 both tokens are saved before the replay. If the access token is empty,
                // control falls to the original response.
                if (loginSuccess.getCode() == 200) {
                    if (!TextUtils.isEmpty(loginSuccess.getData().getAccessToken().getToken())) {
                        String access_token = loginSuccess.getData().getAccessToken().getToken();
                        String refresh_token = loginSuccess.getData().getRefreshToken().getToken();
                        QuecCommonManager.getInstance().saveToken(access_token);
                        QuecCommonManager.getInstance().saveRefreshToken(refresh_token);
                        String headStr = access_token;
                        // header() replaces any existing Authorization value with the bare token
                        // string.
                        Request finalRequest = chain.request().newBuilder().header("Authorization", headStr).build();
                        return chain.proceed(finalRequest);
                    }
                } else if (loginSuccess.getCode() == 5032) {
                    EventBus.getDefault().post(new TokenInvalid());
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable is only printed, including a NullPointerException from a missing data
            // or token field.
            throwable.printStackTrace();
        }
        return response.newBuilder().body(ResponseBody.create(result, contentType)).build();
    }

    /**
     * Example: {"code":5032} gives 1, while a non-JSON body throws JSONException, leaves code at 0
     * and gives 0.
     */
    private int isTokenExpired(String result) {
        //access token invalid:5032
        int code = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code == 5032) {
            return 1;
        } else {
            return 0;
        }
    }
}
