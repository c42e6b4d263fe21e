// Stand-in for the cloud's message center service ("msg"): each user's messages, their counts, read marks and push settings.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A message has a first label: 1 system, 2 smart (scenes, automations), 3 device. Tests add messages with
 * {@link #add}; the app lists them by label (newest first), reads the unread counts, marks them read and deletes them.
 */
public final class MessageApi implements CloudStub.Area {
    static final String MSG = "/v2/msg/enduserapi/";
    final List<Map<String, Object>> messages = new ArrayList<>();
    final Map<Long, String> pushSettings = new LinkedHashMap<>();
    private CloudStub cloud;

    /** A new unread message of the account; returns its id. */
    public String add(CloudStub.Account to, int firstLabel, String title, String content) {
        synchronized (cloud) {
            String id = String.valueOf(cloud.newId());
            messages.add(CloudStub.row("id", id, "uid", to.uid, "firstLabel", firstLabel, "title", title, "content", content,
                    "isRead", false, "addTime", System.currentTimeMillis(), "msgType", firstLabel == 3 ? 1 : 4));
            return id;
        }
    }

    /** The message of that id, or null. */
    public Map<String, Object> find(String id) {
        synchronized (cloud) {
            for (Map<String, Object> m : messages) if (m.get("id").equals(id)) return m;
            return null;
        }
    }

    private List<Map<String, Object>> of(CloudStub.Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : messages) if (m.get("uid").equals(a.uid)) out.add(m);
        return out;
    }

    private static List<String> list(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : (JsonArray) e) out.add(x.getAsString());
        return out;
    }

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        cloud.on("GET", MSG + "messageList", c -> {
            String labels = c.param("firstLabelList");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : of(c.user())) {
                if (labels == null || List.of(labels.split(",")).contains(String.valueOf(m.get("firstLabel")))) mine.add(0, m);
            }
            int page = Integer.parseInt(c.need("page")), size = Integer.parseInt(c.need("pageSize"));
            List<Map<String, Object>> list = mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size));
            return CloudStub.row("list", new ArrayList<>(list), "total", mine.size(), "pageNum", page, "pageSize", size,
                    "pages", (mine.size() + size - 1) / size);
        });
        cloud.on("GET", MSG + "v2/messageStats", c -> {
            int[] unread = new int[4];
            for (Map<String, Object> m : of(c.user())) if (!(Boolean) m.get("isRead")) unread[(Integer) m.get("firstLabel")]++;
            return CloudStub.row("system", CloudStub.row("unRead", unread[1]), "smart", CloudStub.row("unRead", unread[2]),
                    "device", CloudStub.row("unRead", unread[3]));
        });
        cloud.on("POST", MSG + "v2/readMessage", c -> {
            CloudStub.Account a = c.user();
            List<String> ids = list(c.json.getAsJsonObject().get("msgIdList"));
            List<String> labels = list(c.json.getAsJsonObject().get("firstLabelList"));
            List<String> failed = new ArrayList<>(ids);
            for (Map<String, Object> m : of(a)) {
                if (ids.contains(m.get("id")) || labels.contains(String.valueOf(m.get("firstLabel")))) {
                    m.put("isRead", true);
                    failed.remove(m.get("id"));
                }
            }
            return failed;
        });
        cloud.on("DELETE", MSG + "deleteMessage", c -> {
            CloudStub.Account a = c.user();
            String id = c.need("msgId");
            if (!messages.removeIf(m -> m.get("uid").equals(a.uid) && m.get("id").equals(id))) throw new CloudStub.Fail(4040, "no such message");
            return null;
        });
        cloud.on("GET", MSG + "getPushSetting", c -> CloudStub.row("msgPushSetting", pushSettings.get(c.user().uid)));
        cloud.on("POST", MSG + "setPushSetting", c -> {
            pushSettings.put(c.user().uid, c.body);
            return null;
        });
    }
}
