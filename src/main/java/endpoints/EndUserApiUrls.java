/*
 * Gives the request addresses for the end-user API as static methods. Each method joins one base
 * address from ServerUrls with a fixed path. No state is held here: every call asks ServerUrls for
 * its base again, so a result follows whatever that getter returns at the moment of the call. Most
 * methods pick a per-service base and append a path that starts with /enduserapi. Seven take
 * getBaseUrl and carry a service segment such as /v2/cep, /v2/category or /v2/binding inside their
 * own path. No method here sends a request; callers send to the returned string.
 */
package endpoints;

import session.ServerUrls;

/**
 * Has no fields and needs no instance. The strings are joined by plain concatenation with no
 * separator handling, so a base from ServerUrls must not end with a slash: a base of B/ would give
 * B//enduserapi/... for every method.
 */
public class EndUserApiUrls {

    /**
     * Device-group base, like the other group add, list, share and rename methods below.
     * addDeviceToGroupUrl is the matching add path on the same base.
     */
    public static String deleteDeviceToGroupUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/deleteDeviceToGroup";
    }

    /**
     * The path segment is productTSL in upper case. The method name's casing has no effect on the
     * address.
     */
    public static String productTslUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/productTSL";
    }

    /**
     * Upgrade methods share the quota base but use two path forms: some are unversioned under
     * /enduserapi and others sit under /enduserapi/v2. Check which form a path uses before moving
     * or copying it.
     */
    public static String getUpgradeDeviceListUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/getUpgradeDeviceList";
    }

    public static String getUpgradeDetailsByPlanIdUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/getUpgradeDetailsByPlanId";
    }

    public static String setShareTimeUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/setShareTime";
    }

    /**
     * Reads from getEndUserUrl, while setUserDeviceUpgradeSwitchUrl uses getQuotaUrl. A change to
     * one base therefore moves only one of the pair.
     */
    public static String getUserDeviceUpgradeSwitchUrl() {
        return ServerUrls.getEndUserUrl() + "/enduserapi/getUserDeviceUpgradeSwitch";
    }

    public static String getDeviceBusinessAttributesUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/getDeviceBusinessAttributes";
    }

    public static String setUserDeviceUpgradeSwitchUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/setUserDeviceUpgradeSwitch";
    }

    public static String evteMexDeviceUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/evteMexDevice";
    }

    public static String deviceGroupInfoUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/deviceGroupInfo";
    }

    public static String setDeviceGroupUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/setDeviceGroup";
    }

    public static String shareUserGetAcceptingDeviceGroupInfoUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/shareUserGetAcceptingDeviceGroupInfo";
    }

    /**
     * One of several binding-base methods for attaching a device, each with its own path:
     * deviceBindingByPureBt, deviceBindingByQrCode, deviceBindingByNearField, bindDeviceSn,
     * bindDeviceBt, bindDeviceDk and bindDeviceWifi. The caller picks the one that matches the
     * route in use.
     */
    public static String deviceBindingByPureBtUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/deviceBindingByPureBt";
    }

    /**
     * Category base with a v2 segment: a base of C gives C/enduserapi/v2/appQueryProductPanel.
     */
    public static String appQueryProductPanelUrl() {
        return ServerUrls.getCategoryUrl() + "/enduserapi/v2/appQueryProductPanel";
    }

    public static String setSharePermCodeUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/setSharePermCode";
    }

    public static String deviceGroupListUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/deviceGroupList";
    }

    /**
     * Shares its path /enduserapi/shareInfo with deviceShareInfoUrl but uses the device-group
     * base. The two results differ only when the two bases differ.
     */
    public static String shareInfoUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/shareInfo";
    }

    public static String batchUnbindlingDeviceUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/batchUnbindlingDevice";
    }

    public static String getGroupDeviceListUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/getGroupDeviceList";
    }

    /**
     * Device-group counterpart of ownerUserUnshareDeviceUrl, which uses a different path on the
     * binding base.
     */
    public static String owerUserUnshareUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/owerUserUnshare";
    }

    public static String unbundlingDeviceDkUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/unbundlingDeviceDk";
    }

    /**
     * Data-storage base with a v2 segment. The other data-storage paths below (property
     * statistics, charts, data lists, location history) are unversioned.
     */
    public static String deviceEventListUrl() {
        return ServerUrls.getDataStorageUrl() + "/enduserapi/v2/deviceEventList";
    }

    public static String userBatchConfirmUpgradeUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/v2/userBatchConfirmUpgrade";
    }

    public static String shareByUidUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/shareByUid";
    }

    /**
     * Versioned quota path: a base of Q gives Q/enduserapi/v2/getBatchUpgradeDetails.
     */
    public static String getBatchUpgradeDetailsUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/v2/getBatchUpgradeDetails";
    }

    public static String getDeviceUpgradePlanUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/v2/getDeviceUpgradePlan";
    }

    /**
     * Cron-job base. The paths in this group mix the spellings Corn and Cron
     * (getProductCornJobLimit and addCornJob beside setCronJob and getCronJobList). Each string is
     * returned exactly as written, so keep the spelling when editing.
     */
    public static String getProductCornJobLimitUrl() {
        return ServerUrls.getCronJobUrl() + "/enduserapi/getProductCornJobLimit";
    }

    public static String setCronJobUrl() {
        return ServerUrls.getCronJobUrl() + "/enduserapi/setCronJob";
    }

    public static String setDeviceInfoUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/setDeviceInfo";
    }

    /**
     * The only method on the speech-auth base. Its path carries v1 and slash-separated words
     * rather than one camel-case segment.
     */
    public static String voiceProductSupportUrl() {
        return ServerUrls.getSpeechAuthUrl() + "/enduserapi/v1/voice/product/support";
    }

    public static String deviceBindingByQrCodeUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/deviceBindingByQrCode";
    }

    public static String getPropertyStatisticsUrl() {
        return ServerUrls.getDataStorageUrl() + "/enduserapi/getPropertyStatistics";
    }

    /**
     * Uses the general base and names the cep service in its own path, so it does not follow any
     * per-service getter. associationUrl and associationConfigsUrl share this prefix.
     */
    public static String disassociationUrl() {
        return ServerUrls.getBaseUrl() + "/v2/cep/enduserapi/disassociation";
    }

    public static String associationUrl() {
        return ServerUrls.getBaseUrl() + "/v2/cep/enduserapi/association";
    }

    public static String addDeviceGroupUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/addDeviceGroup";
    }

    public static String bindDeviceSnUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/bindDeviceSn";
    }

    public static String shareUserUnshareUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/shareUserUnshare";
    }

    public static String shareUserUnshareDeviceUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/shareUserUnshareDevice";
    }

    /**
     * Reaches the category service through getBaseUrl and /v2/category rather than getCategoryUrl.
     * A change to getCategoryUrl leaves this result unchanged; the same holds for
     * getAppPanelI18nUrl.
     */
    public static String getAvailablePanelVersionByIdUrl() {
        return ServerUrls.getBaseUrl() + "/v2/category/enduserapi/panel/getAvailablePanelVersionById";
    }

    public static String addCornJobUrl() {
        return ServerUrls.getCronJobUrl() + "/enduserapi/addCornJob";
    }

    /**
     * Reaches binding through getBaseUrl plus /v2/binding rather than getBindingUrl, so these
     * time-zone addresses do not move with the binding base. setDeviceTimeZoneUrl is built the
     * same way.
     */
    public static String getDeviceTimeZoneUrl() {
        return ServerUrls.getBaseUrl() + "/v2/binding/enduserapi/getDeviceTimeZone";
    }

    public static String productPanelI18nResourceUrl() {
        return ServerUrls.getI18nUrl() + "/enduserapi/i18n-resource/product-panel";
    }

    public static String getCronJobListUrl() {
        return ServerUrls.getCronJobUrl() + "/enduserapi/getCronJobList";
    }

    public static String getDeviceListByNotInDeviceGroupUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/getDeviceListByNotInDeviceGroup";
    }

    /**
     * Same path as shareInfoUrl but on the binding base, so the two methods can point at different
     * services.
     */
    public static String deviceShareInfoUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/shareInfo";
    }

    public static String deviceBindingByNearFieldUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/deviceBindingByNearField";
    }

    public static String deleteDeviceUpgradeUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/deleteDeviceUpgrade";
    }

    public static String getDeviceGroupListUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/getDeviceGroupList";
    }

    public static String closeFinishTipsUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/closeFinishTips";
    }

    /**
     * Binding-base path for the owner ending a device share. owerUserUnshareUrl covers the
     * device-group side with its own path.
     */
    public static String ownerUserUnshareDeviceUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/ownerUserUnshareDevice";
    }

    public static String batchDeleteCronJobUrl() {
        return ServerUrls.getCronJobUrl() + "/enduserapi/batchDeleteCronJob";
    }

    public static String getAppPanelI18nUrl() {
        return ServerUrls.getBaseUrl() + "/v2/category/enduserapi/panel/getAppPanelI18n";
    }

    /**
     * Versioned quota path, like getDeviceUpgradeNumberUrl and userBatchConfirmUpgradeUrl. Plan
     * and status calls such as getFetchPlanUrl and getUpgradeStatusUrl stay unversioned.
     */
    public static String haveUpgradePlanDeviceListUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/v2/haveUpgradePlanDeviceList";
    }

    public static String getPropertyChartListUrl() {
        return ServerUrls.getDataStorageUrl() + "/enduserapi/getPropertyChartList";
    }

    public static String bindDeviceBtUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/bindDeviceBt";
    }

    public static String getLocationHistoryUrl() {
        return ServerUrls.getDataStorageUrl() + "/enduserapi/getLocationHistory";
    }

    /**
     * The only method on the hub base. Its path uses hyphens and slashes: a base of H gives
     * H/enduserapi/oem-app/version/check.
     */
    public static String oemAppVersionCheckUrl() {
        return ServerUrls.getHubUrl() + "/enduserapi/oem-app/version/check";
    }

    public static String deleteDeviceGroupUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/deleteDeviceGroup";
    }

    public static String getOfflineReminderInfoUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/getOfflineReminderInfo";
    }

    public static String getFetchPlanUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/getFetchPlan";
    }

    public static String shareUserSetDeviceGroupNameUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/shareUserSetDeviceGroupName";
    }

    public static String batchGetPureBtResetCredentialsUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/batchGetPureBtResetCredentials";
    }

    public static String getDeviceUpgradeNumberUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/v2/getDeviceUpgradeNumber";
    }

    public static String addDeviceUpgradeUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/addDeviceUpgrade";
    }

    public static String shareUserSetDeviceNameUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/shareUserSetDeviceName";
    }

    public static String getPropertyDataListUrl() {
        return ServerUrls.getDataStorageUrl() + "/enduserapi/getPropertyDataList";
    }

    public static String getUpgradeStatusUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/getUpgradeStatus";
    }

    /**
     * Extends the association path by /configs: a base of B gives
     * B/v2/cep/enduserapi/association/configs.
     */
    public static String associationConfigsUrl() {
        return ServerUrls.getBaseUrl() + "/v2/cep/enduserapi/association/configs";
    }

    public static String randomDataEncryptionUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/randomDataEncryption";
    }

    public static String getCronJobInfoUrl() {
        return ServerUrls.getCronJobUrl() + "/enduserapi/getCronJobInfo";
    }

    public static String getSharePermCodeUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/getSharePermCode";
    }

    public static String reportUpgradeStatusUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/reportUpgradeStatus";
    }

    public static String bindDeviceDkUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/bindDeviceDk";
    }

    public static String getProductManualUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/getProductManual";
    }

    public static String getAutoUpgradeSwitchUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/getAutoUpgradeSwitch";
    }

    public static String acceptDeviceGroupShareUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/acceptDeviceGroupShare";
    }

    public static String setAutoUpgradeSwitchUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/setAutoUpgradeSwitch";
    }

    public static String getDeviceAssociationInfoUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/getDeviceAssociationInfo";
    }

    public static String addDeviceToGroupUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/addDeviceToGroup";
    }

    public static String getGatewayDeviceChildListUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/getGatewayDeviceChildList";
    }

    public static String userDeviceListUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/userDeviceList";
    }

    public static String deviceGroupShareUserListUrl() {
        return ServerUrls.getDevicegroupUrl() + "/enduserapi/deviceGroupShareUserList";
    }

    public static String changeShareDeviceNameUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/changeShareDeviceName";
    }

    public static String getDeviceInfoByBindingUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/getDeviceInfoByBinding";
    }

    /**
     * Builds the same string as getBatchUpgradeDetailsUrl from the same base and path. Editing one
     * method does not change the other.
     */
    public static String getBatchUpgradeDetailsAltUrl() {
        return ServerUrls.getQuotaUrl() + "/enduserapi/v2/getBatchUpgradeDetails";
    }

    public static String deviceShareUserListUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/deviceShareUserList";
    }

    /**
     * Pairs with getDeviceTimeZoneUrl. Both read getBaseUrl and embed /v2/binding, so they move
     * together when the general base changes.
     */
    public static String setDeviceTimeZoneUrl() {
        return ServerUrls.getBaseUrl() + "/v2/binding/enduserapi/setDeviceTimeZone";
    }

    public static String shareDeviceUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/shareDevice";
    }

    public static String setOfflineReminderUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/setOfflineReminder";
    }

    /**
     * One of the two methods on the end-user base; the other is getUserDeviceUpgradeSwitchUrl.
     */
    public static String getProductListUrl() {
        return ServerUrls.getEndUserUrl() + "/enduserapi/getProductList";
    }

    public static String bindDeviceWifiUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/bindDeviceWifi";
    }

    /**
     * Binding-base path deviceInfo. getDeviceInfoByBindingUrl is a separate path on the same base,
     * and the two strings are not interchangeable.
     */
    public static String deviceInfoUrl() {
        return ServerUrls.getBindingUrl() + "/enduserapi/deviceInfo";
    }

}
