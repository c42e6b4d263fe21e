// Stand-in for the cloud's device-access bootstrap (the report address by MCC) and its BLE device data report.
package cloud;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GET /v1/bootstrap/mcc/addr gives the report address (this stand-in; it has no broker for devices over TCP, so no
 * tcpAddr, tlsAddr, pskAddr or cerAddr); POST /api/v1/bleDevice/report
 * takes a JSON list of {pk, dk, ts, type, data}, keeps the entries of products that some user has a device of and
 * names the other products in illegalDevices.
 */
public final class DataReportApi implements CloudStub.Area {
    /** Every report entry kept, in order. */
    public final List<JsonElement> reports = new ArrayList<>();

    @Override
    public void register(CloudStub cloud) {
        cloud.on("GET", "/v1/bootstrap/mcc/addr", c -> CloudStub.row("reportAddr", cloud.baseUrl()));
        cloud.on("POST", "/api/v1/bleDevice/report", c -> {
            if (c.json == null || !c.json.isJsonArray()) throw new CloudStub.Fail(4000, "a list of entries is required");
            Set<String> illegal = new LinkedHashSet<>();
            for (JsonElement e : c.json.getAsJsonArray()) {
                String pk = e.getAsJsonObject().get("pk").getAsString();
                boolean known = false;
                for (Map<String, Object> device : cloud.table("devices")) known |= pk.equals(device.get("productKey"));
                if (known) reports.add(e);
                else illegal.add(pk);
            }
            List<Map<String, Object>> illegalDevices = new ArrayList<>();
            for (String pk : illegal) illegalDevices.add(CloudStub.row("pk", pk));
            return CloudStub.row("illegalDevices", illegalDevices, "sleep", 0);
        });
    }
}
