package oss;

import android.app.Application;
import android.content.Context;

import logger.Logger2;
import app.oss.bridge.OssService;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Aliyun OSS behind OssServiceManager: a client with a plain access key pair, and a blocking
 * upload of one local file into a bucket.
 */
public class AliyunOSSServiceImpl implements OssService {
    private OSS client;

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean initialize(Application application, String accessKey, String secretKey, String endpoint) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        client = new OSSClient(application, endpoint, new OSSPlainTextAKSKCredentialProvider(accessKey, secretKey), conf);
        return true;
    }

    /**
     * Uploads the file at assemblyPath to bucket assemblyId under the key objectPath.
     */
    @Override
    public boolean upload(String assemblyId, String assemblyPath, String objectPath) {
        if (client == null) {
            return false;
        }
        try {
            client.putObject(new PutObjectRequest(assemblyId, objectPath, assemblyPath));
            return true;
        } catch (Exception e) {
            Logger2.error("AliyunOSSService", "upload failed: " + e);
            return false;
        }
    }

    @Override
    public boolean release(Context context) {
        client = null;
        return true;
    }
}
