// Stand-in for the cloud's cron-job service (the cloud timers of a device): add, change, look up, list and delete a device's timers, and a product's timer limit.
package cloud;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A timer belongs to a device the user sees (table "devices") and is kept as sent, under a new ruleId; a change replaces
 * what it sends. A device holds at most its product's limit of timers: "cornJobLimit" of the product's row of table
 * "products", else {@link #LIMIT}.
 */
public final class CronJobApi implements CloudStub.Area {
    static final String P = "/v2/cronjob/enduserapi/";
    static final int LIMIT = 30;
    final List<Map<String, Object>> jobs = new ArrayList<>();

    @Override
    public void register(CloudStub cloud) {
        cloud.on("POST", P + "addCornJob", c -> {
            String pk = c.need("pk"), dk = c.need("dk");
            if (!cloud.sees(c.user(), pk, dk)) throw new CloudStub.Fail(5003, "device not found");
            if (timers(pk, dk).size() >= limit(cloud, pk)) throw new CloudStub.Fail(5611, "the device has as many timers as it may");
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
            for (Map<String, Object> j : timers(pk, dk)) {
                if (type == null || type.equals(j.get("type"))) out.add(j);
            }
            return FamilyApi.page(out, c);
        });
        cloud.on("GET", P + "getCronJobInfo", c -> job(cloud, c.user(), c.need("ruleId")));
        cloud.on("PUT", P + "setCronJob", c -> {
            Map<String, Object> job = job(cloud, c.user(), c.need("ruleId"));
            for (String k : new String[]{"type", "dayOfWeek"}) if (c.param(k) != null) job.put(k, c.param(k));
            if (c.param("enabled") != null) job.put("enabled", Boolean.valueOf(c.param("enabled")));
            if (c.json.getAsJsonObject().has("timers")) job.put("timers", c.json.getAsJsonObject().get("timers"));
            return null;
        });
        cloud.on("DELETE", P + "batchDeleteCronJob", c -> {
            CloudStub.Account a = c.user();
            List<Object> success = new ArrayList<>(), failure = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonObject().getAsJsonArray("ruleIdList")) {
                try {
                    jobs.remove(job(cloud, a, e.getAsString()));
                    success.add(e.getAsString());
                } catch (CloudStub.Fail f) {
                    failure.add(e.getAsString());
                }
            }
            return CloudStub.row("successList", success, "failureList", failure);
        });
        cloud.on("GET", P + "getProductCornJobLimit", c -> {
            c.user();
            return limit(cloud, c.need("pk"));
        });
    }

    private List<Map<String, Object>> timers(String pk, String dk) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> j : jobs) if (pk.equals(j.get("productKey")) && dk.equals(j.get("deviceKey"))) out.add(j);
        return out;
    }

    /** A timer of a device the user sees. */
    private Map<String, Object> job(CloudStub cloud, CloudStub.Account a, String ruleId) throws CloudStub.Fail {
        for (Map<String, Object> j : jobs) {
            if (ruleId.equals(j.get("ruleId")) && cloud.sees(a, (String) j.get("productKey"), (String) j.get("deviceKey"))) return j;
        }
        throw new CloudStub.Fail(5612, "timer not found");
    }

    private static int limit(CloudStub cloud, String pk) {
        int limit = LIMIT;
        for (Map<String, Object> p : cloud.table("products")) {
            if (pk.equals(p.get("productKey")) && p.get("cornJobLimit") != null) limit = Integer.parseInt(String.valueOf(p.get("cornJobLimit")));
        }
        return limit;
    }
}
