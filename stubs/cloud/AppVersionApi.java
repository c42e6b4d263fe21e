// Stand-in for the cloud's app release service (quechub): the latest published version of an OEM app.
package cloud;

import java.util.LinkedHashMap;
import java.util.Map;

/** Releases are published by publish (the cloud's console does that); a check answers the latest, or 5526 when none. */
public final class AppVersionApi implements CloudStub.Area {
    /** appId -> {lastVersion, versionDetails, isForcedUpdate}. */
    public final Map<String, Map<String, Object>> latest = new LinkedHashMap<>();

    public synchronized void publish(String appId, String version, String notes, boolean forced) {
        latest.put(appId, CloudStub.row("lastVersion", version, "versionDetails", notes, "isForcedUpdate", forced ? 1 : 0));
    }

    @Override
    public void register(CloudStub cloud) {
        cloud.on("POST", "/v2/quechub/enduserapi/oem-app/version/check", c -> {
            Map<String, Object> release = latest.get(c.need("appId"));
            if (release == null) throw new CloudStub.Fail(5526, "no release");
            return release;
        });
    }
}
