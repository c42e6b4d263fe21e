package app.aws;

import android.app.Application;
import android.content.Context;

import com.amazonaws.auth.AWSEnhancedCognitoIdentityProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import java.io.File;

import logger.Logger2;

/**
 * AWS S3 behind AwsS3Manager: credentials of the Cognito identity pool (its id starts with the region, e.g.
 * "us-east-1:..."), and a blocking upload of one local file to the bucket under prefix/folder/fileName. The system
 * property aws.endpoint sends Cognito and S3 calls to that address (path-style), as runs and tests do.
 */
public class AwsS3ServiceImpl implements AwsS3Service {
    private AmazonS3Client client;
    private String bucketName;
    private String prefix;

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean initialize(Application context, String identityPoolId, String bucketName, String prefix) {
        try {
            Region region = Region.getRegion(Regions.fromName(identityPoolId.substring(0, identityPoolId.indexOf(':'))));
            String endpoint = System.getProperty("aws.endpoint");
            AmazonCognitoIdentityClient identity = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
            identity.setRegion(region);
            client = new AmazonS3Client(new CognitoCredentialsProvider(
                    new AWSEnhancedCognitoIdentityProvider(null, identityPoolId, identity), identity), region);
            if (endpoint != null) {
                identity.setEndpoint(endpoint);
                client.setEndpoint(endpoint);
                client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            }
            this.bucketName = bucketName;
            this.prefix = prefix;
            return true;
        } catch (Exception e) {
            Logger2.error("AwsS3Service", "initialize failed: " + e);
            client = null;
            return false;
        }
    }

    @Override
    public boolean upload(String folder, String fileName, String filePath) {
        if (client == null) {
            return false;
        }
        StringBuilder key = new StringBuilder();
        for (String part : new String[]{prefix, folder, fileName}) {
            if (part != null && !part.isEmpty()) {
                key.append(key.length() == 0 ? "" : "/").append(part);
            }
        }
        try {
            client.putObject(bucketName, key.toString(), new File(filePath));
            return true;
        } catch (Exception e) {
            Logger2.error("AwsS3Service", "upload failed: " + e);
            return false;
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        return client != null;
    }
}
