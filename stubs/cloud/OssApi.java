// Stand-in for the cloud file storage (Aliyun OSS) that the app's OSS client uploads to: buckets of objects kept in memory.
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An OSS endpoint on its own port of 127.0.0.1 (the OSS SDK addresses an IP endpoint path-style: PUT /bucket/key).
 * A PUT signed with the access key id of the bucket ("OSS keyId:signature") stores the object and answers its ETag
 * (the MD5 of the bytes); an unknown bucket answers NoSuchBucket, another key InvalidAccessKeyId, as OSS's XML errors.
 */
public final class OssApi implements CloudStub.Area {
    /** Bucket name to its access key id. */
    private final Map<String, String> buckets = new LinkedHashMap<>();
    /** "bucket/key" to the bytes stored. */
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private HttpServer http;

    @Override
    public void register(CloudStub cloud) {
        http = CloudStub.serveOnOwnPort(this::serve);
    }

    /** The endpoint the app's OSS client is set to. */
    public String endpoint() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void createBucket(String name, String accessKeyId) {
        buckets.put(name, accessKeyId);
    }

    public synchronized byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath().substring(1);
        int slash = path.indexOf('/');
        String bucket = slash < 0 ? path : path.substring(0, slash);
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        int status = 200;
        String error = null;
        synchronized (this) {
            if (!buckets.containsKey(bucket)) {
                status = 404;
                error = "NoSuchBucket";
            } else if (!auth.startsWith("OSS " + buckets.get(bucket) + ":")) {
                status = 403;
                error = "InvalidAccessKeyId";
            } else if (!ex.getRequestMethod().equals("PUT") || slash < 0) {
                status = 405;
                error = "MethodNotAllowed";
            } else {
                objects.put(path, body);
            }
        }
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        byte[] out = new byte[0];
        if (error == null) {
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        } else {
            out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error + "</Code><Message>" + error
                    + "</Message><RequestId>0</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/xml");
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
