/*
 * Declares the object-storage service: set up with keys and an endpoint, upload a file under an
 * object path, and release.
 */
package app.oss.bridge;

import android.app.Application;
import android.content.Context;

import provider.BaseCallback;

public interface OssService extends BaseCallback {
    boolean initialize(Application application, String accessKey, String secretKey, String endpoint);

    boolean upload(String assemblyId, String assemblyPath, String objectPath);

    boolean release(Context context);
}
