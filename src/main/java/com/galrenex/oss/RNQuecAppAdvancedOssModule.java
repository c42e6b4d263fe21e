/*
 * A React Native module that lets JavaScript set up an OSS client with a plain access key pair and
 * upload local files to a bucket. initOSSPlainTextAKSK must succeed before either upload method,
 * because both read the shared oss field and are rejected with "-5" while it is null. uploadFile
 * blocks until the put finishes and answers through a promise. asyncUploadFile returns at once and
 * reports progress, success and errors only as device events. isCanUpload and handlerError send
 * validation failures to the promise when there is one, and as an uploadError event otherwise.
 */
package com.galrenex.oss;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNQuecAppAdvancedOssModule extends ReactContextBaseJavaModule {

  /**
   * Event names emitted through the device event emitter; JavaScript listeners subscribe using
   * these exact strings.
   */
  private final static String EVENT_TYPE_UPLOAD_PROGRESS = "uploadProgress";
  private final static String EVENT_TYPE_UPLOAD_SUCCESS = "uploadSuccess";
  private final static String EVENT_TYPE_UPLOAD_ERROR = "uploadError";

  private final static String MODULE_NAME = "RNQuecAppAdvancedOss";

  /**
   * Codes passed to promise.reject or placed in the errorCode field of uploadError events; service
   * failures use the server's own error code instead of one of these.
   */
  private final static String ERROR_TYPE_PARAMS_ERROR = "-1";
  private final static String ERROR_TYPE_BUCKET_NAME_IS_EMPTY = "-2";
  private final static String ERROR_TYPE_OBJECT_NAME_IS_EMPTY = "-3";
  private final static String ERROR_TYPE_FILE_PATH_IS_EMPTY = "-4";
  private final static String ERROR_TYPE_OSS_UNINITIALIZED = "-5";
  private final static String ERROR_TYPE_CLIENT_EXCEPTION = "-6";

  private final ReactApplicationContext reactContext;

  /**
   * Null until initOSSPlainTextAKSK succeeds; each successful init replaces the client that later
   * uploads use.
   */
  private OSS oss;

  public RNQuecAppAdvancedOssModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  /**
   * Starts from defaults of 15000 ms connect and socket timeouts, 5 concurrent requests and 2
   * retries, which initConf may override from an optional "conf" map. A null params, or an
   * endPoint, accessKeyId or accessKeySecret that is missing or empty, rejects with "-1" and
   * leaves any earlier client in place.
   */
  @ReactMethod
  public void initOSSPlainTextAKSK(ReadableMap params, final Promise promise) {
    if (params == null) {
      promise.reject(ERROR_TYPE_PARAMS_ERROR, "params error");
      return;
    }
    ClientConfiguration conf = new ClientConfiguration();
    conf.setConnectionTimeout(15 * 1000);
    conf.setSocketTimeout(15 * 1000);
    conf.setMaxConcurrentRequest(5);
    conf.setMaxErrorRetry(2);
    String endPoint = getParamsValue(params, "endPoint");
    String accessKeyId = getParamsValue(params, "accessKeyId");
    String accessKeySecret = getParamsValue(params, "accessKeySecret");
    if (TextUtils.isEmpty(endPoint)
        || TextUtils.isEmpty(accessKeyId)
        || TextUtils.isEmpty(accessKeySecret)) {
      promise.reject(ERROR_TYPE_PARAMS_ERROR, "params error");
      return;
    }
    OSSCredentialProvider oSSCredentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
    // initConf changes conf in place and returns it, so the client gets the defaults plus any
    // overrides.
    this.oss = new OSSClient(this.reactContext, endPoint, oSSCredentialProvider, initConf(params, conf));
    promise.resolve("init oss success");
  }

  /**
   * Has no promise, so validation failures, progress and the final outcome all reach JavaScript
   * only as events.
   */
  @ReactMethod
  public void asyncUploadFile(String bucketName, String objectKey, String uploadFilePath) {
    if (!isCanUpload(bucketName, objectKey, uploadFilePath, null)) {
      return;
    }
    PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);

    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
      @Override
      public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        // Multiplying before dividing keeps partial progress from truncating to 0; for example, 30
        // of 120 bytes gives 3000 / 120 = 25.
        long progress = (100 * currentSize / totalSize);
        WritableMap map = Arguments.createMap();
        map.putInt("progress", (int) progress);
        sendEvent(reactContext, EVENT_TYPE_UPLOAD_PROGRESS, map);
      }
    });

    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
           Log.d("PutObject", "UploadSuccess");

           Log.d("ETag", result.getETag());
           Log.d("RequestId", result.getRequestId());
          WritableMap map = Arguments.createMap();
          map.putString("eTag", result.getETag());
          map.putString("requestId", result.getRequestId());
        sendEvent(reactContext, EVENT_TYPE_UPLOAD_SUCCESS, map);
      }

      @Override
      public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
          if (clientExcepion != null) {
              // 本地异常如网络异常等
              clientExcepion.printStackTrace();
              handlerError(null, ERROR_TYPE_CLIENT_EXCEPTION, clientExcepion.getMessage());
          }
          if (serviceException != null) {
              // 服务异常
              serviceException.printStackTrace();
              handlerError(null, serviceException.getErrorCode(), serviceException.getMessage());
          }
      }
    });
  }

  /**
   * Blocks the calling thread for the whole put. On success it resolves with a map of eTag and
   * requestId; a client or service failure rejects with the exception itself.
   */
  @ReactMethod
  public void uploadFile(String bucketName, String objectKey, String uploadFilePath, final Promise promise) {
    if (!isCanUpload(bucketName, objectKey, uploadFilePath, promise)) {
      return;
    }
    PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);
    PutObjectResult result;
    try {
      result = oss.putObject(put);
      Log.d("PutObject", "UploadSuccess");

      Log.d("ETag", result.getETag());
      Log.d("RequestId", result.getRequestId());
      WritableMap map = Arguments.createMap();
      map.putString("eTag", result.getETag());
      map.putString("requestId", result.getRequestId());
      promise.resolve(map);
    } catch (ClientException | ServiceException e) {
      e.printStackTrace();
      promise.reject(e);
    }
  }

  /**
   * Checks run in a fixed order (client, bucket, key, path) and only the first failure is
   * reported. Passing a null promise turns that failure into an uploadError event.
   */
  private boolean isCanUpload(String bucketName, String objectKey, String uploadFilePath, Promise promise) {
        if (this.oss == null) {
          handlerError(promise, ERROR_TYPE_OSS_UNINITIALIZED, "Oss is not initialized");
          return false;
        }
        if (TextUtils.isEmpty(bucketName)) {
          handlerError(promise, ERROR_TYPE_BUCKET_NAME_IS_EMPTY, "bucket name cannot be empty");
          return false;
        }
        if (TextUtils.isEmpty(objectKey)) {
          handlerError(promise, ERROR_TYPE_OBJECT_NAME_IS_EMPTY, "object name cannot be empty");
          return false;
        }
        if (TextUtils.isEmpty(uploadFilePath)) {
          handlerError(promise, ERROR_TYPE_FILE_PATH_IS_EMPTY, "upload file path cannot be empty");
          return false;
        }
        return true;
  }

  /**
   * A null promise selects the event path, which is how asyncUploadFile reports errors without a
   * promise.
   */
  private void handlerError(Promise promise, String errorCode, String errrorMsg) {
    if (promise != null) {
      promise.reject(errorCode, errrorMsg);
    } else {
      WritableMap map = Arguments.createMap();
      map.putString("errorCode", errorCode);

      map.putString("errorMsg", errrorMsg);
      sendEvent(reactContext, EVENT_TYPE_UPLOAD_ERROR, map);
    }
  }

  /**
   * Only keys present in "conf" override the defaults. Because -1 from getParamsIntValue means
   * "absent", an explicit -1 in conf also leaves the default unchanged.
   */
  private ClientConfiguration initConf(ReadableMap params, ClientConfiguration conf) {
    if (!params.hasKey("conf")) {
      return conf;
    }
    ReadableMap map = params.getMap("conf");
    if (map == null) {
      return conf;
    }
    int value = getParamsIntValue(map, "connectionTimeout");
    if (value != -1) {
      conf.setConnectionTimeout(value);
    }
    value = getParamsIntValue(map, "socketTimeout");
    if (value != -1) {
      conf.setSocketTimeout(value);
    }
    value = getParamsIntValue(map, "maxConcurrentRequest");
    if (value != -1) {
      conf.setMaxConcurrentRequest(value);
    }
    value = getParamsIntValue(map, "maxErrorRetry");
    if (value != -1) {
      conf.setMaxErrorRetry(value);
    }
    return conf;
  }

  /**
   * Maps a null params, a missing key and a null or empty string all to "", so callers need only
   * one isEmpty test.
   */
  private String getParamsValue(ReadableMap params, String key) {
    if (params == null || !params.hasKey(key)) {
      return "";
    }
    String value = params.getString(key);
    if (TextUtils.isEmpty(value)) {
      return "";
    }
    return value;
  }

  /**
   * -1 is the "not provided" marker read by initConf.
   */
  private int getParamsIntValue(ReadableMap params, String key) {
    if (params == null || !params.hasKey(key)) {
      return -1;
    }
    return params.getInt(key);
  }

  /**
   * Emits the event to JavaScript through the RCTDeviceEventEmitter of the given context.
   */
  private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
      reactContext
              .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
              .emit(eventName, params);
  }
}
