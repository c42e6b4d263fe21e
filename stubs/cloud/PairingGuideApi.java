// Stand-in for the cloud's pairing guidance service: the app's manual-pairing setting, its category list and the product guides.
package cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the platform holds for the app's pairing pages: whether manual pairing is on (setting status 1) and the
 * category/product lists and guides. They start empty (status 0: the regular nearby search); a test fills them.
 */
public final class PairingGuideApi implements CloudStub.Area {
    static final String NETWORK = "/v2/app/enduserapi/network/";

    public int manualPairingStatus;
    public final List<Object> firstLevelItems = new ArrayList<>(), secondLevelItems = new ArrayList<>();
    /** Product network guides by product key, guidance details by guidance id. */
    public final Map<String, Map<String, Object>> productGuides = new LinkedHashMap<>(), guidanceDetails = new LinkedHashMap<>();

    @Override
    public void register(CloudStub cloud) {
        cloud.on("GET", NETWORK + "setting", c -> CloudStub.row("appId", Long.parseLong(c.need("appId")),
                "gmtUpdate", System.currentTimeMillis(), "status", manualPairingStatus, "mode", 0));
        cloud.on("GET", NETWORK + "item/list", c -> CloudStub.row("appId", Long.parseLong(c.need("appId")), "mode", 0,
                "firstLevelItems", firstLevelItems, "secondLevelItems", secondLevelItems));
        cloud.on("GET", NETWORK + "getProductNetworkGuidance", c -> {
            Map<String, Object> guide = productGuides.get(c.need("pk"));
            if (guide == null) throw new CloudStub.Fail(5500, "no network guidance for this product");
            return guide;
        });
        cloud.on("GET", "/v2/category/enduserapi/network/item/guidance/detail", c -> {
            Map<String, Object> detail = guidanceDetails.get(c.need("guidanceId"));
            if (detail == null) throw new CloudStub.Fail(5500, "guidance not found");
            return detail;
        });
    }
}
