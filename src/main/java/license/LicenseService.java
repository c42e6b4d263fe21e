package license;

import java.io.File;
import java.util.List;

import app.family.callback2.DownloadListener;
import app.family.callback2.ResponseCallback;
import http.StringCallback;

/**
 * The cloud's agreement, term and account-side calls that answer raw JSON ({code, msg, data}).
 */
public interface LicenseService {

    /** Records the user's answer (agreementStatus) to the given version of a term (type 1 privacy, 2 service). */
    void submitAgreement(int source, int type, String protocolVersion, int platform, int agreementStatus,
                         ResponseCallback callback);

    /** The current term of a type ("PRIVACY" or "SERVICE") of the app. */
    void getPrivacyTerm(String appId, String type, ResponseCallback callback);

    /** Every published version of a term, newest first, as a page. */
    void getPrivacyTermPage(String appId, String type, ResponseCallback callback);

    /** Unbinds a push token from the account. */
    void removeFcmToken(String token, ResponseCallback callback);

    /** The device bind (MQTT) address of the region of a mobile country code. */
    void getMqttUrl(String mcc, ResponseCallback callback);

    void getUserMessageList(String productKey, String deviceKey, int msgType, int pageNum, int pageSize, boolean isRead,
                            String content, String title, StringCallback callback);

    void getAllProductList(String productKey, StringCallback callback);

    /** The open-source licences the app ships ({licenseContent}: a JSON list of components). */
    void getOpenLicense(ResponseCallback callback);

    /** The app's metadata values of the given field names ({metadatas:[{metadataFieldName, metadataValue}]}). */
    void getAppMeta(List<String> fieldNames, ResponseCallback callback);

    /** Uploads an image (multipart "file"); onSuccess gets the reply {code, data:{src}}. */
    void uploadImage(File image, DownloadListener listener);
}
