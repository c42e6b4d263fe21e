/*
 * Builds the Matter endpoint URLs once, at class initialization, from the hosts that ServerUrls
 * reports. Metadata, product and PAA calls go under baseUrl plus /v2/matter, while binding calls
 * go under the binding host.
 */
package com.galrenex.sdk.matter.manager;

import session.ServerUrls;

public class MatterUrls {
    /**
     * The final URLs below capture this value at class initialization. Reassigning it later does
     * not change them.
     */
    public static String baseUrl = ServerUrls.getBaseUrl();

    public static String matterBaseUrl = baseUrl + "/v2/matter";

    public static String apiHost = ServerUrls.getBindingUrl();
    public static final String bindingByWifiUrl = apiHost + "/enduserapi/v2/deviceBindingByWifi";
    public static final String deviceMetaUrl = matterBaseUrl + "/enduserapi/getDeviceMatterMeta";
    public static final String userMetaUrl = matterBaseUrl + "/enduserapi/getUserMatterMeta";
    public static final String bindingByThirdpartyUrl = apiHost + "/enduserapi/v2/deviceBindingByThirdpartyMatter";

    // MATTER 相关（产品信息和证书）
    public static final String productInfoUrl = matterBaseUrl + "/enduserapi/getProductInfo";
    public static final String paaCertUrl = matterBaseUrl + "/enduserapi/getPAACert";

}
