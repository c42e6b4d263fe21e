// Stand-in for the cloud's device binding (add device): binding a made device by pk+dk, pk+sn, its QR code, its Wi-Fi auth code or over BLE alone, a product's binding info, a device's time zone and last BLE use, and a new auth key for a verified device.
package cloud;

import java.util.Map;

/**
 * The devices that exist are rows of table "factory" (productKey, deviceKey, sn, and authCode for a device that joins
 * over Wi-Fi); a product is a row of table "products" (productKey, productName, productLogo, bindingMode). Binding puts
 * the device into the user's list (DeviceApi.bind) and into the family the request names (fid). A device bound over BLE
 * alone (deviceBindingByPureBt) gives the binding code its firmware answered the bind with (its auth code) and the new
 * license it made, which the cloud keeps as the row's bindingCode for the app's later BLE logins. A device that has an
 * owner can't be bound again (5049); a key, serial or auth code that no made device has is refused (5003).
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
        cloud.on("POST", BINDING + "deviceBindingByPureBt", c -> {
            Map<String, Object> d = made(cloud, "productKey", c.need("pk"), "deviceKey", c.need("dk"));
            if (!c.need("encryptedBindingCode").equals(d.get("authCode"))) throw new CloudStub.Fail(5003, "binding code does not match");
            bind(cloud, c, d).put("bindingCode", c.need("encryptedNewBindingSecret"));
            return null;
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

    private static Map<String, Object> product(CloudStub cloud, String productKey) throws CloudStub.Fail {
        for (Map<String, Object> p : cloud.table("products")) if (productKey.equals(p.get("productKey"))) return p;
        throw new CloudStub.Fail(5003, "product not found");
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
