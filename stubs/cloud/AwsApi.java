// Stand-in for the AWS services the app's S3 service uses: Cognito identity pools (an identity and its temporary key) and S3 buckets kept in memory.
package cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One endpoint on its own port of 127.0.0.1 (system property aws.endpoint). Cognito (POST / with X-Amz-Target
 * AWSCognitoIdentityService.GetId / GetCredentialsForIdentity, JSON 1.1): an identity of a known pool, then a
 * temporary key pair for it. S3 (path-style PUT /bucket/key, the body plain or aws-chunked): a request signed with
 * an issued key stores the object and answers its ETag (the MD5 of the bytes).
 */
public final class AwsApi implements CloudStub.Area {
    private final Set<String> pools = new LinkedHashSet<>();
    private final Set<String> identities = new LinkedHashSet<>();
    private final Set<String> accessKeys = new LinkedHashSet<>();
    private final Set<String> buckets = new LinkedHashSet<>();
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private HttpServer http;

    @Override
    public void register(CloudStub cloud) {
        http = CloudStub.serveOnOwnPort(this::serve);
    }

    public String endpoint() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void createIdentityPool(String id) {
        pools.add(id);
    }

    public synchronized void createBucket(String name) {
        buckets.add(name);
    }

    public synchronized byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null) {
            JsonObject in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject out = new JsonObject();
            if (target.endsWith(".GetId") && pools.contains(in.get("IdentityPoolId").getAsString())) {
                String pool = in.get("IdentityPoolId").getAsString();
                String identity = pool.substring(0, pool.indexOf(':') + 1) + UUID.randomUUID();
                identities.add(identity);
                out.addProperty("IdentityId", identity);
            } else if (target.endsWith(".GetCredentialsForIdentity") && identities.contains(in.get("IdentityId").getAsString())) {
                String key = "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
                accessKeys.add(key);
                JsonObject credentials = new JsonObject();
                credentials.addProperty("AccessKeyId", key);
                credentials.addProperty("SecretKey", UUID.randomUUID().toString());
                credentials.addProperty("SessionToken", UUID.randomUUID().toString());
                credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
                out.addProperty("IdentityId", in.get("IdentityId").getAsString());
                out.add("Credentials", credentials);
            } else {
                out.addProperty("__type", "ResourceNotFoundException");
                out.addProperty("message", "no such identity pool or identity");
                reply(ex, 400, "application/x-amz-json-1.1", out.toString());
                return;
            }
            reply(ex, 200, "application/x-amz-json-1.1", out.toString());
            return;
        }
        String path = ex.getRequestURI().getPath().substring(1);
        int slash = path.indexOf('/');
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String error = null;
        int status = 200;
        if (slash < 0 || !buckets.contains(path.substring(0, slash))) {
            status = 404;
            error = "NoSuchBucket";
        } else if (accessKeys.stream().noneMatch(auth::contains)) {
            status = 403;
            error = "InvalidAccessKeyId";
        } else if (!ex.getRequestMethod().equals("PUT")) {
            status = 405;
            error = "MethodNotAllowed";
        }
        if (error != null) {
            reply(ex, status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error
                    + "</Code><Message>" + error + "</Message><RequestId>0</RequestId></Error>");
            return;
        }
        String sha = String.valueOf(ex.getRequestHeaders().getFirst("x-amz-content-sha256"));
        byte[] data = sha.startsWith("STREAMING") ? unchunk(body) : body;
        // The body is stored without comparing it to a Content-MD5 or x-amz-content-sha256 header,
        // where S3 rejects a body that does not match them.
        objects.put(path, data);
        ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }

    /** The data of an aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n" + bytes + "\r\n", the last empty. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int eol = pos;
            while (body[eol] != '\r') eol++;
            String head = new String(body, pos, eol - pos, StandardCharsets.US_ASCII);
            // Chunk signatures after the semicolon are dropped unchecked here, whereas S3 verifies
            // each chunk's signature.
            int size = Integer.parseInt(head.substring(0, head.indexOf(';') < 0 ? head.length() : head.indexOf(';')), 16);
            if (size == 0) break;
            out.write(body, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
