/*
 * Contract behind the S3 manager: initialize with identity pool, bucket and prefix, then upload
 * files and report availability.
 */
package app.aws;

import android.app.Application;
import android.content.Context;

/**
 * AWS S3服务接口
 */
public interface AwsS3Service extends provider.BaseCallback {

    public boolean initialize(Application context, String identityPoolId, String bucketName, String prefix);

    public boolean upload(String folder, String fileName, String filePath);

    public boolean isAvailable(Context context);
}
