// Stand-in for the cloud's account-side calls of the login pages: password reset, bind and unbind of phone or e-mail, terms and agreement records.
package cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Terms start empty: a test publishes one with addTerm(type, version, htmlUrl); the newest is the
 * current one. Agreement records the app sends are kept in table "agreements".
 */
public final class LoginApi implements CloudStub.Area {
    static final String USER = EndUserApi.USER;

    private final List<Map<String, Object>> terms = new ArrayList<>();
    private CloudStub cloud;

    /** Publishes a version of a term ("PRIVACY" or "SERVICE"); its row takes more fields, such as its "pdfFileUrl". */
    public Map<String, Object> addTerm(String type, String version, String htmlUrl) {
        synchronized (cloud) {
            terms.add(0, CloudStub.row("type", type, "version", version, "time", "2026-01-" + (10 + terms.size()),
                    "htmlFileUrl", htmlUrl));
            return terms.get(0);
        }
    }

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        cloud.on("PUT", USER + "userPwdReset", c -> {
            String phone = c.param("phone"), email = c.param("email");
            String to = phone != null ? phone : c.need("email").toLowerCase();
            CloudStub.Account a = cloud.findAccount(c.param("userDomain"), to);
            if (a == null) throw new CloudStub.Fail(5011, "account not registered");
            useCode(to, c.param("code"), phone != null ? 5037 : 5046);
            if (c.param("pwd") != null) {
                a.password = EndUserApi.decrypt(c.need("pwd"), c.need("random"));
            }
            cloud.revokeAll(a);
            return null;
        });
        cloud.on("POST", USER + "relationEmail", c -> {
            CloudStub.Account a = c.user();
            String email = c.need("email").toLowerCase();
            if (cloud.findAccount(a.userDomain, email) != null) throw new CloudStub.Fail(5039, "e-mail already registered");
            useCode(email, c.param("code"), 5046);
            a.email = email;
            return null;
        });
        cloud.on("POST", USER + "relationPhone", c -> {
            CloudStub.Account a = c.user();
            String phone = c.need("phone");
            if (cloud.findAccount(a.userDomain, phone) != null) throw new CloudStub.Fail(5002, "account already registered");
            useCode(phone, c.param("code"), 5037);
            a.phone = phone;
            a.internationalCode = c.param("internationalCode");
            return null;
        });
        cloud.on("DELETE", USER + "deleteEmailRelation", c -> {
            CloudStub.Account a = c.user();
            if (a.email == null) throw new CloudStub.Fail(5385, "no e-mail bound");
            if (a.phone == null) throw new CloudStub.Fail(5396, "the only login account can't be removed");
            useCode(a.email, c.param("code"), 5046);
            a.email = null;
            return null;
        });
        cloud.on("DELETE", USER + "deletePhoneRelation", c -> {
            CloudStub.Account a = c.user();
            if (a.phone == null) throw new CloudStub.Fail(5384, "no phone bound");
            if (a.email == null) throw new CloudStub.Fail(5396, "the only login account can't be removed");
            useCode(a.phone, c.param("code"), 5037);
            a.phone = null;
            return null;
        });
        cloud.on("GET", USER + "privacyTerm", c -> {
            for (Map<String, Object> t : terms) if (t.get("type").equals(c.need("type"))) return t;
            throw new CloudStub.Fail(5404, "no term of this type");
        });
        cloud.on("GET", USER + "privacyTermPage", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : terms) if (t.get("type").equals(c.need("type"))) list.add(t);
            return CloudStub.row("list", list, "total", list.size(), "page", 1, "pageSize", list.size());
        });
        cloud.on("DELETE", "/v2/mobilepush/enduserapi/removePushToken", c -> {
            String token = c.need("deviceId");
            cloud.table("pushTokens").removeIf(t -> token.equals(t.get("deviceId")));
            return null;
        });
        cloud.on("POST", USER + "agreementRecord", c -> {
            cloud.table("agreements").add(CloudStub.row("protocolType", c.need("protocolType"),
                    "privacyVersion", c.param("privacyVersion"), "agreementStatus", c.need("agreementStatus")));
            return null;
        });
    }

    /** Checks the last code sent to a phone or e-mail and uses it up. */
    private void useCode(String to, String code, int failCode) throws CloudStub.Fail {
        EndUserApi codes = cloud.area(EndUserApi.class);
        String sent = to.contains("@") ? codes.emailCode(to) : codes.smsCode(to);
        if (code == null || code.isEmpty()) throw new CloudStub.Fail(5064, "enter the verification code");
        if (!code.equals(sent)) throw new CloudStub.Fail(failCode, "verification code wrong");
        codes.forget(to);
    }
}
