/*
 * Gives one shared entry point to the object-storage service found by the service locator.
 * initialize must run first: it looks the service up and keeps it, and upload and release then
 * pass through to it. Before a successful lookup, each call logs a hint and returns false.
 */
package app.oss.bridge;

import android.app.Application;
import android.content.Context;

import logger.Logger2;
import service.locator.ServiceManager;

public class OssServiceManager {

    private OssService service;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile OssServiceManager instance;

    private OssServiceManager() {
    }

    public static OssServiceManager getInstance() {
        if (instance == null) {
            synchronized (OssServiceManager.class) {
                if (instance == null) {
                    instance = new OssServiceManager();
                }
            }
        }
        return instance;
    }

    public boolean initialize(Context context, Application application, String accessKey, String secretKey, String endpoint) {
        ServiceManager manager = ServiceManager.getInstance();
        // Each call repeats the lookup and replaces the stored service, so a failed lookup here
        // also makes later upload and release return false.
        service = (OssService) manager.getService(context, "QUEC_ALIYUN_OSS_SERVICE");
        if (service == null) {
            Logger2.log(" IAliyunOSSService unregister");
            return false;
        }
        return service.initialize(application, accessKey, secretKey, endpoint);
    }

    public boolean upload(String assemblyId, String assemblyPath, String objectPath) {
        if (service == null) {
            Logger2.log("please init IAliyunOSSService");
            return false;
        }
        return service.upload(assemblyId, assemblyPath, objectPath);
    }

    public boolean release(Context context) {
        if (service == null) {
            Logger2.log("please init IAliyunOSSService");
            return false;
        }
        return service.release(context);
    }
}
