/*
 * Sends HTTP requests through the client held by the service registry and turns the replies into
 * QuecResult values or thrown HttpError. Every public method first calls buildRequest with a URL
 * completed by getBaseUrl. Suspending variants then await the response and throw on failure. Async
 * variants enqueue the call with one of three OkHttp callbacks, and each callback posts its result
 * to the main thread. Replies are read as JSON objects with code, msg and data fields, and only
 * code 200 counts as success.
 */
package com.galrenex.app.quecnetwork.v2

import app.family.callback2.HttpEngine
import logger.Logger2
import app.model.HostUnreachableException
import com.google.gson.Gson
import http.HttpMethod
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ThreadUtils
import errors.ErrorTranslator
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import registry.ServiceRegistry
import session.ServerUrls
import java.io.IOException

object QuecHttp : HttpRequester {

    /**
     * Each thread gets its own Gson instance, created on the first read of gson on that thread.
     */
    private val gsonLocal = ThreadLocal<Gson>()
    private val gson: Gson
        get() {
            if (gsonLocal.get() == null)
                gsonLocal.set(Gson())
            return gsonLocal.get()
        }

    private fun logError(e: Exception){
        Logger2.e("QuecHttp", e.message ?: "")
    }

    /**
     * parseResult reads the reply object and, on code 200, picks how to read data from
     * responseClass. Int::class.java and its siblings are the primitive classes, so a boxed class
     * such as java.lang.Integer falls through to the Gson branch. Primitive getters throw if data
     * is missing or of the wrong type, and the catch turns that into a failed QuecResult. For
     * other classes, a null or absent data becomes "{}". For example, {"code":200,"data":null}
     * still yields a Gson-built object. A missing code reads as 0, which gives a failure.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> parseResult(responseClass: Class<T>, data: String): QuecResult<T> {
        return try {
            val obj = JSONObject(data)
            val code = obj.optInt("code")
            val msg = obj.optString("msg")
            if (code == 200) {
                when (responseClass) {
                    String::class.java -> QuecResult(true, obj.getString("data") as T, 200)
                    Int::class.java -> QuecResult(true, obj.getInt("data") as T, 200)
                    Long::class.java -> QuecResult(true, obj.getLong("data") as T, 200)
                    Double::class.java -> QuecResult(true, obj.getDouble("data") as T, 200)
                    Boolean::class.java -> QuecResult(true, obj.getBoolean("data") as T, 200)
                    Unit::class.java -> QuecResult(true, Unit as T, 200)
                    else -> QuecResult(true, gson.fromJson(
                        if (!obj.isNull("data"))obj.optString("data","{}")else"{}",
                        responseClass), 200)
                }
            } else QuecResult(false, null, code, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            logError(e)
            QuecResult(e)
        }
    }

    /**
     * Any URL not starting with "http", which also covers "https", is joined directly to
     * ServerUrls.baseUrl with no separator added. For example, "/user/info" becomes baseUrl +
     * "/user/info".
     */
    private fun getBaseUrl(url:String):String{
        return if (!url.startsWith("http")) ServerUrls.baseUrl + url else url
    }

    /**
     * Both branches use code -1 and keep the original exception as the cause. Only
     * HostUnreachableException becomes NETWORK_ERROR, with the translated text, or an empty string
     * when the translation is null.
     */
    private fun toApiException(e: Exception): Exception {
        logError(e)
        return if (e is HostUnreachableException) {
            HttpError(
                HttpError.ErrorType.NETWORK_ERROR,
                -1,
                ErrorTranslator.current().translate() ?: "",
                cause = e
            )
        } else HttpError(HttpError.ErrorType.COMMON, -1, e.message, cause = e)
    }

    /**
     * toHttpUrl throws IllegalArgumentException on a malformed URL; every caller wraps this call
     * in a try.
     */
    private fun buildRequest(
        url: String,
        method: HttpMethod,
        body: Any?,
        option: QuecRequestOption?
    ): Request {
        val requestBuilder = Request.Builder()
        // The urlParams entries are appended to any query already in the URL. also returns the
        // non-null map, so the elvis branch runs only when there are no urlParams.
        option?.urlParams?.also {
            val builder = url.toHttpUrl().newBuilder()
            it.forEach { entry ->
                builder.addQueryParameter(entry.key, entry.value)
            }
            requestBuilder.url(builder.build())
        } ?: requestBuilder.url(url.toHttpUrl())
        // Registry headers are added before option headers. addHeader appends rather than
        // replaces, so a name present in both is sent twice.
        ServiceRegistry.getInstance().headers
            ?.forEach { requestBuilder.addHeader(it.key, it.value) }
        option?.headers?.also { map: Map<String, String> ->
            for (key in map.keys) {
                val value = map[key] ?: ""
                requestBuilder.addHeader(key, value)
            }
        }
        // A non-null body wins: it is serialized to JSON and any formBody is ignored.
        val requestBody = if (body != null) {
            requestBuilder.addHeader("Content-Type", "application/json")
            val data = gson.toJson(body)
            data.toRequestBody("application/json".toMediaTypeOrNull())
        } else {
            //处理Post form请求
            val formRequest = option?.formBody?.let {
                val formBuilder = FormBody.Builder()
                it.forEach { entry ->
                    formBuilder.add(entry.key, entry.value ?: "")
                }
                formBuilder.build()
            }
            // Without a body or form, an empty text/plain body is used so that POST, PUT and
            // PATCH, which OkHttp requires to carry a body, can still be built.
            formRequest ?: RequestBody.create("text/plain".toMediaTypeOrNull(), ByteArray(0))
        }
        // GET drops the prepared body. Any other method value leaves the builder at its default
        // method.
        when (method) {
            HttpMethod.GET -> requestBuilder.get()
            HttpMethod.POST -> requestBuilder.post(requestBody)
            HttpMethod.PUT -> requestBuilder.put(requestBody)
            HttpMethod.DELETE -> requestBuilder.delete(requestBody)
            HttpMethod.PATCH -> requestBuilder.patch(requestBody)
            else -> {}
        }
        return requestBuilder.build()
    }

    /**
     * The raw body text is passed through with no check of code or HTTP status, so any completed
     * response is reported as a success with code 200.
     */
    private class StringCallback(private val callback: QuecCallback<String>) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            ThreadUtils.postMain {
                callback.onResult(QuecResult(e))
            }
        }

        override fun onResponse(call: Call, response: Response) {
            val data = try {
                response.body?.string() ?: ""
            } catch (e: IOException) {
                // A failure while reading the body takes the same path as a network failure. The
                // return keeps a second result from being posted.
                onFailure(call, e)
                return
            }
            ThreadUtils.postMain {
                callback.onResult(QuecResult(true, data, 200))
            }
        }

    }

    /**
     * Returns the raw body text. Exceptions from building or awaiting are rethrown through
     * toApiException, but reading the body happens outside the try, so an IOException there
     * propagates unwrapped.
     */
    suspend fun requestWithOriginalResult(
        url: String,
        method: HttpMethod,
        body: Any?,
        option: QuecRequestOption?,
    ): String {
        val response = try {
            val request = buildRequest(getBaseUrl(url), method, body, option)
            val client = ServiceRegistry.getInstance().getService(HttpEngine::class.java).client
            client?.await(request)
        } catch (e: Exception) {
            throw toApiException(e)
        }
        return response?.body?.string() ?: ""
    }

    fun requestString(
        url: String,
        method: HttpMethod,
        body: Any?,
        option: QuecRequestOption?,
        callback: QuecCallback<String>
    ) {
        // Errors raised before enqueue, such as a bad URL or a missing client, reach the callback
        // synchronously on the caller's thread. Later results arrive on the main thread.
        try {
            val request = buildRequest(getBaseUrl(url), method, body, option)
            val client = ServiceRegistry.getInstance().getService(HttpEngine::class.java).client
                ?: throw HttpError(
                    HttpError.ErrorType.REQUEST_ILLEGAL, -1, "request client is null"
                )
            client.newCall(request).enqueue(StringCallback(callback))
        } catch (e: Exception) {
            logError(e)
            callback.onResult(QuecResult(e))
        }
    }

    /**
     * Reduces the reply to true or false. Unparsable or empty text makes JSONObject throw, which
     * is reported as an exception result. A missing code reads as 0, which gives false, with msg
     * defaulting to "no data".
     */
    private class BooleanCallback(private val callback: QuecCallback<Boolean>) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            ThreadUtils.postMain {
                callback.onResult(QuecResult(e))
            }
        }

        override fun onResponse(call: Call, response: Response) {
            val obj = try {
                JSONObject(response.body?.string() ?: "")
            } catch (e: Exception) {
                logError(e)
                ThreadUtils.postMain {
                    callback.onResult(QuecResult(e))
                }
                return
            }
            val code = obj.optInt("code", 0)
            val msg = obj.optString("msg", "no data")
            ThreadUtils.postMain {
                if (code == 200) {
                    callback.onResult(QuecResult(true, true))
                } else {
                    callback.onResult(QuecResult(false, false, code, msg))
                }
            }
        }
    }

    override fun requestWithSimpleResultAsync(
        url: String,
        method: HttpMethod,
        body: Any?,
        option: QuecRequestOption?,
        callback: QuecCallback<Boolean>
    ) {
        // This follows the same flow as requestString, but the reply is judged by BooleanCallback.
        try {
            val request = buildRequest(getBaseUrl(url), method, body, option)
            val client = ServiceRegistry.getInstance().getService(HttpEngine::class.java).client
                ?: throw HttpError(
                    HttpError.ErrorType.REQUEST_ILLEGAL, -1, "request client is null"
                )
            client.newCall(request).enqueue(BooleanCallback(callback))
        } catch (e: Exception) {
            logError(e)
            callback.onResult(QuecResult(e))
        }
    }

    /**
     * Returns normally only when the reply's code is 200; any other code throws a COMMON HttpError
     * carrying the server code and msg. Body text that does not parse as JSON is wrapped by
     * toApiException as COMMON with code -1.
     */
    override suspend fun requestWithSimpleResult(
        url: String,
        method: HttpMethod,
        body: Any?,
        option: QuecRequestOption?
    ) {
        val response = try {
            val request = buildRequest(getBaseUrl(url), method, body, option)
            val client = ServiceRegistry.getInstance().getService(HttpEngine::class.java).client
            client?.await(request)
        } catch (e: Exception) {
            throw toApiException(e)
        }
        val obj = try {
            JSONObject(response?.body?.string() ?: "")
        } catch (e: Exception) {
            throw toApiException(e)
        }
        val code = obj.optInt("code", 0)
        val msg = obj.optString("msg", "no data")
        if (code != 200) {
            throw HttpError(HttpError.ErrorType.COMMON, code, msg)
        }
    }

    /**
     * parseResult runs on OkHttp's callback thread, and only the finished result is posted to the
     * main thread.
     */
    private class TypedCallback<T>(
        private val callback: QuecCallback<T>,
        private val responseClass: Class<T>
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            ThreadUtils.postMain {
                callback.onResult(QuecResult(e))
            }
        }

        override fun onResponse(call: Call, response: Response) {
            val data = try {
                response.body?.string() ?: ""
            } catch (e: IOException) {
                onFailure(call, e)
                return
            }
            val result = parseResult(responseClass, data)
            ThreadUtils.postMain {
                callback.onResult(result)
            }
        }
    }

    /**
     * A failed parse result, whether from a non-200 code or a caught exception, is rethrown as a
     * COMMON HttpError carrying its code, msg and subCode.
     */
    override suspend fun <T> request(
        url: String,
        method: HttpMethod,
        responseClass: Class<T>,
        body: Any?,
        option: QuecRequestOption?,
    ): T {
        val response = try {
            val request = buildRequest(getBaseUrl(url), method, body, option)
            val client = ServiceRegistry.getInstance().getService(HttpEngine::class.java).client
            client?.await(request)
        } catch (e: Exception) {
            throw toApiException(e)
        }
        val data = response?.body?.string() ?: ""
        val result = parseResult(responseClass, data)
        if (!result.isSuccess) {
            throw HttpError(HttpError.ErrorType.COMMON, result.code, result.msg, result.subCode)
        }
        return result.data
    }

    override fun <T> requestAsync(
        url: String,
        method: HttpMethod,
        responseClass: Class<T>,
        body: Any?,
        option: QuecRequestOption?,
        callback: QuecCallback<T>
    ) {
        // Parsing follows TypedCallback. As in requestString, setup errors are reported
        // synchronously on the caller's thread.
        try {
            val request = buildRequest(getBaseUrl(url), method, body, option)
            val client = ServiceRegistry.getInstance().getService(HttpEngine::class.java).client
                ?: throw HttpError(
                    HttpError.ErrorType.REQUEST_ILLEGAL, -1, "request client is null"
                )
            client.newCall(request).enqueue(TypedCallback(callback, responseClass))
        } catch (e: Exception) {
            logError(e)
            callback.onResult(QuecResult(e))
        }
    }

}
