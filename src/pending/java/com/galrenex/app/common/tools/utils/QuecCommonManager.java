/*
 * Lazily created singleton that saves and reads the login token, refresh token, service type, user
 * domain and domain secret through UserModulePreferences, each under a key from CommonConstant.
 * init passes the Application to UserModulePreferences.init, so call it before the save and get
 * methods. Every getter reads storage afresh and passes a fallback for an absent key.
 */
package com.galrenex.app.common.tools.utils;

import android.app.Application;

import com.galrenex.app.common.tools.constant.CommonConstant;

public class QuecCommonManager {
    private static QuecCommonManager csi;

    private QuecCommonManager(){}

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public static QuecCommonManager getInstance() {
        if (csi == null) {
            synchronized (QuecCommonManager.class) {
                if (csi == null) {
                    csi = new QuecCommonManager();
                }
            }
        }
        return csi;
    }

    public void init(Application application){
        UserModulePreferences.init(application);
    }

    public void saveToken(String token){
        UserModulePreferences.getInstance().update(CommonConstant.LOGIN_TOKEN, token);
    }

    public String getToken(){
        String token = UserModulePreferences.getInstance().get(CommonConstant.LOGIN_TOKEN, "");
        return token;
    }

    public void saveRefreshToken(String refreshToken){
        UserModulePreferences.getInstance().update(CommonConstant.REFRESH_TOKEN, refreshToken);
    }

    public String getRefreshToken(){
        String refreshToken = UserModulePreferences.getInstance().get(CommonConstant.REFRESH_TOKEN, "");
        return refreshToken;
    }

    public void configServiceType(int serviceType){
        UserModulePreferences.getInstance().update(CommonConstant.SERVICE_TYPE, serviceType);
    }

    public int getServiceType(){
        // The second argument is the fallback, so with nothing saved by configServiceType this
        // returns 0.
        int serviceType = UserModulePreferences.getInstance().get(CommonConstant.SERVICE_TYPE, 0);
        return serviceType;
    }

    public void configUserDomain(String domain){
        UserModulePreferences.getInstance().update(CommonConstant.USER_DOMAIN, domain);
    }

    public String getUserDomain(){
        // Falls back to CommonConstant.SelfUserDomain; GlobalConfig.getUserDomain reaches this
        // method.
        return UserModulePreferences.getInstance().get(CommonConstant.USER_DOMAIN, CommonConstant.SelfUserDomain);
    }

    public void configDomainSecret(String domainSecret){
        UserModulePreferences.getInstance().update(CommonConstant.DOMAIN_SECRET, domainSecret);
    }

    public String getDomainSecret(){
        return UserModulePreferences.getInstance().get(CommonConstant.DOMAIN_SECRET, CommonConstant.SelfDomainSecret);
    }
}
