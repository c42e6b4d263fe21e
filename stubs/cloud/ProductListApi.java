// Stand-in for the cloud's product list of the user (pick a product for a scanned code): the rows of table "products", paged.
package cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A product is a row of table "products" (productKey, productName, productLogo); "pk" narrows the list to one key. */
public final class ProductListApi implements CloudStub.Area {

    @Override
    public void register(CloudStub cloud) {
        cloud.on("GET", "/v2/enduser/enduserapi/getProductList", c -> {
            c.user();
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> p : cloud.table("products")) {
                if (c.param("pk") == null || c.param("pk").equals(p.get("productKey"))) {
                    all.add(CloudStub.row("productKey", p.get("productKey"), "name", p.get("productName"), "logoImage", p.get("productLogo")));
                }
            }
            return FamilyApi.page(all, c);
        });
    }
}
