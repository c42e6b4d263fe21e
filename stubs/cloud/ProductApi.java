// Stand-in for the cloud's product settings that a device panel reads: a product's manual, the voice assistants it works with and the devices it may take as associated slaves.
package cloud;

import java.util.List;
import java.util.Map;

/**
 * A product is a row of table "products" (productKey, and as its maker set them: productManual, the manual's address;
 * supportAlexa and supportAssistant; slavePkList, the product keys of the devices it may take as slaves, and
 * maxSlaveNum, how many). An unknown product is refused (5003); a setting its maker left out is answered empty.
 */
public final class ProductApi implements CloudStub.Area {

    @Override
    public void register(CloudStub cloud) {
        cloud.on("GET", PairingApi.BINDING + "getProductManual", c -> {
            c.user();
            return CloudStub.row("url", PairingApi.product(cloud, c.need("pk")).get("productManual"));
        });
        cloud.on("GET", "/v2/speechauth/enduserapi/v1/voice/product/support", c -> {
            c.user();
            Map<String, Object> p = PairingApi.product(cloud, c.need("productKey"));
            return CloudStub.row("productSupportAlexa", Boolean.TRUE.equals(p.get("supportAlexa")),
                    "productSupportAssistant", Boolean.TRUE.equals(p.get("supportAssistant")));
        });
        cloud.on("GET", "/v2/cep/enduserapi/association/configs", c -> {
            c.user();
            Map<String, Object> p = PairingApi.product(cloud, c.need("productKey"));
            Object slaves = p.get("slavePkList");
            return CloudStub.row("productKey", p.get("productKey"), "slavePkList", slaves instanceof List ? slaves : List.of(),
                    "maxSlaveNum", p.get("maxSlaveNum") == null ? 0 : p.get("maxSlaveNum"));
        });
    }
}
