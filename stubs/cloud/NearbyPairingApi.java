// Stand-in for the cloud's answers about a device found nearby: whether it is bound yet and how its product pairs.
package cloud;

import java.util.Map;

/**
 * A device found by the nearby search is looked up in table "factory" (productKey, deviceKey) and its product in table
 * "products" (productKey, productName, productLogo, bindingMode, activateBindingMode: 3 joins Wi-Fi and binds in one
 * step). bindingInfo is 1 while no user has the device in table "devices", 2 once one has.
 */
public final class NearbyPairingApi implements CloudStub.Area {
    @Override
    public void register(CloudStub cloud) {
        cloud.on("GET", PairingApi.BINDING + "getDeviceBindingInfo", c -> {
            String pk = c.need("pk"), dk = c.need("dk");
            boolean made = false;
            for (Map<String, Object> d : cloud.table("factory")) {
                made |= pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"));
            }
            if (!made) throw new CloudStub.Fail(5041, "device not found");
            int bindingInfo = 1;
            for (Map<String, Object> d : cloud.table("devices")) {
                if (pk.equals(d.get("productKey")) && dk.equals(d.get("deviceKey"))) bindingInfo = 2;
            }
            Map<String, Object> p = product(cloud, pk);
            return CloudStub.row("activeBluetooth", false, "productName", p.get("productName"), "productLogo", p.get("productLogo"),
                    "bindingMode", p.get("bindingMode"), "bindingInfo", bindingInfo, "activateBindingMode", p.get("activateBindingMode"));
        });
        cloud.on("GET", PairingApi.BINDING + "productConfig/getProductBaseConfig", c -> {
            Map<String, Object> p = product(cloud, c.need("productKey"));
            return CloudStub.row("activateBindingMode", p.get("activateBindingMode"), "displayNearBindGuide", 0,
                    "productLogo", p.get("productLogo"), "productName", p.get("productName"), "bindingModel", p.get("bindingMode"),
                    "itemCode", "");
        });
    }

    private static Map<String, Object> product(CloudStub cloud, String productKey) throws CloudStub.Fail {
        for (Map<String, Object> p : cloud.table("products")) if (productKey.equals(p.get("productKey"))) return p;
        throw new CloudStub.Fail(5003, "product not found");
    }
}
