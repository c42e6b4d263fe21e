// Stand-in for the cloud's Matter product catalogue: the product a vendor and product id stand for, and the attestation roots (PAA certificates) it trusts.
package cloud;

import java.util.ArrayList;
import java.util.Map;

/**
 * Products are rows of table "matterProducts" (matterVendorId, matterProductId, productName, logoUrl, deviceTypeId);
 * an unknown pair is refused (5003). The PAA certificates are rows of table "paaCerts" (matterVendorId, subject,
 * subjectKeyId, paaCert), listed by vendor.
 */
public final class MatterProductApi implements CloudStub.Area {
    @Override
    public void register(CloudStub cloud) {
        cloud.on("GET", MatterApi.MATTER + "getProductInfo", c -> {
            for (Map<String, Object> p : cloud.table("matterProducts")) {
                if (c.need("matterVendorId").equals(String.valueOf(p.get("matterVendorId")))
                        && c.need("matterProductId").equals(String.valueOf(p.get("matterProductId")))) {
                    return p;
                }
            }
            throw new CloudStub.Fail(5003, "product not found");
        });
        cloud.on("GET", MatterApi.MATTER + "getPAACert", c -> {
            ArrayList<Map<String, Object>> certs = new ArrayList<>();
            for (Map<String, Object> cert : cloud.table("paaCerts")) {
                if (c.need("matterVendorId").equals(String.valueOf(cert.get("matterVendorId")))) certs.add(cert);
            }
            return certs;
        });
    }
}
