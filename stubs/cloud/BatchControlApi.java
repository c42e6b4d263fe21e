// Stand-in for the cloud's batch control (evteMexDevice): one thing-model command sent to several devices at once, written to each.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each device of the list that the user sees (table "devices") gets the data: it is kept in {@link #commands}
 * (productKey, deviceKey, data, type), its data points ([{code: value}]) are written to the device as DeviceBroker
 * writes them, and the device is in the reply's successList; any other device is in its failureList.
 */
public final class BatchControlApi implements CloudStub.Area {
    public final List<Map<String, Object>> commands = new ArrayList<>();

    @Override
    public void register(CloudStub cloud) {
        cloud.on("POST", DeviceApi.BINDING + "evteMexDevice", c -> {
            CloudStub.Account a = c.user();
            String data = c.need("data"), type = c.param("type");
            List<Object> done = new ArrayList<>(), failed = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonObject().getAsJsonArray("deviceList")) {
                JsonObject d = e.getAsJsonObject();
                String pk = d.get("productKey").getAsString(), dk = d.get("deviceKey").getAsString();
                if (cloud.sees(a, pk, dk)) {
                    commands.add(CloudStub.row("productKey", pk, "deviceKey", dk, "data", data, "type", type));
                    DeviceBroker.write(pk, dk, JsonParser.parseString(data).getAsJsonArray());
                    done.add(CloudStub.row("productKey", pk, "deviceKey", dk, "ticket", "t" + cloud.newId()));
                } else {
                    failed.add(CloudStub.row("productKey", pk, "deviceKey", dk, "msg", "device not bound"));
                }
            }
            return CloudStub.row("successList", done, "failureList", failed);
        });
    }
}
