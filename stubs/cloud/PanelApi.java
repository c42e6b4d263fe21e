// Stand-in for the cloud's panel service (category and i18n): the panel bundle published for a product, business panel or group, and its translations.
package cloud;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A panel is published under a key: a product key (device panels), a business panel id, or a group id. Publishing
 * again gives a new version. The panel queries answer {pk, panelId, resultVersionInfo:{uiid, uiver, url, filehash,
 * type}}, the translation queries {i18ntime, i18n}; a key with nothing published answers 5404.
 */
public final class PanelApi implements CloudStub.Area {
    static final String CATEGORY = "/v2/category/enduserapi/", I18N = "/v2/i18n/enduserapi/";

    private final Map<String, Map<String, Object>> panels = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> languages = new LinkedHashMap<>();
    private CloudStub cloud;

    /** Publishes the bundle archive at url (with its MD5) as the next version of the key's panel. */
    public void publish(String key, String url, String fileHash) {
        synchronized (cloud) {
            Map<String, Object> old = panels.get(key);
            int version = old == null ? 1 : Integer.parseInt((String) old.get("uiver")) + 1;
            panels.put(key, CloudStub.row("uiid", cloud.newId(), "uiver", String.valueOf(version), "url", url,
                    "filehash", fileHash, "type", "rn"));
        }
    }

    /** Publishes the translations (JSON text) of the key's panel. */
    public void translate(String key, String i18n) {
        synchronized (cloud) {
            languages.put(key, CloudStub.row("i18ntime", String.valueOf(System.currentTimeMillis()), "i18n", i18n));
        }
    }

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        cloud.on("GET", CATEGORY + "v2/appQueryProductPanel", c -> panel(c, c.need("pk")));
        cloud.on("GET", CATEGORY + "panel/getAvailablePanelVersionById", c -> panel(c, c.need("panelId")));
        cloud.on("GET", CATEGORY + "panel/getGroupPanelInfo", c -> panel(c, c.need("gdid")));
        cloud.on("GET", I18N + "i18n-resource/product-panel", c -> language(c, c.need("pk")));
        cloud.on("GET", CATEGORY + "panel/getAppPanelI18n", c -> language(c, c.need("panelId")));
    }

    private Map<String, Object> panel(CloudStub.Call c, String key) throws CloudStub.Fail {
        c.user();
        Map<String, Object> version = panels.get(key);
        if (version == null) throw new CloudStub.Fail(5404, "no panel published for " + key);
        return CloudStub.row("pk", c.param("pk"), "panelId", c.param("panelId"), "resultVersionInfo", version);
    }

    private Map<String, Object> language(CloudStub.Call c, String key) throws CloudStub.Fail {
        c.user();
        Map<String, Object> language = languages.get(key);
        if (language == null) throw new CloudStub.Fail(5404, "no translations published for " + key);
        return language;
    }
}
