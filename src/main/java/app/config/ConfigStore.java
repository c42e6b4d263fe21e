package app.config;

import KeyValueStore.PreferenceHelper;

/**
 * 配置存储: the cloud settings of the current region (addresses, user domain, account flow ids), kept in the
 * app's preferences under their own names.
 */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public <T> T get(String key, T defaultValue) {
        return PreferenceHelper.getInstance().get(key, defaultValue);
    }

    private void put(String key, String value) {
        PreferenceHelper.getInstance().put(key, value);
    }

    public String getBaseUrl() {
        return get("baseUrl", "");
    }

    public void setBaseUrl(String baseUrl) {
        put("baseUrl", baseUrl);
    }

    public String getWebSocketUrl() {
        return get("webSocketUrl", "");
    }

    public void setWebSocketUrl(String webSocketUrl) {
        put("webSocketUrl", webSocketUrl);
    }

    public String getWebSocketV2Url() {
        return get("webSocketV2Url", "");
    }

    public void setWebSocketV2Url(String webSocketV2Url) {
        put("webSocketV2Url", webSocketV2Url);
    }

    public String getSaasUrl() {
        return get("saasUrl", "");
    }

    public void setSaasUrl(String saasUrl) {
        put("saasUrl", saasUrl);
    }

    public String getUserDomain() {
        return get("userDomain", "");
    }

    public void setUserDomain(String userDomain) {
        put("userDomain", userDomain);
    }

    public String getUserDomainSecret() {
        return get("userDomainSecret", "");
    }

    public void setUserDomainSecret(String userDomainSecret) {
        put("userDomainSecret", userDomainSecret);
    }

    public String getSsid() {
        return get("ssid", "");
    }

    public void setSsid(String ssid) {
        put("ssid", ssid);
    }

    public String getResetPswStid() {
        return get("resetPswStid", "");
    }

    public void setResetPswStid(String resetPswStid) {
        put("resetPswStid", resetPswStid);
    }

    public String getLoginStid() {
        return get("loginStid", "");
    }

    public void setLoginStid(String loginStid) {
        put("loginStid", loginStid);
    }

    public String getRegisterStid() {
        return get("registerStid", "");
    }

    public void setRegisterStid(String registerStid) {
        put("registerStid", registerStid);
    }

    public String getCancelStid() {
        return get("cancelStid", "");
    }

    public void setCancelStid(String cancelStid) {
        put("cancelStid", cancelStid);
    }

    public String getEaid() {
        return get("eaid", "");
    }

    public void setEaid(String eaid) {
        put("eaid", eaid);
    }

    public String getResetPswEtid() {
        return get("resetPswEtid", "");
    }

    public void setResetPswEtid(String resetPswEtid) {
        put("resetPswEtid", resetPswEtid);
    }

    public String getRegisterEtid() {
        return get("registerEtid", "");
    }

    public void setRegisterEtid(String registerEtid) {
        put("registerEtid", registerEtid);
    }

    public String getCancelEtid() {
        return get("cancelEtid", "");
    }

    public void setCancelEtid(String cancelEtid) {
        put("cancelEtid", cancelEtid);
    }
}
