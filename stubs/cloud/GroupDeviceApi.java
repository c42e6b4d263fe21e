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
    }
}
