// Stand-in for the cloud's device binding (add device): binding a made device by pk+dk, pk+sn, its QR code, its Wi-Fi or Bluetooth auth code, over BLE alone or near it (BLE version 3), a product's binding info, reset credentials from a product's secret, a device's time zone and last BLE use, and a new auth key for a verified device.
package cloud;

import com.google.gson.JsonElement;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The devices that exist are rows of table "factory" (productKey, deviceKey, sn, and authCode for a device that joins
 * over Wi-Fi or is bound by its Bluetooth auth code, bindDeviceBt); a product is a row of table "products" (productKey, productName, productLogo, bindingMode). Binding puts
 * the device into the user's list (DeviceApi.bind) and into the family the request names (fid). A device bound over BLE
 * alone (deviceBindingByPureBt) gives the binding code its firmware answered the bind with (its auth code) and the new
 * license it made, which the cloud keeps as the row's bindingCode for the app's later BLE logins. A device that has an
 * owner can't be bound again (5049); a key, serial or auth code that no made device has is refused (5003).
 * A product's secret (its row's productSecret) is held by its devices' firmware too: a device bound near it
 * (deviceBindingByNearField) sends its new license AES-encrypted (key SHA-256 of the secret, IV the bind's random,
 * Base64), which the cloud decrypts and answers as the device's authKey (Base64 of the license); the reset credentials
 * of a made device that no one has bound (batchGetPureBtResetCredentials) are HMAC-SHA256(secret, pk + dk) as hex digits.
 * Calls signed with the user's domain secret are checked when that secret is known.
 */
public final class PairingApi implements CloudStub.Area {
    static final String BINDING = "/v2/binding/enduserapi/";

    @Override
    public void register(CloudStub cloud) {
        cloud.on("POST", BINDING + "bindDeviceDk", c -> {
            Map<String, Object> d = made(cloud, "productKey", c.need("pk"), "deviceKey", c.need("dk"));
            bind(cloud, c, d);
            return CloudStub.row("authKey", cloud.randomHex(8));
        });
        cloud.on("POST", BINDING + "bindDeviceSn", c -> {
            Map<String, Object> d = made(cloud, "productKey", c.need("pk"), "sn", c.need("sn"));
            bind(cloud, c, d);
            return CloudStub.row("pk", d.get("productKey"), "dk", d.get("deviceKey"), "authKey", cloud.randomHex(8));
        });
        cloud.on("POST", BINDING + "deviceBindingByQrCode", c -> {
            Map<String, Object> d = made(cloud, "sn", c.need("qrCode"), null, null);
            bind(cloud, c, d);
            return CloudStub.row("pk", d.get("productKey"), "dk", d.get("deviceKey"));
        });
        cloud.on("POST", BINDING + "bindDeviceWifi", c -> {
            Map<String, Object> d = made(cloud, "productKey", c.need("pk"), "deviceKey", c.need("dk"));
            if (!c.need("authCode").equals(d.get("authCode"))) throw new CloudStub.Fail(5003, "auth code does not match");
            Map<String, Object> row = bind(cloud, c, d);
            Map<String, Object> p = product(cloud, c.need("pk"));
            return CloudStub.row("productKey", d.get("productKey"), "deviceKey", d.get("deviceKey"), "deviceName", row.get("deviceName"),
                    "productName", p.get("productName"), "productLogo", p.get("productLogo"), "bindingMode", p.get("bindingMode"));
        });
        cloud.on("POST", BINDING + "bindDeviceBt", c -> {
            Map<String, Object> d = made(cloud, "productKey", c.need("pk"), "deviceKey", c.need("dk"));
            if (!c.need("authCode").equals(d.get("authCode"))) throw new CloudStub.Fail(5003, "auth code does not match");
            Map<String, Object> row = bind(cloud, c, d);
            return CloudStub.row("productKey", d.get("productKey"), "deviceKey", d.get("deviceKey"), "deviceName", row.get("deviceName"));
        });
        cloud.on("POST", BINDING + "deviceBindingByPureBt", c -> {
            Map<String, Object> d = made(cloud, "productKey", c.need("pk"), "deviceKey", c.need("dk"));
            if (!c.need("encryptedBindingCode").equals(d.get("authCode"))) throw new CloudStub.Fail(5003, "binding code does not match");
            bind(cloud, c, d).put("bindingCode", c.need("encryptedNewBindingSecret"));
            return null;
        });
        cloud.on("POST", BINDING + "deviceBindingByNearField", c -> {
            String pk = c.need("pk"), dk = c.need("dk"), random = c.need("random"), secret = c.need("encryptedBindingSecret");
            Map<String, Object> d = made(cloud, "productKey", pk, "deviceKey", dk);
            signed(cloud, c, pk + dk + random + secret);
            String license;
            try {
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(
                        productSecret(cloud, pk).getBytes(StandardCharsets.UTF_8)), "AES"),
                        new IvParameterSpec(random.getBytes(StandardCharsets.UTF_8)));
                license = new String(aes.doFinal(Base64.getDecoder().decode(secret)), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new CloudStub.Fail(5003, "binding secret does not match");
            }
            Map<String, Object> row = bind(cloud, c, d);
            row.put("authKey", Base64.getEncoder().encodeToString(license.getBytes(StandardCharsets.UTF_8)));
            Map<String, Object> p = product(cloud, pk);
            return CloudStub.row("productName", p.get("productName"), "productLogo", p.get("productLogo"), "bindingMode", p.get("bindingMode"),
                    "authKey", row.get("authKey"));
        });
        cloud.on("POST", BINDING + "batchGetPureBtResetCredentials", c -> {
            c.user();
            List<Object> success = new ArrayList<>(), failure = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonArray()) {
                String pk = e.getAsJsonObject().get("productKey").getAsString(), dk = e.getAsJsonObject().get("deviceKey").getAsString();
                try {
                    made(cloud, "productKey", pk, "deviceKey", dk);
                    for (Map<String, Object> d : cloud.table("devices")) {
                        if (pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"))) throw new CloudStub.Fail(5049, "device already bound");
                    }
                    success.add(CloudStub.row("pk", pk, "dk", dk, "resetCredentials", hmacHex(productSecret(cloud, pk), pk + dk)));
                } catch (CloudStub.Fail f) {
                    failure.add(CloudStub.row("pk", pk, "dk", dk, "code", f.code, "msg", f.getMessage()));
                }
            }
            return CloudStub.row("successList", success, "failureList", failure);
        });
        cloud.on("PUT", BINDING + "setDeviceTimeZone", c -> {
            Map<String, Object> d = cloud.area(DeviceApi.class).mine(c.user(), c.need("pk"), c.need("dk"));
            d.put("timeZone", c.need("timeZone"));
            d.put("timeZoneId", c.param("timeZoneId"));
            return null;
        });
        cloud.on("GET", BINDING + "getDeviceTimeZone", c -> {
            Map<String, Object> d = cloud.area(DeviceApi.class).mine(c.user(), c.need("pk"), c.need("dk"));
            return CloudStub.row("timeZone", d.get("timeZone"), "timeZoneId", d.get("timeZoneId"));
        });
        cloud.on("PUT", BINDING + "setBtLastUseTime", c -> {
            cloud.area(DeviceApi.class).mine(c.user(), c.need("pk"), c.need("dk")).put("btLastUseTime", Long.parseLong(c.need("btLastUseTime")));
            return null;
        });
        cloud.on("POST", BINDING + "regenerateAuthKey", c -> {
            Map<String, Object> d = cloud.area(DeviceApi.class).mine(c.user(), c.need("pk"), c.need("dk"));
            d.put("authKey", cloud.randomHex(16));
            return CloudStub.row("authKey", d.get("authKey"));
        });
        cloud.on("GET", BINDING + "getDeviceInfoByBinding", c -> {
            Map<String, Object> p = product(cloud, c.need("pk"));
            return CloudStub.row("productKey", p.get("productKey"), "productName", p.get("productName"),
                    "productLogo", p.get("productLogo"), "bindingMode", p.get("bindingMode"));
        });
    }

    private static Map<String, Object> made(CloudStub cloud, String k1, String v1, String k2, String v2) throws CloudStub.Fail {
        for (Map<String, Object> d : cloud.table("factory")) {
            if (v1.equals(d.get(k1)) && (k2 == null || v2.equals(d.get(k2)))) return d;
        }
        throw new CloudStub.Fail(5003, "device not found");
    }

    static Map<String, Object> product(CloudStub cloud, String productKey) throws CloudStub.Fail {
        for (Map<String, Object> p : cloud.table("products")) if (productKey.equals(p.get("productKey"))) return p;
        throw new CloudStub.Fail(5003, "product not found");
    }

    /** A product's secret, which the firmware of its devices holds too. */
    private static String productSecret(CloudStub cloud, String productKey) throws CloudStub.Fail {
        Object secret = product(cloud, productKey).get("productSecret");
        if (secret == null) throw new CloudStub.Fail(5003, "product has no secret");
        return (String) secret;
    }

    /** HMAC-SHA256 of text keyed by the secret, as hex digits (the firmware stand-in signs with it too). */
    public static String hmacHex(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return String.format("%064x", new BigInteger(1, mac.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks the call's signature, sha256(fields + the user's domain secret), when that secret is known. */
    private static void signed(CloudStub cloud, CloudStub.Call c, String fields) throws CloudStub.Fail {
        String secret = cloud.domainSecrets.get(c.user().userDomain);
        if (secret != null && !EndUserApi.sha256Hex(fields + secret).equalsIgnoreCase(String.valueOf(c.param("signature")))) {
            throw new CloudStub.Fail(5010, "signature wrong");
        }
    }

    private static Map<String, Object> bind(CloudStub cloud, CloudStub.Call c, Map<String, Object> made) throws CloudStub.Fail {
        for (Map<String, Object> d : cloud.table("devices")) {
            if (made.get("productKey").equals(d.get("productKey")) && made.get("deviceKey").equals(d.get("deviceKey"))
                    && d.get("shareCode") == null) {
                throw new CloudStub.Fail(5049, "device already bound");
            }
        }
        String name = c.param("deviceName");
        Map<String, Object> row = cloud.area(DeviceApi.class).bind(c.user(), (String) made.get("productKey"), (String) made.get("deviceKey"),
                name == null || name.isEmpty() ? (String) made.get("deviceKey") : name);
        if (c.param("fid") != null) row.put("fid", c.param("fid"));
        return row;
    }
}
