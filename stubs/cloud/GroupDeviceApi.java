// Stand-in for the cloud's group device service: a group device made of devices the user sees, listed as a device itself.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * addGroupDevice makes a group device of the devices the user sees (the others come back in failList); the group
 * device goes into the user's device list with its gdid, and its members are kept in table "groupDeviceMembers".
 * groupDeviceOptionalDeviceList pages the user's devices (not group devices) that may join a group;
 * setGroupDeviceDeviceInfo replaces a group device's members by the listed devices the user sees.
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
            synchronized (cloud) {
                cloud.table("groupDeviceMembers").addAll(members);
            }
            return CloudStub.row("groupDeviceInfo", device, "failList", fail);
        });
        cloud.on("POST", DeviceGroupApi.GROUP + "groupDeviceOptionalDeviceList", c -> {
            String uid = String.valueOf(c.user().uid);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : cloud.table("devices")) {
                if (!uid.equals(d.get("uid")) || d.get("gdid") != null) continue;
                Map<String, Object> item = new java.util.LinkedHashMap<>(d);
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
    }
}
