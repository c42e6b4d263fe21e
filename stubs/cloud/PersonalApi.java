// Stand-in for the cloud's personal center calls: profile updates, account deletion, feedback, licences, app metadata, log upload settings and signed log uploads.
package cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Log upload: generateFileUploadSignature checks sha256(domain secret + dir + fileName) when the user's domain secret
 * is known and answers a URL of this server; a PUT to that URL keeps the file (see {@link #stored}).
 */
public final class PersonalApi implements CloudStub.Area {
    static final String USER = EndUserApi.USER;
    /** What was PUT to the storage, by path. */
    public final Map<String, String> stored = new LinkedHashMap<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** The app metadata values by field name (appFilingNumber, appOfficialWebsite...). */
    public final Map<String, String> metadata = new LinkedHashMap<>();
    /** The open-source licence list, JSON as the app shows it. */
    public String licenseContent = "[]";
    final Map<Long, Long> uploadLogSetting = new LinkedHashMap<>();

    @Override
    public void register(CloudStub cloud) {
        cloud.on("PUT", USER + "userInfoUpdate", c -> {
            CloudStub.Account a = c.user();
            if (c.param("nikeName") != null) a.nikeName = c.param("nikeName");
            if (c.param("headImage") != null) a.headimg = c.param("headImage");
            return null;
        });
        cloud.on("DELETE", USER + "userDelete", c -> {
            CloudStub.Account a = c.user();
            cloud.revokeAll(a);
            cloud.accounts.remove(a);
            return null;
        });
        cloud.on("POST", "/enduserapi/feedback", c -> {
            c.user();
            feedback.add(CloudStub.row("title", c.param("title"), "feedback", c.param("feedback"), "feedbackPicture", c.param("feedbackPicture")));
            return null;
        });
        cloud.on("POST", USER + "uploadFeedbackPicture", c -> {
            c.user();
            String path = "/storage/feedback/" + cloud.newId() + ".jpg";
            stored.put(path, c.body);
            return CloudStub.row("src", cloud.baseUrl() + path);
        });
        cloud.on("GET", USER + "openLicense", c -> CloudStub.row("licenseContent", licenseContent));
        cloud.on("GET", USER + "appMetadata", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String name : c.need("metadataFieldNames").split(",")) {
                if (metadata.containsKey(name)) out.add(CloudStub.row("metadataFieldName", name, "metadataValue", metadata.get(name)));
            }
            return CloudStub.row("metadatas", out);
        });
        cloud.on("POST", USER + "saveUploadLogSetting", c -> {
            uploadLogSetting.put(c.user().uid, Long.parseLong(c.need("authStatus")));
            return null;
        });
        cloud.on("GET", USER + "getUploadLogSetting", c -> uploadLogSetting.getOrDefault(c.user().uid, 0L));
        cloud.on("POST", USER + "generateFileUploadSignature", c -> {
            CloudStub.Account a = c.user();
            String dir = c.need("dir"), fileName = c.need("fileName");
            String secret = cloud.domainSecrets.get(a.userDomain);
            if (secret != null && !EndUserApi.sha256Hex(secret + dir + fileName).equalsIgnoreCase(String.valueOf(c.param("signature")))) {
                throw new CloudStub.Fail(5010, "signature wrong");
            }
            return CloudStub.row("url", cloud.baseUrl() + "/storage/" + dir + fileName);
        });
        // The app's network probe (NetworkDetector under -Dcloud.baseUrl) asks here whether the network is up.
        cloud.on("GET", "/library/test/success.html", c -> "Success");
        cloud.on("PUT", "/storage/*", c -> {
            stored.put(c.path, c.body);
            return null;
        });
    }
}
