/*
 * Checks that a local file lands in a cloud-stub bucket along three routes: the OSS native module
 * that the panel's React package creates, the OssServiceManager singleton, and the AwsS3Manager
 * singleton. Each test writes its bytes into the app's files directory and prepares the stub's
 * bucket (and, for AWS, an identity pool). It then compares the stored object byte for byte. The
 * panel route reports through one promise whose resolve and reject both store into a single
 * reference, and the assertions read it straight after each call, so they expect each outcome
 * before the call returns. The AWS route finds the stub through the aws.endpoint system property,
 * which is set only while that test runs.
 */
package app.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.sdk.android.oss.ServiceException;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.galrenex.ioe.AppWithCloud;
import com.galrenex.oss.RNQuecAppAdvancedOssModule;
import com.galrenex.smart.rnplugin.quecrnbusinesspanelmodule.QuecRNBusinessPanelModulePackage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.aws.AwsS3Manager;
import app.oss.bridge.OssServiceManager;
import cloud.AwsApi;
import cloud.OssApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A panel uploads a file to the cloud's file storage through the OSS module of its React package; the app's OSS
 * and AWS S3 services (found under their service keys) upload one too. */
public class OssUploadTest extends AppWithCloud {

    @Test
    public void aFileUploadedFromAPanelIsStoredInTheBucket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OssApi oss = cloud.area(OssApi.class);
        // The bucket is created for key id AKID1, the same id the panel module and
        // OssServiceManager are initialised with below.
        oss.createBucket("panel-files", "AKID1");
        byte[] bytes = "a day of readings".getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getFilesDir(), "readings.txt");
        Files.write(file.toPath(), bytes);
        // Stays null if the package makes no such module, and the loop keeps the last match; a
        // null here fails at the init call with a NullPointerException.
        RNQuecAppAdvancedOssModule panel = null;
        for (NativeModule m : new QuecRNBusinessPanelModulePackage().createNativeModules(new ReactApplicationContext(app))) {
            if (m instanceof RNQuecAppAdvancedOssModule) panel = (RNQuecAppAdvancedOssModule) m;
        }

        AtomicReference<Object> result = new AtomicReference<>();
        // Reused for all three module calls, so each call overwrites what the previous one left; a
        // rejection keeps only its Throwable, not its code or message.
        PromiseImpl promise = new PromiseImpl(null, null) {
            @Override
            public void resolve(Object value) {
                result.set(value);
            }

            @Override
            public void reject(String code, String message, Throwable e, WritableMap userInfo) {
                result.set(e);
            }
        };
        panel.initOSSPlainTextAKSK(JavaOnlyMap.of("endPoint", oss.endpoint(), "accessKeyId", "AKID1",
                "accessKeySecret", "secret1"), promise);
        assertEquals("init oss success", result.get());
        // The module takes bucket, object key, then local path; OssServiceManager.upload below
        // takes bucket, local path, then object key.
        panel.uploadFile("panel-files", "dev/readings.txt", file.getPath(), promise);
        assertTrue(String.valueOf(result.get()), result.get() instanceof ReadableMap);
        assertArrayEquals(bytes, oss.object("panel-files", "dev/readings.txt"));
        // a bucket that does not exist is refused
        panel.uploadFile("no-such-bucket", "dev/readings.txt", file.getPath(), promise);
        Object refused = result.get();
        assertTrue(String.valueOf(refused), refused instanceof ServiceException);
        // The error code is the one the stub answers for an unknown bucket.
        assertEquals("NoSuchBucket", ((ServiceException) refused).getErrorCode());

        assertTrue(OssServiceManager.getInstance().initialize(app, app, "AKID1", "secret1", oss.endpoint()));
        assertTrue(OssServiceManager.getInstance().upload("panel-files", file.getPath(), "logs/readings.txt"));
        assertArrayEquals(bytes, oss.object("panel-files", "logs/readings.txt"));
    }

    @Test
    public void aFileUploadedThroughTheAwsServiceIsStoredInTheBucket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AwsApi aws = cloud.area(AwsApi.class);
        aws.createIdentityPool("us-east-1:0f1e2d3c-pool");
        aws.createBucket("device-logs");
        byte[] bytes = "a week of logs".getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getFilesDir(), "log.txt");
        Files.write(file.toPath(), bytes);
        System.setProperty("aws.endpoint", aws.endpoint());
        try {
            AwsS3Manager s3 = AwsS3Manager.getInstance();
            assertTrue(s3.initialize(app, app, "us-east-1:0f1e2d3c-pool", "device-logs", "app"));
            // The object key joins the prefix given to initialize, the folder and the file name:
            // app, 2026 and log.txt give app/2026/log.txt.
            assertTrue(s3.upload("2026", "log.txt", file.getPath()));
            assertArrayEquals(bytes, aws.object("device-logs", "app/2026/log.txt"));
            // a pool the cloud does not know gives no key, so nothing is stored
            assertTrue(s3.initialize(app, app, "us-east-1:no-such-pool", "device-logs", "app"));
            // Initialising with the unknown pool still reported true above; only the upload
            // reports the failure, with false.
            assertFalse(s3.upload("2026", "other.txt", file.getPath()));
        } finally {
            // Cleared even when an assertion fails, so later tests don't reach this stub's
            // endpoint.
            System.clearProperty("aws.endpoint");
        }
    }
}
