/*
 * Watches every response body for specific error codes and broadcasts events through the
 * EventDispatcher singleton. intercept buffers the body, and handleErrorCode parses its code,
 * posting an ErrorCodeEvent for 10086 or a FamilyEvent(true) for 5618 or 5636. The response is
 * then rebuilt around the buffered text, since the original body can be read only once.
 */
package app.network.interceptor;

import com.galrenex.app.quecnetwork.bean.FamilyEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import logger.Logger2;
import app.model.ErrorCodeEvent;

public class ErrorCodeInterceptor implements Interceptor {

    private void handleErrorCode(Request request, String responseBody) {
        // Stays 0 if the body is not JSON or has no integer code, and 0 matches no branch, so such
        // bodies post nothing.
        int errorCode = 0;
        try {
            errorCode = new JSONObject(responseBody).getInt("code");
        } catch (JSONException e) {
            Logger2.error(e.getMessage());
        }
        if (errorCode == 10086) {
            event.EventDispatcher.getInstance().post(new ErrorCodeEvent(errorCode));
        }
        if (errorCode==5618||errorCode==5636){
            event.EventDispatcher.getInstance().post(new FamilyEvent(true));
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        String responseBody = response.body().string();
        MediaType mediaType = response.body().contentType();
        handleErrorCode(originalRequest, responseBody);
        return response.newBuilder()
                .body(ResponseBody.create(responseBody, mediaType))
                .build();
    }
}
