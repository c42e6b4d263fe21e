// Stand-in for the cloud's app usage reporting (usage tracking of the data-tracking SDK): keeps each report.
package cloud;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** POST /v2/app/enduserapi/reporting/appUseData takes a JSON list of events ({eventType, productKey, ...}). */
public final class UsageApi implements CloudStub.Area {
    /** Every event received, in order. */
    public final List<JsonElement> events = new ArrayList<>();

    @Override
    public void register(CloudStub cloud) {
        cloud.on("POST", "/v2/app/enduserapi/reporting/appUseData", c -> {
            c.user();
            if (c.json == null || !c.json.isJsonArray()) throw new CloudStub.Fail(4000, "a list of events is required");
            for (JsonElement e : c.json.getAsJsonArray()) events.add(e);
            return null;
        });
    }
}
