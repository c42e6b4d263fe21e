// Stand-in for the cloud's binding service as the device list uses it: the user's devices, device info, rename, unbind and device sharing.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A device a user sees is a row of table "devices" (uid, productKey, deviceKey, deviceName, ...). The owner's row has
 * no shareCode; a user who accepted a share has a row of their own with "shareCode" and "shared". A share is made
 * by the owner (shareInfo gives a code "share_...", shareByUid gives it to an account at once), accepted with the code
 * (shareDevice) and ends when the owner revokes it or the receiver gives it up. Unbinding by the owner removes the
 * device for everyone it was shared with. A group device (a row with a gdid) is shared the same way under the device
 * group service: shareGroupDeviceInfo gives a code "share_gd_...", acceptanceGroupDeviceShare accepts it,
 * groupDeviceShareUserList lists its receivers, ownerUnShareGroupDevice and unShareGroupDevice end it.
 */
public final class DeviceApi implements CloudStub.Area {
    static final String BINDING = "/v2/binding/enduserapi/";

    /** Shares: shareCode, pk, dk, ownerUid, acceptingExpireAt, sharingExpireAt, permCode, uid (the receiver, once accepted), shareTime. */
    final List<Map<String, Object>> shares = new ArrayList<>();
    private CloudStub cloud;

    /**
     * Puts a device into the user's list as its owner (what a binding does); returns its row. Its product gives its kind,
     * as the cloud lists it: devices of one product share a secondItemCode and may be grouped (groupState 1).
     */
    public Map<String, Object> bind(CloudStub.Account a, String productKey, String deviceKey, String deviceName) {
        synchronized (cloud) {
            Map<String, Object> d = CloudStub.row("uid", String.valueOf(a.uid), "productKey", productKey, "deviceKey", deviceKey,
                    "deviceName", deviceName, "onlineStatus", 1, "capabilitiesBitmask", 1, "ownerUid", String.valueOf(a.uid),
                    "deviceBindTimeTs", System.currentTimeMillis(), "groupState", 1, "secondItemCode", productKey);
            cloud.table("devices").add(d);
            return d;
        }
    }

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        cloud.on("GET", BINDING + "userDeviceList", c -> {
            String uid = String.valueOf(c.user().uid), name = c.param("deviceName"), pkList = c.param("pkList");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : cloud.table("devices")) {
                if (!uid.equals(d.get("uid"))) continue;
                if (name != null && !name.isEmpty() && !String.valueOf(d.get("deviceName")).contains(name)) continue;
                if (pkList != null && !pkList.isEmpty() && !("," + pkList + ",").contains("," + d.get("productKey") + ",")) continue;
                out.add(listed(cloud, d));
            }
            return FamilyApi.page(out, c);
        });
        cloud.on("GET", BINDING + "deviceInfo", c -> {
            CloudStub.Account a = c.user();
            String shareCode = c.param("shareCode");
            if (shareCode != null && !shareCode.isEmpty()) {
                Map<String, Object> s = share(shareCode);
                Map<String, Object> d = own(s.get("pk"), s.get("dk"));
                if (d == null) throw new CloudStub.Fail(5003, "device not found");
                return d;
            }
            return mine(a, c.need("pk"), c.need("dk"));
        });
        cloud.on("PUT", BINDING + "setDeviceInfo", c -> {
            mine(c.user(), c.need("pk"), c.need("dk")).put("deviceName", c.need("deviceName"));
            return null;
        });
        cloud.on("DELETE", BINDING + "unbundlingDeviceDk", c -> CloudStub.row("bindingSum", unbind(c.user(), c.need("pk"), c.need("dk"))));
        cloud.on("DELETE", BINDING + "batchUnbindlingDevice", c -> {
            CloudStub.Account a = c.user();
            List<Object> done = new ArrayList<>(), failed = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonObject().getAsJsonArray("pkdkDtoList")) {
                JsonObject o = e.getAsJsonObject();
                String pk = o.get("pk").getAsString(), dk = o.get("dk").getAsString();
                try {
                    done.add(CloudStub.row("pk", pk, "dk", dk, "bindingSum", unbind(a, pk, dk)));
                } catch (CloudStub.Fail f) {
                    failed.add(CloudStub.row("pk", pk, "dk", dk, "code", f.code, "msg", f.getMessage()));
                }
            }
            return CloudStub.row("successList", done, "failureList", failed);
        });

        // sharing
        cloud.on("POST", BINDING + "shareInfo", c -> newShare(c, null, c.need("pk"), c.need("dk"), "share_").get("shareCode"));
        cloud.on("POST", BINDING + "shareByUid", c -> {
            CloudStub.Account to = null;
            String uid = c.param("shareUid"), account = c.param("email") != null ? c.param("email") : c.param("phone");
            if (uid != null && !uid.isEmpty()) to = cloud.findAccount(Long.parseLong(uid));
            else if (account != null) to = cloud.findAccount(c.user().userDomain, account);
            if (to == null) throw new CloudStub.Fail(5011, "account not registered");
            Map<String, Object> s = newShare(c, to, c.need("pk"), c.need("dk"), "share_");
            accept(to, s, null);
            return s.get("shareCode");
        });
        cloud.on("POST", BINDING + "shareDevice", c -> {
            accept(c.user(), share(c.need("shareCode")), c.param("deviceName"));
            return null;
        });
        cloud.on("GET", BINDING + "deviceShareUserList", c -> {
            owned(c.user(), c.need("pk"), c.need("dk"));
            return users(c.param("pk"), c.param("dk"), "expiredTime");
        });
        cloud.on("DELETE", BINDING + "ownerUserUnshareDevice", c -> {
            Map<String, Object> s = share(c.need("shareCode"));
            owned(c.user(), String.valueOf(s.get("pk")), String.valueOf(s.get("dk")));
            endShare(s);
            return null;
        });
        cloud.on("DELETE", BINDING + "shareUserUnshareDevice", c -> {
            Map<String, Object> s = share(c.need("shareCode"));
            if (!String.valueOf(c.user().uid).equals(s.get("uid"))) throw new CloudStub.Fail(5006, "not the receiver of this share");
            endShare(s);
            return null;
        });
        cloud.on("PUT", BINDING + "changeShareDeviceName", c -> {
            Map<String, Object> d = receiverRow(c.user(), share(c.need("shareCode")));
            d.put("deviceName", c.need("deviceName"));
            return null;
        });
        cloud.on("PUT", BINDING + "setShareTime", c -> {
            Map<String, Object> s = share(c.need("shareCode"));
            owned(c.user(), String.valueOf(s.get("pk")), String.valueOf(s.get("dk")));
            s.put("sharingExpireAt", Long.parseLong(c.need("sharingExpireAt")));
            return null;
        });
        cloud.on("PUT", BINDING + "setSharePermCode", c -> {
            Map<String, Object> s = share(c.need("shareCode"));
            owned(c.user(), String.valueOf(s.get("pk")), String.valueOf(s.get("dk")));
            s.put("permCode", c.need("permCode"));
            return null;
        });

        // sharing a group device (its row has the gdid as deviceKey): the same shares, with codes "share_gd_..."
        cloud.on("POST", DeviceGroupApi.GROUP + "shareGroupDeviceInfo", c -> {
            String gdid = c.need("gdid");
            return newShare(c, null, String.valueOf(ownGroup(c.user(), gdid).get("productKey")), gdid, "share_gd_").get("shareCode");
        });
        cloud.on("GET", DeviceGroupApi.GROUP + "groupDeviceShareUserList", c -> {
            String gdid = c.need("gdid");
            return users(String.valueOf(ownGroup(c.user(), gdid).get("productKey")), gdid, "sharingExpireAt");
        });
        cloud.on("GET", DeviceGroupApi.GROUP + "getGroupDeviceByShareCode", c -> {
            c.user();
            Map<String, Object> s = share(c.need("shareCode")), d = own(s.get("pk"), s.get("dk"));
            if (d == null) throw new CloudStub.Fail(5003, "group device not found");
            return CloudStub.row("gdid", d.get("gdid"), "groupDeviceName", d.get("deviceName"), "fid", d.get("fid"), "frid", d.get("frid"));
        });
        cloud.on("POST", DeviceGroupApi.GROUP + "acceptanceGroupDeviceShare", c -> {
            accept(c.user(), share(c.need("shareCode")), null);
            return null;
        });
        cloud.on("DELETE", DeviceGroupApi.GROUP + "ownerUnShareGroupDevice", c -> {
            Map<String, Object> s = share(c.need("shareCode"));
            owned(c.user(), String.valueOf(s.get("pk")), String.valueOf(s.get("dk")));
            endShare(s);
            return null;
        });
        cloud.on("DELETE", DeviceGroupApi.GROUP + "unShareGroupDevice", c -> {
            Map<String, Object> s = share(c.need("shareCode"));
            if (!String.valueOf(c.user().uid).equals(s.get("uid"))) throw new CloudStub.Fail(5006, "not the receiver of this share");
            endShare(s);
            return null;
        });
        cloud.on("POST", BINDING + "getSharePermCode", c -> {
            c.user();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonArray()) {
                for (Map<String, Object> s : shares) {
                    if (e.getAsString().equals(s.get("shareCode"))) out.add(CloudStub.row("shareCode", s.get("shareCode"), "permCode", s.get("permCode")));
                }
            }
            return out;
        });
    }

    /**
     * A device as the lists give it: with the quick controls of its product, when the product's row of table "products"
     * names TSL property codes under "quickSwitch" and/or "commonFunctions" (taken from its "properties", a JSON array);
     * the product's newest such row, as its maker last set it.
     */
    static Map<String, Object> listed(CloudStub cloud, Map<String, Object> d) {
        Map<String, Object> out = d;
        for (Map<String, Object> p : cloud.table("products")) {
            if (!String.valueOf(d.get("productKey")).equals(p.get("productKey")) || !(p.get("properties") instanceof JsonArray)
                    || !(p.get("quickSwitch") instanceof List || p.get("commonFunctions") instanceof List)) continue;
            out = new LinkedHashMap<>(d);
            out.put("quickOperationSettings", CloudStub.row("quickSwitch", pick(p, "quickSwitch"), "commonFunctions", pick(p, "commonFunctions")));
        }
        return out;
    }

    private static JsonArray pick(Map<String, Object> product, String key) {
        JsonArray out = new JsonArray();
        Object codes = product.get(key);
        if (!(codes instanceof List)) return out;
        for (JsonElement e : (JsonArray) product.get("properties")) {
            if (((List<?>) codes).contains(e.getAsJsonObject().get("code").getAsString())) out.add(typed(e));
        }
        return out;
    }

    /** A copy of a TSL property whose BOOL or ENUM specs each name the data type, as the cloud's TSL gives them. */
    static JsonObject typed(JsonElement property) {
        JsonObject p = property.deepCopy().getAsJsonObject();
        String type = p.has("dataType") ? p.get("dataType").getAsString() : "";
        if ((type.equalsIgnoreCase("BOOL") || type.equalsIgnoreCase("ENUM")) && p.has("specs") && p.get("specs").isJsonArray()) {
            for (JsonElement spec : p.getAsJsonArray("specs")) {
                if (!spec.getAsJsonObject().has("dataType")) spec.getAsJsonObject().addProperty("dataType", type);
            }
        }
        return p;
    }

    /** A share of the user's own device; its code is the prefix the app's scanner reads and random hex digits. */
    private Map<String, Object> newShare(CloudStub.Call c, CloudStub.Account to, String pk, String dk, String prefix) throws CloudStub.Fail {
        CloudStub.Account a = c.user();
        owned(a, pk, dk);
        if ("1".equals(c.param("coverMark"))) {
            for (Iterator<Map<String, Object>> it = shares.iterator(); it.hasNext(); ) {
                Map<String, Object> s = it.next();
                if (s.get("uid") == null && pk.equals(s.get("pk")) && dk.equals(s.get("dk"))) it.remove();
            }
        }
        String accepting = c.param("acceptingExpireAt"), sharing = c.param("sharingExpireAt"), perm = c.param("permCode");
        Map<String, Object> s = CloudStub.row("shareCode", prefix + cloud.randomHex(8), "pk", pk, "dk", dk, "ownerUid", String.valueOf(a.uid),
                "acceptingExpireAt", accepting == null || accepting.isEmpty() ? 0L : Long.parseLong(accepting),
                "sharingExpireAt", sharing == null || sharing.isEmpty() ? 0L : Long.parseLong(sharing),
                "permCode", perm == null ? "FFFFFFFF" : perm);
        shares.add(s);
        return s;
    }

    /** The accepted shares of a device, as the share lists give them (the expiry under expiredKey). */
    private List<Object> users(String pk, String dk, String expiredKey) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : shares) {
            if (s.get("uid") == null || !pk.equals(s.get("pk")) || !dk.equals(s.get("dk"))) continue;
            CloudStub.Account u = cloud.findAccount(Long.parseLong(String.valueOf(s.get("uid"))));
            out.add(CloudStub.row("shareCode", s.get("shareCode"), "phone", u == null ? null : u.phone, "email", u == null ? null : u.email,
                    "nikeName", u == null ? null : u.nikeName, "headImage", u == null ? null : u.headimg, "shareTimeTs", s.get("shareTime"),
                    expiredKey, s.get("sharingExpireAt"), "permCode", s.get("permCode")));
        }
        return out;
    }

    private void accept(CloudStub.Account a, Map<String, Object> s, String deviceName) throws CloudStub.Fail {
        if (s.get("uid") != null) throw new CloudStub.Fail(5007, "share code already used");
        long accepting = (Long) s.get("acceptingExpireAt");
        if (accepting > 0 && accepting < System.currentTimeMillis()) throw new CloudStub.Fail(5008, "share code expired");
        if (String.valueOf(a.uid).equals(s.get("ownerUid"))) throw new CloudStub.Fail(5009, "cannot accept your own share");
        Map<String, Object> d = own(s.get("pk"), s.get("dk"));
        if (d == null) throw new CloudStub.Fail(5003, "device not found");
        Map<String, Object> row = new java.util.LinkedHashMap<>(d);
        row.put("uid", String.valueOf(a.uid));
        row.put("shareCode", s.get("shareCode"));
        row.put("shared", true);
        row.put("deviceStatus", "Shared");
        row.remove("fid");
        row.remove("frid");
        if (deviceName != null && !deviceName.isEmpty()) row.put("deviceName", deviceName);
        cloud.table("devices").add(row);
        s.put("uid", String.valueOf(a.uid));
        s.put("shareTime", System.currentTimeMillis());
    }

    private void endShare(Map<String, Object> s) {
        shares.remove(s);
        cloud.table("devices").removeIf(d -> s.get("shareCode").equals(d.get("shareCode")));
    }

    /** Unbinds the user's device; the owner's unbind ends every share of it. Returns the users still bound. */
    private int unbind(CloudStub.Account a, String pk, String dk) throws CloudStub.Fail {
        Map<String, Object> d = mine(a, pk, dk);
        if (d.get("shareCode") != null) {
            for (Map<String, Object> s : new ArrayList<>(shares)) if (d.get("shareCode").equals(s.get("shareCode"))) endShare(s);
        } else {
            shares.removeIf(s -> pk.equals(s.get("pk")) && dk.equals(s.get("dk")));
            cloud.table("devices").removeIf(x -> pk.equals(x.get("productKey")) && dk.equals(x.get("deviceKey")));
        }
        cloud.table("devices").remove(d);
        int left = 0;
        for (Map<String, Object> x : cloud.table("devices")) if (pk.equals(x.get("productKey")) && dk.equals(x.get("deviceKey"))) left++;
        return left;
    }

    private Map<String, Object> share(String code) throws CloudStub.Fail {
        for (Map<String, Object> s : shares) if (code.equals(s.get("shareCode"))) return s;
        throw new CloudStub.Fail(5005, "share code not found");
    }

    private Map<String, Object> receiverRow(CloudStub.Account a, Map<String, Object> s) throws CloudStub.Fail {
        for (Map<String, Object> d : cloud.table("devices")) {
            if (String.valueOf(a.uid).equals(d.get("uid")) && s.get("shareCode").equals(d.get("shareCode"))) return d;
        }
        throw new CloudStub.Fail(5006, "not the receiver of this share");
    }

    /** The user's row of a device (own or shared). */
    Map<String, Object> mine(CloudStub.Account a, Object pk, Object dk) throws CloudStub.Fail {
        for (Map<String, Object> d : cloud.table("devices")) {
            if (String.valueOf(a.uid).equals(d.get("uid")) && pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"))) return d;
        }
        throw new CloudStub.Fail(5003, "device not found");
    }

    /** The user's own (not shared) row of a device. */
    private Map<String, Object> owned(CloudStub.Account a, String pk, String dk) throws CloudStub.Fail {
        Map<String, Object> d = mine(a, pk, dk);
        if (d.get("shareCode") != null) throw new CloudStub.Fail(5004, "only the owner can do this");
        return d;
    }

    /** The user's own row of the group device gdid. */
    private Map<String, Object> ownGroup(CloudStub.Account a, String gdid) throws CloudStub.Fail {
        for (Map<String, Object> d : cloud.table("devices")) {
            if (String.valueOf(a.uid).equals(d.get("uid")) && gdid.equals(d.get("gdid"))) return owned(a, String.valueOf(d.get("productKey")), gdid);
        }
        throw new CloudStub.Fail(5003, "group device not found");
    }

    /** The owner's row of a device, or null. */
    private Map<String, Object> own(Object pk, Object dk) {
        for (Map<String, Object> d : cloud.table("devices")) {
            if (pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey")) && d.get("shareCode") == null) return d;
        }
        return null;
    }
}
