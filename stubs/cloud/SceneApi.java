// Stand-in for the cloud's scene and automation services: scenes, their runs and logs, automations, their timers, tests and logs.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Scenes are kept as the app sends them ({fid, isCommon, sceneInfo}) with their owner. Running a scene sends each
 * action of each device to that device: the command is kept in {@link #commands}, and it succeeds when the user sees
 * the device (table "devices") and the device takes the data point (DeviceBroker.write). Automations are kept as saved;
 * {@link #runTimers} runs the enabled ones whose timer is due at a given instant (a daemon thread calls it at the start of
 * each minute), doing their tasks in order and writing their log. The
 * properties a product offers are rows of table "products" (productKey, properties: the TSL property list).
 */
public final class SceneApi implements CloudStub.Area {
    static final String SCENE = "/enduserapi/", AUTO = "/v2/cep/enduserapi/automation/";

    /** Every command sent to a device: productKey, deviceKey, code, value, ok. */
    public final List<Map<String, Object>> commands = new ArrayList<>();
    final List<JsonObject> scenes = new ArrayList<>(), sceneLogs = new ArrayList<>();
    final List<JsonObject> automations = new ArrayList<>(), autoLogs = new ArrayList<>(), tests = new ArrayList<>();
    private CloudStub cloud;

    private static final ScheduledExecutorService DAEMON = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cloud-stub-timers");
        t.setDaemon(true);
        return t;
    });
    private static ScheduledFuture<?> timers;

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        synchronized (SceneApi.class) { // the timers of the stand-in started last
            if (timers != null) timers.cancel(false);
            timers = DAEMON.scheduleAtFixedRate(() -> {
                try {
                    runTimers(Instant.now());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }, 61_000 - System.currentTimeMillis() % 60_000, 60_000, TimeUnit.MILLISECONDS);
        }
        cloud.on("GET", SCENE + "selectSceneList", c -> page(c, false));
        cloud.on("GET", SCENE + "selectCommonSceneList", c -> page(c, true));
        cloud.on("POST", SCENE + "sceneCreate", c -> {
            JsonObject s = c.json.getAsJsonObject();
            s.addProperty("uid", c.user().uid);
            s.getAsJsonObject("sceneInfo").addProperty("sceneId", "S" + cloud.newId());
            scenes.add(s);
            return null;
        });
        cloud.on("POST", SCENE + "sceneEdit", c -> {
            JsonObject s = c.json.getAsJsonObject(), old = scene(c, s.getAsJsonObject("sceneInfo").get("sceneId").getAsString());
            old.add("sceneInfo", s.get("sceneInfo"));
            return null;
        });
        cloud.on("DELETE", SCENE + "sceneDelete", c -> {
            scenes.remove(scene(c, c.need("sceneId")));
            return null;
        });
        cloud.on("GET", SCENE + "selectSceneDetail", c -> scene(c, c.need("sceneId")));
        cloud.on("POST", SCENE + "sceneExecute", c -> run(c.user(), scene(c, c.need("sceneId")).getAsJsonObject("sceneInfo"), true));
        cloud.on("POST", SCENE + "sceneTest", c -> run(c.user(), c.json.getAsJsonObject().getAsJsonObject("sceneInfo"), false));
        cloud.on("POST", SCENE + "batchAddCommonScene", c -> common(c, true));
        cloud.on("POST", SCENE + "batchDeleteCommonScene", c -> common(c, false));
        cloud.on("POST", SCENE + "selectSceneLogList", c -> logs(sceneLogs, c, "executionId", "lastExecutionId"));
        cloud.on("POST", SCENE + "selectSceneLogDetail", c -> log(sceneLogs, c, "executionId", c.need("executionId")));
        cloud.on("POST", SCENE + "deleteSceneLog", c -> {
            CloudStub.Account a = c.user();
            sceneLogs.removeIf(l -> mine(l, a));
            return null;
        });
        cloud.on("GET", "/v2/binding/enduserapi/productTSL", c -> {
            Object given = product(c.need("pk")).get("properties");
            if (!(given instanceof JsonArray)) return CloudStub.row("properties", given);
            JsonArray properties = new JsonArray();
            for (JsonElement e : (JsonArray) given) properties.add(DeviceApi.typed(e));
            return CloudStub.row("properties", properties);
        });

        cloud.on("GET", AUTO + "list", c -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject a : automations) if (mine(a, c.user())) out.add(listItem(a));
            Map<String, Object> p = FamilyApi.page(out, c);
            return CloudStub.row("total", p.get("total"), "list", p.get("list"));
        });
        cloud.on("GET", AUTO + "detail", c -> automation(c, c.need("automationId")));
        cloud.on("POST", AUTO + "save", c -> {
            JsonObject a = c.json.getAsJsonObject();
            if (a.getAsJsonArray("conditions").size() == 0 || a.getAsJsonArray("actions").size() == 0) {
                throw new CloudStub.Fail(4000, "conditions and actions are required");
            }
            long id = cloud.newId();
            a.addProperty("automationId", id);
            a.addProperty("uid", c.user().uid);
            a.addProperty("status", true);
            automations.add(a);
            return id;
        });
        cloud.on("POST", AUTO + "edit", c -> {
            JsonObject a = c.json.getAsJsonObject(), old = automation(c, a.get("automationId").getAsString());
            for (Map.Entry<String, JsonElement> e : a.entrySet()) old.add(e.getKey(), e.getValue());
            return null;
        });
        cloud.on("POST", AUTO + "status", c -> {
            automation(c, c.need("automationId")).addProperty("status", Boolean.parseBoolean(c.need("status")));
            return null;
        });
        cloud.on("DELETE", AUTO + "del", c -> {
            automations.remove(automation(c, c.need("automationId")));
            return null;
        });
        cloud.on("POST", AUTO + "test", c -> {
            JsonObject t = runActions(c.user(), c.json.getAsJsonObject().getAsJsonArray("actions"), null);
            long id = cloud.newId();
            t.addProperty("testResultId", id);
            tests.add(t);
            return id;
        });
        cloud.on("GET", AUTO + "getTestAutomation", c -> {
            for (JsonObject t : tests) if (t.get("testResultId").getAsString().equals(c.need("testResultId"))) return t;
            throw new CloudStub.Fail(4004, "no such test");
        });
        cloud.on("GET", AUTO + "log/list", c -> logs(autoLogs, c, "id", "lastLogId"));
        cloud.on("GET", AUTO + "log/detail", c -> log(autoLogs, c, "id", c.need("logId")));
        cloud.on("DELETE", AUTO + "log/clear", c -> {
            CloudStub.Account a = c.user();
            autoLogs.removeIf(l -> mine(l, a));
            return null;
        });
        cloud.on("GET", AUTO + "ability/published", c -> {
            JsonElement props = (JsonElement) product(c.need("productKey")).get("properties");
            return CloudStub.row("2".equals(c.need("type")) ? "actions" : "conditions", props);
        });
    }

    /** Runs every enabled automation whose timer is due at now (minute precision), as the cloud does each minute. */
    public synchronized void runTimers(Instant now) {
        synchronized (cloud) {
            for (JsonObject a : new ArrayList<>(automations)) {
                if (!a.get("status").getAsBoolean() || !due(a, now)) continue;
                CloudStub.Account user = cloud.findAccount(a.get("uid").getAsLong());
                JsonObject log = runActions(user, a.getAsJsonArray("actions"), a);
                autoLogs.add(log);
                // the run's message (intelligence label) leads to its log
                Map<String, Object> m = cloud.area(MessageApi.class).find(cloud.area(MessageApi.class)
                        .add(user, 2, a.get("name").getAsString(), "automation run"));
                m.put("automationId", a.get("automationId").getAsString());
                m.put("logId", log.get("id").getAsString());
            }
        }
    }

    private static boolean due(JsonObject a, Instant now) {
        for (JsonElement e : a.getAsJsonArray("conditions")) {
            JsonObject t = e.getAsJsonObject().getAsJsonObject("timer");
            if (t == null || t.isJsonNull()) continue;
            ZonedDateTime at = now.atZone(t.has("timeZoneId") ? ZoneId.of(t.get("timeZoneId").getAsString()) : ZoneId.systemDefault());
            if (!String.format("%02d:%02d", at.getHour(), at.getMinute()).equals(t.get("time").getAsString())) continue;
            String days = t.has("dayOfWeek") && !t.get("dayOfWeek").isJsonNull() ? t.get("dayOfWeek").getAsString() : "";
            if (t.get("type").getAsInt() == 2 && !("," + days + ",").contains("," + at.getDayOfWeek().getValue() + ",")) continue;
            if (t.get("type").getAsInt() == 0) a.addProperty("status", false);
            return true;
        }
        return false;
    }

    /** Does the tasks in order; returns the log (or test result) of the run. */
    private JsonObject runActions(CloudStub.Account user, JsonArray actions, JsonObject automation) {
        JsonArray points = new JsonArray();
        int ok = 0, failed = 0;
        for (JsonElement e : actions) {
            JsonObject action = e.getAsJsonObject();
            int type = action.get("type").getAsInt();
            JsonObject p = new JsonObject();
            p.addProperty("type", type);
            p.add("deviceName", action.get("name"));
            p.add("deviceLogo", action.get("icon"));
            boolean done = true;
            if (type == 2 || type == 3) {
                JsonObject prop = action.getAsJsonObject("property");
                p.add("actionName", prop.get("name"));
                p.add("dataType", prop.get("dataType"));
                p.add("value", prop.get("value"));
                p.add("subName", prop.get("subName"));
                p.add("unit", prop.get("unit"));
                done = send(user, str(action, "productKey"), str(action, "deviceKey"), str(prop, "code"), prop.get("value"));
            } else if (type == 4) {
                JsonObject scene = null;
                for (JsonObject s : scenes) {
                    if (s.getAsJsonObject("sceneInfo").get("sceneId").getAsString().equals(str(action, "sceneId"))) scene = s;
                }
                done = scene != null && run(user, scene.getAsJsonObject("sceneInfo"), true).get("failCount").equals(0);
            }
            p.addProperty("actionResult", done);
            points.add(p);
            if (type != 1) {
                if (done) ok++;
                else failed++;
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("uid", user.uid);
        log.addProperty("successCount", ok);
        log.addProperty("failCount", failed);
        log.addProperty("result", failed == 0 ? 0 : ok == 0 ? 1 : 2);
        if (automation != null) {
            log.addProperty("id", cloud.newId());
            log.addProperty("time", System.currentTimeMillis());
            log.add("name", automation.get("name"));
            log.add("icon", automation.get("icon"));
            log.add("actionsList", points);
        }
        return log;
    }

    /** Sends each action of the scene to its device; a run (not a test) is logged. Returns successCount, failCount. */
    private Map<String, Object> run(CloudStub.Account user, JsonObject sceneInfo, boolean logged) {
        JsonArray details = new JsonArray();
        int ok = 0, failed = 0;
        for (JsonElement m : sceneInfo.getAsJsonArray("metaDataList")) {
            JsonObject device = m.getAsJsonObject();
            for (JsonElement e : device.getAsJsonArray("actionList")) {
                JsonObject action = e.getAsJsonObject();
                boolean done = send(user, str(device, "productKey"), str(device, "deviceKey"), str(action, "code"), action.get("value"));
                JsonObject d = new JsonObject();
                d.add("title", device.get("deviceName"));
                d.add("name", action.get("name"));
                d.add("dataType", action.get("dataType"));
                d.add("value", action.get("value"));
                d.add("valueText", action.get("subName"));
                d.add("unit", action.get("unit"));
                d.addProperty("success", done);
                details.add(d);
                if (done) ok++;
                else failed++;
            }
        }
        if (logged) {
            JsonObject log = new JsonObject();
            log.addProperty("uid", user.uid);
            log.addProperty("executionId", cloud.newId());
            log.addProperty("executionTime", System.currentTimeMillis());
            log.add("sceneName", sceneInfo.get("name"));
            log.add("sceneIcon", sceneInfo.get("icon"));
            log.addProperty("executionResult", failed == 0 ? 1 : ok == 0 ? 2 : 3);
            log.add("actionsList", details);
            sceneLogs.add(log);
        }
        return CloudStub.row("successCount", ok, "failCount", failed);
    }

    private boolean send(CloudStub.Account user, String productKey, String deviceKey, String code, JsonElement value) {
        JsonArray kv = new JsonArray();
        kv.add(new JsonObject());
        kv.get(0).getAsJsonObject().add(code, value);
        boolean ok = cloud.sees(user, productKey, deviceKey) && DeviceBroker.write(productKey, deviceKey, kv);
        commands.add(CloudStub.row("productKey", productKey, "deviceKey", deviceKey, "code", code, "value", String.valueOf(value), "ok", ok));
        return ok;
    }

    private Map<String, Object> page(CloudStub.Call c, boolean commonOnly) throws CloudStub.Fail {
        List<Object> out = new ArrayList<>();
        for (JsonObject s : scenes) if (mine(s, c.user()) && (!commonOnly || s.get("isCommon").getAsBoolean())) out.add(s);
        return FamilyApi.page(out, c);
    }

    private Map<String, Object> common(CloudStub.Call c, boolean common) throws CloudStub.Fail {
        List<String> done = new ArrayList<>();
        for (JsonElement id : c.json.getAsJsonObject().getAsJsonArray("sceneIdList")) {
            scene(c, id.getAsString()).addProperty("isCommon", common);
            done.add(id.getAsString());
        }
        return CloudStub.row("successList", done);
    }

    /** Newest first, those before the cursor (0 for the first page), at most limit (10 by default). */
    private static List<Object> logs(List<JsonObject> all, CloudStub.Call c, String idKey, String cursorKey) throws CloudStub.Fail {
        long cursor = c.param(cursorKey) == null ? 0 : Long.parseLong(c.param(cursorKey));
        int limit = c.param("limit") == null ? 10 : Integer.parseInt(c.param("limit"));
        List<Object> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < limit; i--) {
            JsonObject l = all.get(i);
            if (mine(l, c.user()) && (cursor == 0 || l.get(idKey).getAsLong() < cursor)) out.add(l);
        }
        return out;
    }

    private static JsonObject log(List<JsonObject> all, CloudStub.Call c, String idKey, String id) throws CloudStub.Fail {
        for (JsonObject l : all) if (mine(l, c.user()) && l.get(idKey).getAsString().equals(id)) return l;
        throw new CloudStub.Fail(6027, "log not found");
    }

    private JsonObject scene(CloudStub.Call c, String sceneId) throws CloudStub.Fail {
        for (JsonObject s : scenes) {
            if (mine(s, c.user()) && s.getAsJsonObject("sceneInfo").get("sceneId").getAsString().equals(sceneId)) return s;
        }
        throw new CloudStub.Fail(6046, "scene not found");
    }

    private JsonObject automation(CloudStub.Call c, String id) throws CloudStub.Fail {
        for (JsonObject a : automations) if (mine(a, c.user()) && a.get("automationId").getAsString().equals(id)) return a;
        throw new CloudStub.Fail(100015, "automation not found");
    }

    private Map<String, Object> product(String productKey) throws CloudStub.Fail {
        for (Map<String, Object> p : cloud.table("products")) if (productKey.equals(p.get("productKey"))) return p;
        throw new CloudStub.Fail(5193, "product has no properties");
    }

    private static Map<String, Object> listItem(JsonObject a) {
        List<Object> triggers = new ArrayList<>(), tasks = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("conditions")) triggers.add(brief(e.getAsJsonObject()));
        for (JsonElement e : a.getAsJsonArray("actions")) tasks.add(brief(e.getAsJsonObject()));
        return CloudStub.row("automationId", a.get("automationId").getAsLong(), "conditionType", a.get("conditionType").getAsInt(),
                "name", str(a, "name"), "nameType", a.get("nameType").getAsInt(), "status", a.get("status").getAsBoolean(),
                "triggerList", triggers, "actionList", tasks);
    }

    private static Map<String, Object> brief(JsonObject o) {
        return CloudStub.row("name", str(o, "name"), "icon", str(o, "icon"), "type", o.get("type").getAsInt(), "sort", o.get("sort").getAsInt());
    }

    private static boolean mine(JsonObject o, CloudStub.Account a) {
        return o.get("uid").getAsLong() == a.uid;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
