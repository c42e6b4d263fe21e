// Stand-in for the cloud's offline reminder setting of a device (binding service): whether the user is told when the device goes offline.
package cloud;

import java.util.Map;

/** The setting is the user's own, kept as "enableOfflineReminder" (1 on, 0 off) on the user's row of the device (table "devices"). */
public final class OfflineReminderApi implements CloudStub.Area {

    @Override
    public void register(CloudStub cloud) {
        cloud.on("GET", DeviceApi.BINDING + "getOfflineReminderInfo", c -> CloudStub.row("enableOfflineReminder",
                row(cloud, c).get("enableOfflineReminder")));
        cloud.on("POST", DeviceApi.BINDING + "setOfflineReminder", c -> {
            row(cloud, c).put("enableOfflineReminder", Integer.parseInt(c.need("enableOfflineReminder")));
            return null;
        });
    }

    private static Map<String, Object> row(CloudStub cloud, CloudStub.Call c) throws CloudStub.Fail {
        String uid = String.valueOf(c.user().uid), pk = c.need("productKey"), dk = c.need("deviceKey");
        for (Map<String, Object> d : cloud.table("devices")) {
            if (uid.equals(String.valueOf(d.get("uid"))) && pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"))) return d;
        }
        throw new CloudStub.Fail(5003, "device not found");
    }
}
