// Stand-in for the cloud's Matter service: each user's fabric (ids, root and intermediate certificates, the ICAC key pair) and binding of commissioned Matter devices.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A fabric is made on a user's first getUserMatterMeta. Its certificates are the encoded public
 * keys of a fresh root and intermediate P-256 key pair (the controller stand-in checks no chain);
 * icacPrivateKey is PKCS#8, icacPublicKey X.509. A bound device becomes a row of table "devices"
 * (uid, productKey, deviceKey, deviceName, fid, matterInfo); a third-party device gets product key
 * "mt" + vendor id (hex, 6 chars) and device key "node" + node id.
 */
public final class MatterApi implements CloudStub.Area {
    static final String MATTER = "/v2/matter/enduserapi/", BINDING = "/v2/binding/enduserapi/v2/";

    private final Map<Long, Map<String, Object>> fabrics = new LinkedHashMap<>();

    @Override
    public void register(CloudStub cloud) {
        cloud.on("GET", MATTER + "getUserMatterMeta", c -> fabrics.computeIfAbsent(c.user().uid, uid -> newFabric(cloud)));
        cloud.on("POST", BINDING + "deviceBindingByThirdpartyMatter", c -> {
            JsonObject info = matterInfo(c);
            String pk = String.format("mt%04x", info.get("matterVendorId").getAsInt() & 0xFFFF);
            String dk = "node" + info.get("nodeId").getAsLong();
            bind(cloud, c, pk, dk, info);
            return CloudStub.row("productKey", pk, "deviceKey", dk);
        });
        cloud.on("POST", BINDING + "deviceBindingByWifi", c -> {
            String pk = json(c).get("productKey").getAsString(), dk = json(c).get("deviceKey").getAsString();
            bind(cloud, c, pk, dk, matterInfo(c));
            return CloudStub.row("productKey", pk, "deviceKey", dk);
        });
        cloud.on("POST", MATTER + "getDeviceMatterMeta", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            long uid = c.user().uid;
            for (JsonElement e : json(c).getAsJsonArray("deviceList")) {
                String pk = e.getAsJsonObject().get("productKey").getAsString(), dk = e.getAsJsonObject().get("deviceKey").getAsString();
                for (Map<String, Object> d : cloud.table("devices")) {
                    if (String.valueOf(uid).equals(String.valueOf(d.get("uid"))) && pk.equals(d.get("productKey"))
                            && dk.equals(d.get("deviceKey")) && d.get("matterInfo") != null) {
                        Map<String, Object> info = new LinkedHashMap<>(CloudStub.GSON.fromJson((JsonElement) d.get("matterInfo"), Map.class));
                        info.put("productKey", pk);
                        info.put("deviceKey", dk);
                        info.put("isMatter", 1);
                        out.add(info);
                    }
                }
            }
            return out;
        });
    }

    private static JsonObject json(CloudStub.Call c) throws CloudStub.Fail {
        if (c.json == null || !c.json.isJsonObject()) throw new CloudStub.Fail(4000, "JSON body expected");
        return c.json.getAsJsonObject();
    }

    private static JsonObject matterInfo(CloudStub.Call c) throws CloudStub.Fail {
        JsonElement info = json(c).get("matterInfo");
        if (info == null || !info.isJsonObject() || !info.getAsJsonObject().has("nodeId")) throw new CloudStub.Fail(4000, "matterInfo.nodeId missing");
        return info.getAsJsonObject();
    }

    private static void bind(CloudStub cloud, CloudStub.Call c, String pk, String dk, JsonObject info) throws CloudStub.Fail {
        long uid = c.user().uid;
        for (Map<String, Object> d : cloud.table("devices")) {
            if (String.valueOf(uid).equals(String.valueOf(d.get("uid"))) && pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"))) {
                throw new CloudStub.Fail(5016, "device already bound");
            }
        }
        JsonElement name = json(c).get("deviceName");
        cloud.table("devices").add(CloudStub.row("uid", uid, "productKey", pk, "deviceKey", dk,
                "deviceName", name == null ? dk : name.getAsString(), "fid", c.param("fid"), "matterInfo", info));
    }

    private static Map<String, Object> newFabric(CloudStub cloud) {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
            gen.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair root = gen.generateKeyPair(), icac = gen.generateKeyPair();
            Base64.Encoder b64 = Base64.getEncoder();
            return CloudStub.row("fabricId", cloud.newId(), "nodeId", cloud.newId(),
                    "rcac", b64.encodeToString(root.getPublic().getEncoded()),
                    "icac", b64.encodeToString(icac.getPublic().getEncoded()),
                    "icacPublicKey", b64.encodeToString(icac.getPublic().getEncoded()),
                    "icacPrivateKey", b64.encodeToString(icac.getPrivate().getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
