/*
 * Lazily creates one shared manager that fetches the S3 service from the service locator and
 * forwards initialize, upload and availability calls to it. initialize must succeed before upload
 * or isAvailable do any work; until then both log an error and return false.
 */
package app.aws;

import android.app.Application;
import android.content.Context;

import logger.Logger2;
import service.locator.ServiceManager;

/**
 * AWS S3存储服务管理器
 * <p>
 * 单例类，通过服务管理器获取S3服务实例并转发调用。
 */
public class AwsS3Manager {

    /**
     * 单例实例
     */
    private volatile static AwsS3Manager instance;

    /**
     * S3服务实例
     */
    private AwsS3Service service;

    /**
     * 私有构造函数，防止外部实例化
     */
    private AwsS3Manager() {
    }

    /**
     * 获取AwsS3Manager的单例实例
     *
     * @return AwsS3Manager实例
     */
    public static AwsS3Manager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the first check from creating two
        // managers.
        if (instance == null) {
            synchronized (AwsS3Manager.class) {
                if (instance == null) {
                    instance = new AwsS3Manager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取并初始化AWS S3服务
     *
     * @param context 上下文，用于获取服务
     * @return 服务未注册时返回false，否则返回服务初始化结果
     */
    public boolean initialize(Context context, Application awsContext,
                              String identityPoolId, String bucketName, String prefix) {
        // The looked-up result is stored even when null, so a later failed initialize drops a
        // working service and upload and isAvailable return false again.
        service = (AwsS3Service) ServiceManager.getInstance()
                .getService(context, "QUEC_AWS_S3_SERVICE");
        if (service == null) {
            Logger2.error(" IAwsS3Service unregister");
            return false;
        }
        return service.initialize(awsContext, identityPoolId, bucketName, prefix);
    }

    /**
     * 未初始化时返回false，否则返回服务的结果
     */
    public boolean upload(String folder, String fileName, String filePath) {
        if (service == null) {
            Logger2.error("please init IAwsS3Service");
            return false;
        }
        return service.upload(folder, fileName, filePath);
    }

    /**
     * 未初始化时返回false，否则返回服务的结果
     */
    public boolean isAvailable(Context context) {
        if (service == null) {
            Logger2.error("please init IAwsS3Service");
            return false;
        }
        return service.isAvailable(context);
    }
}
