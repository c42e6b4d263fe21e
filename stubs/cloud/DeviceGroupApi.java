// Stand-in for the cloud's device group service: a user's device groups (dgid) and the devices in them.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A device group belongs to the user who made it and holds devices that user sees (table "devices"); a family's groups
 * (getFamilyGroupList) are those its members made. Lists are paged like the other services ({list,total,pageNum,
 * pageSize,pages}).
 */
public final class DeviceGroupApi implements CloudStub.Area {
    static final String GROUP = "/v2/devicegroup/enduserapi/";
    private static final String[] FIELDS = {"name", "address", "contactPhoneList", "coordinate", "coordinateSystem", "description",
            "extend", "manager", "managerType", "parentId"};

    /** Groups: dgid, owner, name and the other settings, addTimeTs. */
    final List<Map<String, Object>> groups = new ArrayList<>();
    /** Members: dgid, pk, dk. */
    final List<Map<String, Object>> members = new ArrayList<>();
    private CloudStub cloud;

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        cloud.on("POST", GROUP + "addDeviceGroup", c -> {
            CloudStub.Account a = c.user();
            Map<String, Object> g = CloudStub.row("dgid", String.valueOf(cloud.newId()), "owner", String.valueOf(a.uid),
                    "addTimeTs", System.currentTimeMillis(), "deviceGroupType", 1);
            set(g, c);
            if (g.get("name") == null) throw new CloudStub.Fail(4000, "name is required");
            groups.add(g);
            return null;
        });
        cloud.on("PUT", GROUP + "setDeviceGroup", c -> {
            set(group(c.user(), c.need("dgid")), c);
            return null;
        });
        cloud.on("DELETE", GROUP + "deleteDeviceGroup", c -> {
            Map<String, Object> g = group(c.user(), c.need("dgid"));
            groups.remove(g);
            members.removeIf(m -> g.get("dgid").equals(m.get("dgid")));
            return null;
        });
        CloudStub.Handler list = c -> {
            String uid = String.valueOf(c.user().uid);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : groups) if (uid.equals(g.get("owner"))) out.add(g);
            return FamilyApi.page(out, c);
        };
        cloud.on("GET", GROUP + "deviceGroupList", list);
        cloud.on("GET", GROUP + "getDeviceGroupList", list);
        cloud.on("GET", GROUP + "deviceGroupInfo", c -> group(c.user(), c.need("dgid")));
        cloud.on("GET", GROUP + "getFamilyGroupList", c -> {
            String fid = c.need("fid"), uid = String.valueOf(c.user().uid);
            List<String> owners = new ArrayList<>();
            for (Map<String, Object> m : cloud.area(FamilyApi.class).members) if (fid.equals(m.get("fid"))) owners.add(String.valueOf(m.get("uid")));
            if (!owners.contains(uid)) throw new CloudStub.Fail(5632, "not a member of this family");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : groups) {
                if (!owners.contains(String.valueOf(g.get("owner")))) continue;
                Map<String, Object> item = new LinkedHashMap<>(g);
                item.put("fid", fid);
                out.add(item);
            }
            return FamilyApi.page(out, c);
        });
        cloud.on("GET", GROUP + "getGroupDeviceList", c -> {
            CloudStub.Account a = c.user();
            String dgid = c.param("dgid"), pk = c.param("pk"), dkList = c.param("dkList");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : members) {
                if (dgid != null && !dgid.isEmpty() && !dgid.equals(m.get("dgid"))) continue;
                if (dgid == null || dgid.isEmpty()) group(a, String.valueOf(m.get("dgid")));
                if (pk != null && !pk.isEmpty() && !pk.equals(m.get("pk"))) continue;
                if (dkList != null && !dkList.isEmpty() && !("," + dkList + ",").contains("," + m.get("dk") + ",")) continue;
                Map<String, Object> d = device(a, m.get("pk"), m.get("dk"));
                Map<String, Object> item = new LinkedHashMap<>(d == null ? Map.of() : d);
                item.put("pk", m.get("pk"));
                item.put("dk", m.get("dk"));
                out.add(item);
            }
            if (dgid != null && !dgid.isEmpty()) group(a, dgid);
            return FamilyApi.page(out, c);
        });
        cloud.on("GET", GROUP + "getDeviceListByNotInDeviceGroup", c -> {
            CloudStub.Account a = c.user();
            String dgid = c.need("dgid");
            group(a, dgid);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : cloud.table("devices")) {
                if (String.valueOf(a.uid).equals(d.get("uid")) && member(dgid, d.get("productKey"), d.get("deviceKey")) == null) out.add(d);
            }
            return FamilyApi.page(out, c);
        });
        cloud.on("POST", GROUP + "addDeviceToGroup", c -> {
            CloudStub.Account a = c.user();
            String dgid = c.need("dgid");
            group(a, dgid);
            List<Object> done = new ArrayList<>(), failed = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String pk = o.get("productKey").getAsString(), dk = o.get("deviceKey").getAsString();
                Map<String, Object> pair = CloudStub.row("pk", pk, "dk", dk);
                if (device(a, pk, dk) == null) {
                    failed.add(CloudStub.row("data", pair, "msg", "device not found"));
                } else {
                    if (member(dgid, pk, dk) == null) members.add(CloudStub.row("dgid", dgid, "pk", pk, "dk", dk));
                    done.add(pair);
                }
            }
            return CloudStub.row("successList", done, "failureList", failed);
        });
        cloud.on("DELETE", GROUP + "deleteDeviceToGroup", c -> {
            CloudStub.Account a = c.user();
            String dgid = c.need("dgid");
            group(a, dgid);
            List<Object> done = new ArrayList<>(), failed = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> m = member(dgid, o.get("productKey").getAsString(), o.get("deviceKey").getAsString());
                Map<String, Object> pair = CloudStub.row("pk", o.get("productKey").getAsString(), "dk", o.get("deviceKey").getAsString());
                if (m == null) {
                    failed.add(CloudStub.row("data", pair, "msg", "device not in group"));
                } else {
                    members.remove(m);
                    done.add(pair);
                }
            }
            return CloudStub.row("successList", done, "failureList", failed);
        });
    }

    private void set(Map<String, Object> g, CloudStub.Call c) {
        for (String k : FIELDS) if (c.param(k) != null && !c.param(k).isEmpty()) g.put(k, c.param(k));
    }

    private Map<String, Object> group(CloudStub.Account a, String dgid) throws CloudStub.Fail {
        for (Map<String, Object> g : groups) {
            if (dgid.equals(g.get("dgid"))) {
                if (!String.valueOf(a.uid).equals(g.get("owner"))) throw new CloudStub.Fail(5004, "not your device group");
                return g;
            }
        }
        throw new CloudStub.Fail(5100, "device group not found");
    }

    private Map<String, Object> member(String dgid, Object pk, Object dk) {
        for (Map<String, Object> m : members) if (dgid.equals(m.get("dgid")) && pk.equals(m.get("pk")) && dk.equals(m.get("dk"))) return m;
        return null;
    }

    private Map<String, Object> device(CloudStub.Account a, Object pk, Object dk) {
        for (Map<String, Object> d : cloud.table("devices")) {
            if (String.valueOf(a.uid).equals(d.get("uid")) && pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"))) return d;
        }
        return null;
    }
}
