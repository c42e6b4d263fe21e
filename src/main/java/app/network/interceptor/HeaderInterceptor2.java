/*
 * Adds authentication, locale, a per-request random value and device details as headers to each
 * outgoing request before passing it on.
 */
package app.network.interceptor;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.galrenex.basic.common.utils.LocaleUtils;
import ServiceRegistry.TokenManager;

public class HeaderInterceptor2 implements Interceptor {

    /**
     * Built once per instance from Build fields as four bracketed parts: model, manufacturer,
     * device and SDK level.
     */
    private final String appInfo;

    public HeaderInterceptor2() {
        this.appInfo =
                "[" + Build.MODEL + "]"
                + "[" + Build.MANUFACTURER + "]"
                + "[" + Build.DEVICE + "]"
                + "[" + Build.VERSION.SDK_INT + "]";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = TokenManager.INSTANCE.getToken2();
        // The Authorization header is skipped when no token is stored. addHeader appends, so a
        // header already on the request is kept alongside the new one.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }
        builder.addHeader("X-Q-Language", LocaleUtils.INSTANCE.getLocaleCode())
               .addHeader("quec-random-url", UUID.randomUUID().toString())
               .addHeader("app-info", appInfo);
        Request request = builder.build();
        return chain.proceed(request);
    }
}
