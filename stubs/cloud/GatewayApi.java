// Stand-in for the cloud's gateway devices: the child devices that joined the cloud through a gateway of the user's.
package cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A child device is a row of table "devices" that names its gateway (gatewayPk, gatewayDk). getGatewayDeviceChildList
 * pages the user's children of a gateway the user sees (5003 for another), narrowed to one product (childPk) or device
 * (childDk) when asked.
 */
public final class GatewayApi implements CloudStub.Area {

    @Override
    public void register(CloudStub cloud) {
        cloud.on("GET", PairingApi.BINDING + "getGatewayDeviceChildList", c -> {
            CloudStub.Account a = c.user();
            String pk = c.need("pk"), dk = c.need("dk"), childPk = c.param("childPk"), childDk = c.param("childDk");
            cloud.area(DeviceApi.class).mine(a, pk, dk);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : cloud.table("devices")) {
                if (!String.valueOf(a.uid).equals(d.get("uid")) || !pk.equals(d.get("gatewayPk")) || !dk.equals(d.get("gatewayDk"))) continue;
                if (childPk != null && !childPk.equals(d.get("productKey")) || childDk != null && !childDk.equals(d.get("deviceKey"))) continue;
                out.add(DeviceApi.listed(cloud, d));
            }
            return FamilyApi.page(out, c);
        });
    }
}
