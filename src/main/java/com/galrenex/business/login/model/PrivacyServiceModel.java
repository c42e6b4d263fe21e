package com.galrenex.business.login.model;

/** One row of the agreement history page. */
public class PrivacyServiceModel {
    private String version;

    public String getVersion() {
        return version;
    }
}
