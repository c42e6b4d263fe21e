// Stand-in for the cloud's group device service: a group device made of devices the user sees, listed as a device itself.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * addGroupDevice makes a group device of the devices the user sees (the others come back in failList); the group
 * device goes into the user's device list with its gdid (in the family and room given, common-used as asked), and its
 * members are kept in table "groupDeviceMembers".
 * groupDeviceOptionalDeviceList pages the user's devices (not group devices, in family fid when given) that may join a
 * group: those not among the group's devices (deviceList, else group gdid's members) that share their secondItemCode;
 * setGroupDeviceDeviceInfo replaces a group device's members by the listed devices the user sees.
 * groupDeviceToBeAdded checks devices for a new group (200, or why one can't join); groupDeviceInfo gives a group
 * device with its members (online when one of them is); setGroupDeviceBasics renames and places one, and the batch
 * calls mark the owner's group devices common-used in a family, move them to a room or delete them.
 * groupDevicePropertyValue gives the values last sent to a group device (GroupControlApi), typed by its product's TSL.
 */
public final class GroupDeviceApi implements CloudStub.Area {

    @Override
    public void register(CloudStub cloud) {
        cloud.on("POST", DeviceGroupApi.GROUP + "addGroupDevice", c -> {
            CloudStub.Account a = c.user();
            JsonObject body = c.json != null && c.json.isJsonObject() ? c.json.getAsJsonObject() : new JsonObject();
            String gdid = String.valueOf(cloud.newId());
            List<Object> fail = new ArrayList<>();
            List<Map<String, Object>> members = new ArrayList<>();
            if (body.has("deviceList") && body.get("deviceList").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("deviceList")) {
                    JsonObject d = e.getAsJsonObject();
                    String pk = d.has("productKey") ? d.get("productKey").getAsString() : null;
                    String dk = d.has("deviceKey") ? d.get("deviceKey").getAsString() : null;
                    if (cloud.sees(a, pk, dk)) {
                        members.add(CloudStub.row("gdid", gdid, "productKey", pk, "deviceKey", dk));
                    } else {
                        fail.add(CloudStub.row("productKey", pk, "deviceKey", dk, "code", 5004, "msg", "device not found"));
                    }
                }
            }
            if (members.isEmpty()) throw new CloudStub.Fail(4000, "no device to group");
            String name = c.param("groupDeviceName");
            String pk = c.param("groupProductKey");
            Map<String, Object> device = cloud.area(DeviceApi.class).bind(a, pk == null || pk.isEmpty() ? "group" : pk,
                    gdid, name == null || name.isEmpty() ? "Group " + gdid : name);
            device.put("gdid", gdid);
            device.put("fid", c.param("fid"));
            device.put("frid", c.param("frid"));
            device.put("isCommonUsed", Boolean.parseBoolean(c.param("isCommonUsed")));
            synchronized (cloud) {
                cloud.table("groupDeviceMembers").addAll(members);
            }
            return CloudStub.row("groupDeviceInfo", device, "failList", fail);
        });
        cloud.on("POST", DeviceGroupApi.GROUP + "groupDeviceOptionalDeviceList", c -> {
            CloudStub.Account a = c.user();
            String uid = String.valueOf(a.uid), fid = c.param("fid"), gdid = c.param("gdid");
            JsonArray listed = c.json != null && c.json.isJsonObject() && c.json.getAsJsonObject().get("deviceList") instanceof JsonArray
                    ? c.json.getAsJsonObject().getAsJsonArray("deviceList") : new JsonArray();
            // the group's devices (their rows in "devices"): those listed, else group gdid's members
            List<Map<String, Object>> own = new ArrayList<>();
            for (JsonElement e : listed) {
                JsonObject m = e.getAsJsonObject();
                Map<String, Object> d = m.has("productKey") && m.has("deviceKey")
                        ? row(cloud, a, m.get("productKey").getAsString(), m.get("deviceKey").getAsString()) : null;
                if (d != null) own.add(d);
            }
            for (Map<String, Object> m : listed.isEmpty() && gdid != null ? cloud.table("groupDeviceMembers") : List.<Map<String, Object>>of()) {
                Map<String, Object> d = gdid.equals(m.get("gdid")) ? owner(cloud, m.get("productKey"), m.get("deviceKey")) : null;
                if (d != null) own.add(d);
            }
            List<Object> kinds = new ArrayList<>();
            for (Map<String, Object> d : own) kinds.add(d.get("secondItemCode"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : cloud.table("devices")) {
                if (!uid.equals(d.get("uid")) || d.get("gdid") != null || !kinds.contains(d.get("secondItemCode")) || own.contains(d)) continue;
                if (fid != null && !fid.isEmpty() && !fid.equals(d.get("fid"))) continue;
                Map<String, Object> item = new LinkedHashMap<>(d);
                item.put("code", 200);
                out.add(item);
            }
            return FamilyApi.page(out, c);
        });
        cloud.on("PUT", DeviceGroupApi.GROUP + "setGroupDeviceDeviceInfo", c -> {
            CloudStub.Account a = c.user();
            String gdid = c.need("gdid");
            Map<String, Object> device = null;
            for (Map<String, Object> d : cloud.table("devices")) {
                if (String.valueOf(a.uid).equals(d.get("uid")) && gdid.equals(d.get("gdid"))) device = d;
            }
            if (device == null) throw new CloudStub.Fail(5003, "group device not found");
            JsonObject body = c.json != null && c.json.isJsonObject() ? c.json.getAsJsonObject() : new JsonObject();
            List<Object> fail = new ArrayList<>();
            List<Map<String, Object>> members = new ArrayList<>();
            if (body.has("deviceList") && body.get("deviceList").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("deviceList")) {
                    JsonObject d = e.getAsJsonObject();
                    String pk = d.has("productKey") ? d.get("productKey").getAsString() : null;
                    String dk = d.has("deviceKey") ? d.get("deviceKey").getAsString() : null;
                    if (cloud.sees(a, pk, dk)) {
                        members.add(CloudStub.row("gdid", gdid, "productKey", pk, "deviceKey", dk));
                    } else {
                        fail.add(CloudStub.row("productKey", pk, "deviceKey", dk, "code", 5004, "msg", "device not found"));
                    }
                }
            }
            if (members.isEmpty()) throw new CloudStub.Fail(4000, "no device to group");
            cloud.table("groupDeviceMembers").removeIf(m -> gdid.equals(m.get("gdid")));
            cloud.table("groupDeviceMembers").addAll(members);
            String name = c.param("groupDeviceName");
            if (name != null && !name.isEmpty()) device.put("deviceName", name);
            return CloudStub.row("groupDeviceInfo", device, "failList", fail);
        });
        cloud.on("POST", DeviceGroupApi.GROUP + "groupDeviceToBeAdded", c -> {
            CloudStub.Account a = c.user();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonObject().getAsJsonArray("deviceList")) {
                JsonObject d = e.getAsJsonObject();
                String pk = d.get("productKey").getAsString(), dk = d.get("deviceKey").getAsString();
                Map<String, Object> row = row(cloud, a, pk, dk);
                Map<String, Object> item = member(cloud, row == null ? CloudStub.row("productKey", pk, "deviceKey", dk) : row);
                boolean joins = row != null && row.get("gdid") == null;
                item.put("code", joins ? 200 : 5004);
                item.put("msg", joins ? null : row == null ? "device not found" : "a group device can't join a group");
                out.add(item);
            }
            return out;
        });
        cloud.on("GET", DeviceGroupApi.GROUP + "groupDeviceInfo", c -> {
            String gdid = c.need("gdid");
            Map<String, Object> g = group(cloud, c.user(), gdid, false);
            List<Object> members = new ArrayList<>();
            boolean online = false;
            for (Map<String, Object> m : cloud.table("groupDeviceMembers")) {
                if (!gdid.equals(m.get("gdid"))) continue;
                Map<String, Object> d = owner(cloud, m.get("productKey"), m.get("deviceKey"));
                if (d == null) continue;
                online |= Integer.valueOf(1).equals(d.get("onlineStatus"));
                members.add(member(cloud, d));
            }
            return CloudStub.row("gdid", gdid, "deviceName", g.get("deviceName"), "productKey", g.get("productKey"), "deviceKey", gdid,
                    "fid", g.get("fid"), "frid", g.get("frid"), "roomName", cloud.area(FamilyApi.class).roomName(g.get("frid")),
                    "shareCode", g.get("shareCode"), "isCommonUsed", Boolean.TRUE.equals(g.get("isCommonUsed")),
                    "groupDeviceDeviceNum", members.size(), "onlineStatus", online ? 1 : 0, "deviceList", members);
        });
        cloud.on("PUT", DeviceGroupApi.GROUP + "setGroupDeviceBasics", c -> {
            Map<String, Object> g = group(cloud, c.user(), c.need("gdid"), true);
            g.put("deviceName", c.need("groupDeviceName"));
            if (c.param("fid") != null) g.put("fid", c.param("fid"));
            if (c.param("frid") != null) g.put("frid", c.param("frid"));
            return null;
        });
        cloud.on("POST", DeviceGroupApi.GROUP + "batchAddCommonGroupDevice", c -> {
            JsonObject body = c.json.getAsJsonObject();
            String fid = c.need("fid");
            boolean common = body.get("isCommonUsed").getAsBoolean();
            return batch(cloud, c, body.getAsJsonArray("gdidList"), g -> {
                if (!fid.equals(g.get("fid"))) throw new CloudStub.Fail(5622, "group device not in this family");
                g.put("isCommonUsed", common);
            });
        });
        cloud.on("POST", DeviceGroupApi.GROUP + "batchMovingGroupDeviceRoom", c -> {
            String frid = c.need("newFrid");
            return batch(cloud, c, c.json.getAsJsonObject().getAsJsonArray("gdidList"), g -> g.put("frid", frid));
        });
        cloud.on("DELETE", DeviceGroupApi.GROUP + "batchDeleteGroupDevice", c -> {
            JsonArray gdids = new JsonArray();
            for (String gdid : c.need("gdidList").split(",")) gdids.add(gdid);
            return batch(cloud, c, gdids, g -> {
                Object gdid = g.get("gdid");
                cloud.table("devices").removeIf(d -> gdid.equals(d.get("gdid")));
                cloud.table("groupDeviceMembers").removeIf(m -> gdid.equals(m.get("gdid")));
                cloud.area(DeviceApi.class).shares.removeIf(share -> gdid.equals(share.get("dk")));
            });
        });
        cloud.on("GET", DeviceGroupApi.GROUP + "groupDevicePropertyValue", c -> {
            String gdid = c.need("gdid"), codes = c.param("codeList");
            Map<String, Object> g = group(cloud, c.user(), gdid, false);
            Map<String, String> values = new LinkedHashMap<>();
            for (Map<String, Object> sent : cloud.area(GroupControlApi.class).sent) {
                if (!gdid.equals(sent.get("gdid"))) continue;
                for (JsonElement e : JsonParser.parseString(String.valueOf(sent.get("data"))).getAsJsonArray()) {
                    for (Map.Entry<String, JsonElement> point : e.getAsJsonObject().entrySet()) values.put(point.getKey(), point.getValue().getAsString());
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, String> v : values.entrySet()) {
                if (codes != null && !codes.isEmpty() && !("," + codes + ",").contains("," + v.getKey() + ",")) continue;
                out.add(CloudStub.row("resourceCode", v.getKey(), "resourceValce", v.getValue(),
                        "dataType", dataType(cloud, String.valueOf(g.get("productKey")), v.getKey())));
            }
            return CloudStub.row("customizeTslInfo", out);
        });
    }

    private interface Change {
        void apply(Map<String, Object> groupDevice) throws CloudStub.Fail;
    }

    /** Applies a change to each of the user's own group devices listed; {successList, failList} of {gdid, code, msg}. */
    private static Map<String, Object> batch(CloudStub cloud, CloudStub.Call c, JsonArray gdids, Change change) throws CloudStub.Fail {
        CloudStub.Account a = c.user();
        List<Object> done = new ArrayList<>(), failed = new ArrayList<>();
        for (JsonElement e : gdids) {
            String gdid = e.getAsString();
            try {
                change.apply(group(cloud, a, gdid, true));
                done.add(CloudStub.row("gdid", gdid, "code", 200));
            } catch (CloudStub.Fail f) {
                failed.add(CloudStub.row("gdid", gdid, "code", f.code, "msg", f.getMessage()));
            }
        }
        return CloudStub.row("successList", done, "failList", failed);
    }

    /** The user's row of the group device gdid (their own, when owned). */
    private static Map<String, Object> group(CloudStub cloud, CloudStub.Account a, String gdid, boolean owned) throws CloudStub.Fail {
        for (Map<String, Object> d : cloud.table("devices")) {
            if (String.valueOf(a.uid).equals(d.get("uid")) && gdid.equals(d.get("gdid"))) {
                if (owned && d.get("shareCode") != null) throw new CloudStub.Fail(5004, "only the owner can do this");
                return d;
            }
        }
        throw new CloudStub.Fail(5003, "group device not found");
    }

    private static Map<String, Object> row(CloudStub cloud, CloudStub.Account a, String pk, String dk) {
        for (Map<String, Object> d : cloud.table("devices")) {
            if (String.valueOf(a.uid).equals(d.get("uid")) && pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"))) return d;
        }
        return null;
    }

    private static Map<String, Object> owner(CloudStub cloud, Object pk, Object dk) {
        for (Map<String, Object> d : cloud.table("devices")) {
            if (pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey")) && d.get("shareCode") == null) return d;
        }
        return null;
    }

    /** A device as a group lists it. */
    private static Map<String, Object> member(CloudStub cloud, Map<String, Object> d) {
        return CloudStub.row("productKey", d.get("productKey"), "deviceKey", d.get("deviceKey"), "deviceName", d.get("deviceName"),
                "logoImage", d.get("logoImage"), "onlineStatus", d.get("onlineStatus"), "frid", d.get("frid"),
                "roomName", cloud.area(FamilyApi.class).roomName(d.get("frid")));
    }

    private static String dataType(CloudStub cloud, String productKey, String code) {
        for (Map<String, Object> p : cloud.table("products")) {
            if (!productKey.equals(p.get("productKey")) || !(p.get("properties") instanceof JsonArray)) continue;
            for (JsonElement e : (JsonArray) p.get("properties")) {
                if (code.equals(e.getAsJsonObject().get("code").getAsString())) return e.getAsJsonObject().get("dataType").getAsString();
            }
        }
        return null;
    }
}
