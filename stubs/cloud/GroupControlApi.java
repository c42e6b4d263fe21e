// Stand-in for the cloud's group device control: data points sent to a group device the user sees go to its member devices.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each control of a group device (its gdid is the deviceKey of its row in table "devices") is kept in "sent", and its
 * data ([{code: value}]) is written to each member device (table "groupDeviceMembers") as DeviceBroker writes it.
 */
public final class GroupControlApi implements CloudStub.Area {
    public final List<Map<String, Object>> sent = new ArrayList<>();

    @Override
    public void register(CloudStub cloud) {
        cloud.on("POST", DeviceGroupApi.GROUP + "controlDevicesByGroupDevice", c -> {
            String gdid = c.need("gdid"), uid = String.valueOf(c.user().uid);
            boolean sees = false;
            for (Map<String, Object> d : cloud.table("devices")) sees |= uid.equals(String.valueOf(d.get("uid"))) && gdid.equals(d.get("deviceKey"));
            if (!sees) throw new CloudStub.Fail(5003, "group device not found");
            sent.add(CloudStub.row("gdid", gdid, "data", c.need("data"), "qos", c.param("qos")));
            JsonArray data = JsonParser.parseString(c.need("data")).getAsJsonArray();
            for (Map<String, Object> m : cloud.table("groupDeviceMembers")) {
                if (gdid.equals(m.get("gdid"))) DeviceBroker.write(String.valueOf(m.get("productKey")), String.valueOf(m.get("deviceKey")), data);
            }
            return null;
        });
    }
}
