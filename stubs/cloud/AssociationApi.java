// Stand-in for the cloud's device association (a master device and the devices associated with it): associate, undo, look up.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An association is a master device and its slaves, all devices the user sees (table "devices"): {productKey, deviceKey,
 * slaves: [{productKey, deviceKey}]}. Associating sets the master's slaves to the list sent. Undoing it for a device ends the
 * association of which it is the master and takes it out of any it is a slave of. The lookup gives the association the
 * device is in ({master, slaveList}, as the user's device rows); a device in none is a master without slaves.
 */
public final class AssociationApi implements CloudStub.Area {
    static final String CEP = "/v2/cep/enduserapi/";
    final List<Map<String, Object>> associations = new ArrayList<>();

    @Override
    public void register(CloudStub cloud) {
        cloud.on("POST", CEP + "association", c -> {
            CloudStub.Account a = c.user();
            JsonObject body = c.json.getAsJsonObject(), master = body.getAsJsonObject("master");
            String pk = seen(cloud, a, master), dk = master.get("deviceKey").getAsString();
            List<Map<String, Object>> slaves = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("slave")) {
                slaves.add(CloudStub.row("productKey", seen(cloud, a, e.getAsJsonObject()), "deviceKey",
                        e.getAsJsonObject().get("deviceKey").getAsString()));
            }
            associations.removeIf(s -> pk.equals(s.get("productKey")) && dk.equals(s.get("deviceKey")));
            associations.add(CloudStub.row("productKey", pk, "deviceKey", dk, "slaves", slaves));
            return null;
        });
        cloud.on("DELETE", CEP + "disassociation", c -> {
            String pk = c.need("productKey"), dk = c.need("deviceKey");
            if (!cloud.sees(c.user(), pk, dk)) throw new CloudStub.Fail(5003, "device not found");
            associations.removeIf(s -> pk.equals(s.get("productKey")) && dk.equals(s.get("deviceKey")));
            for (Map<String, Object> s : associations) slaves(s).removeIf(d -> pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey")));
            return null;
        });
        cloud.on("GET", DeviceApi.BINDING + "getDeviceAssociationInfo", c -> {
            CloudStub.Account a = c.user();
            String pk = c.need("productKey"), dk = c.need("deviceKey");
            Map<String, Object> found = CloudStub.row("productKey", pk, "deviceKey", dk, "slaves", new ArrayList<>());
            for (Map<String, Object> s : associations) {
                boolean in = pk.equals(s.get("productKey")) && dk.equals(s.get("deviceKey"));
                for (Map<String, Object> d : slaves(s)) in |= pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"));
                if (in) found = s;
            }
            List<Object> slaveList = new ArrayList<>();
            for (Map<String, Object> d : slaves(found)) {
                if (cloud.sees(a, (String) d.get("productKey"), (String) d.get("deviceKey"))) slaveList.add(device(cloud, a, d.get("productKey"), d.get("deviceKey")));
            }
            return CloudStub.row("master", device(cloud, a, found.get("productKey"), found.get("deviceKey")), "slaveList", slaveList);
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> slaves(Map<String, Object> association) {
        return (List<Map<String, Object>>) association.get("slaves");
    }

    /** The product key of a device {productKey, deviceKey} that the user sees. */
    private static String seen(CloudStub cloud, CloudStub.Account a, JsonObject d) throws CloudStub.Fail {
        String pk = d.get("productKey").getAsString();
        if (!cloud.sees(a, pk, d.get("deviceKey").getAsString())) throw new CloudStub.Fail(5003, "device not found");
        return pk;
    }

    /** The user's row of a device. */
    private static Map<String, Object> device(CloudStub cloud, CloudStub.Account a, Object pk, Object dk) throws CloudStub.Fail {
        for (Map<String, Object> d : cloud.table("devices")) {
            if (String.valueOf(a.uid).equals(String.valueOf(d.get("uid"))) && pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"))) return d;
        }
        throw new CloudStub.Fail(5003, "device not found");
    }
}
