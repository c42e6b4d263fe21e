/*
 * Every call goes through one shared client. buildRequest turns the URL, method, params and
 * headers into an OkHttp Request, and each public method enqueues it. The OkHttp callback thread
 * then hands the outcome to the listener through ThreadUtils.postMain. A Request that cannot be
 * built is reported at once on the caller's thread, and nothing is enqueued. get and post2 return
 * the whole body as a String, execute streams it line by line, and upload and download report byte
 * progress. The client is the only shared state, and no call order is required.
 */
package com.galrenex.app.quecnetwork.httpserviceImpl;

import com.galrenex.basic.common.utils.ThreadUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.family.callback2.DownloadListener;
import app.family.callback2.HttpEngine;
import app.family.callback2.MessageListener;
import app.family.callback2.ResponseCallback;
import app.network.interceptor.ErrorCodeInterceptor;
import app.network.interceptor.HeaderInterceptor2;
import app.network.interceptor.NetworkErrorInterceptor;
import app.network.interceptor.RefreshTokenInterceptor;
import http.HttpMethod;
import network.HostnameVerifierHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import registry.ServiceRegistry;

/**
 * The app's HTTP engine: one OkHttp client for every cloud call (the Retrofit clients and QuecHttp use it too).
 * Its interceptors turn an unknown host into HostUnreachableException, add the token and the language, refresh an
 * expired token (5032) and retry, and post app-wide error codes. A call's params go out as the query of a GET, else
 * as its "json" entry (a JSON body), else as a form; results arrive on the main thread.
 */
public class HttpServiceManagerImpl implements HttpEngine {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * OkHttp runs application interceptors in the order they are added, so NetworkErrorInterceptor
     * wraps the three after it and sees their exceptions too. Connect, read and write are each
     * limited to 20 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .hostnameVerifier(HostnameVerifierHolder.getInstance())
            .addInterceptor(new NetworkErrorInterceptor())
            .addInterceptor(new HeaderInterceptor2())
            .addInterceptor(new RefreshTokenInterceptor())
            .addInterceptor(new ErrorCodeInterceptor())
            .build();

    /**
     * Returns the same instance on every call, so callers that reuse it share its timeouts,
     * interceptors and connection pool.
     */
    @Override
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Delegates to get with no extra headers; the method argument, not the name, decides between a
     * query and a body.
     */
    @Override
    public void post2(String url, HttpMethod method, Map<String, String> params, ResponseCallback callback) {
        get(url, method, params, null, callback);
    }

    @Override
    public void get(String url, HttpMethod method, Map<String, String> params, Map<String, String> headers,
                    ResponseCallback callback) {
        Request request;
        try {
            // HttpUrl.get throws IllegalArgumentException for a malformed URL. Such a build error
            // reaches callback.onError directly on the calling thread, not through postMain.
            request = buildRequest(url, method, headers, params);
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        // enqueue runs the callbacks on OkHttp's dispatcher threads, which is why each result is
        // posted to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.postMain(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read whatever the HTTP status, so a 4xx or 5xx reply with a body
                    // still reaches onSuccess.
                    String body = response.body().string();
                    ThreadUtils.postMain(() -> callback.onSuccess(body));
                } catch (IOException e) {
                    // A read error is sent through the same onFailure path, so the caller sees a
                    // single error route.
                    onFailure(call, e);
                }
            }
        });
    }

    /** Sends the request and hands each line of the reply to the listener as it arrives (a stream). */
    @Override
    public void execute(String url, int timeout, HttpMethod method, Map<String, String> params,
                        Map<String, String> headers, MessageListener listener) {
        Request request;
        try {
            request = buildRequest(url, method, headers, params);
        } catch (RuntimeException e) {
            // -1 stands for the status because no response exists yet; onFailure uses the same
            // value.
            listener.onError(-1, e);
            return;
        }
        // newBuilder keeps the shared pool and interceptors and overrides only the read timeout,
        // in seconds. OkHttp applies that limit to each read, so a stream stays open while lines
        // keep arriving within it.
        client.newBuilder().readTimeout(timeout, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.postMain(() -> listener.onError(-1, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int status = response.code();
                // onProgress receives the HTTP status here, before any line, not a byte count.
                ThreadUtils.postMain(() -> listener.onProgress(status));
                try (BufferedReader reader = new BufferedReader(response.body().charStream())) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        // Empty lines are dropped, so onMessage never receives an empty string.
                        if (line.isEmpty()) continue;
                        String message = line;
                        ThreadUtils.postMain(() -> listener.onMessage(message));
                    }
                    // onComplete is posted only after readLine returns null, that is, at the end
                    // of the stream with no error.
                    ThreadUtils.postMain(listener::onComplete);
                } catch (IOException e) {
                    // Carries the status already received; for example, a stream that breaks after
                    // a 200 reply reports 200 with the IOException.
                    ThreadUtils.postMain(() -> listener.onError(status, e));
                }
            }
        });
    }

    /** Posts the file as the multipart part name with the params as form fields; progress counts the bytes sent. */
    @Override
    public void upload(String url, String name, File file, Map<String, String> params, DownloadListener listener) {
        // Unlike the other calls, this builds its request without buildRequest, so the
        // ServiceRegistry headers are not added here.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) form.addFormDataPart(e.getKey(), e.getValue());
        }
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // Declaring the length lets OkHttp send Content-Length. File.length is 0 for a
                // missing file.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // done starts at 0 each time writeTo runs, so progress restarts if OkHttp writes
                // the body again.
                long total = file.length(), done = 0;
                try (Source source = Okio.source(file)) {
                    // Each read moves up to 8192 bytes into the sink's buffer and returns -1 at
                    // the end of the file. Flushing after each chunk makes progress follow bytes
                    // handed on rather than bytes buffered. For example, a 20000-byte file read in
                    // full chunks reports 8192, 16384 and 20000 of 20000.
                    for (long n = source.read(sink.getBuffer(), 8192); n >= 0; n = source.read(sink.getBuffer(), 8192)) {
                        sink.flush();
                        done += n;
                        long progress = done;
                        ThreadUtils.postMain(() -> listener.onProgress(progress, total));
                    }
                }
            }
        };
        Request request;
        try {
            // A bad URL fails here, before onStart, so onStart fires only once a request exists.
            request = new Request.Builder().url(url).post(form.addFormDataPart(name, file.getName(), fileBody).build()).build();
        } catch (RuntimeException e) {
            listener.onError(e);
            return;
        }
        // onStart runs on the caller's thread; only the later events are posted.
        listener.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.postMain(() -> listener.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    ThreadUtils.postMain(() -> listener.onSuccess(body));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    @Override
    public void download(String url, String destinationPath, File destinationFile, Map<String, String> headers,
                         DownloadListener listener) {
        // destinationFile takes precedence over destinationPath, and at least one must be
        // non-null, because new File(null) throws NullPointerException outside the try.
        File file = destinationFile != null ? destinationFile : new File(destinationPath);
        Request request;
        try {
            request = buildRequest(url, HttpMethod.GET, headers, null);
        } catch (RuntimeException e) {
            listener.onError(e);
            return;
        }
        listener.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.postMain(() -> listener.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Unlike get, this rejects any non-2xx status. Closing the response frees its
                // connection before the error is reported.
                if (!response.isSuccessful()) {
                    IOException e = new IOException("download failed: HTTP " + response.code());
                    response.close();
                    ThreadUtils.postMain(() -> listener.onError(e));
                    return;
                }
                // contentLength is -1 when the server sends no length, so total can be -1 in every
                // progress event.
                long total = response.body().contentLength();
                long done = 0;
                // FileOutputStream truncates an existing file, and try-with-resources closes both
                // streams on success or failure.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        done += n;
                        long progress = done;
                        ThreadUtils.postMain(() -> listener.onProgress(progress, total));
                    }
                } catch (IOException e) {
                    ThreadUtils.postMain(() -> listener.onError(e));
                    // The early return keeps onSuccess from being posted after an error.
                    return;
                }
                ThreadUtils.postMain(() -> listener.onSuccess(file.getAbsolutePath()));
            }
        });
    }

    private Request buildRequest(String url, HttpMethod method, Map<String, String> headers, Map<String, String> params) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        RequestBody body;
        // A null method is treated as GET, both here and in the verb at the end.
        if (method == null || method == HttpMethod.GET) {
            if (params != null) {
                // addQueryParameter accepts a null value and then writes the bare name with no
                // '=': {"a": null} gives "?a".
                for (Map.Entry<String, String> e : params.entrySet()) urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            body = null;
        } else if (params != null && params.containsKey("json")) {
            // Only the "json" entry becomes the body, and the other entries are dropped: {"json":
            // "{\"x\":1}", "y": "2"} sends {"x":1} and never sends y.
            body = RequestBody.create(params.get("json"), JSON);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Null values are skipped in a form, unlike in a GET query.
                    if (e.getValue() != null) form.add(e.getKey(), e.getValue());
                }
            }
            // With no params, the form is built empty rather than left null, because OkHttp
            // rejects a null body for methods such as POST.
            body = form.build();
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        // Registry headers are appended first. header() then replaces every value of a name, so a
        // caller header overrides a registry header with the same name.
        for (Map.Entry<String, String> e : ServiceRegistry.getHeaders().entrySet()) builder.addHeader(e.getKey(), e.getValue());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        }
        // The HttpMethod constant's name becomes the HTTP verb, so each constant must spell a verb
        // that OkHttp accepts.
        return builder.method(method == null ? "GET" : method.name(), body).build();
    }
}
