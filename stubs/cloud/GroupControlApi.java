// Stand-in for the cloud's group device control: data points sent to a group device the user sees are kept per group.
package cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Each control of a group device (its gdid is the deviceKey of its row in table "devices") is kept in "sent". */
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
            return null;
        });
    }
}
