// Stand-in for the cloud's cron-job service (the cloud timers of a device): add a timer, list a device's timers.
package cloud;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A timer belongs to a device the user sees (table "devices") and is kept as sent, under a new ruleId. */
public final class CronJobApi implements CloudStub.Area {
    static final String P = "/v2/cronjob/enduserapi/";
    final List<Map<String, Object>> jobs = new ArrayList<>();

    @Override
    public void register(CloudStub cloud) {
        cloud.on("POST", P + "addCornJob", c -> {
            String pk = c.need("pk"), dk = c.need("dk");
            if (!cloud.sees(c.user(), pk, dk)) throw new CloudStub.Fail(5003, "device not found");
            JsonElement timers = c.json == null ? null : c.json.getAsJsonObject().get("timers");
            Map<String, Object> job = CloudStub.row("ruleId", String.valueOf(cloud.newId()), "productKey", pk,
                    "deviceKey", dk, "type", c.param("type"), "dayOfWeek", c.param("dayOfWeek"),
                    "enabled", Boolean.valueOf(c.param("enabled")), "timers", timers);
            jobs.add(job);
            return CloudStub.row("ruleId", job.get("ruleId"));
        });
        cloud.on("GET", P + "getCronJobList", c -> {
            String pk = c.need("pk"), dk = c.need("dk"), type = c.param("type");
            if (!cloud.sees(c.user(), pk, dk)) throw new CloudStub.Fail(5003, "device not found");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> j : jobs) {
                if (pk.equals(j.get("productKey")) && dk.equals(j.get("deviceKey")) && (type == null || type.equals(j.get("type")))) {
                    out.add(j);
                }
            }
            return FamilyApi.page(out, c);
        });
    }
}
