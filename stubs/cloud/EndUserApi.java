// Stand-in for the cloud's account service (enduser and sms): register, log in, SMS/e-mail codes, token refresh, user info.
package cloud;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Passwords arrive encrypted with a fresh 16-char random: key = md5By16(random) (hex chars 8..24 of the MD5 of random),
 * iv = key[8..16] + key[0..8], AES/CBC/PKCS5Padding, Base64. Codes sent by SMS or e-mail are 6 random digits; they are
 * printed on stdout (the stand-in's outbox) and readable with smsCode/emailCode.
 */
public final class EndUserApi implements CloudStub.Area {
    static final String USER = "/v2/enduser/enduserapi/", SMS = "/v2/sms/enduserapi/";

    /** Phone or e-mail to the last code sent there. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private CloudStub cloud;

    public String smsCode(String phone) {
        synchronized (cloud) {
            return codes.get(phone);
        }
    }

    public String emailCode(String email) {
        synchronized (cloud) {
            return codes.get(email.toLowerCase());
        }
    }

    /** Uses up the last code sent to a phone or e-mail. */
    void forget(String to) {
        codes.remove(to.toLowerCase());
        codes.remove(to);
    }

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        cloud.on("POST", SMS + "v2/sendPhoneSmsCode", c -> {
            String phone = c.need("phone");
            checkSignature(c, phone + c.need("codeType") + c.need("random") + c.need("ts"));
            send(phone, "SMS");
            return null;
        });
        cloud.on("POST", USER + "v2/sendEmail", c -> {
            send(c.need("email").toLowerCase(), "e-mail");
            return null;
        });
        cloud.on("POST", SMS + "validateSmsCode", c -> {
            checkCode(c.need("phone"), c.param("smsCode"), 5037, disables(c.param("isDisabled")));
            return null;
        });
        cloud.on("GET", USER + "validateEmailCode", c -> {
            checkCode(c.need("email").toLowerCase(), c.param("code"), 5046, disables(c.param("isDisabled")));
            return null;
        });
        cloud.on("GET", USER + "phoneIsRegister", c -> cloud.findAccount(c.param("userDomain"), c.need("phone")) != null);
        cloud.on("GET", USER + "emailIsRegister", c -> cloud.findAccount(c.param("userDomain"), c.need("email")) != null);
        cloud.on("POST", USER + "v2/phonePwdRegister", c -> {
            String phone = c.need("phone");
            if (cloud.findAccount(c.param("userDomain"), phone) != null) throw new CloudStub.Fail(5002, "account already registered");
            checkCode(phone, c.param("smsCode"), 5037, false);
            String pwd = decrypt(c.need("pwd"), c.need("random"));
            codes.remove(phone);
            CloudStub.Account a = cloud.newAccount(c.need("userDomain"));
            a.phone = phone;
            a.internationalCode = c.param("internationalCode");
            a.password = pwd;
            return null;
        });
        cloud.on("POST", USER + "v2/emailPwdRegister", c -> {
            String email = c.need("email").toLowerCase();
            if (cloud.findAccount(c.param("userDomain"), email) != null) throw new CloudStub.Fail(5039, "e-mail already registered");
            checkCode(email, c.param("code"), 5046, false);
            String pwd = decrypt(c.need("pwd"), c.need("random"));
            codes.remove(email);
            CloudStub.Account a = cloud.newAccount(c.need("userDomain"));
            a.email = email;
            a.password = pwd;
            return null;
        });
        cloud.on("POST", USER + "phonePwdLogin", c -> {
            String phone = c.need("phone"), pwd = c.need("pwd"), random = c.need("random");
            checkSignature(c, nonNull(c.param("internationalCode")) + phone + pwd + random);
            return login(cloud.findAccount(c.param("userDomain"), phone), decrypt(pwd, random));
        });
        cloud.on("POST", USER + "emailPwdLogin", c -> {
            String email = c.need("email"), pwd = c.need("pwd"), random = c.need("random");
            checkSignature(c, email + pwd + random);
            return login(cloud.findAccount(c.param("userDomain"), email), decrypt(pwd, random));
        });
        cloud.on("POST", USER + "phoneSmsCodeLogin", c -> {
            String phone = c.need("phone"), code = c.param("smsCode");
            checkSignature(c, nonNull(c.param("internationalCode")) + phone + nonNull(code));
            CloudStub.Account a = cloud.findAccount(c.param("userDomain"), phone);
            if (a == null) throw new CloudStub.Fail(5011, "account not registered");
            checkCode(phone, code, 5037, true);
            return cloud.issueTokens(a);
        });
        cloud.on("PUT", USER + "refreshToken", c -> cloud.refresh(c.need("refreshToken")));
        cloud.on("GET", USER + "userInfo", c -> {
            CloudStub.Account a = c.user();
            return CloudStub.row("uid", a.uid, "userDomain", a.userDomain, "phone", a.phone, "internationalCode",
                    a.internationalCode, "email", a.email, "nikeName", a.nikeName, "headimg", a.headimg,
                    "registerTime", a.registerTime, "isSetPwd", a.password != null);
        });
        cloud.on("DELETE", USER + "userLogout", c -> {
            c.user();
            cloud.revoke(c.header("Authorization"));
            return null;
        });
    }

    private Map<String, Object> login(CloudStub.Account a, String pwd) throws CloudStub.Fail {
        if (a == null) throw new CloudStub.Fail(5011, "account not registered");
        if (a.password == null || !a.password.equals(pwd)) throw new CloudStub.Fail(5013, "wrong account or password");
        return cloud.issueTokens(a);
    }

    private void send(String to, String via) {
        // The code is only stored and printed to standard output; nothing reaches the phone or
        // mailbox, as it would with a real SMS or e-mail service.
        String code = cloud.randomDigits(6);
        codes.put(to, code);
        System.out.println("cloud stand-in: " + via + " code for " + to + ": " + code);
    }

    private void checkCode(String to, String code, int failCode, boolean use) throws CloudStub.Fail {
        if (code == null || code.isEmpty()) throw new CloudStub.Fail(5064, "enter the verification code");
        if (!code.equals(codes.get(to))) throw new CloudStub.Fail(failCode, "verification code wrong");
        if (use) codes.remove(to);
    }

    /** A call signed with signature = sha256(fields + domain secret) is checked when the domain's secret is known. */
    private void checkSignature(CloudStub.Call c, String fields) throws CloudStub.Fail {
        String secret = cloud.domainSecrets.get(c.param("userDomain"));
        if (secret != null && !sha256Hex(fields + secret).equalsIgnoreCase(nonNull(c.param("signature")))) {
            throw new CloudStub.Fail(5010, "signature wrong");
        }
    }

    static String decrypt(String pwd, String random) throws CloudStub.Fail {
        try {
            String key = hex(MessageDigest.getInstance("MD5").digest(random.getBytes(StandardCharsets.UTF_8))).substring(8, 24);
            String iv = key.substring(8, 16) + key.substring(0, 8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(pwd)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new CloudStub.Fail(5013, "wrong account or password");
        }
    }

    static String sha256Hex(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** isDisabled 1 uses the code up; 2 (the register and reset pages) checks it and keeps it for the next step. */
    private static boolean disables(String isDisabled) {
        return "1".equals(isDisabled);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
