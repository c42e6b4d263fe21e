// Stand-in for the cloud's firmware upgrade service (quota): upgrade plans per device, the user's confirmation, and the device's progress.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Plans are added by addPlan (the cloud's console does that); each user has a switch for automatic upgrades and a list
 * of the devices (per family) that take them. A confirmed plan's device takes the firmware in
 * steps: each status query moves it on by stepPercent until it is done, which ends the plan. The app's step
 * reports (reportUpgradeStatus) are kept in reports; a panel fetches its device's plan with getFetchPlan.
 */
public final class OtaApi implements CloudStub.Area {
    private static final String BASE = "/v2/quota/enduserapi/";
    /** "pk_dk" -> plan (QuecOtaInfo's fields). */
    public final Map<String, Map<String, Object>> plans = new LinkedHashMap<>();
    /** "pk_dk" -> progress 0..100 of a confirmed plan. */
    public final Map<String, Integer> progress = new LinkedHashMap<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** uid -> the user's switch for upgrading devices automatically. */
    public final Map<Long, Boolean> autoUpgrade = new LinkedHashMap<>();
    /** uid + "_" + fid (empty with no family) -> "pk_dk" of the devices the user put on automatic upgrade. */
    public final Map<String, List<String>> autoUpgradeDevices = new LinkedHashMap<>();
    public int stepPercent = 50;

    public synchronized Map<String, Object> addPlan(String pk, String dk, long planId, String version, String notes) {
        Map<String, Object> plan = CloudStub.row("productKey", pk, "deviceKey", dk, "planId", planId, "planName", version,
                "upgradeVersionInfo", notes, "deviceStatus", 0, "userConfirmStatus", 0, "comVerList",
                List.of(CloudStub.row("sort", 0, "comNo", "module", "comType", 0, "tver", version, "sver", "",
                        "comName", "module", "fileList", List.of())));
        plans.put(pk + "_" + dk, plan);
        return plan;
    }

    @Override
    public void register(CloudStub cloud) {
        // The firmware versions the user's device reported ("version" and "mcuVersion" of its row in "devices") and the last
        // value it reported of each TSL property (of those in codeList, when given).
        cloud.on("GET", DeviceApi.BINDING + "getDeviceBusinessAttributes", c -> {
            CloudStub.Account user = c.user();
            for (Map<String, Object> d : cloud.table("devices")) {
                if (String.valueOf(user.uid).equals(String.valueOf(d.get("uid"))) && c.need("pk").equals(d.get("productKey"))
                        && c.need("dk").equals(d.get("deviceKey"))) {
                    return CloudStub.row("deviceData", CloudStub.row("productKey", d.get("productKey"), "deviceKey",
                            d.get("deviceKey"), "version", d.get("version"), "mcuVersion", d.get("mcuVersion")),
                            "customizeTslInfo", lastValues(cloud, c));
                }
            }
            throw new CloudStub.Fail(5003, "no such device");
        });
        cloud.on("GET", BASE + "v3/haveUpgradePlanDeviceList", c -> {
            CloudStub.Account user = c.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> plan : plans.values()) {
                for (Map<String, Object> d : cloud.table("devices")) {
                    if (String.valueOf(user.uid).equals(String.valueOf(d.get("uid"))) && plan.get("productKey").equals(d.get("productKey"))
                            && plan.get("deviceKey").equals(d.get("deviceKey"))) {
                        Map<String, Object> row = new LinkedHashMap<>(plan);
                        row.put("deviceName", d.get("deviceName"));
                        out.add(row);
                    }
                }
            }
            return FamilyApi.page(out, c);
        });
        cloud.on("POST", BASE + "v3/getBatchDeviceUpgradePlan", c -> {
            CloudStub.Account user = c.user();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonArray()) {
                String pk = e.getAsJsonObject().get("productKey").getAsString();
                String dk = e.getAsJsonObject().get("deviceKey").getAsString();
                Map<String, Object> plan = plans.get(pk + "_" + dk);
                if (plan != null && cloud.sees(user, pk, dk)) out.add(plan);
            }
            return out;
        });
        cloud.on("POST", BASE + "v2/userBatchConfirmUpgrade", c -> {
            CloudStub.Account user = c.user();
            List<Object> ok = new ArrayList<>(), failed = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonArray()) {
                String pk = e.getAsJsonObject().get("productKey").getAsString();
                String dk = e.getAsJsonObject().get("deviceKey").getAsString();
                Map<String, Object> plan = plans.get(pk + "_" + dk);
                Map<String, Object> device = CloudStub.row("productKey", pk, "deviceKey", dk);
                if (plan != null && cloud.sees(user, pk, dk)
                        && plan.get("planId").equals(e.getAsJsonObject().get("planId").getAsLong())) {
                    plan.put("userConfirmStatus", 1);
                    plan.put("deviceStatus", 1);
                    progress.put(pk + "_" + dk, 0);
                    ok.add(device);
                } else {
                    failed.add(device);
                }
            }
            return CloudStub.row("successList", ok, "failList", failed);
        });
        cloud.on("GET", BASE + "v2/getDeviceUpgradeStatus", c -> {
            CloudStub.Account user = c.user();
            String key = c.need("pk") + "_" + c.need("dk");
            if (!cloud.sees(user, c.param("pk"), c.param("dk"))) throw new CloudStub.Fail(4030, "no such device");
            Integer p = progress.get(key);
            if (p == null) return CloudStub.row("deviceStatus", 0, "progress", 0);
            p = Math.min(100, p + stepPercent);
            progress.put(key, p);
            if (p < 100) return CloudStub.row("deviceStatus", 1, "progress", p);
            progress.remove(key);
            plans.remove(key);
            return CloudStub.row("deviceStatus", 2, "progress", 100);
        });
        cloud.on("GET", EndUserApi.USER + "getUserDeviceUpgradeSwitch",
                c -> CloudStub.row("userDeviceUpgradeSwitch", autoUpgrade.getOrDefault(c.user().uid, false)));
        cloud.on("PUT", BASE + "setUserDeviceUpgradeSwitch", c -> {
            autoUpgrade.put(c.user().uid, Boolean.parseBoolean(c.need("userUpgradeSwitch")));
            return null;
        });
        cloud.on("GET", BASE + "getUpgradeDeviceList", c -> {
            CloudStub.Account user = c.user();
            List<Object> out = new ArrayList<>();
            for (String key : autoUpgradeDevices.getOrDefault(user.uid + "_" + Objects.toString(c.param("fid"), ""), List.of())) {
                for (Map<String, Object> d : cloud.table("devices")) {
                    if (String.valueOf(user.uid).equals(d.get("uid")) && key.equals(d.get("productKey") + "_" + d.get("deviceKey"))) {
                        out.add(CloudStub.row("pk", d.get("productKey"), "dk", d.get("deviceKey"), "deviceName", d.get("deviceName"),
                                "productIcon", d.get("productIcon")));
                    }
                }
            }
            return FamilyApi.page(out, c);
        });
        cloud.on("POST", BASE + "addDeviceUpgrade", c -> autoUpgradeList(cloud, c, true));
        cloud.on("DELETE", BASE + "deleteDeviceUpgrade", c -> autoUpgradeList(cloud, c, false));
        // A device's step reports: the OTA clients' under v2, a panel's (through the device service) without; answered as kept.
        for (String op : List.of("v2/reportUpgradeStatus", "reportUpgradeStatus")) {
            cloud.on("POST", BASE + op, c -> {
                c.user();
                Map<String, Object> report = CloudStub.GSON.fromJson(c.json, Map.class);
                reports.add(report);
                return report;
            });
        }
        // A panel fetching the plan its device is to take, signed with sha256(pk + dk + domain secret).
        cloud.on("POST", BASE + "getFetchPlan", c -> {
            CloudStub.Account user = c.user();
            String pk = c.need("productKey"), dk = c.need("deviceKey"), secret = cloud.domainSecrets.get(user.userDomain);
            if (secret != null && !EndUserApi.sha256Hex(pk + dk + secret).equalsIgnoreCase(String.valueOf(c.param("signature")))) {
                throw new CloudStub.Fail(5010, "signature wrong");
            }
            if (!cloud.sees(user, pk, dk)) throw new CloudStub.Fail(4030, "no such device");
            Map<String, Object> plan = plans.get(pk + "_" + dk);
            if (plan == null) throw new CloudStub.Fail(5040, "no upgrade plan");
            return plan;
        });
    }

    /** The last value the device of the call reported of each TSL property asked for, as {resourceCode, resourceValce, dataType}. */
    private static List<Object> lastValues(CloudStub cloud, CloudStub.Call c) throws CloudStub.Fail {
        String codes = c.param("codeList");
        Map<String, Object> last = new LinkedHashMap<>();
        for (Object[] r : DeviceDataApi.reported(cloud, c)) {
            if (codes == null || Arrays.asList(codes.split(",")).contains(r[1])) last.put((String) r[1], r[2]);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Object> e : last.entrySet()) {
            JsonObject property = DeviceBroker.property(c.need("pk"), e.getKey(), null);
            if (property != null) out.add(CloudStub.row("resourceCode", e.getKey(), "resourceValce", DeviceDataApi.valueText(e.getValue()),
                    "dataType", property.get("dataType").getAsString()));
        }
        return out;
    }

    /** Adds or removes devices of the user's automatic upgrades; each device is answered as key (pk) and name (dk). */
    private Map<String, Object> autoUpgradeList(CloudStub cloud, CloudStub.Call c, boolean add) throws CloudStub.Fail {
        CloudStub.Account user = c.user();
        List<String> keys = autoUpgradeDevices.computeIfAbsent(user.uid + "_" + Objects.toString(c.param("fid"), ""), k -> new ArrayList<>());
        List<Object> ok = new ArrayList<>(), failed = new ArrayList<>();
        for (JsonElement e : c.json.getAsJsonObject().getAsJsonArray("deviceList")) {
            String pk = e.getAsJsonObject().get("productKey").getAsString();
            String dk = e.getAsJsonObject().get("deviceKey").getAsString();
            String key = pk + "_" + dk;
            boolean done = add ? cloud.sees(user, pk, dk) && (keys.contains(key) || keys.add(key)) : keys.remove(key);
            (done ? ok : failed).add(CloudStub.row("key", pk, "name", dk));
        }
        return CloudStub.row("successList", ok, "failureList", failed);
    }
}
